/*
 * Shared cache for the reflective getService Method that DraveRioService uses.
 */
package cybedor;

import java.lang.reflect.Method;

public final class ServiceManagerHolder {

    public static volatile ServiceManagerHolder instance;

    public Method getServiceMethod;
}
