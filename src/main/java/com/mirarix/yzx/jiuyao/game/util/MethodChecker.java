package com.mirarix.yzx.jiuyao.game.util;

import com.valvatro.jsp.YeZiXService;

import java.lang.reflect.Method;

public class MethodChecker {
    /**
     * Whether the JS bridge (YeZiXService) offers a method of this name.
     */
    public static boolean hasMethod(String methodName) {
        for (Method method : YeZiXService.class.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return true;
            }
        }
        return false;
    }
}
