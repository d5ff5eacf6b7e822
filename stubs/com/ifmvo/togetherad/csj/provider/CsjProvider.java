// Stand-in for TogetherAd's CSJ (Pangle) provider (not served here). It only keeps the banner
// size the callers set; no CSJ ad is ever requested.
package com.ifmvo.togetherad.csj.provider;

public class CsjProvider {

    public static final class Banner {

        public static final Banner INSTANCE = new Banner();

        private float expressViewWidth;
        private float expressViewHeight;

        private Banner() {
        }

        public void setExpressViewAcceptedSize(float width, float height) {
            expressViewWidth = width;
            expressViewHeight = height;
        }
    }
}
