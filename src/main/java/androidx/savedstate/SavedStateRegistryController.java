/*
 * Binds a SavedStateRegistry to its owner's lifecycle. The constructor builds the registry with an
 * empty provider map and saving allowed. performRestore must run once, while the lifecycle is
 * still INITIALIZED: it takes the saved sub-bundle out of the incoming Bundle and adds lifecycle
 * observers. performSave merges any restored state that is still held with a fresh bundle from
 * each registered provider, then writes the result back. Both methods use the same string key, so
 * what performSave writes is what a later performRestore reads.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import collection.SafeIterableMap;

import java.util.Map;

public final class SavedStateRegistryController {
    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;
    // 参数是SavedStateRegistryOwner，通过控制器来控制
    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
        this.registry = savedStateRegistry;
        // performSave reads providers from this map, so it must exist before any provider is
        // registered.
        savedStateRegistry.components = new SafeIterableMap<>();
        savedStateRegistry.isAllowingSavingState = true;
    }

    public final void performRestore(Bundle bundle) {
        SavedStateRegistryOwner owner = this.owner;
        Lifecycle lifecycle = owner.getLifecycle();
        // Any state other than INITIALIZED throws, so restore has to happen before the owner's
        // lifecycle moves on.
        if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) {
            // Recreator 作为生命周期观察者注册
            lifecycle.addObserver(new Recreator(owner));
            SavedStateRegistry savedStateRegistry = this.registry;
            // The restored flag allows only one restore per registry; a second call throws.
            if (!savedStateRegistry.restored) {
                // A null bundle leaves restoredState null, so performSave starts from an empty
                // bundle.
                if (bundle != null) {
                    savedStateRegistry.restoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                }
                lifecycle.addObserver(new SavedStateRegistry$1(savedStateRegistry));
                savedStateRegistry.restored = true;
                return;
            }
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }

    public final void performSave(Bundle bundle) {
        SavedStateRegistry savedStateRegistry = this.registry;
        Bundle stateBundle = new Bundle();
        Bundle restoredState = savedStateRegistry.restoredState;
        if (restoredState != null) {
            // Restored entries are copied first so they survive another save; a provider
            // registered under the same key then overwrites its entry.
            stateBundle.putAll(restoredState);
        }
        SafeIterableMap<String, SavedStateRegistry.SavedStateProvider> components = savedStateRegistry.components;
        // key：注册时设置的 key
        // value：对应 SavedStateProvider 保存的 bundle
        SafeIterableMap.IteratorWithAdditions iterator = components.new IteratorWithAdditions();
        components.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry = (Map.Entry) iterator.next();
            // Each provider's saveState() is called once per save, and its bundle is stored under
            // the key it was registered with.
            stateBundle.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        // This is the key performRestore reads, so a save and a later restore round-trip the whole
        // state.
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", stateBundle);
    }
}
