package cn.rennolor.zaji.module.markdown;

/**
 * 编辑器事件（EventInterface 接收的对象）
 */
public class RxEvent {
}
