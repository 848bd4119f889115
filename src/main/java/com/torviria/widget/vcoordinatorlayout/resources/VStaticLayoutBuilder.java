package com.torviria.widget.vcoordinatorlayout.resources;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Reusable builder of StaticLayouts for the collapsing title: initFirst sets the text, paint and
 * width and resets the options; the setters chain; build makes the layout.
 */
public final class VStaticLayoutBuilder {

    public static final int DEFAULT_HYPHENATION_FREQUENCY = Layout.HYPHENATION_FREQUENCY_NORMAL;
    private static final float DEFAULT_LINE_SPACING_ADD = 0.0f;
    private static final float DEFAULT_LINE_SPACING_MULTIPLIER = 1.0f;

    private CharSequence source;
    private TextPaint paint;
    private int width;
    private int maxLines;
    private float lineSpacingAdd;
    private float lineSpacingMultiplier;
    private int hyphenationFrequency;
    private boolean includePad;
    private boolean isRtl;
    private TextUtils.TruncateAt ellipsize;
    private Layout.Alignment alignment;

    private VStaticLayoutBuilder() {
    }

    /**
     * Returns a fresh builder on every call; nothing is pooled or shared.
     */
    public static VStaticLayoutBuilder obtain() {
        return new VStaticLayoutBuilder();
    }

    /**
     * Must be called before build, because until then source is null and build throws. It also
     * resets every option to its default, so setters must come after it.
     */
    public VStaticLayoutBuilder initFirst(CharSequence source, TextPaint paint, int width) {
        // Null text becomes empty text.
        this.source = source == null ? "" : source;
        this.paint = paint;
        // A negative width is clamped to 0.
        this.width = Math.max(0, width);
        // Integer.MAX_VALUE means no line limit.
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingAdd = DEFAULT_LINE_SPACING_ADD;
        this.lineSpacingMultiplier = DEFAULT_LINE_SPACING_MULTIPLIER;
        this.hyphenationFrequency = DEFAULT_HYPHENATION_FREQUENCY;
        this.includePad = true;
        this.isRtl = false;
        this.ellipsize = null;
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        return this;
    }

    public VStaticLayoutBuilder setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public VStaticLayoutBuilder setLineSpacing(float spacingAdd, float lineSpacingMultiplier) {
        this.lineSpacingAdd = spacingAdd;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public VStaticLayoutBuilder setHyphenationFrequency(int hyphenationFrequency) {
        this.hyphenationFrequency = hyphenationFrequency;
        return this;
    }

    public VStaticLayoutBuilder setIncludePad(boolean includePad) {
        this.includePad = includePad;
        return this;
    }

    public VStaticLayoutBuilder setIsRtl(boolean isRtl) {
        this.isRtl = isRtl;
        return this;
    }

    public VStaticLayoutBuilder setEllipsize(TextUtils.TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
        return this;
    }

    public VStaticLayoutBuilder setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public StaticLayout build() {
        CharSequence text = source;
        int end = text.length();
        // A single line is ellipsized here already, so the layout never wraps it.
        if (maxLines == 1 && ellipsize != null) {
            // TextUtils.ellipsize cuts the text to fit width, adding the ellipsis. end must be
            // read again because the length has changed.
            text = TextUtils.ellipsize(text, paint, width, ellipsize);
            end = text.length();
        }
        // The direction is forced rather than detected from the first strong character, so mixed
        // text follows isRtl.
        TextDirectionHeuristic direction = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        // StaticLayout.Builder needs API 23 or later, and paint must have been set by initFirst.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, end, paint, width)
                .setAlignment(alignment)
                .setIncludePad(includePad)
                .setTextDirection(direction)
                .setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
                .setHyphenationFrequency(hyphenationFrequency)
                .setMaxLines(maxLines);
        // With more than one line, StaticLayout ellipsizes the last visible line within the same
        // width.
        if (ellipsize != null) {
            builder.setEllipsize(ellipsize).setEllipsizedWidth(width);
        }
        return builder.build();
    }
}
