/*
 * Toolbar subtitle text that reacts to the collapse framework. When text alpha is enabled on the
 * item, collapsingOthers fades the subtitle through the collapse item's text alpha; otherwise it
 * slides the subtitle vertically in step with the title. In the sliding case, the title's collapse
 * item, reached through the toolbar, decides whether the slide applies. The text layout is wrapped
 * by a collapse layout bound to the same item, so toolbar and collapsingItem must be set before
 * collapsing starts.
 */
package androidx.appcompat.widget.view;

import accessibility.LogMessageUtils;

import android.content.Context;
import android.text.Layout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseCallback;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseItem;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseTextViewLayout;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;

public class VToolbarSubTitleView extends VFontLimitedTextView implements VCollapseCallback {
    public VCollapseItem collapsingItem = null;
    public boolean useLandStyle = false;
    public VToolbar toolbar = null;

    @Override
    public final VCollapseItem getCollapsingItem(float percentF, int collapseState) {
        VCollapseItem collapseItem = this.collapsingItem;
        // collapsingItem is not null-checked, so it must be assigned before the framework calls
        // this.
        collapseItem.setCollapseState(collapseState);
        return collapseItem;
    }

    @Override
    public final void collapsingOthers(float percentF, int collapseState) {
        VCollapseItem collapseItem = this.collapsingItem;
        if (collapseItem.isCollapseTextAlphaEnable()) {
            // The subtitle stays visible while percentF is above -1, or always in land style. At
            // exactly -1 outside land style it becomes GONE.
            if (percentF > -1.0f || this.useLandStyle) {
                setVisibility(VISIBLE);
                setAlpha(1.0f);
            } else {
                setVisibility(GONE);
            }
            if (!this.useLandStyle) {
                // The text fades with the collapse: percentF -0.4 gives alpha 0.6, and -1 gives 0.
                // Land style leaves the item's alpha untouched.
                collapseItem.setCollapseTextAlpha(1.0f + percentF);
                return;
            }
            return;
        }
        // The toolbar's title view is cast to VToolbarTitleView, so it must be that type or null.
        VToolbarTitleView vToolbarTitleView = (VToolbarTitleView) this.toolbar.getTitleTextView();
        if (vToolbarTitleView == null) {
            setTranslationY(0.0f);
            return;
        }
        VCollapseItem titleCollapsingItem = vToolbarTitleView.getCollapsingItem();
        // A percentF of exactly -1 skips this block and falls through to a zero offset below.
        if (percentF != -1.0f) {
            if (percentF == 0.0f) {
                setTranslationY(0.0f);
                return;
            } else if (titleCollapsingItem.getLerpTextSizeScaleRadio() >= 1.0f) {
                setTranslationY(0.0f);
                return;
            } else if (percentF > 0.0f) {
                setTranslationY(0.0f);
                return;
            } else if (percentF < 0.0f) {
                // The offset scales with progress. For example, an offset of 20 at percentF -0.5
                // gives a translationY of -10.
                float translationY = collapseItem.getSubTitleTextOffsetY() * percentF;
                setTranslationY(translationY);
                // Logs the inputs and result only when debug logging is on.
                if (VCollapseUtils.DEBUG_LOG) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("percentF  = " + percentF + ";");
                    sb.append("getSubTitleTextOffsetY  = " + collapseItem.getSubTitleTextOffsetY() + ";");
                    VLogUtils.e("VToolbarSubTitleView", "collapsingOthers: sb = " + sb.append(LogMessageUtils.logFloatToBuffer(new StringBuilder("translationY  = "), translationY, ";", sb, "getTranslationY  = ").append(getTranslationY()).append(";").toString()));
                }
            }
            return;
        }
        setTranslationY(0.0f);
    }

    @Override
    public final VCollapseTextViewLayout createWrapperLayout(Layout layout) {
        // Bound to the same collapsing item used above, so the layout and this view share that
        // state.
        return new VCollapseTextViewLayout(layout, this, this.collapsingItem);
    }

    public VToolbarSubTitleView(Context context) {
        super(context);
    }

    @Override
    public final void setTextAppearance(Context context, int resourceId) {
        // A resource id of 0 is ignored rather than being passed to the platform.
        if (resourceId == 0) {
            return;
        }
        super.setTextAppearance(context, resourceId);
    }

    public void setUseLandStyle(boolean state) {
        this.useLandStyle = state;
    }

    public VCollapseItem getCollapsingItem() {
        return this.collapsingItem;
    }
}
