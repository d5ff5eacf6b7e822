/*
 * Declares an empty tag model class with no fields or methods.
 */
package cn.rennolor.zaji.common.model.tag;

public class BeanNoteTag {
}
