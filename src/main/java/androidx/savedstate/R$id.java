/*
 * One constant resource id, matching the same-named field in
 * androidx.lifecycle.viewmodel.savedstate.R$id.
 */
package androidx.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131297239;
    private R$id() {
    }
}
