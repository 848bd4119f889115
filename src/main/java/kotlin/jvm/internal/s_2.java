/*
 * Checks that a Kotlin function object accepts the expected number of parameters and throws a
 * ClassCastException in Kotlin's cast-message format when it does not. A null object always
 * passes. FunctionBase objects report their own arity. Other objects are matched against the
 * fixed-arity interfaces Function0 through Function22, and any object outside these types counts
 * as arity -1. The thrown exception has this class's frames trimmed by o_2.f.
 */
package kotlin.jvm.internal;

import kotlin.Function;

import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;

public final class s_2 {

    /**
     * Returns normally on a match or on null. For example, a Function1 checked with expectedArity
     * 2 throws "... cannot be cast to kotlin.jvm.functions.Function2".
     */
    public static void a(int expectedArity, Function functionObject) {
        boolean result = false;
        if (functionObject != null) {
            // FunctionBase is tested first, so its getArity value wins over any FunctionN
            // interface the object also implements.
            if (functionObject instanceof FunctionBase) {
                result = ((FunctionBase) functionObject).getArity() == expectedArity;
            } else if (functionObject instanceof kotlin.jvm.functions.Function0) {
                result = expectedArity == 0;
            } else if (functionObject instanceof kotlin.jvm.functions.Function1) {
                result = expectedArity == 1;
            } else if (functionObject instanceof kotlin.jvm.functions.Function2) {
                result = expectedArity == 2;
            } else if (functionObject instanceof kotlin.jvm.functions.Function3) {
                result = expectedArity == 3;
            } else if (functionObject instanceof kotlin.jvm.functions.Function4) {
                result = expectedArity == 4;
            } else if (functionObject instanceof kotlin.jvm.functions.Function5) {
                result = expectedArity == 5;
            } else if (functionObject instanceof kotlin.jvm.functions.Function6) {
                result = expectedArity == 6;
            } else if (functionObject instanceof Function7) {
                result = expectedArity == 7;
            } else if (functionObject instanceof Function8) {
                result = expectedArity == 8;
            } else if (functionObject instanceof Function9) {
                result = expectedArity == 9;
            } else if (functionObject instanceof kotlin.jvm.functions.Function10) {
                result = expectedArity == 10;
            } else if (functionObject instanceof kotlin.jvm.functions.Function11) {
                result = expectedArity == 11;
            } else if (functionObject instanceof kotlin.jvm.functions.Function12) {
                result = expectedArity == 12;
            } else if (functionObject instanceof kotlin.jvm.functions.Function13) {
                result = expectedArity == 13;
            } else if (functionObject instanceof kotlin.jvm.functions.Function14) {
                result = expectedArity == 14;
            } else if (functionObject instanceof kotlin.jvm.functions.Function15) {
                result = expectedArity == 15;
            } else if (functionObject instanceof kotlin.jvm.functions.Function16) {
                result = expectedArity == 16;
            } else if (functionObject instanceof kotlin.jvm.functions.Function17) {
                result = expectedArity == 17;
            } else if (functionObject instanceof kotlin.jvm.functions.Function18) {
                result = expectedArity == 18;
            } else if (functionObject instanceof kotlin.jvm.functions.Function19) {
                result = expectedArity == 19;
            } else if (functionObject instanceof kotlin.jvm.functions.Function20) {
                result = expectedArity == 20;
            } else if (functionObject instanceof kotlin.jvm.functions.Function21) {
                result = expectedArity == 21;
            } else if (functionObject instanceof kotlin.jvm.functions.Function22) {
                result = expectedArity == 22;
            } else {
                // unknown function types count as arity -1
                result = expectedArity == -1;
            }
        }

        if (functionObject != null && !result) {
            // The message uses expectedArity as written, so a failed check with -1 names
            // Function-1.
            ClassCastException exception = new ClassCastException(functionObject.getClass().getName() + " cannot be cast to " + "kotlin.jvm.functions.Function" + expectedArity);
            // Removes s_2's frames, so the trace begins at the code that requested the check.
            o_2.f(s_2.class.getName(), exception);
            throw exception;
        }
    }
}
