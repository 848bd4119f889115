/*
 * Exposes one MMKV store as both SharedPreferences and its Editor, so edit() hands back the same
 * object and every put, remove or clear writes straight into MMKV. Most calls hold this object's
 * monitor, perform one MMKV operation and then call finishOperation. That step either defers work,
 * when the current thread has a deque holding this editor in activeEditors, or flushes. A flush
 * syncs after writes and clears MMKV's memory cache after both reads and writes.
 */
package storage.mmkv;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Deque;
import java.util.Map;
import java.util.Set;

public final class MmkvEditor implements SharedPreferences, SharedPreferences.Editor {
    /**
     * Per-thread deque of editors whose flushing is deferred; finishOperation only reads it, and
     * on a thread with no deque set every finished call flushes at once.
     */
    public static final ThreadLocal<Deque<MmkvEditor>> activeEditors = new ThreadLocal<>();
    /**
     * Backing store opened once in the constructor and used by every method.
     */
    public final MMKV mmkv;

    public MmkvEditor(String mmapID) {
        // 1 is MMKV's single-process mode
        mmkv = MMKV.mmkvWithID(mmapID, 1);
    }

    /**
     * Drops MMKV's cached memory without the sync or deque handling of finishOperation.
     */
    public final void clearMemory() {
        synchronized (this) {
            mmkv.clearMemoryCache();
        }
    }

    @Override
    public final void apply() {
        synchronized (this) {
            mmkv.apply();
            finishOperation(true);
        }
    }

    /**
     * Copies the entries of the given preferences into this MMKV store, then flushes like a write.
     */
    public final void importFrom(SharedPreferences preferences) {
        synchronized (this) {
            mmkv.importFromSharedPreferences(preferences);
            finishOperation(true);
        }
    }

    /**
     * Writes boolean true under key and flushes like any other write.
     */
    public final void putMarker(String key) {
        synchronized (this) {
            mmkv.encode(key, true);
            finishOperation(true);
        }
    }

    @Override
    public final SharedPreferences.Editor clear() {
        synchronized (this) {
            mmkv.clear();
            finishOperation(true);
            return this;
        }
    }

    @Override
    public final boolean commit() {
        synchronized (this) {
            boolean result = mmkv.commit();
            finishOperation(true);
            return result;
        }
    }

    /**
     * Reads without taking the lock and runs finishOperation only when the key is absent, so a hit
     * leaves the memory cache in place.
     */
    @Override
    public final boolean contains(String key) {
        boolean result = mmkv.containsKey(key);
        if (!result) {
            finishOperation(false);
        }
        return result;
    }

    /**
     * sync is true after writes and false after reads. If this editor is in the thread's deque, it
     * is moved to the head and nothing is flushed: [A, B, this] becomes [this, A, B], and if the
     * editor appears twice only the last copy moves. Otherwise a write is synced first, and the
     * memory cache is cleared in both cases.
     */
    public final void finishOperation(boolean sync) {
        Deque<MmkvEditor> currentQueue = activeEditors.get();
        if (currentQueue != null && currentQueue.removeLastOccurrence(this)) {
            currentQueue.push(this);
        } else {
            if (sync) {
                mmkv.sync();
            }
            mmkv.clearMemoryCache();
        }
    }

    public final void sync() {
        synchronized (this) {
            mmkv.sync();
            finishOperation(true);
        }
    }

    /**
     * Returns this same object, so Editor changes are already live with no separate buffer, and
     * apply and commit only forward to MMKV.
     */
    @Override
    public final SharedPreferences.Editor edit() {
        return this;
    }

    /**
     * Treated as a read, so the memory cache is cleared afterwards but nothing is synced.
     */
    public final long getTotalSize() {
        synchronized (this) {
            long result = mmkv.totalSize();
            finishOperation(false);
            return result;
        }
    }

    @Override
    public final Map<String, ?> getAll() {
        synchronized (this) {
            Map<String, ?> result = mmkv.getAll();
            finishOperation(false);
            return result;
        }
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        synchronized (this) {
            boolean result = mmkv.getBoolean(key, defValue);
            finishOperation(false);
            return result;
        }
    }

    @Override
    public final float getFloat(String key, float defValue) {
        synchronized (this) {
            float result = mmkv.getFloat(key, defValue);
            finishOperation(false);
            return result;
        }
    }

    @Override
    public final int getInt(String key, int defValue) {
        synchronized (this) {
            int result = mmkv.getInt(key, defValue);
            finishOperation(false);
            return result;
        }
    }

    @Override
    public final long getLong(String key, long defValue) {
        synchronized (this) {
            long result = mmkv.getLong(key, defValue);
            finishOperation(false);
            return result;
        }
    }

    @Override
    public final String getString(String key, String defValue) {
        synchronized (this) {
            String result = mmkv.getString(key, defValue);
            finishOperation(false);
            return result;
        }
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValue) {
        synchronized (this) {
            Set<String> result = mmkv.getStringSet(key, defValue);
            finishOperation(false);
            return result;
        }
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        synchronized (this) {
            mmkv.putBoolean(key, value);
            finishOperation(true);
            return this;
        }
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        synchronized (this) {
            mmkv.putFloat(key, value);
            finishOperation(true);
            return this;
        }
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        synchronized (this) {
            mmkv.putInt(key, value);
            finishOperation(true);
            return this;
        }
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        synchronized (this) {
            mmkv.putLong(key, value);
            finishOperation(true);
            return this;
        }
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        synchronized (this) {
            mmkv.putString(key, value);
            finishOperation(true);
            return this;
        }
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set<String> value) {
        synchronized (this) {
            mmkv.putStringSet(key, value);
            finishOperation(true);
            return this;
        }
    }

    /**
     * Listener registration and removal skip finishOperation, so they neither sync nor clear the
     * memory cache.
     */
    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            mmkv.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        synchronized (this) {
            mmkv.remove(key);
            finishOperation(true);
            return this;
        }
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            mmkv.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }
}
