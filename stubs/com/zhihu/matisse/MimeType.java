// Stand-in for Matisse (com.zhihu.matisse) MimeType: the image and video types a picker may offer,
// each with its file name extensions.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * Types are matched here only by file name ending, checked in declaration order; ofFileName
 * lowercases the name first, so "a.JPG" gives JPEG.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    private final String mimeTypeName;
    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    /** The type whose extension the file name ends with, or null. */
    public static MimeType ofFileName(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (MimeType type : values()) {
            for (String ext : type.extensions) {
                if (lower.endsWith("." + ext)) return type;
            }
        }
        return null;
    }

    public boolean isImage() {
        return mimeTypeName.startsWith("image");
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
