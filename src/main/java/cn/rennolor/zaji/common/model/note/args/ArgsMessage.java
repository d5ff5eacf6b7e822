/*
 * Adds no fields, so a message note needs only BaseArgsNote data.
 */
package cn.rennolor.zaji.common.model.note.args;

public class ArgsMessage extends BaseArgsNote{
}
