package cn.rennolor.zaji.common.model.jishi.create;

import cn.rennolor.zaji.common.model.note.args.BaseArgsNote;

/**
 * 手写涂鸦笔记参数
 */

public class ArgsScwagraffiti extends BaseArgsNote {

}
