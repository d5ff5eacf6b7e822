package cn.rennolor.zaji.utils;

/**
 * 正则表达式
 */
public class RegularKit {
    /**
     * markdown中图片的路径：![描述](路径) 中的 路径
     */
    public static final String EXTRACT_PHOTO_PATH = "(?<=\\]\\()[^)\\s]+(?=\\))";
    /**
     * 保存前markdown中图片的路径，带着结尾的右括号：路径)
     */
    public static final String EXTRACT_PHOTO_PATH_BEFORE_SAVE = "(?<=\\]\\()[^)\\s]+\\)";
}
