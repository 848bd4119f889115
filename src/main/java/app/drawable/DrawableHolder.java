/*
 * Lets callers read or swap the single Drawable an implementer exposes.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * 持有可变的Drawable
 */
public interface DrawableHolder {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
