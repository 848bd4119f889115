/*
 * Pager adapter base holding a DataSetObservable for change observers; subclasses supply the count
 * and view matching.
 */
package app.pager;

import android.database.DataSetObservable;

public abstract class PagerAdapterBase {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject();
}
