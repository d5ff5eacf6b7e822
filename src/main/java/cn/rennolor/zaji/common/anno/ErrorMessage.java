/*
 * Runtime-retained field annotation carrying a message text, readable by reflection, with a
 * generic failure text as the default.
 */
package cn.rennolor.zaji.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ErrorMessage {
    //获取msg的值
    String msg() default "操作失败,请稍候再试";
}
