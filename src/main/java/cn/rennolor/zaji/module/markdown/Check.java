package cn.rennolor.zaji.module.markdown;

public class Check {
    /**
     * null 或空字符串
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
