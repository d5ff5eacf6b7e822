package cn.rennolor.zaji.common.model;

/**
 * 悬浮球上的一个圆（FloatingView 只创建它，不读写字段）
 */
public class CircleModel {
}
