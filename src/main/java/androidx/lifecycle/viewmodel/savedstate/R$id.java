/*
 * Two constant resource ids; view_tree_saved_state_registry_owner has the same value as in
 * androidx.savedstate.R$id.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131297239;
    public static final int view_tree_view_model_store_owner = 2131297240;
    private R$id() {
    }
}
