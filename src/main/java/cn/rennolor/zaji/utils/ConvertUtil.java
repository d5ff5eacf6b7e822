/*
 * Declares an empty utility class with no fields or methods.
 */
package cn.rennolor.zaji.utils;

public class ConvertUtil {
}
