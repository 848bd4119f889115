/*
 * Implements a search EditText that fades long text toward its trailing edge while unfocused,
 * handles clicks itself and caps input at 255 characters. The fade is on only when the ROM check
 * in the constructor passes: onDraw then scrolls overflowing text to its head and attaches a span
 * whose paint shader comes from a gradient that setupMaskShader rebuilds on size, color and
 * text-size changes. Focus, a long press or a click removes the span. The stored click listener
 * fires on touch up, and a flag stops performClick from firing it a second time for the same
 * gesture. A keyboard monitor registered while attached clears focus when the keyboard hides.
 */
package com.torviria.widget.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

public class VSearchEditText extends EditText {

    /**
     * Upper bound, in UTF-16 units, on the whole text that RichLengthTextFilter enforces after
     * HTML conversion.
     */
    private static final int MAX_TEXT_LEN = 255;

    /**
     * 编辑框长按事件的阈值时间
     */
    private static final int LONG_CLICK_THRESHOLD = ViewConfiguration.getLongPressTimeout();
    /**
     * Built by setupMaskShader and read by the span at draw time, so a rebuilt shader takes effect
     * on the next draw; it stays null until a measured width and layout exist.
     */
    private Shader mEdgeShader;

    /**
     * Sets the paint shader so glyph colors come from the gradient instead of a flat color; the
     * private constructor means only this view creates instances.
     */
    public class EdgeTextMaskSpan extends CharacterStyle implements UpdateAppearance {
        private EdgeTextMaskSpan() {}

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setShader(mEdgeShader);
        }
    }

    /**
     * Clearing focus when the keyboard hides makes the focus listener scroll back to the head and
     * lets onDraw put the mask back.
     */
    private final VSearchViewKeyboardMonitor.IKeyBoardStateCallback mKeyboardStateChangeCallback = new VSearchViewKeyboardMonitor.IKeyBoardStateCallback() {
        @Override
        public void onKeyboardStateChanged(boolean isKeyboardShow) {
            if (!isKeyboardShow) {
                clearFocus();
            }
        }
    };

    /**
     * setOnClickListener keeps the listener here instead of passing it to super, so View's own
     * click listener is not set through this class.
     */
    private View.OnClickListener mClickListener;
    // 本次事件是否为长按事件
    private boolean mIsLongClick = false;

    /**
     * Used only for the long-press marker, which is why removeCallbacksAndMessages(null) can clear
     * everything posted on it.
     */
    private Handler mHandler = new Handler();
    private CharacterStyle mEdgeMaskStyle = new EdgeTextMaskSpan();

    /**
     * 边缘文字显示在不同位置，透明度不同断点值。
     * <br>自左至右，0%位置透明度为1，80%位置透明度为0.94，98%及之后透明度为0
     */
    private final float[] MASK_ALPHA_SCALE = new float[] {1, 0.94f, 0};
    /**
     * Paired index by index with MASK_ALPHA_SCALE; LinearGradient needs both arrays to have the
     * same length.
     */
    private final float[] MASK_ALPHA_POSITION = new float[] {0, 0.8f, 0.98f};
    /**
     * Set when touch up has already called the listener, so the performClick that
     * super.onTouchEvent triggers in the same event skips a second call.
     */
    private boolean mIsClickListenerInvoked = false;
    private boolean mShouldOptimizeLongTextVisibility;
    /**
     * Installed only when the fade is enabled; the scroll to the head is posted so it runs after
     * the focus change has finished.
     */
    private final OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setToTextHead();
                    }
                });
            }
        }
    };
    /**
     * Field initializers run after the super constructor, so mContext is already set here.
     */
    private final VSearchViewKeyboardMonitor mKeyboardMonitor = new VSearchViewKeyboardMonitor(mContext);

    /**
     * 从layout实例化View或调用{@link #VSearchEditText(Context, AttributeSet)}
     * @param context Context 用于访问应用环境的接口
     */
    public VSearchEditText(Context context) {
        this(context, null);
    }

    /**
     * 从layout实例化View或调用{@link #VSearchEditText(Context, AttributeSet, int)}
     * @param context Context 用于访问应用环境的接口
     * @param attrs AttributeSet Attributes of the XML tag that is inflating the view.
     */
    public VSearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 从layout实例化View或手动调用
     * @param context Context 用于访问应用环境的接口
     * @param attrs AttributeSet Attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource
     *         that supplies default values for the view. Can be 0 to not look for defaults.
     */
    @SuppressLint("RestrictedApi")
    public VSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // && binds tighter than ||, so the threshold is 16 when isOverSeas is false and 7 when it
        // is true; a merged version of 10 qualifies only in the second case.
        final boolean isRevisionCompatible = !VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) >= 16
                || VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(mContext) >= 7;
        mShouldOptimizeLongTextVisibility = isRevisionCompatible;
        if (mShouldOptimizeLongTextVisibility) {
            setOnFocusChangeListener(mOnFocusChangeListener);
        }
        // The override sees a RichLengthTextFilter already in the array and adds no second one.
        setFilters(new InputFilter[]{new RichLengthTextFilter()});
    }

    @Override
    public boolean callOnClick() {
        // Super's result is ignored; true is returned only when this class holds a listener, which
        // is then called directly.
        super.callOnClick();
        if (mClickListener != null) {
            // 不改变super的行为，在正常内部调用时执行被重写过的点击事件
            mClickListener.onClick(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasOnClickListeners() {
        // Reports only the stored listener, because super never receives it.
        super.hasOnClickListeners();
        return mClickListener != null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mKeyboardMonitor.registerKeyboardMonitor(mKeyboardStateChangeCallback);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mKeyboardMonitor.unregisterKeyboardMonitor();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // While focused the mask is removed so editing shows plain text; unfocused, only the first
        // line's width is compared with the view width, e.g. 500px of text in a 300px view gets
        // scrolled to its head and masked.
        if (mShouldOptimizeLongTextVisibility) {
            if (isFocused()) {
                removeEdgeEffect();
            } else {
                float textRenderWidth = getLayout() != null ? getLayout().getLineWidth(0) : 0;
                if (textRenderWidth > getWidth()) {
                    setToTextHead();
                    // A span start of -1 means the span is not attached yet, so it is added once;
                    // INCLUSIVE_EXCLUSIVE extends it over text inserted at the start but not at
                    // the end.
                    if (getText().getSpanStart(mEdgeMaskStyle) == -1) {
                        getText().setSpan(mEdgeMaskStyle, 0, getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    removeEdgeEffect();
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mShouldOptimizeLongTextVisibility) {
            // The gradient spans the view width, so it has to be rebuilt whenever the size
            // changes.
            setupMaskShader();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsLongClick = false;
                // Once the long-press timeout passes, the press counts as long and the mask is
                // removed so selection shows unmasked text.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 长按事件超过阈值后，无需等待UP或CANCEL事件就开始标志为长按事件
                        mIsLongClick = true;
                        removeEdgeEffect();
                    }
                }, LONG_CLICK_THRESHOLD);
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacksAndMessages(null);
                // The listener fires only for a short press that ends inside the view while
                // enabled.
                if (!mIsLongClick && mClickListener != null && VViewUtils.isTouchInTarget(this, event) && isEnabled()) {
                    // 点击和触摸区域衔接，保证只在触摸事件结束时进行点击事件的触发，来达成点击和触摸的互斥关系
                    removeEdgeEffect();
                    mClickListener.onClick(this);
                    mIsClickListenerInvoked = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacksAndMessages(null);
                // 事件阈值前滑后CANCEL事件的处理
                mIsLongClick = false;
                break;
            default:
                break;
        }
        // Super still handles cursor placement, selection and performClick; the flag is reset in a
        // post so it stays true for the rest of this event.
        boolean performClickRet = super.onTouchEvent(event);
        if (mIsClickListenerInvoked) {
            // 在EditText默认处理了触摸事件执行了performClick后，设置回监听器没有被调用
            post(new Runnable() {
                @Override
                public void run() {
                    mIsClickListenerInvoked = false;
                }
            });
        }
        return performClickRet;
    }

    @Override
    public boolean performClick() {
        // Plays the click sound whenever a listener is stored, but calls it only when the touch
        // path has not already done so.
        super.performClick();
        if (mClickListener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            if (!mIsClickListenerInvoked) {
                mClickListener.onClick(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Copies the filters into an array one slot longer; only if no RichLengthTextFilter was
        // found does the new array, with one appended, replace the input. For example, [A] becomes
        // [A, Rich], while [A, Rich] is passed on unchanged. Null or empty input reaches super as
        // is, without a length filter.
        if (filters != null && filters.length > 0) {
            // 在原filter末位添加长度过滤器
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            boolean alreadyHasLimitLengthFilter = false;
            for (int i = 0; i < newFilters.length; i++) {
                if (i < filters.length) {
                    newFilters[i] = filters[i];
                    if (filters[i] instanceof RichLengthTextFilter) {
                        alreadyHasLimitLengthFilter = true;
                    }
                }
                if (!alreadyHasLimitLengthFilter && i == filters.length) {
                    newFilters[i] = new RichLengthTextFilter();
                    filters = newFilters;
                }
            }
        }
        super.setFilters(filters);
    }

    @Override
    public void setOnClickListener(View.OnClickListener textOnClickListener) {
        mClickListener = textOnClickListener;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // The gradient colors come from the current text color, so a color change needs a new
        // shader.
        if (mShouldOptimizeLongTextVisibility) {
            setupMaskShader();
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // A size change alters the layout the gradient is placed against.
        if (mShouldOptimizeLongTextVisibility) {
            setupMaskShader();
        }
    }

    private void removeEdgeEffect() {
        if (mShouldOptimizeLongTextVisibility) {
            Editable s = getText();
            // Removes every EdgeTextMaskSpan in the text, not only mEdgeMaskStyle.
            EdgeTextMaskSpan[] spans = s.getSpans(0, getText().length(), EdgeTextMaskSpan.class);
            for (EdgeTextMaskSpan masker : spans) {
                s.removeSpan(masker);
            }
        }
    }

    /**
     * In RTL the head of the text is at the right: with lineRight 800, width 300 and paddingRight
     * 20, scrollX is 520; shorter text gives a negative value, which is clamped to 0.
     */
    private void setToTextHead() {
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            Layout layout = getLayout();
            if (layout != null) {
                int scrollX = (int) (layout.getLineRight(0) - getWidth() + getPaddingRight());
                scrollTo(Math.max(0, scrollX), 0);
            }
        } else {
            scrollTo(0, 0);
        }
    }

    private void setupMaskShader() {
        final int width = getMeasuredWidth();
        // Skipped until the view is measured and laid out; later size changes call it again.
        if (width <= 0 || getLayout() == null) {
            return;
        }
        final int srcColor = getCurrentTextColor();
        final int[] colors = new int[MASK_ALPHA_SCALE.length];
        int srcAlpha = Color.alpha(srcColor);
        if (srcAlpha < 0 || srcAlpha > 255) {
            VLogUtils.e("VSearchEditText", "Get origin alpha failed, alpha is " + srcAlpha + " origin color is " + srcColor);
            srcAlpha = 0;
        }
        final boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Each stop keeps the text color's RGB and scales its alpha: with alpha 255 the stops are
        // 255, 239 and 0 (255 × 0.94 = 239.7, truncated). CLAMP keeps the text fully transparent
        // past 98%.
        for (int i = 0; i < MASK_ALPHA_SCALE.length; i++) {
            colors[i] = (int)(srcAlpha * MASK_ALPHA_SCALE[i]) << 24 | (srcColor & 0xFFFFFF);
        }
        if (!isRtl) {
            mEdgeShader = new LinearGradient(0, 0, width, 0, colors, MASK_ALPHA_POSITION, Shader.TileMode.CLAMP);
        } else {
            // 由于scroll原点在整个编辑框内容区域最右边，因此整个shader需要翻转过来，自左向右执行与 ltr 时一致的 alpha 逻辑
            int startX = (int) getLayout().getPrimaryHorizontal(0);
            int endX = startX - getWidth();
            mEdgeShader = new LinearGradient(startX, 0, endX, 0, colors, MASK_ALPHA_POSITION, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Returns null to accept the input unchanged, "" to reject it, or a shortened sequence.
     */
    public static class RichLengthTextFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source instanceof Spanned) {
                final Spanned spanned = (Spanned) source;
                if (spanned.getSpans(0, spanned.length(), Object.class).length > 0) {
                    Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
                    for (Object span : spans) {
                        // 存在输入法组合中的 span 时不做处理
                        if ((spanned.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
                            return null;
                        }
                    }
                }
            }
            final String inputText = source.toString().trim();
            if (!TextUtils.isEmpty(inputText)) {
                // Non-blank input goes through Html.fromHtml, which can change its length before
                // it is measured.
                source = Html.fromHtml(source.toString());
            }
            final int inputLen = source.length();
            // Room is 255 minus the destination length without the replaced range: with dest 250
            // and nothing replaced, room is 5, so 8 input chars from start 0 are cut at index 5.
            final int destLen = dest.length() - (dend - dstart);
            final int nextInputWidth = MAX_TEXT_LEN - destLen;
            if (nextInputWidth <= 0) {
                return "";
            } else if (nextInputWidth >= inputLen - start) {
                return source;
            }
            // 需要截断输入序列，不可将emoji从中间切开
            int cutIndex = start + nextInputWidth;
            // If the last kept char is a high surrogate, the cut moves back one so a surrogate
            // pair is not split; with room 1 this reaches start and the input is rejected.
            if (Character.isHighSurrogate(source.charAt(cutIndex - 1))) {
                cutIndex--;
                if (cutIndex == start) {
                    // 剩余空间放不下完整的字符，不接受输入
                    return "";
                }
            }
            return source.subSequence(start, cutIndex);
        }
    }
}
