package cn.rennolor.zaji.module.markdown;

/**
 * 常用判断
 */
public class Check {
    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
