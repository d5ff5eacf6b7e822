/*
 * Declares mutable public static int fields with no initializers, so each reads zero until
 * assigned.
 */
package cn.rennolor.zaji.utils;

public class Dimensions {
    public static int S_1P;

    public static  int S_2P;

    public static  int S_3P;

    public static  int S_4P;

    public static  int S_5P;

    public static  int WRAP_CONTENT;

    public static  int MATCH_PARENT;
}
