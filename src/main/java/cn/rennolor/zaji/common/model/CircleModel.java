package cn.rennolor.zaji.common.model;

/**
 * 悬浮球上的圆
 */
public class CircleModel {
}
