/*
 * Hooks for a proxied call. before prints the target class, invokes the method on the target with
 * the given arguments, discards the result, logs reflection failures and always returns true.
 * around calls the target's AD hook, and after only prints.
 */
package cn.rennolor.module_ad.vip;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdInterceptor implements Interceptor {

    @Override
    public boolean before(Object proxy, Object target, Method method, Object[] args) {
        System.out.println("真实对象的方法执行前");
        System.out.println(target.getClass().getName());

        try {
            method.invoke(target, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e("TAG", "before: ", e);
        }
        return true;
    }

    @Override
    public void around(Object proxy, Object target, Method method, Object[] args) {
        // A target that is not an IIfRequestAd throws ClassCastException here; the null check
        // covers only a null target.
        IIfRequestAd request = (IIfRequestAd) target;
        if (request != null) {
            request.AD();
        }
    }

    @Override
    public void after(Object proxy, Object target, Method method, Object[] args) {
        System.out.println("真实对象的方法执行后");
    }
}
