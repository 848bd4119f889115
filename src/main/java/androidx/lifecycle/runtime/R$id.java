/*
 * A single constant resource id, in a class with a private constructor so it cannot be
 * instantiated.
 */
package androidx.lifecycle.runtime;

public final class R$id {
    public static final int view_tree_lifecycle_owner = 2131297238;
    private R$id() {
    }
}
