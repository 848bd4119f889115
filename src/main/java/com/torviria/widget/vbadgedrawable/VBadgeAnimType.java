package com.torviria.widget.vbadgedrawable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How a badge appears and disappears: at once, or fading in and out.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({VBadgeAnimType.NONE, VBadgeAnimType.ALPHA})
public @interface VBadgeAnimType {
    // VBadgeUtils treats any value other than ALPHA like NONE and sets alpha 255 at once.
    int NONE = 0;
    int ALPHA = 1;
}
