/*
 * Makes primary keys from random UUIDs with the dashes removed, giving 32 lowercase hex
 * characters; note keys use the same scheme.
 */
package cn.rennolor.zaji.utils;

import java.util.UUID;

/**
 * 主键生成
 */
public class IDCenterUtils {

    /**
     * 通用主键：去掉横线的UUID
     */
    public static String getCommonUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 笔记主键
     */
    public static String getNewIDNote() {
        return getCommonUUID();
    }
}
