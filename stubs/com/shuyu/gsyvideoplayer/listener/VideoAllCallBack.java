// Stand-in for GSYVideoPlayer's VideoAllCallBack (not served by any registry here).
// Callers only pass null to StandardGSYVideoPlayer.setVideoAllCallBack, to drop their callbacks;
// no caller implements it, so it declares no events.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
