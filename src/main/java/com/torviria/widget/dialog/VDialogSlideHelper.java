/*
 * Lets a bottom-anchored dialog window be dragged vertically by touch, then on release either
 * springs it back to its resting height or slides it off the bottom edge and cancels the dialog.
 * The owner calls initWindowSlide once, refreshWindowParams when the dialog is shown, the attach
 * and detach hooks, and updateWindowSlide for every touch event. Each gesture starts on a down
 * event inside the window, which arms mMovable; moves go through pullDrop, and the release goes to
 * onBackDownAnimator. All steps share the window's LayoutParams, the resting y (originY), the y at
 * drag start (orgY) and the show time. initWindowSlide must run before a release animates, because
 * the frame path uses the Handler it creates.
 */
package com.torviria.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.dynamicanimation.animation.FloatValueHolder;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import spring.physics.SpringConfig;
import spring.physics.SpringSystem;

/**
 * Needs API level R because isSupportWindowSlide queries WindowInsets.Type.ime().
 */
@TargetApi(Build.VERSION_CODES.R)
public class VDialogSlideHelper {
    private static final String TAG = "VDialog/VDialogSlideHelper";

    private Window mWindow = null;
    private boolean mAttachedWindow = false;
    private boolean mCancelable = true;//不管Dialog设置是否可被取消，默认取消
    private Context mContext;
    private DialogInterface mDialogInterface;
    /**
     * Set by a down event that lands inside a slidable window and cleared on up or cancel, so the
     * move and up events of that gesture are handled even if they leave the window.
     */
    private boolean mMovable = false;
    private float oldX = 0;
    private float oldY = 0;
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Window x and y captured at ACTION_DOWN; orgY is the reference for the drag damping and for
     * the drop-down position in pullDrop.
     */
    private int orgX = 0;
    private int orgY = 0;
    private int mVelocityY = VELOCITY;
    private WindowManager.LayoutParams mLayoutParams = null;
    /**
     * Resting y and dim captured in initWindowSlide and refreshWindowParams; spring-back and the
     * dismissal reset return to these, not to orgY.
     */
    private int originY = 0;
    private float originDim = 0.0f;
    private long mStartTime = 0;
    private SpringSystem mBoundSpring;
    private Choreographer mChoreographer = null;
    private boolean mWindowSliding = false;
    private VelocityTracker mVelocityTracker;
    private Handler mHandler = null;
    private long mShowTime = 0;
    /**
     * Becomes true on a down event more than mDropDownTimeThreshold ms after the show time and is
     * never set back to false here.
     */
    private boolean mDropDownEnable = false;
    private boolean mCloseOnSlideDown = true;
    private boolean mCloseOnTouchOutside = false;
    /**
     * Display height minus 50dp, or -1 until initPhoneHeight has run; pullDrop only uses it when
     * it is positive.
     */
    private int mPhoneHeight = -1;
    /**
     * True once the finger has gone more than MOVE_THRESHOLD px above the down point in this
     * gesture; it makes a later downward drag follow the finger step by step rather than jump to
     * orgY minus the total move.
     */
    private boolean mSlideUp = false;
    /**
     * When false, the window keeps its dismissed y and dim after the dismissal ends.
     */
    private boolean mResetWindow = true;

    private static final float K_FACTOR = 0.3f;//阻尼系数
    private static final int FRICTION = 120;
    private static final int TENSION = 300;


    /**
     * Reused output buffer for getLocationInWindow in the View overload of isOutOfBounds,
     * overwritten on each call.
     */
    private final int[] location = new int[2];//获取对话框测量后的位置和宽高信息
    /**
     * Upward drag above orgY is damped more strongly the further it goes, and stops adding height
     * once it is this many pixels away.
     */
    private static final int HEIGHT_THRESHOLD = 350;

    private static final long mDropDownTimeThreshold = 600;//600ms内不允许下滑关闭
    private static final int VELOCITY = 0;
    private static final int DROP_DOWN_THRESHOLD = -200;//下滑关闭阈值
    private static final int MAX_VELOCITY_Y = 1500;//下滑最大速率值
    private static final int MIN_VELOCITY_Y = 150;
    private static final int MOVE_THRESHOLD = 10;//上滑阈值
    private static final int HEIGHT_OFFSET = 400;//ui图下滑距离偏移量

    /**
     * Stores only the references; initWindowSlide must follow before touch handling or animation.
     */
    public VDialogSlideHelper(DialogInterface dialogInterface, Window window, Context context) {
        mDialogInterface = dialogInterface;
        mContext = context;
        mWindow = window;
    }

    /**
     * The Handler is created on the calling thread's looper, so doFameCallback treats that thread
     * as the one allowed to set the window attributes.
     */
    public void initWindowSlide() {
        mLayoutParams = mWindow.getAttributes();
        originY = mLayoutParams.y;
        originDim = mLayoutParams.dimAmount;
        if (this.mChoreographer == null) {
            this.mChoreographer = Choreographer.getInstance();
        }
        mHandler = new StaticHandler(this);
    }

    /**
     * Damped step for one move event: moveS is the finger delta since lastY. Example: the window
     * is 175 px above orgY and the finger moves up 20 px, giving (1 - 175/350) * -20 * 0.3 = -3;
     * pullDrop negates this to raise the window 3 px. At 350 px or more from orgY the step is 0.
     */
    private int calculateOffset(float moveS, float moveTotalS) {
        float calculateOffsetResult = 0.0f;
        float deltaY = mWindow.getAttributes().y - orgY;//相当于移动的距离
        if (deltaY == 0) {//初始状态
            calculateOffsetResult = moveS * K_FACTOR;
        } else {
            if ((Math.abs(deltaY)) < HEIGHT_THRESHOLD) {
                calculateOffsetResult = ((1 - (Math.abs(deltaY) / HEIGHT_THRESHOLD)) * moveS * K_FACTOR);
            }
        }
        return (int) calculateOffsetResult;
    }

    /**
     * Display height is refreshed on each down event so pullDrop uses the current orientation and
     * size.
     */
    public void updateWindowSlide(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            initPhoneHeight();
        }
        if (mChoreographer == null) {
            mChoreographer = Choreographer.getInstance();
        }

        // Only a down event can arm the gesture; moves that are not preceded by an armed down are
        // ignored.
        if (isDownEventInDialog(ev) && isSupportWindowSlide()) {
            mMovable = true;
        }
        if (mMovable) {
            updateWindowSlideInternal(ev);
        }
    }

    /**
     * Also false during the first 550 ms after show, because isOutOfBounds reports "inside" then.
     */
    private boolean isDownEventInDialog(MotionEvent ev) {
        return mContext != null &&
                mWindow != null &&
                ev.getAction() == MotionEvent.ACTION_DOWN &&
                !isOutOfBounds(mContext, ev);
    }

    /**
     * True only in multi-window mode without the split layout, and then either when the secure
     * setting reads 0 (default 1 if unset or unreadable) or when either OS check passes; sliding
     * is turned off in that case.
     */
    private boolean isSpecialType() {
        boolean isSpecialType = false;
        boolean isSplitScreen = false;
        String state = mContext.getResources().getConfiguration().toString();
        isSplitScreen = state.contains("multi-window");
        int result = 1;
        try {
            result = Settings.Secure.getInt(mContext.getContentResolver(),
                    "navigation_gesture_on", 1);
        } catch (Exception e) {
            VLogUtils.e(TAG, "error = " + e.toString());
        }
        // The empty branch leaves isSpecialType false for full-screen use and the split layout.
        if (!isSplitScreen || VDialogUtils.isSplitLayout(mContext)) {
            //非分屏, 平板小布局不做此额外处理
        } else {
            boolean useFullGestureMode = (result == 0);
            if( !useFullGestureMode ){
                if(  (!VDialogUtils.isUpperOriginOs5( mContext ))
                    && (!VDialogUtils.isUpperVos7( mContext ))){
                }else{
                    isSpecialType = true;
                }
            }else{
                isSpecialType = true;
            }
        }
        return isSpecialType;
    }

    /**
     * Sliding needs gravity exactly equal to Gravity.BOTTOM (combined gravities fail), a hidden
     * soft keyboard and no special multi-window case.
     */
    private boolean isSupportWindowSlide() {
        if (mWindow != null && mContext != null) {
            if (mWindow.getAttributes().gravity != Gravity.BOTTOM) {
                return false;
            }
        } else {
            return false;
        }

        // With no root insets yet, the keyboard is treated as hidden.
        if (mWindow.getDecorView().getRootWindowInsets() != null ?
                        mWindow.getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.ime()) : false) {
            return false;
        } else if (isSpecialType()) {
            return false;
        }
        return true;
    }

    /**
     * Coordinates are window-relative, tested against the decor view enlarged by the window touch
     * slop on every side.
     */
    public boolean isOutOfBounds(Context context, MotionEvent event) {
        final long now = System.currentTimeMillis();
        // Within 550 ms of refreshWindowParams every touch counts as inside, so a touch left over
        // from opening the dialog is not treated as outside.
        if (now - mShowTime < 550) {
            return false;
        }
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = mWindow.getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * Same test against one child view's rectangle in window coordinates instead of the whole
     * decor view.
     */
    public boolean isOutOfBounds(Context context, MotionEvent event, View view) {
        final long now = System.currentTimeMillis();
        if (now - mShowTime < 550) {
            return false;
        }
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        view.getLocationInWindow(location);

        return x < (location[0] - slop) || (y < location[1] - slop)
                || (x > (location[0] + view.getWidth() + slop))
                || y > (location[1] + view.getHeight() + slop);
    }

    public void updateCancelable(boolean flag) {
        mCancelable = flag;
    }

    /**
     * Raw screen coordinates are used so the moving window does not shift the reference for later
     * events.
     */
    private void updateWindowSlideInternal(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = ev.getRawX();
                oldY = ev.getRawY();
                orgX = mWindow.getAttributes().x;
                orgY = mWindow.getAttributes().y;
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                mSlideUp = false;
                // A new touch stops a running spring-back so the finger takes over from the
                // window's current position.
                if (mBoundSpring != null && !mBoundSpring.isAtRest()) {
                    mBoundSpring.resetState();
                }
                mVelocityTracker = VelocityTracker.obtain();
                // Drop-down is only unlocked by a touch that starts more than 600 ms after show.
                if ((System.currentTimeMillis() - mShowTime) > mDropDownTimeThreshold) {
                    mDropDownEnable = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                oldX = 0;
                oldY = 0;
                // Decides on release between dismissing and springing back, using the tracker's
                // last computed velocity.
                onBackDownAnimator(ev);
                mMovable = false;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    // Units of 1000 give pixels per second, capped at MAX_VELOCITY_Y, which
                    // dismissAnimator reads on release.
                    mVelocityTracker.computeCurrentVelocity(1000, MAX_VELOCITY_Y);
                }
                pullDrop(ev);
                break;
            default:
                break;
        }
    }

    private void pullDrop(MotionEvent ev) {
        final float moveDy = ev.getRawY() - oldY;
        final float buffingY = ev.getRawY() - lastY;
        // Upward drags are refused when the window is already taller than the display minus 50dp.
        if (moveDy < 0 && (mPhoneHeight > 0 && mWindow.getDecorView().getHeight() > mPhoneHeight)) {
            return;
        }
        mWindowSliding = true;
        if (moveDy < -MOVE_THRESHOLD) {
            mSlideUp = true;
        }
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // calculateOffset returns a value in finger direction (positive is down), while a larger y
        // lifts a bottom-gravity window, hence the sign flip.
        int offset = calculateOffset(buffingY, moveDy) * -1;
        int toValue = params.y + offset;
        // Above the drag start the damped value is used; at or below it the drop-down rules below
        // decide.
        if (toValue > orgY) {
            params.y = toValue;
        } else {
            if (mDropDownEnable) {
                // With close-on-slide-down off on the matched OS versions, the damped value is
                // also used below the drag start.
                if ((!mCloseOnSlideDown) && (VDialogUtils.isUpperOriginOS4(mContext) || VDialogUtils.isUpperVos7(mContext))) {
                    params.y = toValue;
                }else{
                    // Example for the non-slide-up case: orgY 0 and finger 150 px below the down
                    // point gives y = -150, so the window follows the finger exactly.
                    if(mSlideUp){
                        params.y = (int) (params.y - buffingY);
                    }else{
                        params.y = (int) (orgY - moveDy);//使用顶部y值叠加
                    }
                }
                lastY = ev.getRawY();
                // Lets the window be placed partly beyond the screen edge while it is pulled down.
                mWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                // Before drop-down is unlocked, the window cannot go below its drag start.
                params.y = orgY;
            }
        }
        mWindow.setAttributes(params);
        // lastY advances only when a step moved the window and was not a small upward step of at
        // most 3.5 px. Example: a 3 px rise yields int(-0.9) = 0, so lastY stays and the next
        // event sees the summed delta.
        if (offset != 0 && (buffingY < -3.5f || buffingY > 0)) {
            lastY = ev.getRawY();
        }
    }

    /**
     * Compares against the resting y, so a drag that began mid-spring is still judged from the
     * rest position.
     */
    private void onBackDownAnimator(MotionEvent ev) {
        int windowFrom = mWindow.getAttributes().y;
        int windowTo = originY;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onBackDownAnimator windowFrom: " + windowFrom + " windowTo:" + windowTo);
        }
        if (windowFrom == windowTo) {
            return;
        }
        // Example: originY 0 and window at -250 gives -250 < -200; it dismisses only if the
        // release is inside the window and slide-down close, touch-outside close and cancelable
        // are all set.
        if ((windowFrom - windowTo < DROP_DOWN_THRESHOLD) && !isOutOfBounds(mContext, ev)
                && mCloseOnSlideDown && mCloseOnTouchOutside && mCancelable) {
            dismissAnimator(windowFrom);
        } else {
            springBackAnimation(windowFrom, originY);//回弹
        }
    }

    /**
     * A new spring is started only when none is running; otherwise the current one keeps its
     * target.
     */
    private void springBackAnimation(float startValue, float endValue) {
        if (mBoundSpring == null || mBoundSpring.isAtRest()) {
            mBoundSpring = new SpringSystem();
            SpringConfig springConfig = new SpringConfig(TENSION, FRICTION);
            mBoundSpring.setSpringConfig(springConfig);
            mBoundSpring.setCurrentValue(startValue);
            mBoundSpring.setEndValue(endValue);
            mBoundSpring.setVelocity(0);
            mStartTime = System.currentTimeMillis();
            mChoreographer.postFrameCallback(mFrameCallback);
        }
    }

    /**
     * Each frame feeds the elapsed seconds since mStartTime to the spring and applies the rounded
     * position, re-posting itself until the spring rests or reaches originY.
     */
    private Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (mBoundSpring == null) {
                return;
            }
            long nowTime = System.currentTimeMillis();
            final float aTime = ((float) (nowTime - mStartTime)) / (float) (1000);
            mBoundSpring.advanceTime(aTime);//计算出弹簧所处位置
            int curY = (int) mBoundSpring.currentState.position;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "doFrame curY:" + curY);
            }
            doFameCallback(curY);
            if (!mBoundSpring.isAtRest() && curY != originY) {
                mChoreographer.postFrameCallback(this);
            }
        }
    };

    /**
     * On the Handler's thread the y is applied directly, only while attached; from any other
     * thread it is sent as arg1 to StaticHandler, which calls handleFrameCallbackMessage.
     */
    private void doFameCallback(int curY) {
        if (Looper.myLooper() == mHandler.getLooper()) {
            if (mLayoutParams != null && mAttachedWindow) {
                mLayoutParams.y = curY;
                mWindow.setAttributes(mLayoutParams);
            }
        } else {//不在UI线程调用的
            VLogUtils.d(TAG, "post doFrameCallback to UI thread");
            Message msg = Message.obtain();
            msg.arg1 = curY;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Call when the dialog is shown: it re-reads the resting y and dim and starts the 550 ms and
     * 600 ms windows.
     */
    public void refreshWindowParams() {
        if (mWindow != null) {
            mLayoutParams = mWindow.getAttributes();
            originY = mLayoutParams.y;
            originDim = mLayoutParams.dimAmount;
        }
        mShowTime = System.currentTimeMillis();
    }

    public void onAttachedToWindow() {
        mAttachedWindow = true;
    }

    public void onDetachedFromWindow() {
        mAttachedWindow = false;
    }

    /**
     * Spring parameters soften slightly with release speed. Example: 1500 px/s gives stiffness 300
     * - 0.1*50 = 295 and damping 0.95 - 0.1*0.15 = 0.935; speeds of 150 px/s or less count as 0,
     * giving 300 and 0.95.
     */
    private void dismissAnimator(int windowFrom) {
        mVelocityY = 0;
        if (mVelocityTracker != null) {
            mVelocityY = (int) Math.abs(mVelocityTracker.getYVelocity());
        }
        mVelocityY = mVelocityY > MIN_VELOCITY_Y ? mVelocityY : 0;
        float f = (float) (mVelocityY);
        float stiffness = TENSION - (f * 1.0f / 15000.0f) * 50;
        float damping = 0.95f - (f * 1.0f / 15000.0f) * 0.15f;
        if (stiffness < 160.0f && damping < 0.5) {
            stiffness = 163.0f;
            damping = 0.54f;
        }
        final float fromDim = mWindow.getAttributes().dimAmount;
        final int from = windowFrom;
        // The target puts the window's top HEIGHT_OFFSET px below the bottom edge; example: decor
        // height 800 gives -1200.
        final int to = (mWindow.getDecorView().getHeight() + HEIGHT_OFFSET) * -1;
        // The animation starts from windowFrom with the tracked velocity and no pending position.
        SpringAnimation anim = new SpringAnimation(new FloatValueHolder(to));
        anim.setStartValue(windowFrom);
        SpringForce scroller = new SpringForce(to);
        scroller.setDampingRatio(damping);
        scroller.setStiffness(stiffness);
        anim.setSpring(scroller);
        anim.setStartVelocity(mVelocityY);
        anim.addUpdateListener((animation, value, velocity) -> {
            float deltatDim = fromDim - 0;
            float deltatY = from - to;
            // Dim fades linearly with distance travelled. Example: from -250, to -1200, start dim
            // 0.6, value -725 gives 0.6 - 475*0.6/950 = 0.3, reaching 0 at the target.
            deltatDim = (fromDim - (from - value) * deltatDim / deltatY);
            if (mLayoutParams != null) {
                mLayoutParams.y = (int) value;
                mLayoutParams.dimAmount = deltatDim;
                mWindow.setAttributes(mLayoutParams);
            }
        });
        DynamicAnimation.OnAnimationEndListener endListener = new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value,
                                       float velocity) {
                // Cancels the dialog even if the animation was itself canceled, then restores the
                // resting y and dim so the next show does not start off screen.
                mDialogInterface.cancel();
                if (mLayoutParams != null && mResetWindow) {
                    mLayoutParams.y = originY;
                    mLayoutParams.dimAmount = originDim;
                    mWindow.setAttributes(mLayoutParams);
                }
            }
        };
        //结束监听不重复添加 (addEndListener skips a listener already added)
        anim.addEndListener(endListener);
        anim.start();
        mStartTime = System.currentTimeMillis();
    }

    /**
     * 50dp is subtracted so a window near full height already counts as too tall for an upward
     * drag.
     */
    public void initPhoneHeight() {
        if (mContext == null) {
            return;
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mPhoneHeight = outMetrics.heightPixels - VPixelUtils.dp2Px(50);
    }

    public void setCancelOnSlideDown(boolean cancelable) {
        this.mCloseOnSlideDown = cancelable;
    }

    public void setCancelOnTouchOutside(boolean cancelable) {
        this.mCloseOnTouchOutside = cancelable;
    }

    /**
     * Reports whether this gesture moved the window; the flag is cleared on up or cancel but still
     * returned true for that event, so the caller can handle the release too.
     */
    public boolean isWindowSliding(MotionEvent ev) {
        boolean ret = mWindowSliding;
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mWindowSliding = false;
        }
        return ret;
    }

    /**
     * Applies a y position posted from another thread, skipped while detached.
     */
    public void handleFrameCallbackMessage(int curY) {
        if (mLayoutParams != null && mAttachedWindow) {
            mLayoutParams.y = curY;
            mWindow.setAttributes(mLayoutParams);
        }
    }

    public void setResetWindowOnDismiss(boolean needReset) {
        mResetWindow = needReset;
    }

    /**
     * Holds the helper only weakly, so a queued frame message does not keep it alive; messages
     * that arrive after it is collected are dropped.
     */
    public static class StaticHandler extends Handler {
        private WeakReference weakReference;

        public StaticHandler(VDialogSlideHelper dialog) {
            weakReference = new WeakReference(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            final VDialogSlideHelper dialog = (VDialogSlideHelper) weakReference.get();
            if (dialog == null) {
                return;
            }
            dialog.handleFrameCallbackMessage(msg.arg1);
            super.handleMessage(msg);
        }
    }
}
