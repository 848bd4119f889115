package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.res.ResourcesCompat;

import java.util.Arrays;

/**
 * The attributes of a TextAppearance style: size, color, style, font and shadow, and letter
 * spacing. The font of a font resource loads asynchronously (getFontAsync); the fallback font is
 * the typeface the family name or typeface attribute describes, in the text style.
 */
public class VTextAppearance {

    private static final int TYPEFACE_SANS = 1;
    private static final int TYPEFACE_SERIF = 2;
    private static final int TYPEFACE_MONOSPACE = 3;

    private static final int[] ATTRS;

    static {
        int[] attrs = new int[]{android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
                android.R.attr.textColor, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy,
                android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.letterSpacing};
        // Sorting is required: obtainStyledAttributes expects ascending attribute ids, and index()
        // finds positions by binary search. A position is therefore the place in the sorted array,
        // not in the list above.
        Arrays.sort(attrs);
        ATTRS = attrs;
    }

    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final float letterSpacing;
    public final int textStyle;
    public final int typeface;
    public final String fontFamily;

    private final Context context;
    private final int fontFamilyResourceId;
    private ColorStateList textColor;
    private float textSize;
    private Typeface font;

    public VTextAppearance(Context context, int id) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(id, ATTRS);
        // Unset attributes give 0 for sizes and floats and null for the color lists.
        textSize = a.getDimension(index(android.R.attr.textSize), 0f);
        textColor = a.getColorStateList(index(android.R.attr.textColor));
        textStyle = a.getInt(index(android.R.attr.textStyle), Typeface.NORMAL);
        // TYPEFACE_SANS has no case in getFallbackFont; it falls to the default branch,
        // Typeface.DEFAULT.
        typeface = a.getInt(index(android.R.attr.typeface), TYPEFACE_SANS);
        int fontIndex = index(android.R.attr.fontFamily);
        // The same attribute is read both ways. A font resource yields a non-zero id, while a
        // plain family name yields id 0 and only the string.
        fontFamilyResourceId = a.getResourceId(fontIndex, 0);
        fontFamily = a.getString(fontIndex);
        shadowColor = a.getColorStateList(index(android.R.attr.shadowColor));
        shadowDx = a.getFloat(index(android.R.attr.shadowDx), 0f);
        shadowDy = a.getFloat(index(android.R.attr.shadowDy), 0f);
        shadowRadius = a.getFloat(index(android.R.attr.shadowRadius), 0f);
        letterSpacing = a.getFloat(index(android.R.attr.letterSpacing), 0f);
        a.recycle();
    }

    private static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /** The font that the family name or typeface attribute describe, in the text style. */
    public Typeface getFallbackFont() {
        // The result is cached in font. After getFontAsync has loaded a font resource, this
        // returns the loaded font, not the fallback.
        if (font == null) {
            Typeface base = null;
            // A family name is used only when fontFamily is not a font resource.
            if (fontFamily != null && fontFamilyResourceId == 0) {
                base = Typeface.create(fontFamily, textStyle);
            }
            if (base == null) {
                switch (typeface) {
                    case TYPEFACE_SERIF:
                        base = Typeface.SERIF;
                        break;
                    case TYPEFACE_MONOSPACE:
                        base = Typeface.MONOSPACE;
                        break;
                    default:
                        base = Typeface.DEFAULT;
                        break;
                }
            }
            // The text style is applied to the built-in families too, so bold or italic is kept.
            font = Typeface.create(base, textStyle);
        }
        return font;
    }

    /**
     * Loads the font and tells the callback: a font resource asynchronously (the fallback font is
     * reported if it cannot be loaded), otherwise at once with the fallback font.
     */
    public void getFontAsync(final VTextAppearanceFontCallback callback) {
        if (fontFamilyResourceId == 0) {
            // With no resource to load, the callback runs synchronously on the caller's thread,
            // with fromMainThread true.
            callback.onFontRetrieved(getFallbackFont(), true);
            return;
        }
        try {
            // Results are posted to the main looper, so the callbacks run on the UI thread.
            ResourcesCompat.getFont(context, fontFamilyResourceId, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrieved(Typeface typeface) {
                    // The loaded font is also cached in font, with the text style applied.
                    font = Typeface.create(typeface, textStyle);
                    callback.onFontRetrieved(font, false);
                }

                @Override
                public void onFontRetrievalFailed(int reason) {
                    callback.onFontRetrievalFailed(reason);
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            // A missing or unsupported font resource is reported as a load failure instead of
            // being thrown, so the caller falls back.
            callback.onFontRetrievalFailed(androidx.core.provider.FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }
}
