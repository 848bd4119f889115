/*
 * Decorates a TextView's own Layout: every measuring query goes to the wrapped layout, and drawing
 * is also passed to it unless collapsing applies. When collapsing is enabled, the percent is set
 * and text-size collapse is on, draw clips the canvas and moves it to the text box origin. It then
 * follows marquee scrolling, scales around the item's pivot and only then lets the wrapped layout
 * draw the text. Marquee and text-helper internals are reached by reflection, and each lookup is
 * cached in a field once it is non-null. Multi-line titles cross-fade from the wrapped text to the
 * item's collapsed title as the percent goes from 0 to -1.
 */
package com.torviria.widget.vcoordinatorbase.collapsing;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.MathUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VStringUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Wraps a TextView's layout and draws its text scaled and clipped while collapsing.
 */
public class VCollapseTextViewLayout extends Layout {

    private static final String TAG = "VCollapseTextViewLayout";
    /**
     * The TextView's own layout. Every overridden query is forwarded to it, and its paint is the
     * one drawing uses and changes.
     */
    private Layout mLayoutOrigin;

    private VCollapseItem mCollapsingItem;

    /**
     * Reflected marquee members, looked up on first use and kept once the lookup returns non-null.
     */
    private Method getGhostOffset_Method, isMarqueeRunning_Method, canMarquee_Method, shouldDrawGhost_Method;
    /**
     * Cached value of the TextView's marquee field, read only while ellipsize is MARQUEE.
     */
    private Object mMarquee_ObjReflect;

    private TextView mTextView;
    private TextPaint mTextPaint;
    /**
     * Helper object read from the wrapped layout's field on first use; getLineWidth calls it.
     */
    private Object mTextLayoutHelper;

    public VCollapseTextViewLayout(Layout mLayoutOrigin, TextView textView, VCollapseItem collapsingItem) {
        // The base class gets the wrapped layout's text, paint, width and alignment and the
        // TextView's line spacing, so getters not overridden here still match it.
        super(mLayoutOrigin.getText(), mLayoutOrigin.getPaint(), mLayoutOrigin.getWidth(), mLayoutOrigin.getAlignment(), textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra());
        this.mLayoutOrigin = mLayoutOrigin;
        this.mCollapsingItem = collapsingItem;
        this.mTextView = textView;
    }

    @Override
    public void draw(Canvas c) {
        // This overload skips the collapsing transform and draws exactly as the wrapped layout
        // does.
        mLayoutOrigin.draw(c);
    }

    @Override
    public int getBottomPadding() {
        return mLayoutOrigin.getBottomPadding();
    }

    @Override
    public int getEllipsisCount(int line) {
        return mLayoutOrigin.getEllipsisCount(line);
    }

    @Override
    public int getEllipsisStart(int line) {
        return mLayoutOrigin.getEllipsisStart(line);
    }

    @Override
    public int getEllipsizedWidth() {
        return mLayoutOrigin.getEllipsizedWidth();
    }

    @Override
    public int getLineBounds(int line, Rect bounds) {
        return mLayoutOrigin.getLineBounds(line, bounds);
    }

    @Override
    public boolean getLineContainsTab(int line) {
        return mLayoutOrigin.getLineContainsTab(line);
    }

    @Override
    public int getLineCount() {
        return mLayoutOrigin.getLineCount();
    }

    @Override
    public int getLineDescent(int line) {
        return mLayoutOrigin.getLineDescent(line);
    }

    @Override
    public Directions getLineDirections(int line) {
        return mLayoutOrigin.getLineDirections(line);
    }

    @Override
    public float getLineLeft(int line) {
        return mLayoutOrigin.getLineLeft(line);
    }

    @Override
    public float getLineRight(int line) {
        return mLayoutOrigin.getLineRight(line);
    }

    @Override
    public int getLineStart(int line) {
        return mLayoutOrigin.getLineStart(line);
    }

    @Override
    public int getLineTop(int line) {
        return mLayoutOrigin.getLineTop(line);
    }

    @Override
    public int getLineVisibleEnd(int line) {
        return mLayoutOrigin.getLineVisibleEnd(line);
    }

    @Override
    public float getLineWidth(int line) {
        // Subtracts the helper's extra run advance over the line's visible range from the wrapped
        // width. Example: a line of width 120 with a reported extra of 6 gives 114. With no float
        // result, the 0f default returns the wrapped width unchanged.
        final int lineStart = getLineStart(line);
        final int lineVisibleEnd = getLineVisibleEnd(line);
        if (mTextLayoutHelper == null) {
            mTextLayoutHelper = VReflectionUtils.getDeclaredFieldValue(mLayoutOrigin, "mTextLayoutHelper");
        }
        float runAdvanceAddWidth = VStringUtils.safeUnboxFloat(VReflectionUtils.invokeMethod(mTextLayoutHelper, "getRunAdvanceAddWidth", new Class[]{int.class, int.class}, new Object[]{lineStart, lineVisibleEnd - lineStart}), 0f);
        return mLayoutOrigin.getLineWidth(line) - runAdvanceAddWidth;
    }

    @Override
    public int getParagraphDirection(int line) {
        return mLayoutOrigin.getParagraphDirection(line);
    }

    @Override
    public int getTopPadding() {
        return mLayoutOrigin.getTopPadding();
    }

    private Method getCanMarqueeMethod() {
        if (getMarqueeObj() == null) return null;
        // canMarquee is looked up on the TextView itself, not on the marquee object, but only
        // after getMarqueeObj gives a non-null value.
        if (canMarquee_Method == null)
            canMarquee_Method = VReflectionUtils.getDeclaredMethod(mTextView, "canMarquee");
        return canMarquee_Method;
    }

    private Method getIsMarqueeRunningMethod() {
        if (getMarqueeObj() == null) return null;
        if (isMarqueeRunning_Method == null)
            isMarqueeRunning_Method = VReflectionUtils.getDeclaredMethod(getMarqueeObj(), "isRunning");
        return isMarqueeRunning_Method;
    }

    private Method getShouldDrawGhostMethod() {
        if (getMarqueeObj() == null) return null;
        if (shouldDrawGhost_Method == null)
            shouldDrawGhost_Method = VReflectionUtils.getDeclaredMethod(getMarqueeObj(), "shouldDrawGhost");
        return shouldDrawGhost_Method;
    }

    private Method getGetGhostOffsetMethod() {
        if (getMarqueeObj() == null) return null;
        if (getGhostOffset_Method == null)
            getGhostOffset_Method = VReflectionUtils.getDeclaredMethod(getMarqueeObj(), "getGhostOffset");
        return getGhostOffset_Method;
    }

    private Object getMarqueeObj() {
        // Outside marquee mode this returns Boolean.TRUE instead of reading the field, so the
        // callers' null guards pass and their lookups run against that Boolean.
        if (mTextView.getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return Boolean.TRUE;
        }
        if (mMarquee_ObjReflect == null)
            mMarquee_ObjReflect = VReflectionUtils.getDeclaredFieldValue(mTextView, "mMarquee");
        return mMarquee_ObjReflect;
    }

    private boolean isCollapseSubtitleFade() {
        // Subtitle-fade mode needs a nonzero vertical collapse offset and a view whose left edge
        // lies within 20 dp of its parent's left.
        return mCollapsingItem.getCollapseTextOffsetY() != 0 && mTextView.getLeft() < VPixelUtils.dp2Px(20);
    }

    private boolean isMarqueenRunning() {
        Object marqueeObj = getMarqueeObj();
        if (marqueeObj == null) {
            return false;
        }
        Method method = getIsMarqueeRunningMethod();
        if (method == null) {
            return false;
        }
        return VStringUtils.safeUnboxBoolean(VReflectionUtils.invokeMethod(marqueeObj, method), false);
    }

    private int getBoxHeight() {
        final int top = mTextView.getExtendedPaddingTop();
        final int bottom = mTextView.getExtendedPaddingBottom();
        return mTextView.getMeasuredHeight() - (top + bottom);
    }

    private boolean canMarquee() {
        Method method = getCanMarqueeMethod();
        if (method == null) {
            return false;
        }
        return VStringUtils.safeUnboxBoolean(VReflectionUtils.invokeMethod(mTextView, method), false);
    }

    /**
     * Offset of the text inside the box for the view's vertical gravity. Example: box 100, text 40
     * gives 60 for BOTTOM and 30 otherwise. TOP, or text at least as tall as the box, gives 0.
     */
    public int getVerticalOffset() {
        final int textGravity = mTextView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (textGravity == Gravity.TOP) {
            return 0;
        }
        final int boxht = getBoxHeight();
        final int textht = mLayoutOrigin.getHeight();

        if (textht >= boxht) {
            return 0;
        }

        if (textGravity == Gravity.BOTTOM) {
            return boxht - textht;
        } else { // (textGravity == Gravity.CENTER_VERTICAL)
            return (boxht - textht) >> 1;
        }
    }

    @Override
    public void draw(Canvas canvas, Path path, Paint paint, int cursorOffsetVertical) {
        // The older overload enters the six-argument draw with no highlight lists.
        draw(canvas, null, null, path, paint, cursorOffsetVertical);
    }

    @Override
    public void draw(@NonNull Canvas canvas, @Nullable List<Path> highlightPaths, @Nullable List<Paint> highlightPaints, @Nullable Path selectionPath, @Nullable Paint selectionPaint, int cursorOffsetVertical) {
        // The paint is fetched again each frame because the multi-line branch below changes its
        // alpha.
        mTextPaint = mLayoutOrigin.getPaint();

        float percent = mCollapsingItem.getCollapsingPercent();
        // With one value, isAvaliable returns one flag, false for NaN or -9999.
        boolean avaliableCheck = VCollapseUtils.isAvaliable(new float[]{percent})[0];
        if (!mCollapsingItem.isCollapsingEnable() || !avaliableCheck || !mCollapsingItem.isCollapseTextSizeEnable()) {
            callLayoutDrawText(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);
        } else {

            float textScaleRadio = mCollapsingItem.getLerpTextSizeScaleRadio();
            // Undoes one outer save before this method saves its own state; the extra save after
            // restoreToCount puts that level back.
            int restoreLastCanvasSaveValue = restoreLastCanvasSave(canvas);
            final int saveCount = canvas.save();

            // The clip starts from the current clip bounds; getCanvasClipRect then resizes and
            // moves it in place.
            Rect canvasClipRect = canvas.getClipBounds();
            getCanvasClipRect(textScaleRadio, canvasClipRect);
            canvas.clipRect(canvasClipRect);

            final int[] canvasTranslateXY = getCanvasTranslateXY();

            if (shouldTitleDrawMultiline()) {
                int top = getLineTop(0);
                int bottom = getLineBottom(0);
                int mTextHeight = bottom - top;
                // Distance from the view's vertical centre to the first line's centre. Example:
                // height 200, line top 10, bottom 50 gives 100 - (20 + 10) = 70. At percent -0.5
                // the canvas then moves down 35.
                int h_offset = (mTextView.getHeight() / 2 - (mTextHeight / 2 + top));

                float ratio = MathUtils.abs(MathUtils.constrain(percent, -1f, 0f));
                canvas.translate(canvasTranslateXY[0], MathUtils.abs(h_offset) * ratio);
            } else {
                canvas.translate(canvasTranslateXY[0], canvasTranslateXY[1]);
            }

            // The marquee scroll is applied after the origin shift and before the scale, so the
            // scroll is scaled with the text.
            canvasTranslateXY_marqueen(canvas);

            // Both translations move only vertically. At a percent of -1 or less, the vertical
            // shift is cancelled out again.
            if (isCollapseSubtitleFade()) {
                // Example: percent -0.5 and offset 40 give -20, so the canvas moves down by 20.
                int verticalOffset = mCollapsingItem.isCloseExpanded() ? 0 : (int) (mCollapsingItem.getCollapsingPercent() * mCollapsingItem.getCollapseTextOffsetY());
                canvas.translate(0, -verticalOffset);
                if (mCollapsingItem.getCollapsingPercent() <= -1) {
                    canvas.translate(0, verticalOffset);
                }
            }

            float[] pivotPointXY = mCollapsingItem.getPivotXY();
            // Scaling comes after every translation, so the pivot is taken in the translated text
            // coordinates.
            canvas.scale(textScaleRadio, textScaleRadio, pivotPointXY[0], pivotPointXY[1]);

            if (shouldTitleDrawMultiline()) {

                float ratio = MathUtils.abs(MathUtils.constrain(percent, -1f, 0f));
                // Example: percent -0.25 gives ratio 0.25 and current 63.75. The wrapped text is
                // drawn at alpha 191 and the collapsed title at 63.
                float current = 255 * ratio;
                mTextPaint.setAlpha((int) (255 - current));
                callLayoutDrawText(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);
                mTextPaint.setAlpha((int) current);

                CharSequence collapsedTitle = mCollapsingItem.getTitleTextToDrawCollapsed();
                if (!TextUtils.isEmpty(collapsedTitle)) {
                    // The collapsed title is drawn at the first line's left edge and baseline, so
                    // it sits over the fading original line.
                    float x = mLayoutOrigin.getLineLeft(0);
                    float baseY = mLayoutOrigin.getLineBaseline(0);
                    canvas.drawText(collapsedTitle, 0, collapsedTitle.length(), x, baseY, mTextPaint);
                }
            } else {
                callLayoutDrawText(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);

                // Ellipsized marquee
                if (canvasShouldDrawGhost(canvas)) {
                    callLayoutDrawText(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);
                }
            }

            // Removes this method's clip, translations and scale before the outer save level is
            // rebuilt.
            canvas.restoreToCount(saveCount);

            if (restoreLastCanvasSaveValue > 0) {
                canvas.save();
            }
        }
    }

    /**
     * Changes canvasClipRect in place. A scale factor below 1 counts as 1 when sizing, so the
     * computed width and height never fall below the current clip's size.
     */
    private void getCanvasClipRect(float textScaleRadio, Rect canvasClipRect) {

        final int maxWidth = canvasClipRect.width();
        final int maxHeight = canvasClipRect.height();
        int newTextWidth = Math.round(maxWidth * (textScaleRadio < 1f ? 1f : textScaleRadio));
        int newTextHeight = Math.round(maxHeight * (textScaleRadio < 1f ? 1f : textScaleRadio));

        // if using ellipsize, should scale the layout width & height to translate the draw canvas.
        if (textScaleRadio <= 1f && (mCollapsingItem.getCollapseState() == 2 || canMarquee())) {
            float textPadding = 1.05f;
            int hideEllipsisSpace = Math.max(0, Math.round(((newTextWidth - maxWidth) * textPadding / 2)));
            canvasClipRect.left += mTextView.getCompoundPaddingLeft() - hideEllipsisSpace;
            canvasClipRect.right -= mTextView.getCompoundPaddingRight() + hideEllipsisSpace;

            canvasClipRect.top -= newTextHeight / 2;
            canvasClipRect.bottom += newTextHeight / 2;

        } else {
            // Example: clip 300x60 at factor 1.2 gives 360x72, doubled to 144 high for
            // subtitle-fade or multi-line. Direction 1 then shifts the clip by (-30, -42).
            // Direction 0 grows to the right in LTR and left in RTL; direction 2 does the reverse.
            float ellipseHeightPadding = 2;
            if (isCollapseSubtitleFade() || shouldTitleDrawMultiline()) {
                newTextHeight *= ellipseHeightPadding;
            }
            // animate left or right.
            if (mTextView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                canvasClipRect.right = canvasClipRect.left + newTextWidth;
            } else {
                canvasClipRect.left = canvasClipRect.right - newTextWidth;
            }
            canvasClipRect.bottom = canvasClipRect.top + newTextHeight;

            int[] translateXY = new int[]{newTextWidth - maxWidth, newTextHeight - maxHeight};
            if (mCollapsingItem.getCollapseDirection() == 0) {
                translateXY[0] = translateXY[0] * (mTextView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? 0 : -1);
                translateXY[1] = 0;
            } else if (mCollapsingItem.getCollapseDirection() == 1) {
                translateXY[0] = translateXY[0] / 2 * -1;
                translateXY[1] = translateXY[1] / 2 * -1;
            } else if (mCollapsingItem.getCollapseDirection() == 2) {
                translateXY[0] = translateXY[0] * (mTextView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? -1 : 0);
                translateXY[1] = 0;
            }
            // For a direction other than 0, 1 or 2, the clip is moved by the full growth in both
            // axes.
            canvasClipRect.offset(translateXY[0], translateXY[1]);
        }
    }

    private int[] getCanvasTranslateXY() {
        final int[] translateXY = new int[2];
        // The text origin is the compound left padding and the extended top padding, plus the
        // gravity offset when gravity is not TOP.
        int canvasX = mTextView.getCompoundPaddingLeft();
        int canvasPaddingRight = mTextView.getCompoundPaddingRight();
        int canvasPaddingTop = mTextView.getCompoundPaddingTop();
        int canvasPaddingBottom = mTextView.getCompoundPaddingBottom();

        int canvasExtPaddingTop = mTextView.getExtendedPaddingTop();
        int canvasExtPaddingBottom = mTextView.getExtendedPaddingBottom();

        mTextView.getScrollX();
        mTextView.getScrollY();
        int canvasY = canvasExtPaddingTop;


        if ((mTextView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP) {
            canvasY += getVerticalOffset();
        }

        translateXY[0] = canvasX;
        translateXY[1] = canvasY;
        return translateXY;
    }

    /**
     * Returns the count from before the restore, or 0 when nothing was restored. The caller saves
     * again whenever that count is above 0.
     */
    private int restoreLastCanvasSave(Canvas canvas) {
        // A count of 1 is the canvas's starting level, so nothing is restored and 0 is returned.
        int saveCount = canvas.getSaveCount();
        if (saveCount > 1) {
            canvas.restore();
        } else if (saveCount == 1) {
            saveCount = 0;
        }

        return saveCount;
    }

    private boolean shouldTitleDrawMultiline() {
        // Uses the TextView's line count, not the wrapped layout's.
        return mTextView.getLineCount() > 1;
    }

    private void canvasTranslateXY_marqueen(Canvas canvas) {
        if (isMarqueenRunning()) {
            Object marqueeObj = getMarqueeObj();
            float canvasTranslateX_marqueen = -VStringUtils.safeUnboxFloat(VReflectionUtils.invokeMethod(marqueeObj, "getScroll", new Class[]{}, new Object[]{}), 0f);
            canvas.translate(canvasTranslateX_marqueen * getParagraphDirection(0), 0);
        }
    }

    private boolean canvasShouldDrawGhost(Canvas canvas) {
        Object obj = getMarqueeObj();
        if (obj == null) {
            return false;
        }

        Method method = getShouldDrawGhostMethod();
        if (method == null) {
            return false;
        }

        if (VStringUtils.safeUnboxBoolean(VReflectionUtils.invokeMethod(obj, method), false)) {
            Method getGhostOffset = getGetGhostOffsetMethod();
            if (getGhostOffset == null) {
                return false;
            }
            float dx = VStringUtils.safeUnboxFloat(VReflectionUtils.invokeMethod(obj, getGhostOffset), 0f);
            // The ghost offset stays on the canvas for the following draw call and is removed by
            // the caller's restoreToCount.
            canvas.translate(dx * getParagraphDirection(0), 0.0f);
            return true;
        } else {
            return false;
        }
    }

    private void callLayoutDrawText(@NonNull Canvas canvas, @Nullable List<Path> highlightPaths, @Nullable List<Paint> highlightPaints, @Nullable Path selectionPath, @Nullable Paint selectionPaint, int cursorOffsetVertical) {
        // The overload with highlight lists is used from API 34 up; older levels get the
        // selection-only overload.
        if (Build.VERSION.SDK_INT >= 34) {
            mLayoutOrigin.draw(canvas, highlightPaths, highlightPaints, selectionPath, selectionPaint, cursorOffsetVertical);
        } else {
            mLayoutOrigin.draw(canvas, selectionPath, selectionPaint, cursorOffsetVertical);
        }
    }


}
