/*
 * Drives press feedback for a host ViewGroup. The constructor reads the AnimLayout attributes, and
 * doAnim starts a down animation on touch down and an up animation on up, cancel or outside;
 * drawStroke paints an outline from the host's drawing code. Each press builds a fresh AnimatorSet
 * that holds only the effects whose bits are set in mAnimType. Listeners on the down set record
 * the scale, alpha, tint and stroke width reached so far, and createUpAnimator starts from those
 * fields, so the release animation reverses from wherever the press animation stopped.
 */
package com.torviria.widget.button;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VPixelUtils;

/**
 * 此类已废弃，仅作备份存留。
 */
@Deprecated
public class VBaseLayoutHelper {

    /**
     * Bit flags combined in mAnimType: 5 is ANIM_SCALE | ANIM_ALPHA and plays scale and alpha
     * together, and ANIM_ALL is 15.
     */
    public static final int ANIM_NONE = 0; //不显示动画
    public static final int ANIM_SCALE = 1;//显示缩放动画
    public static final int ANIM_SHADOW = 2;//显示阴影动画
    public static final int ANIM_ALPHA = 4;//显示透明度动画
    public static final int ANIM_STROKE = 8;//显示描边动画
    public static final int ANIM_ALL = ANIM_SCALE | ANIM_SHADOW | ANIM_ALPHA | ANIM_STROKE;//全开显示所有动画

    /**
     * Start of the down tint and end of the up tint. mShadowEnd defaults to the same colour, so
     * the shadow animation shows no change unless shadowColorEnd is set.
     */
    private static final int SHADOW_START = Color.parseColor("#B2B2B2");//阴影起始值、结束值
    private static final float SACLE_START = 1;//缩放起始值
    private static final float ALPHA_START = 1;//透明度起始值

    ViewGroup mViewGroup;
    private AnimatorSet mAnimatorDown;
    private AnimatorSet mAnimatorUp;

    private Interpolator mInterpolatorDown;//按下动画插值器
    private Interpolator mInterpolatorUp;//抬起动画插值器

    private int mDurationDown;//按下动画时长、默认200ms
    private int mDurationUp;//抬起动画时长、默认200ms
    /**
     * Play time in milliseconds that the down set had reached when release began; when it is above
     * zero it becomes the up duration.
     */
    private long mCurrentProcess;//动画进度
    private float mScaleEndX = 0.95f, mScaleEndY = 0.95f;//缩放结束值、默认都是0.95倍
    private int mShadowColor;//当前阴影色值
    private int mShadowEnd;//阴影结束值
    private float mAlphaEnd = 0.3f;//透明度结束值
    private boolean mAnimEnable;//是否开启动画效果
    /**
     * mCurrentAlpha, mSaleX and mSaleY are written only by the down listeners and are read as
     * start values by createUpAnimator.
     */
    private float mCurrentAlpha;//动画进度透明度值
    private float mSaleX;//动画进度x缩放比例
    private float mSaleY;//动画进度y缩放比例

    private int mAnimType = ANIM_NONE;//控动画动类型

    private boolean mStrokeEnable = false;//是否显示线条动画
    private boolean mStrokeAnimEnalbe = false;//是否开启线条是动画
    private int mStrokeColor = 0xff579cf8;//线条颜色
    private int mStrokeWidth = VPixelUtils.dp2Px(3);//线条初始宽度
    private int mStrokeEndWidth = VPixelUtils.dp2Px(2);//线条结束宽度
    private int mCornerRadius = 0;//圆角大小
    private float mCurrentStrokeWidth;//线条动画对应的线宽
    private boolean mFilletEnable = false;//是否开启自定义圆角
    private int mCornerFillet = 0;//自定义圆角半度

    private Paint mPaint;

    public VBaseLayoutHelper(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes, ViewGroup group) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.AnimLayout, defStyleAttr, defStyleRes);
        mDurationDown = typedArray.getInteger(R.styleable.AnimLayout_durationDown, 200);
        mDurationUp = typedArray.getInteger(R.styleable.AnimLayout_durationUp, 200);
        mViewGroup = group;
        // The loaded interpolator is cast to PathInterpolator, so an interpolator resource of
        // another type makes the constructor throw ClassCastException.
        mInterpolatorDown = (PathInterpolator) AnimationUtils.loadInterpolator(context, typedArray.getResourceId(R.styleable.AnimLayout_interpolatorDown, R.anim.torviria_anim_touch_down_interpolator_rom13_0));
        mInterpolatorUp = (PathInterpolator) AnimationUtils.loadInterpolator(context, typedArray.getResourceId(R.styleable.AnimLayout_interpolatorUp, R.anim.torviria_anim_touch_up_interpolator_rom13_0));
        mScaleEndX = typedArray.getFloat(R.styleable.AnimLayout_scaleX, 0.95f);
        mScaleEndY = typedArray.getFloat(R.styleable.AnimLayout_scaleY, 0.95f);
        mAnimEnable = typedArray.getBoolean(R.styleable.AnimLayout_enableAnim, false);
        mAlphaEnd = typedArray.getFloat(R.styleable.AnimLayout_alpahEnd, mAlphaEnd);
        mShadowEnd = typedArray.getColor(R.styleable.AnimLayout_shadowColorEnd, Color.parseColor("#B2B2B2"));
        mAnimType = typedArray.getInt(R.styleable.AnimLayout_animType, mAnimType);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, mStrokeWidth);
        mStrokeEndWidth = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, mStrokeEndWidth);
        mStrokeEnable = typedArray.getBoolean(R.styleable.AnimLayout_strokeEnable, mStrokeEnable);
        mStrokeAnimEnalbe = typedArray.getBoolean(R.styleable.AnimLayout_strokeAnimEnable, mStrokeAnimEnalbe);
        // The stroke is drawn at its full start width until a stroke animation changes it.
        mCurrentStrokeWidth = mStrokeWidth;
        mFilletEnable = typedArray.getBoolean(R.styleable.AnimLayout_filletEnable, mFilletEnable);
        mCornerFillet = typedArray.getDimensionPixelSize(R.styleable.AnimLayout_cornerFillet, mCornerFillet);
        mStrokeColor = typedArray.getColor(R.styleable.AnimLayout_strokeColor, mStrokeColor);
        typedArray.recycle();
    }

    /**
     * 开始button按下动画
     */
    private void doDownAnim() {
        // Any running set is cancelled first, so two sets never drive the same properties at once;
        // cancel stops them at their current values rather than jumping to the end.
        resetAnim();
        mAnimatorDown = createDownAnimator();
        if (mAnimatorDown != null) {
            mAnimatorDown.start();
        }
    }

    /**
     * 开始button抬起动画
     */
    private void doUpAnim() {
        if (mAnimatorDown != null) {
            // Read before resetAnim cancels the down set. For example, if release comes 80 ms into
            // a 200 ms down animation, the up set then runs for 80 ms; with no down set the value
            // stays 0 and mDurationUp is used.
            mCurrentProcess = mAnimatorDown.getCurrentPlayTime();
        } else {
            mCurrentProcess = 0;
        }
        resetAnim();
        mAnimatorUp = createUpAnimator();
        if (mAnimatorUp != null) {
            mAnimatorUp.start();
        }
    }

    private int getDisableColor(int color, float alpha) {
        // Scales only the alpha channel and keeps RGB: 0xFF579CF8 at 0.3 gives alpha (int)(255 *
        // 0.3) = 76, so the result is 0x4C579CF8.
        int r = (int) ((Color.alpha(color) * alpha)) << 24;
        int g = 0xffffff;
        return color & g | r;
    }

    /**
     * 重置动画
     */
    private void resetAnim() {
        if (mAnimatorDown != null && mAnimatorDown.isRunning()) {
            mAnimatorDown.cancel();
        }
        if (mAnimatorUp != null && mAnimatorUp.isRunning()) {
            mAnimatorUp.cancel();
        }
    }


    /**
     * 初始化button按下动画
     */
    public AnimatorSet createDownAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        // All five animators are built each time, but only those whose flag is set join the set;
        // listeners on the others are attached yet never run.
        ValueAnimator shadowAnim = ValueAnimator.ofArgb(SHADOW_START, mShadowEnd);
        ValueAnimator strokeSizeAnim = ValueAnimator.ofFloat(mStrokeWidth, mStrokeEndWidth);
        ValueAnimator scaleXAnim = ObjectAnimator.ofFloat(mViewGroup, "scaleX", SACLE_START, mScaleEndX);
        ValueAnimator scaleYAnim = ObjectAnimator.ofFloat(mViewGroup, "scaleY", SACLE_START, mScaleEndY);
        ValueAnimator alphaAnim = ObjectAnimator.ofFloat(mViewGroup, "alpha", ALPHA_START, mAlphaEnd);

        // set animator
        if ((mAnimType & ANIM_SCALE) != 0) {
            // Each playTogether call adds animators that start with the set, so repeated calls
            // stack effects that all run in parallel; the duration and interpolator set below
            // apply to every child.
            animatorSet.playTogether(scaleXAnim);
            animatorSet.playTogether(scaleYAnim);
        }

        if ((mAnimType & ANIM_ALPHA) != 0) {
            animatorSet.playTogether(alphaAnim);
        }

        if ((mAnimType & ANIM_SHADOW) != 0) {
            animatorSet.playTogether(shadowAnim);
        }

        // The stroke width animates only when the flag is set and both mStrokeEnable and
        // mStrokeAnimEnalbe are true.
        if ((mAnimType & ANIM_STROKE) != 0 && mStrokeEnable && mStrokeAnimEnalbe) {
            animatorSet.playTogether(strokeSizeAnim);
        }

        animatorSet.setDuration(mDurationDown);
        animatorSet.setInterpolator(mInterpolatorDown);

        //set Listener
        shadowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShadowColor = (int) animation.getAnimatedValue();
                updateShadowTint(mShadowColor);
            }
        });

        strokeSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentStrokeWidth = (float) animation.getAnimatedValue();
                mViewGroup.invalidate();
            }
        });

        // Scale and alpha ObjectAnimators change the view themselves; their listeners only record
        // values for the up animation.
        scaleXAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSaleX = (float) animation.getAnimatedValue();
            }
        });
        scaleYAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSaleY = (float) animation.getAnimatedValue();
            }
        });

        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentAlpha = (float) animation.getAnimatedValue();
            }
        });
        return animatorSet;

    }

    /**
     * 初始化button抬起动画
     */
    public AnimatorSet createUpAnimator() {
        AnimatorSet animatorUpSet = new AnimatorSet();
        // Every animator runs from the last recorded value back to rest: scale and alpha return to
        // 1, the tint to SHADOW_START and the stroke to its initial width.
        ValueAnimator shadowAnim = ValueAnimator.ofArgb(mShadowColor, SHADOW_START);
        ValueAnimator strokeSizeAnim = ValueAnimator.ofFloat(mCurrentStrokeWidth, mStrokeWidth);
        ValueAnimator scaleXAnim = ObjectAnimator.ofFloat(mViewGroup, "scaleX", mSaleX, 1);
        ValueAnimator scaleYAnim = ObjectAnimator.ofFloat(mViewGroup, "scaleY", mSaleY, 1);
        ValueAnimator alphaAnim = ObjectAnimator.ofFloat(mViewGroup, "alpha", mCurrentAlpha, 1);
        //set animator
        if ((mAnimType & ANIM_SCALE) != 0) {
            animatorUpSet.playTogether(scaleXAnim);
            animatorUpSet.playTogether(scaleYAnim);
        }

        if ((mAnimType & ANIM_ALPHA) != 0) {
            animatorUpSet.playTogether(alphaAnim);
        }

        if ((mAnimType & ANIM_SHADOW) != 0) {
            animatorUpSet.playTogether(shadowAnim);
        }

        if ((mAnimType & ANIM_STROKE) != 0 && mStrokeEnable && mStrokeAnimEnalbe) {
            animatorUpSet.playTogether(strokeSizeAnim);
        }

        // Matching the elapsed down time makes a short tap reverse as quickly as it pressed in.
        if (mCurrentProcess > 0) {
            animatorUpSet.setDuration(mCurrentProcess);
        } else {
            animatorUpSet.setDuration(mDurationUp);
        }
        animatorUpSet.setInterpolator(mInterpolatorUp);
        //set Listener
        shadowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShadowColor = (int) animation.getAnimatedValue();
                updateShadowTint(mShadowColor);
            }
        });

        strokeSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentStrokeWidth = (float) animation.getAnimatedValue();
                mViewGroup.invalidate();
            }
        });
        return animatorUpSet;
    }

    /**
     * 更新background的阴影
     *
     * @param tint 当前色值
     */
    public void updateShadowTint(int tint) {
        // MULTIPLY scales each background channel by tint/255, so #B2B2B2 (178 per channel) keeps
        // about 70% of each colour channel and darkens the background.
        mViewGroup.setBackgroundTintList(ColorStateList.valueOf(tint));
        mViewGroup.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }

    /**
     * 根据不同手势触发动画
     *
     * @param event 手势事件
     */

    public void doAnim(MotionEvent event) {
        // Nothing runs while the group is disabled, while animation is off, or while mAnimType
        // holds none of the four bits.
        if (!mViewGroup.isEnabled() || !mAnimEnable || (mAnimType & ANIM_ALL) == 0) {
            return;//当前button没有打开动画
        }

        int action = event.getAction();
        // ACTION_MOVE and other actions fall through, so the pressed state holds during a drag;
        // cancel and outside release the same way as up.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                doDownAnim();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                doUpAnim();
                break;
        }
    }


    /**
     * 绘制描边
     */
    public void drawStroke(Canvas canvas) {
        if (!mStrokeEnable) {
            return;
        }

        // The paint is created on the first stroked draw and reused after that.
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        // A disabled group draws the stroke at 30% of its alpha.
        mPaint.setColor(mViewGroup.isEnabled() ? mStrokeColor : getDisableColor(mStrokeColor, 0.3f));
        mPaint.setStrokeWidth(mCurrentStrokeWidth);
        // The rectangle is inset by half the initial stroke width using integer division: a 9 px
        // stroke insets 4 px on each side, while the paint width follows the animated
        // mCurrentStrokeWidth.
        canvas.drawRoundRect(mStrokeWidth / 2, mStrokeWidth / 2, mViewGroup.getWidth() - mStrokeWidth / 2, mViewGroup.getHeight() - mStrokeWidth / 2,
                mCornerRadius, mCornerRadius, mPaint);
    }

    /**
     * 设置动画的启用状态
     */
    public void setAnimEnable(boolean animEnable) {
        // Read at the next doAnim call; a running animation is not affected.
        mAnimEnable = animEnable;
    }

    /**
     * Animators are built for each press, so a new type applies from the next press or release.
     */
    public void setAnimType(int animType) {
        mAnimType = animType;
    }

    public void setStrokeAnimEnable(boolean strokeAnimEnable) {
        mStrokeAnimEnalbe = strokeAnimEnable;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
    }

    /**
     * Gates both drawStroke and the stroke width animation.
     */
    public void setStrokeEnable(boolean strokeEnable) {
        mStrokeEnable = strokeEnable;
    }
}
