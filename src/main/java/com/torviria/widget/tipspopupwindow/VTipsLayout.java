/*
 * Hosts a single tip content view, the child at index 0, and reserves room on one side for an
 * arrow whose side and corner come from the arrow gravity. onMeasure adds the arrow depth across
 * the arrow's axis. onLayout shifts the child past the arrow only for left and top arrows.
 * dispatchDraw paints the arrow after the children, at the point getArrowTopPoint returns. The
 * fill and stroke colors are shared between the arrow and a TipsLayoutDrawable that
 * setContentBackground puts on the child, and touches outside the window are forwarded to an
 * optional callback.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class VTipsLayout extends ViewGroup {
    private static final String TAG = "VTipsLayout";
    /**
     * Depth of the arrow from base to tip; measure adds it across the arrow's axis, and layout
     * shifts the child by it for left and top arrows.
     */
    private int mArrowHeight;
    /**
     * Length of the arrow's base along the edge it sits on; only drawing reads it, and measure
     * does not.
     */
    private int mArrowWidth;
    private Drawable mArrowDrawable;
    private OutSideTouchCallBack mOutSideTouchCallBack;
    /**
     * Distance from the content's left or right edge to the arrow tip for the corner gravities,
     * TOP or BOTTOM combined with LEFT or RIGHT.
     */
    private int mArrowOffset;

    /**
     * Picks the arrow drawable facing the given side, and the corner gravities reuse the TOP or
     * BOTTOM drawable. Sums match the bitwise-or form, e.g. TOP|RIGHT = 48 + 5 = 53. Any other
     * value is still stored but keeps the previous drawable, so measure, layout and drawing all
     * fall to their default branches and no arrow is drawn.
     */
    public void setArrowGravity(int gravity) {
        mGravity = gravity;
        if (mGravity == Gravity.LEFT) {
            mArrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_left_rom14_0);
        } else if (mGravity == Gravity.TOP || mGravity == Gravity.TOP + Gravity.LEFT || mGravity == Gravity.TOP + Gravity.RIGHT) {
            mArrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_top_rom14_0);
        } else if (mGravity == Gravity.RIGHT) {
            mArrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_right_rom14_0);
        } else if (mGravity == Gravity.BOTTOM || mGravity == Gravity.BOTTOM + Gravity.LEFT || mGravity == Gravity.BOTTOM + Gravity.RIGHT) {
            mArrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_bottom_rom14_0);
        }
        requestLayout();
    }

    private int mGravity;

    public int getArrowGravity() {
        return mGravity;
    }

    private View mTipsContent = null;

    public interface OutSideTouchCallBack {

        void onTouchCallBack();
    }

    private int mBackgroundColor;
    private int mStrokeColor;
    private float radius;
    private static int DEF_ARROW_STROKE_WIDTH;
    /**
     * Extra shift of the arrow tip along its edge, added after the gravity-based position; it
     * moves along x for top and bottom arrows and along y for side arrows.
     */
    private float mArrowTopOffset = 0.f;

    /**
     * Background that setContentBackground puts on the child; it shares this view's fill color,
     * stroke color and radius.
     */
    private TipsLayoutDrawable mContentBackground = null;

    private static final int KEEP_STROKE_WIDTH = 2;
    private int heightKeep = 0;

    public VTipsLayout(Context context) {
        super(context);
        init();
    }

    public VTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors run this; it sets TOP gravity, the theme-dependent fill color and the
     * arrow dimensions.
     */
    private void init() {
        int colorId;
        if (VRomVersionUtils.isDomesticStyle(mContext)) {
            colorId = R.color.torviria_vtipspopupwindow_background_color_rom13_5;
        } else {
            colorId = R.color.torviria_vtipspopupwindow_background_color_vos6_0;
        }
        mBackgroundColor = getContext().getResources().getColor(colorId);
        // mStrokeColor has not been assigned yet at this point; setStrokeColor later pushes the
        // real value into this drawable through setContentBackground.
        mContentBackground = new TipsLayoutDrawable(mBackgroundColor, mStrokeColor);//设置背景颜色，用于绘制
        mContentBackground.setDefStrokeWidth(VBaseTipsPopupWindow.dp2Px(getContext(), KEEP_STROKE_WIDTH / 2f));
        // Integer division makes KEEP_STROKE_WIDTH / 2 equal 1, so the arrow's inward shift is
        // 1.3dp against the 1dp stroke given to the content drawable above. The field is static,
        // so each new instance overwrites it for every instance, using its own context's density.
        DEF_ARROW_STROKE_WIDTH = VBaseTipsPopupWindow.dp2Px(getContext(), KEEP_STROKE_WIDTH / 2 + 0.3f);
        mGravity = Gravity.TOP;
        int arrowWidthDimenId = R.dimen.torviria_vtipspopupwindow_arrow_width_vos6_0;
        int arrowHeightDimenId = R.dimen.torviria_vtipspopupwindow_arrow_height_vos6_0;
        // Overseas builds whose merged ROM version is below 6.0 use a separate pair of arrow
        // dimensions; all others keep the defaults above.
        if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(getContext()) < 6.0f) {
            arrowWidthDimenId = R.dimen.torviria_vtipspopupwindow_arrow_width_fos14;
            arrowHeightDimenId = R.dimen.torviria_vtipspopupwindow_arrow_height_fos14;
        }
        mArrowWidth = (int) getContext().getResources().getDimension(arrowWidthDimenId);
        mArrowHeight = (int) getContext().getResources().getDimension(arrowHeightDimenId);
        // Corner arrows sit 28dp in from the content edge in domestic style, or 15dp otherwise.
        mArrowOffset = VBaseTipsPopupWindow.dp2Px(mContext, isDomesticStyle() ? 28.0f : 15.0f);
        // Matches the default TOP gravity set above, so a view that never calls setArrowGravity
        // still draws a top arrow.
        mArrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_top_rom14_0);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.12");
    }

    /**
     * True when the build is not overseas, or when it is overseas and isGreaterThanVos5_0 holds.
     */
    private boolean isDomesticStyle() {
        return !VReflectionUtils.isOverSeas() || VRomVersionUtils.isGreaterThanVos5_0(mContext);
    }

    private boolean isOverseas() {
        return false;
    }

    /**
     * ACTION_OUTSIDE reaches this view only when its window watches outside touches; the callback
     * fires, and then the event still goes through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (mOutSideTouchCallBack != null) {
                mOutSideTouchCallBack.onTouchCallBack();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOutSideTouchCallBack(OutSideTouchCallBack outSideTouchCallBack) {
        mOutSideTouchCallBack = outSideTouchCallBack;
    }

    /**
     * Returns the arrow tip in this view's coordinates, based on the child's measured size, before
     * mArrowTopOffset is added and without adding padding. For a 200px-wide child with TOP, the
     * tip is (100, 0); with TOP+RIGHT and a 28px offset, it is (172, 0). BOTTOM and RIGHT use this
     * view's own measured height or width, so the tip lands on the far edge that includes the
     * arrow. With no child, the result is (0, 0).
     */
    public PointF obtainArrowTopPoint() {
        PointF pointF = new PointF(0, 0);
        //设置箭头位置
        View contentView = getChildAt(0);
        if (contentView == null) {
            return pointF;
        }
        final int contentViewWidth = contentView.getMeasuredWidth();
        final int contentViewHeight = contentView.getMeasuredHeight();
        switch (mGravity) {
            case Gravity.TOP:
                pointF.x = contentViewWidth / 2.0f;
                pointF.y = 0;
                break;
            case Gravity.TOP + Gravity.RIGHT:
                pointF.x = contentViewWidth - mArrowOffset;
                pointF.y = 0;
                break;
            case Gravity.TOP + Gravity.LEFT:
                pointF.x = mArrowOffset;
                pointF.y = 0;
                break;
            case Gravity.BOTTOM:
                pointF.x = contentViewWidth / 2.0f;
                pointF.y = getMeasuredHeight();
                break;
            case Gravity.BOTTOM + Gravity.RIGHT:
                pointF.x = contentViewWidth - mArrowOffset;
                pointF.y = getMeasuredHeight();
                break;
            case Gravity.BOTTOM + Gravity.LEFT:
                pointF.x = mArrowOffset;
                pointF.y = getMeasuredHeight();
                break;
            case Gravity.LEFT:
                pointF.x = 0;
                pointF.y = contentViewHeight / 2.0f;
                break;
            case Gravity.RIGHT:
                pointF.x = getMeasuredWidth();
                pointF.y = contentViewHeight / 2.0f;
                break;
            default:
                break;
        }
        return pointF;
    }

    /**
     * Changes the given point in place and returns it, moving it along the arrow's edge: x for top
     * and bottom arrows, y for side arrows. Unknown gravities leave it unchanged.
     */
    public PointF adjustArrowTopPointWithOffset(PointF arrowTopPoint) {
        switch (mGravity) {
            case Gravity.TOP:
            case Gravity.TOP + Gravity.RIGHT:
            case Gravity.TOP + Gravity.LEFT:
            case Gravity.BOTTOM:
            case Gravity.BOTTOM + Gravity.RIGHT:
            case Gravity.BOTTOM + Gravity.LEFT:
                arrowTopPoint.x += mArrowTopOffset;
                break;
            case Gravity.LEFT:
            case Gravity.RIGHT:
                arrowTopPoint.y += mArrowTopOffset;
                break;
            default:
                break;
        }
        return arrowTopPoint;
    }

    /**
     * drawArrow builds the arrow around this point; each call makes a fresh PointF, so callers may
     * change it.
     */
    public PointF getArrowTopPoint() {
        return adjustArrowTopPointWithOffset(obtainArrowTopPoint());
    }

    /**
     * Places the child at the top-left padding, then pushes it right or down by the arrow depth
     * when the arrow is on the left or top. For bottom and right arrows, the child stays put, and
     * the arrow uses the extra space that measure added after it.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final View contentView = getChildAt(0);
        if (contentView == null) {
            return;
        }
        VLogUtils.d(TAG, "onLayout mGravity:" + mGravity);
        int childLeft, childTop;
        childLeft = getPaddingLeft();
        childTop = getPaddingTop();
        int childRight = childLeft + contentView.getMeasuredWidth();
        int childBottom = childTop + contentView.getMeasuredHeight();

        switch (mGravity) {
            case Gravity.LEFT:
                childLeft += mArrowHeight;
                childRight = childLeft + contentView.getMeasuredWidth();
                break;
            case Gravity.TOP:
            case Gravity.TOP + Gravity.RIGHT:
            case Gravity.TOP + Gravity.LEFT:
                childTop += mArrowHeight;
                childBottom = childTop + contentView.getMeasuredHeight();
                break;
            default:
                break;
        }
        contentView.layout(childLeft, childTop, childRight, childBottom);
    }

    /**
     * The child is offered this view's space less the arrow, and then the arrow height is added
     * across the arrow's axis. Example: content 200x80 with TOP and a 10px arrow measures 200x90
     * before padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int maxWidth = 0, maxHeight = 0;
        int state = 0;
        final View contentView = getChildAt(0);
        if (contentView == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        // side holds the horizontal gravity bits. TOP+RIGHT = 53 gives side 5, and 53 - 5 = 48 =
        // TOP, so vertical room is reserved; plain LEFT = 3 gives 3 - 3 = 0, so only horizontal
        // room is reserved.
        final int side = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // For side arrows, the arrow's depth, mArrowHeight, is taken from the width offered to the
        // child; these locals only shrink the child's space.
        final int arrowWidth = mGravity == Gravity.LEFT || mGravity == Gravity.RIGHT ? mArrowHeight : 0;
        final int arrowHeight = (side == 0 || side == Gravity.LEFT || side == Gravity.RIGHT)
                && (mGravity - side == Gravity.TOP || mGravity - side == Gravity.BOTTOM) ? mArrowHeight : 0;
        final LayoutParams lp = contentView.getLayoutParams();
        contentView.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + arrowWidth, lp.width),
                getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + arrowHeight, lp.height));
        maxWidth = contentView.getMeasuredWidth();
        maxHeight = contentView.getMeasuredHeight();
        state = combineMeasuredStates(state, contentView.getMeasuredState());

        // Final size is child plus padding plus arrow depth on the arrow's axis;
        // resolveSizeAndState then clamps it to the parent's spec and carries the child's
        // too-small flags.
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        switch (mGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                maxWidth += mArrowHeight;
                break;
            case Gravity.TOP + Gravity.LEFT:
            case Gravity.TOP + Gravity.RIGHT:
            case Gravity.TOP:
            case Gravity.BOTTOM:
            case Gravity.BOTTOM + Gravity.RIGHT:
            case Gravity.BOTTOM + Gravity.LEFT:
                maxHeight += mArrowHeight;
                break;
            default:
                break;
        }
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, state),
                resolveSizeAndState(maxHeight, heightMeasureSpec, state));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the arrow then overlaps the edge of the child's background
        // instead of being covered by it.
        super.dispatchDraw(canvas);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        drawArrow(canvas);
    }

    /**
     * Draws the arrow in three passes, using one drawable tinted with SRC_IN: a fill-colored
     * shape, the same shape in the stroke color, then a fill-colored copy moved
     * DEF_ARROW_STROKE_WIDTH toward the content. The last pass covers all but the outer rim, which
     * is left in the stroke color. The drawable keeps the last color filter it was given, the fill
     * color.
     */
    public void drawArrow(Canvas canvas) {
        VLogUtils.d(TAG, "drawArrow mGravity:" + mGravity + " mArrowWidth: " + mArrowWidth + " mArrowHeight:" + mArrowHeight + " mArrowTopOffset:" + mArrowTopOffset);
        View contentView = getChildAt(0);
        if (contentView == null) {
            return;
        }
        int contentViewWidth = contentView.getMeasuredWidth();
        int contentViewHeight = contentView.getMeasuredHeight();
        if (canvas.getHeight() < (mArrowHeight + radius * 2)) {
            heightKeep = KEEP_STROKE_WIDTH;
        } else {
            heightKeep = 0;
        }
        PointF leftTopPoint = getArrowTopPoint();
        float left;
        float top;
        float right;
        float bottom;
        switch (mGravity) {
            case Gravity.TOP:
            case Gravity.TOP + Gravity.RIGHT:
            case Gravity.TOP + Gravity.LEFT:
                Drawable arrowDrawable = mArrowDrawable;
                arrowDrawable.setColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_IN);
                // Example: tip x 100 with an arrow 20 wide and 10 deep gives bounds (90, 0, 110,
                // 10), and the third pass moves them down by DEF_ARROW_STROKE_WIDTH. Float bounds
                // are truncated to int.
                left = leftTopPoint.x - mArrowWidth / 2f;
                top = 0;
                right = leftTopPoint.x + mArrowWidth / 2f;
                bottom = mArrowHeight;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);

                mArrowDrawable.setColorFilter(mStrokeColor, PorterDuff.Mode.SRC_IN);
                left = leftTopPoint.x - mArrowWidth / 2f;
                top = 0;
                right = leftTopPoint.x + mArrowWidth / 2f;
                bottom = mArrowHeight;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);

                mArrowDrawable.setColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_IN);
                left = leftTopPoint.x - mArrowWidth / 2f;
                top = 0 + DEF_ARROW_STROKE_WIDTH;
                right = leftTopPoint.x + mArrowWidth / 2f;
                bottom = mArrowHeight + DEF_ARROW_STROKE_WIDTH;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);
                break;
            case Gravity.BOTTOM:
            case Gravity.BOTTOM + Gravity.RIGHT:
            case Gravity.BOTTOM + Gravity.LEFT:
                arrowDrawable = mArrowDrawable;
                arrowDrawable.setColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_IN);
                left = leftTopPoint.x - mArrowWidth / 2f;
                // Bottom arrows rise from the tip at the view's bottom edge; the last pass moves
                // up, toward the content.
                top = leftTopPoint.y - mArrowHeight;
                right = leftTopPoint.x + mArrowWidth / 2f;
                bottom = leftTopPoint.y;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);

                mArrowDrawable.setColorFilter(mStrokeColor, PorterDuff.Mode.SRC_IN);
                left = leftTopPoint.x - mArrowWidth / 2f;
                top = leftTopPoint.y - mArrowHeight;
                right = leftTopPoint.x + mArrowWidth / 2f;
                bottom = leftTopPoint.y;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);

                mArrowDrawable.setColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_IN);
                left = leftTopPoint.x - mArrowWidth / 2f;
                top = leftTopPoint.y - mArrowHeight - DEF_ARROW_STROKE_WIDTH;
                right = leftTopPoint.x + mArrowWidth / 2f;
                bottom = leftTopPoint.y - DEF_ARROW_STROKE_WIDTH;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);
                break;
            case Gravity.LEFT:
                arrowDrawable = mArrowDrawable;
                arrowDrawable.setColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_IN);
                // Left arrows span x from 0 to mArrowHeight, the strip onLayout left free by
                // shifting the child; the last pass moves right.
                left = 0;
                top = leftTopPoint.y - mArrowWidth / 2f;
                right = mArrowHeight;
                bottom = leftTopPoint.y + mArrowWidth / 2f;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);
                mArrowDrawable.setColorFilter(mStrokeColor, PorterDuff.Mode.SRC_IN);
                left = 0;
                top = leftTopPoint.y - mArrowWidth / 2f;
                right = mArrowHeight;
                bottom = leftTopPoint.y + mArrowWidth / 2f;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);
                mArrowDrawable.setColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_IN);
                left = 0 + DEF_ARROW_STROKE_WIDTH;
                top = leftTopPoint.y - mArrowWidth / 2f;
                right = mArrowHeight + DEF_ARROW_STROKE_WIDTH;
                bottom = leftTopPoint.y + mArrowWidth / 2f;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);
                break;
            case Gravity.RIGHT:
                arrowDrawable = mArrowDrawable;
                arrowDrawable.setColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_IN);
                // Right arrows end at the tip on the view's right edge; the last pass moves left.
                left = leftTopPoint.x - mArrowHeight;
                top = leftTopPoint.y - mArrowWidth / 2f;
                right = leftTopPoint.x;
                bottom = leftTopPoint.y + mArrowWidth / 2f;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);

                mArrowDrawable.setColorFilter(mStrokeColor, PorterDuff.Mode.SRC_IN);
                left = leftTopPoint.x - mArrowHeight;
                top = leftTopPoint.y - mArrowWidth / 2f;
                right = leftTopPoint.x;
                bottom = leftTopPoint.y + mArrowWidth / 2f;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);

                mArrowDrawable.setColorFilter(mBackgroundColor, PorterDuff.Mode.SRC_IN);
                left = leftTopPoint.x - mArrowHeight - DEF_ARROW_STROKE_WIDTH;
                top = leftTopPoint.y - mArrowWidth / 2f;
                right = leftTopPoint.x - DEF_ARROW_STROKE_WIDTH;
                bottom = leftTopPoint.y + mArrowWidth / 2f;
                mArrowDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                mArrowDrawable.draw(canvas);
                break;
            default:
                break;
        }
        VLogUtils.i("myDraw", "drawArrow is run! ");
    }

    /**
     * Reads the child fresh on each call and sets the shared drawable as its background with the
     * current colors. If no child has been added yet, nothing happens, and colors set earlier
     * reach the child only when this runs again.
     */
    public void setContentBackground() {
        mTipsContent = getChildAt(0);
        VLogUtils.d(TAG, "VTipsLayout mTipsContent: " + mTipsContent);
        if (mTipsContent != null && mContentBackground != null) {
            mContentBackground.setBackgroundColor(mBackgroundColor, mStrokeColor);
            VReflectionUtils.setNightMode(mTipsContent, 0);
            mTipsContent.setBackground(mContentBackground);
        }
    }

    /**
     * Does not call super, so this view's own background is left alone; the color goes to the
     * arrow and, through setContentBackground, to the child.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        setContentBackground();
        requestLayout();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        setContentBackground();
        requestLayout();
    }

    /**
     * The radius goes to the content drawable; the stored copy is read only by drawArrow's
     * canvas-height check. No layout or redraw is requested here.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        mContentBackground.setRadius(radius);
    }

    public void setArrowWidth(int width) {
        mArrowWidth = width;
        requestLayout();
    }

    public int getArrowWidth() {
        return mArrowWidth;
    }

    public void setArrowHeight(int height) {
        mArrowHeight = height;
        requestLayout();
    }

    public int getArrowHeight() {
        return mArrowHeight;
    }

    /**
     * Sets mArrowTopOffset, the shift applied in adjustArrowTopPointWithOffset, not mArrowOffset,
     * the corner inset.
     */
    public void setArrowOffset(float offset) {
        mArrowTopOffset = offset;
        requestLayout();
    }

    /**
     * Re-measures the child, passing its current measured sizes as raw specs; MeasureSpec reads
     * such small values as UNSPECIFIED with that size. Returns null when there is no child.
     */
    public Size getContentSize() {
        mTipsContent = getChildAt(0);
        if (mTipsContent != null) {
            mTipsContent.measure(mTipsContent.getMeasuredWidth(),
                    mTipsContent.getMeasuredHeight());
            return new Size(mTipsContent.getMeasuredWidth(), mTipsContent.getMeasuredHeight());
        }
        return null;
    }
}
