/*
 * Reads styled attributes through a ContextBridge, wrapping a raw TypedArray. An attribute that
 * holds a resource id has that id passed through the context's getResMapId, and the result is
 * resolved on mResources with the context's theme. Colors, color lists and drawables fall back to
 * the raw value when the mapped id is not found. Structural queries, and booleans, floats and text
 * arrays, are forwarded unchanged, and recycling the bridge recycles the raw array.
 */
package com.torviria.resmap.bridge;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Styled attributes read through a ContextBridge: an attribute that names a resource yields the
 * mapped variant of it; any other value is the raw array's.
 */
public class TypedArrayBridge extends TypedArray {
    private final ContextBridge mContext;
    /**
     * Owned by the bridge: recycle and close hand it back, so neither it nor the bridge may be
     * used after that.
     */
    private final TypedArray mRaw;
    private final Resources mResources;

    public TypedArrayBridge(ContextBridge context, TypedArray raw, Resources resources) {
        super(resources);
        mContext = context;
        mRaw = raw;
        mResources = resources;
    }

    /**
     * The mapped resource id of the attribute at index, 0 when it names no resource.
     */
    private int mappedId(int index) {
        // Inline values have no resource id, so they report 0 here; a 0 from getResMapId also
        // counts as no resource and sends getters to the raw array.
        int id = mRaw.getResourceId(index, 0);
        return id != 0 ? mContext.getResMapId(id) : 0;
    }

    @Override
    public int length() {
        return mRaw.length();
    }

    @Override
    public int getIndexCount() {
        return mRaw.getIndexCount();
    }

    @Override
    public int getIndex(int at) {
        return mRaw.getIndex(at);
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public boolean hasValue(int index) {
        return mRaw.hasValue(index);
    }

    @Override
    public boolean hasValueOrEmpty(int index) {
        return mRaw.hasValueOrEmpty(index);
    }

    @Override
    public int getType(int index) {
        return mRaw.getType(index);
    }

    @Override
    public boolean getValue(int index, TypedValue outValue) {
        return mRaw.getValue(index, outValue);
    }

    @Override
    public TypedValue peekValue(int index) {
        return mRaw.peekValue(index);
    }

    @Override
    public int getResourceId(int index, int defValue) {
        int id = mappedId(index);
        // defValue is returned only when there is no mapped id, even if the raw array holds one.
        return id != 0 ? id : defValue;
    }

    @Override
    public CharSequence getText(int index) {
        int id = mappedId(index);
        // Only attributes that resolved to a string take the mapped text; other types read the raw
        // text.
        return id != 0 && mRaw.getType(index) == TypedValue.TYPE_STRING ? mResources.getText(id) : mRaw.getText(index);
    }

    @Override
    public String getString(int index) {
        // Going through getText means mapped strings apply here as well; no value gives null.
        CharSequence text = getText(index);
        return text != null ? text.toString() : null;
    }

    @Override
    public boolean getBoolean(int index, boolean defValue) {
        // Booleans, ints and floats are never mapped.
        return mRaw.getBoolean(index, defValue);
    }

    @Override
    public int getInt(int index, int defValue) {
        return mRaw.getInt(index, defValue);
    }

    @Override
    public float getFloat(int index, float defValue) {
        return mRaw.getFloat(index, defValue);
    }

    @Override
    public int getInteger(int index, int defValue) {
        int id = mappedId(index);
        // Only decimal integers are mapped; for example, a hex-typed integer reads raw.
        return id != 0 && mRaw.getType(index) == TypedValue.TYPE_INT_DEC ? mResources.getInteger(id) : mRaw.getInteger(index, defValue);
    }

    @Override
    public int getColor(int index, int defValue) {
        int id = mappedId(index);
        if (id != 0) {
            try {
                // A mapped id that is missing from mResources falls back to the raw color instead
                // of throwing.
                return mResources.getColor(id, mContext.getTheme());
            } catch (Resources.NotFoundException e) {
                return mRaw.getColor(index, defValue);
            }
        }
        return mRaw.getColor(index, defValue);
    }

    @Override
    public ColorStateList getColorStateList(int index) {
        int id = mappedId(index);
        if (id != 0) {
            try {
                return mResources.getColorStateList(id, mContext.getTheme());
            } catch (Resources.NotFoundException e) {
                return mRaw.getColorStateList(index);
            }
        }
        return mRaw.getColorStateList(index);
    }

    @Override
    public float getDimension(int index, float defValue) {
        int id = mappedId(index);
        // Dimension getters map any resource-backed attribute without checking its type, unlike
        // getLayoutDimension.
        return id != 0 ? mResources.getDimension(id) : mRaw.getDimension(index, defValue);
    }

    @Override
    public int getDimensionPixelOffset(int index, int defValue) {
        int id = mappedId(index);
        return id != 0 ? mResources.getDimensionPixelOffset(id) : mRaw.getDimensionPixelOffset(index, defValue);
    }

    @Override
    public int getDimensionPixelSize(int index, int defValue) {
        int id = mappedId(index);
        return id != 0 ? mResources.getDimensionPixelSize(id) : mRaw.getDimensionPixelSize(index, defValue);
    }

    @Override
    public int getLayoutDimension(int index, String name) {
        int id = mappedId(index);
        // Only dimension-typed values are mapped; enum values such as match_parent carry no
        // resource id and read raw.
        return id != 0 && mRaw.getType(index) == TypedValue.TYPE_DIMENSION ? mResources.getDimensionPixelSize(id) : mRaw.getLayoutDimension(index, name);
    }

    @Override
    public int getLayoutDimension(int index, int defValue) {
        int id = mappedId(index);
        return id != 0 && mRaw.getType(index) == TypedValue.TYPE_DIMENSION ? mResources.getDimensionPixelSize(id) : mRaw.getLayoutDimension(index, defValue);
    }

    @Override
    public Drawable getDrawable(int index) {
        int id = mappedId(index);
        if (id != 0) {
            try {
                return mResources.getDrawable(id, mContext.getTheme());
            } catch (Resources.NotFoundException e) {
                return mRaw.getDrawable(index);
            }
        }
        return mRaw.getDrawable(index);
    }

    @Override
    public CharSequence[] getTextArray(int index) {
        // Text arrays are not mapped.
        return mRaw.getTextArray(index);
    }

    @Override
    public String getPositionDescription() {
        return mRaw.getPositionDescription();
    }

    @Override
    public int getChangingConfigurations() {
        return mRaw.getChangingConfigurations();
    }

    @Override
    public void recycle() {
        mRaw.recycle();
    }

    @Override
    public void close() {
        // close does the same thing as recycle, so the bridge can be used with try-with-resources.
        mRaw.recycle();
    }
}
