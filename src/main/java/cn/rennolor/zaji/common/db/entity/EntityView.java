/*
 * Plain mutable holder for one view element's stored values: ids, size, draw order, position,
 * rotation, opacity, a resource id and uri, a type, text with its color and alpha, background
 * color, alpha and drawable path, and a font name. Values go in through the 19-argument
 * constructor, or through the no-arg constructor plus setters, and come out through getters. No
 * method checks, converts or links fields, so whatever is set is returned unchanged.
 */
package cn.rennolor.zaji.common.db.entity;

public class EntityView {
    /**
     * Field names end in an underscore and the accessor names copy them verbatim (getId_,
     * setPos_x_), so renaming a field means renaming its pair of accessors too.
     */
    private String id_;  // Id_
    /**
     * The one field without the trailing underscore; its accessors are named getParent_id and
     * setParent_id to match.
     */
    private String parent_id;  // parent_id
    /**
     * height_, width_ and order_ are plain ints with no range check, so zero or negative values
     * are stored as given.
     */
    private int height_;  // height_
    private int width_;  // width_
    private int order_;  // order_
    private float pos_x_;  // x坐标
    private float pos_y_;  // y坐标
    private int res_id_;  // 资源ID
    private float rotation_;  // 旋转角度
    /**
     * alpha_ is a float while text_alpha_ and bg_alpha_ below are ints, so the three opacity
     * values cannot be copied between each other without conversion.
     */
    private float alpha_;  // 透明度
    private String type_;  // 类型
    private String text_;  // 文本
    /**
     * Colors are kept as single ints; this class neither splits nor validates them.
     */
    private int text_color_;  // 文本颜色
    private int text_alpha_;  // 文本透明度
    private int bg_alpha_;  // 背景透明度
    private int bg_color_;  // 背景颜色
    private String bg_drawable_;  // 背景路径
    private String font_name_;  // 字体名
    private String res_uri_;  // 资源路径

    /**
     * Arguments are positional in field-declaration order, and neighbours often share a type
     * (height_, width_, order_ are ints; pos_x_, pos_y_ are floats; text_color_, text_alpha_,
     * bg_alpha_, bg_color_ are ints), so swapping two compiles and silently stores values in the
     * wrong fields. Note that bg_alpha_ precedes bg_color_, whereas text color precedes text
     * alpha.
     */
    public EntityView(String id_, String parent_id, int height_, int width_, int order_, float pos_x_, float pos_y_, int res_id_, float rotation_, float alpha_, String type_, String text_, int text_color_, int text_alpha_, int bg_alpha_, int bg_color_, String bg_drawable_, String font_name_, String res_uri_) {
        this.id_ = id_;
        this.parent_id = parent_id;
        this.height_ = height_;
        this.width_ = width_;
        this.order_ = order_;
        this.pos_x_ = pos_x_;
        this.pos_y_ = pos_y_;
        this.res_id_ = res_id_;
        this.rotation_ = rotation_;
        this.alpha_ = alpha_;
        this.type_ = type_;
        this.text_ = text_;
        this.text_color_ = text_color_;
        this.text_alpha_ = text_alpha_;
        this.bg_alpha_ = bg_alpha_;
        this.bg_color_ = bg_color_;
        this.bg_drawable_ = bg_drawable_;
        this.font_name_ = font_name_;
        this.res_uri_ = res_uri_;
    }

    /**
     * Leaves every String field null and every numeric field 0 until the setters are called.
     */
    public EntityView() {
    }

    public String getId_() {
        return this.id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getHeight_() {
        return this.height_;
    }

    public void setHeight_(int height_) {
        this.height_ = height_;
    }

    public int getWidth_() {
        return this.width_;
    }

    public void setWidth_(int width_) {
        this.width_ = width_;
    }

    public int getOrder_() {
        return this.order_;
    }

    public void setOrder_(int order_) {
        this.order_ = order_;
    }

    public float getPos_x_() {
        return this.pos_x_;
    }

    public void setPos_x_(float pos_x_) {
        this.pos_x_ = pos_x_;
    }

    public float getPos_y_() {
        return this.pos_y_;
    }

    public void setPos_y_(float pos_y_) {
        this.pos_y_ = pos_y_;
    }

    public int getRes_id_() {
        return this.res_id_;
    }

    public void setRes_id_(int res_id_) {
        this.res_id_ = res_id_;
    }

    public float getRotation_() {
        return this.rotation_;
    }

    public void setRotation_(float rotation_) {
        this.rotation_ = rotation_;
    }

    public float getAlpha_() {
        return this.alpha_;
    }

    public void setAlpha_(float alpha_) {
        this.alpha_ = alpha_;
    }

    public String getType_() {
        return this.type_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public String getText_() {
        return this.text_;
    }

    public void setText_(String text_) {
        this.text_ = text_;
    }

    public int getText_color_() {
        return this.text_color_;
    }

    public void setText_color_(int text_color_) {
        this.text_color_ = text_color_;
    }

    public int getText_alpha_() {
        return this.text_alpha_;
    }

    public void setText_alpha_(int text_alpha_) {
        this.text_alpha_ = text_alpha_;
    }

    public int getBg_alpha_() {
        return this.bg_alpha_;
    }

    public void setBg_alpha_(int bg_alpha_) {
        this.bg_alpha_ = bg_alpha_;
    }

    public int getBg_color_() {
        return this.bg_color_;
    }

    public void setBg_color_(int bg_color_) {
        this.bg_color_ = bg_color_;
    }

    public String getBg_drawable_() {
        return this.bg_drawable_;
    }

    public void setBg_drawable_(String bg_drawable_) {
        this.bg_drawable_ = bg_drawable_;
    }

    public String getFont_name_() {
        return this.font_name_;
    }

    public void setFont_name_(String font_name_) {
        this.font_name_ = font_name_;
    }

    public String getRes_uri_() {
        return this.res_uri_;
    }

    public void setRes_uri_(String res_uri_) {
        this.res_uri_ = res_uri_;
    }
}
