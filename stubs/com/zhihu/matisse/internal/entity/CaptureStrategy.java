// Stand-in for Matisse (com.zhihu.matisse) CaptureStrategy: where a camera shot would be stored
// (public or private, and the FileProvider authority). Taking photos is left to the camera app.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
