/*
 * Contract for a component that is created once and lists its prerequisite initializers.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> getDependencies();
}
