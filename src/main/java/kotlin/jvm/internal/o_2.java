/*
 * Provides null-tolerant equality and null checks that throw NullPointerException with different
 * messages. Before any exception is thrown, f trims its stack so that the trace starts at the
 * caller and not inside this class.
 */
package kotlin.jvm.internal;

import java.util.Arrays;

public final class o_2 {
    public static boolean a(Object obj, Object obj2) {
        // Two nulls are equal; otherwise the first argument's equals decides.
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    public static void b(Object obj) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException();
            f(o_2.class.getName(), exception);
            throw exception;
        }
    }

    public static void c(Object obj, String message) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException(message);
            f(o_2.class.getName(), exception);
            throw exception;
        }
    }

    public static void d(Object obj, String expression) {
        if (obj == null) {
            // For example, d(x, "name") with a null x throws with the message "name must not be
            // null".
            NullPointerException exception = new NullPointerException(expression.concat(" must not be null"));
            f(o_2.class.getName(), exception);
            throw exception;
        }
    }

    public static void e(Object obj, String parameterName) {
        if (obj == null) {
            // The class and method named in the message come from a fixed depth in the current
            // thread's stack.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
            NullPointerException exception = new NullPointerException("Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + parameterName);
            f(o_2.class.getName(), exception);
            throw exception;
        }
    }

    // Drops every frame up to and including the last one from the given class
    public static void f(String className, RuntimeException runtimeException) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int i = 0; i < length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // For a trace [o_2, o_2, Foo, Bar], lastIndex is 1 and [Foo, Bar] is kept; if no frame
        // matches, lastIndex stays -1 and the whole trace is kept.
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
    }
}
