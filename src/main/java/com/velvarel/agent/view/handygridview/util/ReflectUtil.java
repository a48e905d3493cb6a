/*
 * Calls a method by name through reflection, including private and protected ones, declared on the
 * object's class or on any superclass below Object.
 */
package com.velvarel.agent.view.handygridview.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 反射工具
 */

public class ReflectUtil {

    /**
     * 反射调用对象里的某个private或protected方法
     *
     * @param object               要处理的对象
     * @param methodName           方法的name
     * @param parameterObjects     要传入的参数
     * @param parameterTypes       要传入参数的类型
     * @return                     方法的返回值，失败返回null
     */
    public static Object invokeMethod(Object object, String methodName,
                                      Object[] parameterObjects,
                                      Class<?>[] parameterTypes) {
        // Null comes back here, on a failed lookup or call, and when the method itself returns
        // null or is void, so callers can't tell these cases apart.
        if (object == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method method = null;
        // 是Object则跳出
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                // The parameter types must match the declaration exactly; the first class up the
                // chain that declares the method wins.
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                break;
            } catch (Exception e) {
                // 当前类中找不到该方法时继续在父类中查找，这里异常不能抛出去
            }
        }
        if (method != null) {
            method.setAccessible(true);
            try {
                return method.invoke(object, parameterObjects);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
