/*
 * Base arguments for creating a note: title, content and an optional location. Setting the
 * location also sets ext_flag_gps_ to 1, or back to 0 when cleared with null, and there is no
 * other setter for the flag.
 */
package cn.rennolor.zaji.common.model.note.args;

import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;

/**
 * 创建笔记的参数基类。设置了位置时 ext_flag_gps_ 为1，数据库层据此保存位置
 */
public class BaseArgsNote {
    private String title;
    private String content;
    private int ext_flag_gps_;
    private BeanGps beanGps;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getExt_flag_gps_() {
        return ext_flag_gps_;
    }

    public BeanGps getBeanGps() {
        return beanGps;
    }

    public void setBeanGps(BeanGps beanGps) {
        this.beanGps = beanGps;
        this.ext_flag_gps_ = beanGps == null ? 0 : 1;
    }
}
