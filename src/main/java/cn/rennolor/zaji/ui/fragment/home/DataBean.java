/*
 * Holds one banner item, either a drawable resource id or an image URL plus a title and view type,
 * and offers static helpers that build a fixed list of four drawable-backed items and lists of
 * random "#RRGGBB" colour strings.
 */
package cn.rennolor.zaji.ui.fragment.home;

import cn.rennolor.zaji.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataBean {
    public String imageUrl;
    public Integer imageRes;
    public String title;
    public int viewType;

    /**
     * Sets only imageRes, so imageUrl stays null; a bare null literal as the first argument would
     * not compile, since both constructors would then match.
     */
    public DataBean(Integer imageRes, String title, int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.viewType = viewType;
    }

    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }

    public static List<DataBean> getTestData3() {
        List<DataBean> list = new ArrayList<>();
        // Each item has a null title and viewType 1, so only imageRes is filled in.
        DataBean bean = new DataBean(R.drawable.banner_riji, null, 1);
        list.add(bean);

        bean = new DataBean(R.drawable.banner_sz, null, 1);
        list.add(bean);

        bean = new DataBean(R.drawable.banner_jihua, null, 1);
        list.add(bean);

        bean = new DataBean(R.drawable.banner_jizhang, null, 1);
        list.add(bean);

        return list;
    }

    //随机生成颜色字符串
    public static List<String> getColors(int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(getRandColor());
        }
        return list;
    }

    public static String getRandColor() {
        Random random = new Random();
        String r, g, b;
        // toHexString drops leading zeros, so nextInt giving 10 yields "A", which is padded below
        // to "0A"; the result is always seven characters.
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;
    }

}
