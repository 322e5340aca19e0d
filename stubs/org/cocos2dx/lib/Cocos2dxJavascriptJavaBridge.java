/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (org.cocos2dx.lib), a host that is not
 * rebuilt here: there is no JavaScript engine. A script that Java sends to the game is recorded
 * and printed; the game's calls into Java (jsb.reflection.callStaticMethod) come through
 * callStaticMethod.
 */
package org.cocos2dx.lib;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    /** Every script sent to the game, in order. */
    public static final List<String> scripts = new ArrayList<>();

    public static int evalString(String script) {
        // Cocos2d-x evaluates the script in its JavaScript engine; here it is only recorded and
        // printed, and the result is always 1.
        scripts.add(script);
        System.out.println("JS <- " + script);
        return 1;
    }

    /**
     * Calls the public static method of that name and argument count, with each text argument
     * turned into the parameter's type (String, int, boolean or double).
     */
    public static Object callStaticMethod(String className, String methodName, String... args) throws Exception {
        for (Method method : Class.forName(className).getMethods()) {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(args[i])
                            : type == boolean.class ? Boolean.valueOf(args[i])
                            : type == double.class ? Double.valueOf(args[i]) : args[i];
                }
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }
}
