/*
 * Dynamic proxy handler that sends each interface call on a target through an AdInterceptor's
 * before, around and after hooks, while Object methods go straight to the target.
 */
package cn.rennolor.module_ad.vip;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 用 AdInterceptor 代理目标对象的接口方法
 */
public class InterceptorProxyAd implements InvocationHandler {
    private final Object target;
    private final Interceptor interceptor;

    private InterceptorProxyAd(Object target, Interceptor interceptor) {
        this.target = target;
        this.interceptor = interceptor;
    }

    /**
     * The proxy implements only the interfaces the target's own class declares directly, not those
     * of its superclasses; callers cast the result to one of them.
     */
    public static Object bind(Object target) {
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),
                target.getClass().getInterfaces(), new InterceptorProxyAd(target, new AdInterceptor()));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString are forwarded, so the proxy behaves like the target in
        // maps and logs.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(target, args);
        }
        if (!interceptor.before(proxy, target, method, args)) {
            interceptor.around(proxy, target, method, args);
        }
        interceptor.after(proxy, target, method, args);
        // Intercepted calls give null to the caller whatever the hooks do, so only void methods or
        // methods returning a reference type suit this proxy.
        return null;
    }
}
