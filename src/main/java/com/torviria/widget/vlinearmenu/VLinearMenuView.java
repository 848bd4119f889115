package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.torviria.core.blur.VBlurLinearLayout;

/**
 * Linear menu bar at the bottom of a page: a row of menu items on a blurred background. The
 * stroke along its top edge and, for the solid type (TYPE_SOLID, used where the background is
 * not blurred), its background fill fade in with the scroll of the content above it.
 */
public class VLinearMenuView extends VBlurLinearLayout {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SOLID = 1;

    private final Paint mStrokePaint = new Paint();
    private final Paint mSolidPaint = new Paint();
    private final int mStrokeWidth;
    private int mLinearMenuType = TYPE_NORMAL;
    private float mStrokeAlpha = 1f;
    private float mSolidAlpha = 1f;

    public VLinearMenuView(Context context) {
        this(context, null);
    }

    public VLinearMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VLinearMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // The stroke is about 0.67dp and never thinner than one pixel. At density 1.5,
        // round(1.005) gives 1; at density 3, round(2.01) gives 2.
        mStrokeWidth = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.67f));
        // onDraw scales this alpha of 0x1F, so the stroke never gets darker than this color.
        mStrokePaint.setColor(0x1F000000);
        mSolidPaint.setColor(0xFFF7F7F7);
    }

    public int getLinearMenuType() {
        return mLinearMenuType;
    }

    /**
     * The type is not checked. Any value other than TYPE_SOLID draws no fill.
     */
    public void setLinearMenuType(int type) {
        mLinearMenuType = type;
        invalidate();
    }

    /** Alpha (0..1) of the blurred background. */
    public void setVLinearMenuViewBlureAlpha(float alpha) {
        // The blur alpha also drives the stroke, so the two fade together.
        setBlurAlphaAndMaterialAlpha(alpha);
        setStrokeAlpha(alpha);
    }

    /** Alpha (0..1) of the top stroke. */
    public void setStrokeAlpha(float alpha) {
        mStrokeAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    /** Alphas (0..1) of the top stroke and of the solid background. */
    public void setStrokeSolidAlpha(float strokeAlpha, float solidAlpha) {
        // The solid alpha is stored first, so the invalidate in setStrokeAlpha redraws with both
        // new values.
        mSolidAlpha = Math.max(0f, Math.min(1f, solidAlpha));
        setStrokeAlpha(strokeAlpha);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is drawn before the superclass draws and the stroke after it, so the stroke
        // lies on top of everything.
        if (mLinearMenuType == TYPE_SOLID && mSolidAlpha > 0f) {
            // setAlpha replaces the opaque fill's alpha. For example, a solid alpha of 0.5 gives
            // round(127.5), which is 128.
            mSolidPaint.setAlpha(Math.round(0xFF * mSolidAlpha));
            canvas.drawRect(0, 0, getWidth(), getHeight(), mSolidPaint);
        }
        super.onDraw(canvas);
        if (mStrokeAlpha > 0f) {
            // This scales the stroke's own 0x1F alpha. For example, a stroke alpha of 0.5 gives
            // round(15.5), which is 16.
            mStrokePaint.setAlpha(Math.round(0x1F * mStrokeAlpha));
            canvas.drawRect(0, 0, getWidth(), mStrokeWidth, mStrokePaint);
        }
    }
}
