/*
 * Text helpers for TextView: one path adds sp-based extra line spacing when a system version check
 * passes and the primary locale's language is neither CJK nor in a fixed list of tall-script
 * languages. The other path shrinks text to fit. adjustMultiLineTextSize reads its limits from an
 * AutoTextChangeRule, lays the text out with a copy of the view's paint and, if lines or ellipsis
 * overflow the content area, asks findOptimalMultiLineSize for a smaller pixel size. It reads the
 * view's measured width and height, so it only acts after layout.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.torviria.widget.vclickdrawable.VViewUtils;

import java.util.Locale;

public class VTextUtils {
    public static final String TAG = "VTextUtils";

    public static void adjustLineSpace(Context context, TextView textView, float px) {
        if (needAdjustLineSpace(context)) {
            increaseLineSpacing(textView, px);
        }
    }

    /**
     * Uses the first entry of the configuration's locale list, the user's primary locale.
     */
    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static void increaseLineSpacing(TextView textView, float px) {
        // The unit is sp, so the extra spacing follows the font scale. A px of 2 at scaledDensity 3
        // adds 6 pixels per line.
        textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, px, textView.getResources().getDisplayMetrics()), 1.0f);
    }

    /**
     * Compares against lowercase two-letter language codes, so region or script variants such as
     * zh-TW still match.
     */
    public static boolean isCJKLanguage(Locale locale) {
        String language = locale.getLanguage();
        if (language.equals("zh") || language.equals("ja") || language.equals("ko")) {
            return true;
        }
        return false;
    }

    public static boolean isHighAscenderLanguage(Locale locale) {
        String language = locale.getLanguage();
        if (language.equals("ar") || language.equals("lo") || language.equals("my") || language.equals("ta") || language.equals("gu") || language.equals("kn") || language.equals("ml") || language.equals("or") || language.equals("te") || language.equals("th")) {
            return true;
        }
        return false;
    }

    public static void clear() {
    }

    /**
     * Mutable parameter holder for adjustMultiLineTextSize; sizes are in sp, and the setters for
     * step, sizes, optimality and font limit return this so calls can chain.
     */
    public static class AutoTextChangeRule {
        /**
         * Number of shrink attempts findOptimalMultiLineSize makes; the final attempt is returned
         * without a fit check.
         */
        private int countLimit;
        private float defaultSize;
        /**
         * A value of 0 means no font-level cap is applied when converting the step to pixels.
         */
        private int fontLimit;
        /**
         * -1 means fall back to the TextView's own max lines.
         */
        private int maxLines;
        /**
         * Values above 0 replace the view's measured width as the layout width.
         */
        private int maxWidth;
        private float minSize;
        private float step;
        private boolean singleOptimal;

        public AutoTextChangeRule(float step, float defaultSize, float minSize, boolean singleOptimal) {
            this.countLimit = 2;
            this.maxLines = -1;
            this.step = step;
            this.defaultSize = defaultSize;
            this.minSize = minSize;
            this.singleOptimal = singleOptimal;
        }

        public AutoTextChangeRule(float step, float defaultSize, float minSize, int maxLines, boolean singleOptimal) {
            this.countLimit = 2;
            this.step = step;
            this.defaultSize = defaultSize;
            this.minSize = minSize;
            this.maxLines = maxLines;
            this.singleOptimal = singleOptimal;
        }

        public AutoTextChangeRule() {
            this.step = 1.0f;
            // -1 tells adjustMultiLineTextSize to start from the view's current text size.
            this.defaultSize = -1.0f;
            this.minSize = 0.0f;
            this.countLimit = 2;
            this.maxLines = -1;
        }

        /**
         * Only step, default size, min size and singleOptimal are copied; the new rule starts with
         * countLimit 2, maxLines -1, fontLimit 0 and maxWidth 0.
         */
        public AutoTextChangeRule build() {
            return new AutoTextChangeRule(this.step, this.defaultSize, this.minSize, this.singleOptimal);
        }

        public AutoTextChangeRule setStep(float step) {
            this.step = step;
            return this;
        }

        public AutoTextChangeRule setDefaultSize(float defaultSize) {
            this.defaultSize = defaultSize;
            return this;
        }

        public AutoTextChangeRule setMinSize(float minSize) {
            this.minSize = minSize;
            return this;
        }

        public AutoTextChangeRule setSingleOptimal(boolean singleOptimal) {
            this.singleOptimal = singleOptimal;
            return this;
        }

        public AutoTextChangeRule setFontLimit(int fontLimit) {
            this.fontLimit = fontLimit;
            return this;
        }

        public int getFontLimit() {
            return this.fontLimit;
        }

        public float getDefaultSize() {
            return this.defaultSize;
        }

        public float getMinSize() {
            return this.minSize;
        }

        public float getStep() {
            return this.step;
        }

        public boolean isSingleOptimal() {
            return this.singleOptimal;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public int getMaxWidth() {
            return this.maxWidth;
        }

        public void setCountLimit(int countLimit) {
            this.countLimit = countLimit;
        }

        public int getCountLimit() {
            return this.countLimit;
        }
    }

    /**
     * The rule built here keeps fontLimit at 0, so the font-level density cap in the main method
     * is not applied on this path.
     */
    public static void adjustMultiLineTextSize(TextView textView, float minSize, float defaultSize, int fontLimit, boolean singleOptimal) {
        // the int argument is used as the step of the rule
        adjustMultiLineTextSize(textView, new AutoTextChangeRule(fontLimit, defaultSize, minSize, singleOptimal));
    }

    public static void adjustMultiLineTextSize(TextView textView, AutoTextChangeRule rule) {
        int measuredWidth;
        // Null views, contexts or rules and empty text leave the view untouched.
        if (textView == null || textView.getContext() == null || rule == null) {
            return;
        }
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "adjustMultiLineTextSize textView=" + textView.getText() + ",context=" + textView.getContext());
        }
        int fontLimit = rule.getFontLimit();
        float scale = textView.getContext().getResources().getConfiguration().fontScale;
        // The rule's default size is in sp; -1 converts the view's current pixel size to sp
        // instead.
        float defaultSize = rule.getDefaultSize() == -1.0f ? VPixelUtils.px2sp(textView.getContext(), textView.getTextSize()) : rule.getDefaultSize();
        VFontSizeLimitUtils.resetFontsizeIfneeded(textView.getContext(), textView, defaultSize, rule.getFontLimit());
        // Read after the reset call, so the starting size reflects any change that call made to
        // the view.
        float px2sp = VPixelUtils.px2sp(textView.getContext(), textView.getTextSize());
        float finalMinSize = rule.getMinSize();
        float finalStep = rule.getStep();
        boolean finalSingleOptimal = rule.isSingleOptimal();
        int countLimit = rule.getCountLimit();
        float density = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
        // When the system font level exceeds the rule's limit, the step is scaled by the capped
        // scale times density rather than scaledDensity, so steps match the capped text size.
        if (fontLimit != 0 && VFontSizeLimitUtils.getCurFontLevel(textView.getContext()) > fontLimit) {
            density = VFontSizeLimitUtils.getCurrentLimitScale(textView.getContext(), fontLimit) * textView.getContext().getResources().getDisplayMetrics().density;
        }
        // Text already smaller than the minimum is not shrunk further.
        if (px2sp < finalMinSize) {
            return;
        }
        // Step converted to pixels; a 1 sp step at density 3 gives 3 px.
        float finalStepPx = finalStep * density;
        if (rule.getMaxWidth() > 0) {
            measuredWidth = rule.getMaxWidth();
        } else {
            measuredWidth = textView.getMeasuredWidth();
        }
        // Content area is the width and height minus padding; a view not yet laid out has 0 here
        // and returns early.
        int contentMaxWidth = (measuredWidth - textView.getPaddingLeft()) - textView.getPaddingRight();
        int contentMaxHeight = (textView.getHeight() - textView.getPaddingTop()) - textView.getPaddingBottom();
        if (contentMaxWidth <= 0 || contentMaxHeight <= 0) {
            return;
        }
        // Rule max lines win, then the view's positive max lines, otherwise no line limit.
        int allowMaxLines = rule.maxLines != -1 ? rule.maxLines : textView.getMaxLines() > 0 ? textView.getMaxLines() : Integer.MAX_VALUE;
        // A copy, so resizing during measurement does not change the view's own paint.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, px2sp == -1.0f ? VPixelUtils.px2sp(textView.getContext(), textView.getTextSize()) : px2sp, textView.getContext().getResources().getDisplayMetrics()));
        // The layout mirrors the view's line spacing, font padding, ellipsize and line cap so the
        // fit check matches what the view would draw.
        StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, contentMaxWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).setEllipsize(textView.getEllipsize()).setMaxLines(allowMaxLines > 0 ? allowMaxLines : Integer.MAX_VALUE).build();
        int maxMaxLineWidth = 0;
        int ellipsisCount = 0;
        int line = 0;
        while (true) {
            if (line < staticLayout.getLineCount()) {
                float lineWidth = staticLayout.getLineWidth(line);
                if (lineWidth > maxMaxLineWidth) {
                    maxMaxLineWidth = (int) lineWidth;
                }
                // Any ellipsized line means the text does not fully fit even if the line count is
                // within the limit.
                if (ellipsisCount < staticLayout.getEllipsisCount(line)) {
                    ellipsisCount = staticLayout.getEllipsisCount(line);
                }
                line++;
            } else {
                break;
            }
        }
        // Fits as is: the size is reapplied in sp and ellipsize set again, then nothing shrinks.
        if (staticLayout.getLineCount() <= allowMaxLines && staticLayout.getWidth() <= contentMaxWidth && ellipsisCount == 0) {
            VViewUtils.setTextSize(textView, TypedValue.COMPLEX_UNIT_SP, px2sp);
            textView.setEllipsize(textView.getEllipsize());
            return;
        }
        // Sizes are passed in pixels: start at the current size, floor at the rule's minimum.
        float optimalSize = findOptimalMultiLineSize(textView, textPaint, text, contentMaxWidth, countLimit, VPixelUtils.sp2px(textView.getContext(), px2sp), VPixelUtils.sp2px(textView.getContext(), finalMinSize), finalStepPx, finalSingleOptimal);
        // Only a smaller size is applied; a result equal to the current size leaves the view
        // unchanged.
        if (optimalSize < VPixelUtils.sp2px(textView.getContext(), px2sp)) {
            VViewUtils.setTextSize(textView, TypedValue.COMPLEX_UNIT_PX, optimalSize);
        }
    }

    private static float findOptimalMultiLineSize(TextView textView, TextPaint paint, CharSequence text, int maxWidth, int countLimit, float defaultPx, float minPx, float stepPx, boolean singleOptimal) {
        // Uses the view's max lines only, not the rule's maxLines.
        int maxLines = textView.getMaxLines() > 0 ? textView.getMaxLines() : Integer.MAX_VALUE;
        int checkTime = countLimit;
        float currentSize = defaultPx;
        // Each pass lowers by one step, clamped at minPx; once minPx is reached the loop ends, and
        // minPx is returned if that size still fails. A start at or below minPx returns minPx at
        // once.
        while (currentSize <= defaultPx && currentSize > minPx) {
            currentSize -= stepPx;
            if (currentSize < minPx) {
                currentSize = minPx;
            }
            paint.setTextSize(currentSize);
            // Built without a line cap so the line count shows every line the text needs at this
            // size.
            StaticLayout staticLayout = new StaticLayout(text, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), true);
            checkTime--;
            // singleOptimal accepts the first step down without any fit check.
            if (singleOptimal) {
                return currentSize;
            }
            // Fit checks apply only while attempts remain. With countLimit 2, defaultPx 48 and
            // stepPx 3, 45 is checked; if it overflows, 42 is returned unchecked.
            if (checkTime > 0) {
                if (staticLayout.getLineCount() > maxLines) {
                    continue;
                } else if (staticLayout.getWidth() > maxWidth) {
                    continue;
                } else if (staticLayout.getEllipsisCount(staticLayout.getLineCount() - 1) != 0) {
                    continue;
                }
            }
            return currentSize;
        }
        return minPx;
    }

    public static boolean needAdjustLineSpace(Context context) {
        // Line spacing is changed only when this version check passes, the locale is known and its
        // language is outside both lists.
        if (!VRomVersionUtils.isGreaterThanVosX_0(context, 6.0f)) {
            return false;
        }
        Locale locale = getLocale(context);
        if (locale == null) {
            return false;
        }
        if (isHighAscenderLanguage(locale) || isCJKLanguage(locale)) {
            return false;
        }
        return true;
    }
}
