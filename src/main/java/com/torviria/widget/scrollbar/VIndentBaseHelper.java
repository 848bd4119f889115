/*
 * An interface whose default methods send every indent property to whatever getIndentHelper
 * returns. When that is null, setters do nothing and getters give false, 0 or null. The default
 * getIndentHelper returns null, so an implementer only gets real behaviour by overriding it, as
 * VFastScrollView does with the helper made by buildIndentHelper. buildIndentHelper decides from
 * the ROM version, OS name and overseas flag whether a VIndentHelper is made at all.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

public interface VIndentBaseHelper {

    /**
     * An implementer that does not override this gets no-op setters and zero or false getters.
     */
    default VIndentBaseHelper getIndentHelper() {
        return null;
    }

    /**
     * Returns a new VIndentHelper when the platform check passes and null otherwise, so callers
     * must cope with null.
     */
    static VIndentBaseHelper buildIndentHelper(View mView, Context mContext) {
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(mContext);
        boolean isFuntouch = "Funtouch".equals(VReflectionUtils.getOsName());
        // Non-overseas builds whose OS name matches the fixed string need a merged ROM version
        // above 14; overseas builds need one above 6. An overseas 7 enables indent, and a matching
        // non-overseas 14 does not, since both tests are strict.
        boolean mEnableIndent = (isFuntouch && !VReflectionUtils.isOverSeas() && mergedRomVersion > 14)
                || (VReflectionUtils.isOverSeas() && mergedRomVersion > 6);
        VLogUtils.d("vscrollbar_6.0.0.5" + " romVersion=" + mergedRomVersion + " isFunTouch=" + isFuntouch);
        VIndentBaseHelper indentBaseHelper = null;
        if (mEnableIndent) {
            indentBaseHelper = new VIndentHelper(mView, mContext);
        }
        return indentBaseHelper;
    }

    /**
     * This setter and each setter below do nothing when no helper exists.
     */
    default void setOffset(int offset) {
        if (getIndentHelper() != null) {
            getIndentHelper().setOffset(offset);
        }
    }

    /**
     * This getter and each getter below return the helper's value, or 0, false or null when there
     * is none.
     */
    default int getOffset() {
        int offset = 0;
        if (getIndentHelper() != null) {
            offset = getIndentHelper().getOffset();
        }
        return offset;
    }

    default boolean isLeftSplitScreen() {
        boolean isLeftSplitScreen = false;
        if (getIndentHelper() != null) {
            isLeftSplitScreen = getIndentHelper().isLeftSplitScreen();
        }
        return isLeftSplitScreen;
    }

    default void setLeftSplitScreen(boolean aLeftSplitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setLeftSplitScreen(aLeftSplitScreen);
        }
    }

    default boolean isSplitScreen() {
        boolean isSplitScreen = false;
        if (getIndentHelper() != null) {
            isSplitScreen = getIndentHelper().isSplitScreen();
        }
        return isSplitScreen;
    }

    default void setSplitScreen(boolean aSplitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setSplitScreen(aSplitScreen);
        }
    }

    default void setIndentType(int indentType) {
        if (getIndentHelper() != null) {
            getIndentHelper().setIndentType(indentType);
        }
    }

    default int getIndentType() {
        int indentType = 0;
        if (getIndentHelper() != null) {
            indentType = getIndentHelper().getIndentType();
        }
        return indentType;
    }

    /**
     * VFastScrollView calls this on its helper directly from onConfigurationChanged after the
     * platform handles the change.
     */
    default void afterConfigurationChanged(Configuration newConfig) {
        if (getIndentHelper() != null) {
            getIndentHelper().afterConfigurationChanged(newConfig);
        }
    }

    default boolean isSystemIndentSupport() {
        boolean isSystemIndentSupport = false;
        if (getIndentHelper() != null) {
            isSystemIndentSupport = getIndentHelper().isSystemIndentSupport();
        }
        return isSystemIndentSupport;
    }

    default void setCustomDefaultIndent(int customDefaultIndent) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCustomDefaultIndent(customDefaultIndent);
        }
    }

    default int getCustomDefaultIndent() {
        int customDefaultIndent = 0;
        if (getIndentHelper() != null) {
            customDefaultIndent = getIndentHelper().getCustomDefaultIndent();
        }
        return customDefaultIndent;
    }

    default void setGridIndent(boolean isIndent) {
        if (getIndentHelper() != null) {
            getIndentHelper().setGridIndent(isIndent);
        }
    }

    default boolean isGridIndent() {
        boolean isGridIndent = false;
        if (getIndentHelper() != null) {
            isGridIndent = getIndentHelper().isGridIndent();
        }
        return isGridIndent;
    }

    default void setFoldPageMargin(int margin) {
        if (getIndentHelper() != null) {
            getIndentHelper().setFoldPageMargin(margin);
        }
    }

    default int getFoldPageMargin() {
        int pageMargin = 0;
        if (getIndentHelper() != null) {
            pageMargin = getIndentHelper().getFoldPageMargin();
        }
        return pageMargin;
    }

    default void setCardStyle(boolean isCardStyle) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCardStyle(isCardStyle);
        }
    }

    default boolean isCardStyle() {
        boolean isCardStyle = false;
        if (getIndentHelper() != null) {
            isCardStyle = getIndentHelper().isCardStyle();
        }
        return isCardStyle;
    }


    /**
     * Typed as Object, so callers must cast; null when no helper exists.
     */
    default Object getVGridDelegate() {
        Object vGridDelegate = null;
        if (getIndentHelper() != null) {
            vGridDelegate = getIndentHelper().getVGridDelegate();
        }
        return vGridDelegate;
    }

    default void resetIndent() {
        if (getIndentHelper() != null) {
            getIndentHelper().resetIndent();
        }
    }
    /**
     * An int counterpart to the boolean isGridIndent; it returns 0 when no helper exists.
     */
    default int getGridIndent() {
        int gridIndent = 0;
        if (getIndentHelper() != null) {
            gridIndent = getIndentHelper().getGridIndent();
        }
        return gridIndent;
    }
}
