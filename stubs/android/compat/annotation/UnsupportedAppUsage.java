package android.compat.annotation;

import static java.lang.annotation.ElementType.CONSTRUCTOR;
import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.TYPE;
import static java.lang.annotation.RetentionPolicy.CLASS;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

/**
 * Stand-in for the platform's hidden-API marker android.compat.annotation.UnsupportedAppUsage
 * (not in the public SDK): marks members that system code reaches by reflection. It carries no
 * behaviour.
 */
@Retention(CLASS)
@Target({CONSTRUCTOR, METHOD, FIELD, TYPE})
public @interface UnsupportedAppUsage {
}
