/*
 * A toolbar title text view that can also paint one extra icon drawable under its text and that
 * takes part in toolbar collapsing as a VCollapseCallback. setIcon installs the drawable and sizes
 * it from VToolbarUtils.getDrawableWidthHeight. onMeasure then sizes the view to that icon and
 * centers iconBounds, and draw paints the icon at those bounds before the text. During collapse,
 * getCollapsingItem enables the shared collapseItem, collapsingOthers scales the icon through
 * iconMatrix, and updateCollapsedEllipsis recomputes the collapsed title when the text or width
 * changes. The drawable-state, hotspot, RTL and invalidation overrides keep the icon in step with
 * the view, much as TextView does for its compound drawables.
 */
package androidx.appcompat.widget.view;

import android.compat.annotation.UnsupportedAppUsage;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseCallback;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseItem;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseTextViewLayout;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vfontsymbol.FontSymbolHelper;

public class VToolbarTitleView extends VToolbarTextViewMergeLumin implements VCollapseCallback {
    /**
     * Extra drawable painted before the text in draw; assigned through setIcon, which also
     * registers this view as its callback.
     */
    public Drawable icon;
    @UnsupportedAppUsage
    public int iconHeight;
    @UnsupportedAppUsage
    public int iconWidth;
    /**
     * Values passed to setMaxWidth and setMaxHeight are only recorded here and returned by the
     * getters; those overrides don't forward them to the superclass.
     */
    public int maxHeight;
    /**
     * Mirror of the line limit, compared in setMaxLines to skip repeated values and read by
     * updateCollapsedEllipsis through getMaxLines.
     */
    public int maxLines;
    public int maxWidth;
    /**
     * Created lazily in collapsingOthers; draw applies it only while collapsing is enabled.
     */
    public Matrix iconMatrix;
    /**
     * Position of the icon inside the view, set by getIcon_canvasRect; the icon's own bounds start
     * at 0,0, so draw translates the canvas by this rect's left and top.
     */
    public Rect iconBounds;
    /**
     * Copy of the text paint at the collapsed text size, used only to measure the collapsed
     * ellipsis.
     */
    public TextPaint collapsedPaint;

    /**
     * State shared with the collapse framework; getIsCollapsingEnable, getCollapsingItem,
     * setupCollapseItem and getCollapsedTitleTextSize dereference it without a null check, so it
     * must be assigned before they run.
     */
    public VCollapseItem collapseItem;

    public VToolbarTitleView(Context context) {
        super(context);
    }

    /**
     * Re-computes the collapsed title ellipsis whenever the view's width changes.
     */
    public final class LayoutChangeListener implements OnLayoutChangeListener {
        /**
         * lastBounds holds the size used by the last recompute; bounds is a scratch rect reused on
         * every layout pass so no object is allocated per callback.
         */
        public final Rect lastBounds = new Rect();
        public final Rect bounds = new Rect();

        @Override
        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Rect newBounds = bounds;
            newBounds.set(left, top, right, bottom);
            // lastBounds starts empty, so the first callback always recomputes; after that only
            // width matters, e.g. 0 to 720 recomputes, while a shift from left 0 to left 10 that
            // keeps width 720 does not.
            if (newBounds.width() != lastBounds.width() || lastBounds.isEmpty()) {
                lastBounds.set(newBounds);
                updateCollapsedEllipsis();
            }
        }
    }

    @Override
    public void setMaxWidth(int maxPixels) {
        maxWidth = maxPixels;
        // Element 1 of the stack trace is the caller of setMaxWidth, so the log shows who changed
        // the limit; the exception is built only when debug logging is on.
        if (VCollapseUtils.DEBUG_LOG) {
            VLogUtils.d("VToolbarTitleView", "setMaxWidth:  maxPixels = " + maxPixels + " ; " + new Exception().getStackTrace()[1]);
        }
    }

    @Override
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public void setMaxHeight(int maxPixels) {
        maxHeight = maxPixels;
        if (VCollapseUtils.DEBUG_LOG) {
            VLogUtils.d("VToolbarTitleView", "setMaxHeight:  maxPixels = " + maxPixels + " ; " + new Exception().getStackTrace()[1]);
        }
    }

    @Override
    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Returning on an equal value keeps super.setMaxLines, which relayouts the text, from
        // running for no change.
        if (maxLines == maxlines) {
            return;
        }
        maxLines = maxlines;
        super.setMaxLines(maxlines);
        if (VCollapseUtils.DEBUG_LOG) {
            VLogUtils.d("VToolbarTitleView", "setMaxLines:  maxLines = " + maxlines + " , " + new Exception().getStackTrace()[1]);
        }
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (VCollapseUtils.DEBUG_LOG) {
            VLogUtils.d("VToolbarTitleView", "onMeasure:  widthMeasureSpec = " + MeasureSpec.getSize(widthMeasureSpec) + " ; " + new Exception().getStackTrace()[1]);
        }
        // With an icon the text size from super is replaced by the icon size. The width spec is
        // built from iconWidth itself, so the width equals iconWidth; the height is resolved
        // against the parent's spec, e.g. iconHeight 80 under AT_MOST 60 gives 60 with the
        // too-small state bit set.
        if (icon != null) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int width = iconWidth;
            int height = iconHeight;

            width = View.resolveSizeAndState(width, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0);
            height = View.resolveSizeAndState(height, heightMeasureSpec, 0);
            setMeasuredDimension(width, height);
            // Runs after setMeasuredDimension because the centering reads the new measured size.
            getIcon_canvasRect();
        }
    }

    public boolean getIsCollapsingEnable() {
        return collapseItem.isCollapsingEnable();
    }

    @Override
    public final VCollapseItem getCollapsingItem(float newState, int collapseState) {
        // Enables collapsing on the shared item and applies the expanded title line limit to the
        // toolbar before handing the same instance back.
        collapseItem.setCollapsingEnable(true);
        toolbar.setTitleMaxLines(VToolbarUtils.romMergeExpanded_titleview_maxlines(toolbar));
        collapseItem.setCollapseState(collapseState);
        return collapseItem;
    }

    @Override
    public final void collapsingOthers(float newState, int collapseState) {
        if (collapseItem == null || collapseItem.getView() == null) {
            return;
        }
        // Scales the icon about its vertical middle and its start edge: the pivot x is iconWidth
        // in RTL and 0 otherwise. E.g. ratio 0.8 with iconHeight 100 in LTR scales by 0.8 about
        // (0, 50), relative to the icon's top-left, because draw concatenates the matrix after
        // translating to iconBounds.
        if (icon != null) {
            if (iconMatrix == null) {
                iconMatrix = new Matrix();
            }
            float lerpIconSizeScaleRadio = collapseItem.getLerpIconSizeScaleRadio();
            float[] mScale = {1.0f, 1.0f};
            mScale[0] = lerpIconSizeScaleRadio;
            mScale[1] = lerpIconSizeScaleRadio;
            float[] mScalePoint = {0.0f, 0.0f};
            if (this.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                mScalePoint[0] = iconWidth;
            } else {
                mScalePoint[0] = 0.0f;
            }
            mScalePoint[1] = iconHeight * 1.0F / 2;
            this.iconMatrix.setScale(mScale[0], mScale[1], mScalePoint[0], mScalePoint[1]);
            this.invalidate();
        }
    }

    /**
     * Binds the shared item to this view and sets its sizes. Each array passes its first element
     * twice, so the expanded icon size becomes 300 by 300 and the collapsed one 285 by 285.
     */
    public final void setupCollapseItem() {
        VCollapseItem item = collapseItem;
        item.setView(this);
        VToolbarUtils.romMergeExpandedCollapsed_TitleView_textSize(toolbar, item);
        float[] expandedIconSize = new float[]{300, 300 - 15};
        item.setExpandedIconSize(new float[]{expandedIconSize[0], expandedIconSize[0]});
        float[] collapsedIconWidthHeight = new float[]{300 - 15, 300 - 15};
        item.setCollapsedIconWidthHeight(new float[]{collapsedIconWidthHeight[0], collapsedIconWidthHeight[0]});
        item.setCollapseDirection(0);
    }

    @Override
    public final VCollapseTextViewLayout createWrapperLayout(final Layout layout) {
        // Each text Layout is handed, with this view and the shared item, to
        // VCollapseTextViewLayout.
        return new VCollapseTextViewLayout(layout, this, collapseItem);
    }

    /**
     * Doesn't store the listener or call it back.
     */
    public void setOnRightIconClickListener(RightIconClickListener rightIconClickListener) {
    }

    public interface RightIconClickListener {
    }

    /**
     * Centers the icon bounds within the measured size of the view.
     */
    private void getIcon_canvasRect() {
        // Integer division truncates, e.g. measured 100 by 60 with an 80 by 80 icon gives left 10,
        // top -10 and bounds (10, -10, 90, 70). Since onMeasure makes the width equal iconWidth,
        // left is usually 0.
        if (icon == null) {
            iconBounds.set(0, 0, 0, 0);
        } else {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            int imageWidth = iconWidth;
            int imageHeight = iconHeight;
            int left = (measuredWidth - imageWidth) / 2;
            int top = (measuredHeight - imageHeight) / 2;
            iconBounds.set(left, top, left + imageWidth, top + imageHeight);
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace);
        return drawableState;
    }

    @Override
    public final void draw(Canvas canvas) {
        final int scrollX = getScrollX();
        // The icon is painted before super.draw so the text lands on top of it; adding scrollX to
        // the translation keeps the icon in place while the text scrolls horizontally. The save
        // and restore keep the matrix from affecting the text.
        if (icon != null && iconWidth != 0 && iconHeight != 0) {
            int count = canvas.save();
            canvas.translate(scrollX + this.iconBounds.left, this.iconBounds.top);
            if (this.iconMatrix != null && this.collapseItem.isCollapsingEnable()) {
                canvas.concat(this.iconMatrix);
            }
            this.icon.draw(canvas);
            canvas.translate(-(scrollX + this.iconBounds.left), -this.iconBounds.top);
            canvas.restoreToCount(count);

        }
        super.draw(canvas);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        // Resource id 0 names no style, so the call is ignored instead of being passed to super.
        if (resId == 0) {
            return;
        }
        super.setTextAppearance(context, resId);
    }

    public void setIcon(Drawable drawable) {
        int[] oldWidthHeight = VToolbarUtils.getDrawableWidthHeight(drawable);
        int[] boundsWidthHeight = VToolbarUtils.getDrawableWidthHeight(drawable);
        Rect oldBounds = new Rect();
        oldBounds.set(0, 0, boundsWidthHeight[0], boundsWidthHeight[1]);
        int[] newWidthHeight = VToolbarUtils.getDrawableWidthHeight(this.icon);
        Rect newBounds = VToolbarUtils.getDrawableBounds(this.icon);
        // Only the identity of the drawable, its reported size and the current icon's bounds are
        // compared, so passing the same drawable with an unchanged size does nothing.
        if (drawable != this.icon || oldWidthHeight[0] != newWidthHeight[0] || oldWidthHeight[1] != newWidthHeight[1] || !oldBounds.equals(newBounds)) {
            if (drawable != null) {
                // Bounds start at the origin; iconBounds alone places the icon inside the view.
                drawable.setBounds(oldBounds);
                iconWidth = oldBounds.width();
                iconHeight = oldBounds.height();
                if (icon != null) {
                    icon.setCallback(null);
                    // Make sure that the old icon doesn't dispatch an invalidate() to the new
                    // callback.
                    this.icon = null;
                }
                icon = drawable;
                drawable.setCallback(this);
                icon.setLayoutDirection(getLayoutDirection());
                // Visible only when attached, in a visible window and shown; the restart flag
                // makes animated drawables start over.
                boolean visible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
                this.icon.setVisible(visible, true);
                if (icon != null) {
                    // Mutating keeps the state applied here from changing other drawables that
                    // share the same constant state.
                    icon = icon.mutate();
                    if (icon.isStateful()) {
                        icon.setState(getDrawableState());
                    }
                }
                // Layout is requested because onMeasure sizes the view from the icon.
                requestLayout();
                invalidate();
            } else {
                if (icon != null) {
                    icon.setCallback(null);
                    // Make sure that the old icon doesn't dispatch an invalidate() to the new
                    // callback.
                    this.icon = null;
                }
                // A null drawable clears the icon; iconWidth and iconHeight keep their old values,
                // but onMeasure and draw check the icon first.
                requestLayout();
                invalidate();
            }
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateCollapsedEllipsis();
    }

    public final void updateCollapsedEllipsis() {
        VCollapseItem collapseItem = this.collapseItem;
        if (collapseItem == null || !collapseItem.isCollapsingEnable()) {
            return;
        }
        // Only limits of 2 or more, or negative ones, get a collapsed ellipsis; 0 and 1 return
        // here, including the field's default 0.
        if (getMaxLines() < 2 && getMaxLines() >= 0) {
            return;
        }
        // Text collapse mode 2 skips the ellipsis.
        if (collapseItem.getTextCollapseMode() == 2) {
            return;
        }
        float iconTextSize = collapseItem.getAutoPresetSizesCollapsed()[0];
        // The collapsed paint is reset only when it lacks the collapsed text size;
        // collapsedPaint must be non-null before collapsing is enabled.
        if (collapsedPaint.getTextSize() != iconTextSize) {
            collapsedPaint.set(getPaint());
            collapsedPaint.setTextSize(iconTextSize);
        }
        // The ellipsis depends on the current width, which is why LayoutChangeListener calls this
        // again whenever the width changes.
        collapseItem.setTitleTextToDrawCollapsed(TextUtils.ellipsize(getText(), collapsedPaint, getWidth(), TextUtils.TruncateAt.END), getLineCount());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consume a press that lands on the end compound drawable
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Index 2 is the right-hand compound drawable. A press within its width of the view's
            // right edge is consumed, e.g. width 400 with a 48 px drawable consumes x of 352 or
            // more; only ACTION_DOWN is checked, and other events go to super.
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable != null) {
                int drawableWidth = drawable.getBounds().width();
                int elementLeft = getWidth();
                float x = event.getX();
                if (x >= elementLeft - drawableWidth) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        boolean verify = super.verifyDrawable(who);
        // Accepting the icon lets its invalidateSelf and scheduling calls reach this view.
        if (!verify && icon != null) {
            if (who == icon) {
                verify = true;
            }
        }
        return verify;
    }

    /**
     * True only when both the logo view and the subtitle view pass VToolbarUtils.shouldLayout; a
     * null toolbar or internal toolbar gives false.
     */
    public static boolean shouldLayoutLogoAndSubtitle(VToolbar toolbar) {
        if (toolbar == null) {
            return false;
        }
        VToolbarInternal toolbarInternal = toolbar.getVToolbarInternal();
        if (toolbarInternal == null) {
            return false;
        }
        return VToolbarUtils.shouldLayout(toolbarInternal, toolbar.getLogoView())
                && VToolbarUtils.shouldLayout(toolbarInternal, toolbar.getSubtitleTextView());
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        Drawable rightDrawable;
        // The end-side drawable sits in the left slot under RTL and in the right slot otherwise;
        // only that drawable is tinted.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            rightDrawable = left;
        } else {
            rightDrawable = right;
        }
        if (rightDrawable != null) {
            final int colorRes = R.color.torviria_vtoolbar_text_icon_color_vos6_0;
            // VGlobalThemeUtils picks the color resource from the default colorRes and the
            // toolbar's global-theme setting.
            final int themeRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, colorRes, toolbar.isApplyGlobalTheme(),
                    "window_Title_Color_light", "color", "vivo");
            final ColorStateList colorStateList = VViewUtils.generateStateListColorsByColorResId(mContext, themeRes);
            // Font-symbol drawables take their color through the helper and need an explicit
            // invalidateSelf; other drawables are tinted with SRC_IN.
            if (FontSymbolHelper.getInstance().isValid(rightDrawable)) {
                FontSymbolHelper.getInstance().setColor(rightDrawable, 0, colorStateList);
                rightDrawable.invalidateSelf();
            } else {
                VViewUtils.tintDrawableColor(rightDrawable, colorStateList, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (icon != null) {
            // Keeps auto-mirrored icons facing the new direction.
            icon.setLayoutDirection(layoutDirection);
        }
    }

    @Override
    public final boolean isDefaultFocusHighlightNeeded(Drawable background, Drawable target) {
        final Drawable compoundIcon = icon;
        // The default focus highlight is dropped when the icon draws its own focused state.
        final boolean compoundIconsHaveFocus =(compoundIcon != null && compoundIcon.isStateful())
                && compoundIcon.hasFocusStateSpecified();
        return  super.isDefaultFocusHighlightNeeded(background, target) && !compoundIconsHaveFocus;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (icon != null && icon.isStateful()) {
            int[] mergeDrawableState = getDrawableState();
            // The view is invalidated only when setState reports that the icon's look changed.
            if (icon.setState(mergeDrawableState)) {
                invalidateDrawable(icon);
            }
        }
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (icon != null) {
            icon.setHotspot(x, y);
        }
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        // Super doesn't know the custom icon bounds, so the whole view is invalidated after
        // reapplying the icon's state.
        if (drawable == icon) {
            if (icon != null) {
                icon = icon.mutate();
                if (icon.isStateful()) {
                    icon.setState(getDrawableState());
                }
            }
            // Invalidate the compound view itself and make sure
            // everything redraws as necessary.
            invalidate();
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (icon != null) {
            icon.jumpToCurrentState();
        }
    }

    public float getCollapsedTitleTextSize() {
        // With auto-size on, the first collapsed preset is used, with the paint's current size
        // passed to getItem as the default.
        if (collapseItem.isCollapsingEnable() && collapseItem.isAutoSizeEnabled()) {
            return VCollectionUtils.getItem(collapseItem.getAutoPresetSizesCollapsed(), 0, getPaint().getTextSize());
        }
        return getTextSize();
    }

    public VCollapseItem getCollapsingItem() {
        return collapseItem;
    }
}
