/*
 * Hooks around a proxied call: around runs only when before returns false, and after always runs.
 */
package cn.rennolor.module_ad.vip;

import java.lang.reflect.Method;

/**
 * 拦截器：before 返回 true 表示已处理，否则执行 around；最后执行 after
 */
public interface Interceptor {
    boolean before(Object proxy, Object target, Method method, Object[] args);

    void around(Object proxy, Object target, Method method, Object[] args);

    void after(Object proxy, Object target, Method method, Object[] args);
}
