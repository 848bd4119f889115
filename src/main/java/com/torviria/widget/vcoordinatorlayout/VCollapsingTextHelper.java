/*
 * Lays out and draws a collapsing toolbar title and an optional subtitle, animating position, text
 * size, color, letter spacing and shadow between an expanded and a collapsed state. Most setters
 * store a style, text, gravity or interpolator and then call recalculate. recalculate runs two
 * steps: calculateBaseOffsets lays out the text at both the collapsed and the expanded size and
 * fixes a draw position for each state, then calculateOffsets derives the current position, size
 * and colors for expandedFraction. setExpansionFraction reruns only the second step. draw paints
 * the title and subtitle StaticLayouts from those current values. Bounds setters only mark
 * boundsChanged, so a recalculate must follow them before the new bounds are used.
 */
package com.torviria.widget.vcoordinatorlayout;

import accessibility.LogMessageUtils;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.core.utils.VAnimationUtils;
import com.torviria.widget.vcoordinatorlayout.resources.VCancelableFontCallback;
import com.torviria.widget.vcoordinatorlayout.resources.VStaticLayoutBuilder;
import com.torviria.widget.vcoordinatorlayout.resources.VTextAppearance;

import androidx.core.math.MathUtils;

/**
 * Owned by one VCollapsingToolbarLayout, which supplies the context, the toolbar, the
 * collapse-enabled flag and the view that is invalidated after each change; all state below is
 * mutable and is meant to be driven from that view.
 */
public final class VCollapsingTextHelper {
    private static final String ELLIPSIS_NORMAL = "\u2026";
    private static final Paint DEBUG_DRAW_PAINT;
    private static final float FADE_MODE_THRESHOLD_FRACTION_RELATIVE = 0.5f;
    private static final String TAG = "CollapsingTextHelper";
    private static final boolean USE_SCALING_TEXTURE;
    /**
     * Set when either the collapsed or the expanded title bounds change and cleared by whichever
     * calculateUsing method next runs with a positive width, which forces a layout rebuild even
     * when size and typeface are unchanged.
     */
    private boolean boundsChanged;
    private ColorStateList collapsedShadowColor;
    private float collapsedShadowDx;
    private float collapsedShadowDy;
    private float collapsedShadowRadius;
    private float collapsedSubtitleDrawX;
    private float collapsedSubtitleDrawY;
    private VCancelableFontCallback collapsedSubtitleFontCallback;
    private float collapsedSubtitleLetterSpacing;
    private float collapsedSubtitleMarginTop = 0.0f;
    private ColorStateList collapsedSubtitleShadowColor;
    private float collapsedSubtitleShadowDx;
    private float collapsedSubtitleShadowDy;
    private float collapsedSubtitleShadowRadius;
    private ColorStateList collapsedSubtitleTextColor;
    private Typeface collapsedSubtitleTypeface;
    private float collapsedSubttitleTextBlend;
    private float collapsedTitleBlend;
    private float collapsedTitleDrawX;
    private float collapsedTitleDrawY;
    private VCancelableFontCallback collapsedTitleFontCallback;
    private float collapsedTitleLetterSpacing;
    private ColorStateList collapsedTitleTextColor;
    private Typeface collapsedTitleTypeface;
    private float collapsedTitleWidth;
    private int curVExpandedTitleTextAppearance;
    private int currentOffsetY;
    private float currentSubtitleDrawX;
    private float currentSubtitleDrawY;
    private float currentSubtitleTextSize;
    private Typeface currentSubtitleTypeface;
    private float currentTitleDrawX;
    private float currentTitleDrawY;
    private float currentTitleTextSize;
    private Typeface currentTitleTypeface;
    private boolean drawTitle;
    /**
     * Current animation position, clamped to 0..1 by setExpansionFraction; 0 selects the expanded
     * values and 1 the collapsed ones.
     */
    private float expandedFraction;
    private ColorStateList expandedShadowColor;
    private float expandedShadowDx;
    private float expandedShadowDy;
    private float expandedShadowRadius;
    private float expandedSubtitleDrawX;
    private float expandedSubtitleDrawY;
    private float expandedSubtitleFirstLineDrawX;
    private VCancelableFontCallback expandedSubtitleFontCallback;
    private float expandedSubtitleLetterSpacing;
    private float expandedSubtitleMarginTop = 0.0f;
    private ColorStateList expandedSubtitleShadowColor;
    private float expandedSubtitleShadowDx;
    private float expandedSubtitleShadowDy;
    private float expandedSubtitleShadowRadius;
    private ColorStateList expandedSubtitleTextColor;
    private Typeface expandedSubtitleTypeface;
    private float expandedSubttitleTextBlend;
    private float expandedTitleBlend;
    private float expandedTitleDrawX;
    private float expandedTitleDrawY;
    private float expandedTitleFirstLineDrawX;
    private VCancelableFontCallback expandedTitleFontCallback;
    private float expandedTitleLetterSpacing;
    private int expandedTitleLineCount;
    private ColorStateList expandedTitleTextColor;
    private Bitmap expandedTitleTexture;
    private Typeface expandedTitleTypeface;
    private float expandededTitleWidth;
    /**
     * When true, calculateOffsets snaps between the expanded and collapsed values at
     * fadeModeThresholdFraction instead of interpolating, and the title alpha is faded out and
     * back in around that point.
     */
    private boolean fadeModeEnabled;
    private float fadeModeStartFraction;
    /**
     * Derived from fadeModeStartFraction; it is recomputed in the constructor and whenever
     * setFadeModeStartFraction runs, so it must not be assigned on its own.
     */
    private float fadeModeThresholdFraction;
    private TimeInterpolator positionInterpolator;
    /**
     * Drawable state used to pick colors from the ColorStateLists; while null, getCurrentColor
     * falls back to each list's default color.
     */
    private int[] state;
    private CharSequence subtitle;
    private StaticLayout subtitleLayout;
    private VStaticLayoutBuilder subtitleLayoutBuild;
    private float subtitleScale;
    /**
     * One-line, end-ellipsized copy of the subtitle at the collapsed size, drawn over the first
     * line during the multi-line crossfade.
     */
    private CharSequence subtitleTextToDrawCollapsed;
    private CharSequence subtitleToDraw;
    private TimeInterpolator textSizeInterpolator;
    private CharSequence title;
    private StaticLayout titleLayout;
    private VStaticLayoutBuilder titleLayoutBuild;
    private float titleScale;
    /**
     * One-line, end-ellipsized copy of the title at the collapsed size; its width becomes
     * collapsedTitleWidth, which drives centered placement and the actual-bounds getters.
     */
    private CharSequence titleTextToDrawCollapsed;
    /**
     * Left offset of the one-line collapsed title inside a layout of the current width, so the
     * collapsed copy lines up with how the layout would place it (it differs from 0 for centered
     * or RTL text).
     */
    private float titleTextToDrawCollapsedLeft;
    private Paint titleTexturePaint;
    private CharSequence titleToDraw;
    private final TextPaint titlePaint;
    /**
     * Scratch paint for measuring collapsed or expanded metrics without disturbing titlePaint,
     * which holds the current animated state.
     */
    private final TextPaint tmpPaint;
    private TextPaint subtitlePaint;
    private final VCollapsingToolbarLayout mCollapsingToolbarLayout;
    private boolean useTexture;
    /**
     * Target rectangle for the collapsed title; the collapsed subtitle is placed below the title
     * inside it unless the toolbar centers its title.
     */
    private final Rect collapsedTitleBounds;
    private final Rect expandedBounds;
    /**
     * Interpolated between expandedBounds and collapsedTitleBounds; only its left and right feed
     * drawing code, and its top follows the title draw Y rather than a bounds edge.
     */
    private final RectF currentBounds;
    private static final int TEXT_ALPHA_MAX_VALUE = 255;
    /**
     * Alpha applied to both paints at the start of every draw, so changes take effect on the next
     * frame without a recalculation.
     */
    private int mTextAlpha = TEXT_ALPHA_MAX_VALUE;
    /**
     * 16 is Gravity.CENTER_VERTICAL, so both states center the text vertically and place it at the
     * left edge until a gravity is set.
     */
    private int expandedTextGravity = 16;
    private int collapsedTextGravity = 16;
    private float expandedTitleTextSize = 15.0f;
    private float collapsedTitleTextSize = 15.0f;
    /**
     * Title may wrap to two lines in the expanded state by default; the collapsed state is reduced
     * to one ellipsized line when drawn.
     */
    private int titleMaxLines = 2;
    private int subtitleMaxLines = 1;
    private float expandedSubtitleTextSize = 48.0f;
    private float collapsedSubtitleTextSize = 48.0f;
    private float titleLineSpacingAdd = 0.0f;
    private float titleLineSpacingMultiplier = 1.0f;
    private int titleHyphenationFrequency = VStaticLayoutBuilder.DEFAULT_HYPHENATION_FREQUENCY;
    private boolean isRtl;
    /**
     * Extra vertical offset in pixels added to both title and subtitle Y at draw time only; it is
     * not part of any layout calculation.
     */
    private int translationTitleViewY = 0;
    /**
     * Only read when the toolbar centers its title: its width limits the collapsed subtitle layout
     * and its left edge becomes the collapsed subtitle X.
     */
    private final Rect collapsedSubtitleBounds = new Rect();

    static {
        USE_SCALING_TEXTURE = false;
        DEBUG_DRAW_PAINT = null;
    }

    /**
     * isRtl is read once from the context here, so a later layout direction change is not picked
     * up by this helper.
     */
    public VCollapsingTextHelper(VCollapsingToolbarLayout collapsingToolbarLayout) {
        this.mCollapsingToolbarLayout = collapsingToolbarLayout;
        this.isRtl = VDisplayUtils.isRtl(collapsingToolbarLayout.getContext());
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        this.titlePaint = textPaint;
        // tmpPaint starts as a copy of titlePaint so measurements made with it share the same
        // antialias and subpixel flags.
        this.tmpPaint = new TextPaint(textPaint);
        this.subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        this.collapsedTitleBounds = new Rect();
        this.expandedBounds = new Rect();
        this.currentBounds = new RectF();
        // fadeModeStartFraction is still 0 here, so this is the threshold for a fade that starts
        // at the very beginning of the collapse.
        this.fadeModeThresholdFraction = calculateFadeModeThresholdFraction();
    }

    /**
     * Blends each ARGB channel separately as color1 * (1 - ratio) + color2 * ratio, truncating to
     * int. Example: ratio 0.25 with red 0 in color1 and 200 in color2 gives 0 * 0.75 + 200 * 0.25
     * = 50. Ratio 0 returns color1 and 1 returns color2.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1.0f - ratio;
        return Color.argb((int) ((((float) Color.alpha(color1)) * inverseRatio) + (((float) Color.alpha(color2)) * ratio)), (int) ((((float) Color.red(color1)) * inverseRatio) + (((float) Color.red(color2)) * ratio)), (int) ((((float) Color.green(color1)) * inverseRatio) + (((float) Color.green(color2)) * ratio)), (int) ((((float) Color.blue(color1)) * inverseRatio) + (((float) Color.blue(color2)) * ratio)));
    }

    @SuppressLint("RestrictedApi")
    private void calculateBaseOffsets(boolean force) {
        float collapsedWidth;
        int lineCount;
        float subtitleWidth;
        VToolbar vToolbar = this.mCollapsingToolbarLayout.getVToolbar();
        // Remember the current sizes so they can be restored after measuring both states
        float oldTitleTextSize = this.currentTitleTextSize;
        float oldSubtitleTextSize = this.currentSubtitleTextSize;
        // Title is laid out before the subtitle, so the title call is the one that consumes
        // boundsChanged.
        calculateUsingTitleTextSize(this.collapsedTitleTextSize, force);
        calculateUsingSubtitleTextSize(this.collapsedSubtitleTextSize, this.collapsedTitleTextSize);
        CharSequence titleText = this.titleToDraw;
        if (titleText != null && this.titleLayout != null) {
            // Shrinks the title to a single line that fits the collapsed layout width, cutting at
            // the end, for the collapsed copy drawn during the crossfade.
            this.titleTextToDrawCollapsed = TextUtils.ellipsize(titleText, this.titlePaint, (float) this.titleLayout.getWidth(), TextUtils.TruncateAt.END);
        }
        CharSequence subtitleText = this.subtitleToDraw;
        if (!(subtitleText == null || this.subtitleLayout == null)) {
            this.subtitleTextToDrawCollapsed = TextUtils.ellipsize(subtitleText, this.subtitlePaint, (float) this.subtitleLayout.getWidth(), TextUtils.TruncateAt.END);
        }
        // Copy of the paint so the collapsed letter spacing can be applied for measuring without
        // changing the paint that holds the animated spacing.
        TextPaint textPaint = new TextPaint(this.titlePaint);
        textPaint.setLetterSpacing(this.collapsedTitleLetterSpacing);
        CharSequence collapsedText = this.titleTextToDrawCollapsed;
        if (collapsedText != null) {
            collapsedWidth = textPaint.measureText(collapsedText, 0, collapsedText.length());
        } else {
            collapsedWidth = 0.0f;
        }
        this.collapsedTitleWidth = collapsedWidth;
        // Resolves START and END into LEFT and RIGHT for the current direction, so the switches
        // below only need absolute values.
        int absoluteGravity = GravityCompat.getAbsoluteGravity(this.collapsedTextGravity, this.isRtl ? 1 : 0);
        CharSequence subtitleToMeasure = this.subtitleToDraw;
        if (subtitleToMeasure != null) {
            subtitleWidth = this.subtitlePaint.measureText(subtitleToMeasure, 0, subtitleToMeasure.length());
        } else {
            subtitleWidth = 0.0f;
        }
        float titleHeight = this.titlePaint.descent() - this.titlePaint.ascent();
        this.subtitlePaint.descent();
        this.subtitlePaint.ascent();
        if (!TextUtils.isEmpty(this.subtitle)) {
            // 112 is the vertical gravity mask; 48 is TOP and 80 is BOTTOM, and any other value,
            // including CENTER_VERTICAL, falls to the centered branch.
            int verticalGravity = absoluteGravity & 112;
            if (verticalGravity != 48) {
                if (verticalGravity != 80) {
                    // Centers the title's ascent-to-descent height on the bounds. Example: centerY
                    // 100, ascent -30, descent 10 gives height 40 and title Y 80; with a margin of
                    // 4 the subtitle Y is 80 + 40 + 4 = 124.
                    float halfHeight = (this.titlePaint.descent() - this.titlePaint.ascent()) / 2.0f;
                    this.collapsedTitleDrawY = this.collapsedTitleBounds.centerY() - halfHeight;
                    this.collapsedSubtitleDrawY = this.collapsedTitleDrawY + titleHeight + this.collapsedSubtitleMarginTop;
                } else {
                    // Ascent is negative, so this puts the top of the title one ascent above the
                    // bottom edge. Example: bottom 200 and ascent -30 give Y 170.
                    this.collapsedTitleDrawY = ((float) this.collapsedTitleBounds.bottom) + this.titlePaint.ascent();
                    this.collapsedSubtitleDrawY = this.collapsedTitleDrawY + titleHeight + this.collapsedSubtitleMarginTop;
                }
            } else {
                this.collapsedTitleDrawY = (float) this.collapsedTitleBounds.top;
                this.collapsedSubtitleDrawY = this.collapsedTitleDrawY + titleHeight + this.collapsedSubtitleMarginTop;
            }
        } else {
            // Without a subtitle only the title position is set; collapsedSubtitleDrawY keeps its
            // previous value.
            int verticalGravity = absoluteGravity & 112;
            if (verticalGravity != 48) {
                if (verticalGravity != 80) {
                    this.collapsedTitleDrawY = this.collapsedTitleBounds.centerY() - ((this.titlePaint.descent() - this.titlePaint.ascent()) / 2.0f);
                } else {
                    this.collapsedTitleDrawY = ((float) this.collapsedTitleBounds.bottom) + this.titlePaint.ascent();
                }
            } else {
                this.collapsedTitleDrawY = (float) this.collapsedTitleBounds.top;
            }
        }
        // 8388615 masks the horizontal bits including the relative flag; after resolution above
        // the value is 1 for CENTER_HORIZONTAL, 5 for RIGHT, and anything else is treated as left.
        int horizontalGravity = 8388615 & absoluteGravity;
        if (horizontalGravity != 1) {
            if (horizontalGravity != 5) {
                this.collapsedSubtitleDrawX = (float) this.collapsedTitleBounds.left;
                this.collapsedTitleDrawX = (float) this.collapsedTitleBounds.left;
            } else {
                // For RIGHT the X is the right edge; draw only shifts a layout left by its width
                // when isRtl is set.
                this.collapsedSubtitleDrawX = (float) this.collapsedTitleBounds.right;
                this.collapsedTitleDrawX = (float) this.collapsedTitleBounds.right;
            }
        } else {
            // Centers each line on its own measured width. Example: bounds centered at 200 and a
            // collapsed title 120 wide give X 140.
            this.collapsedSubtitleDrawX = ((float) this.collapsedTitleBounds.centerX()) - (subtitleWidth / 2.0f);
            this.collapsedTitleDrawX = ((float) this.collapsedTitleBounds.centerX()) - (this.collapsedTitleWidth / 2.0f);
        }
        // A toolbar that centers its title has its own subtitle view bounds, and the collapsed
        // subtitle starts at their left edge instead of the title bounds.
        if (isVToolbarShowCenter() && vToolbar.getSubtitleTextView() != null) {
            this.collapsedSubtitleDrawX = (float) this.collapsedSubtitleBounds.left;
        }
        // Second pass: lay out at the expanded sizes so the heights, line count and first-line
        // offsets below describe the expanded state.
        calculateUsingTitleTextSize(this.expandedTitleTextSize, force);
        calculateUsingSubtitleTextSize(this.expandedSubtitleTextSize, this.expandedTitleTextSize);
        StaticLayout staticLayout = this.titleLayout;
        float titleLayoutHeight = 0.0f;
        if (staticLayout != null) {
            titleLayoutHeight = (float) staticLayout.getHeight();
        }
        float subtitleHeight = this.subtitlePaint.descent() - this.subtitlePaint.ascent();
        if (this.titleLayout != null) {
            lineCount = this.titleLayout.getLineCount();
        } else {
            lineCount = 0;
        }
        this.expandedTitleLineCount = lineCount;
        CharSequence expandedTitle = this.titleToDraw;
        float titleWidth;
        if (expandedTitle != null) {
            titleWidth = this.titlePaint.measureText(expandedTitle, 0, expandedTitle.length());
        } else {
            titleWidth = 0.0f;
        }
        // When wrapping is allowed the full layout width is used as the title width, otherwise the
        // single measured line width.
        this.expandededTitleWidth = (this.titleLayout != null && this.titleMaxLines > 1) ? (float) this.titleLayout.getWidth() : titleWidth;
        CharSequence expandedSubtitle = this.subtitleToDraw;
        float expandedSubtitleWidth = 0.0f;
        if (expandedSubtitle != null) {
            expandedSubtitleWidth = this.subtitlePaint.measureText(expandedSubtitle, 0, expandedSubtitle.length());
        }
        float subtitleLayoutWidth;
        if (this.subtitleLayout != null && this.subtitleMaxLines > 1) {
            subtitleLayoutWidth = (float) this.subtitleLayout.getWidth();
        } else {
            subtitleLayoutWidth = expandedSubtitleWidth;
        }
        // Left offset of each first line inside its layout, which is non-zero for centered or RTL
        // text.
        this.expandedTitleFirstLineDrawX = this.titleLayout != null ? this.titleLayout.getLineLeft(0) : 0.0f;
        this.expandedSubtitleFirstLineDrawX = this.subtitleLayout != null ? this.subtitleLayout.getLineLeft(0) : 0.0f;
        int absoluteGravity2 = GravityCompat.getAbsoluteGravity(this.expandedTextGravity, this.isRtl ? 1 : 0);
        if (TextUtils.isEmpty(this.subtitle)) {
            int verticalGravity = absoluteGravity2 & 112;
            if (verticalGravity == 48) {
                this.expandedTitleDrawY = (float) this.expandedBounds.top;
            } else if (verticalGravity != 80) {
                this.expandedTitleDrawY = this.expandedBounds.centerY() - (titleLayoutHeight / 2.0f);
            } else {
                // Places the layout so its bottom sits at the bounds bottom, adding the descent
                // back because StaticLayout height already contains it below the last baseline.
                this.expandedTitleDrawY = (((float) this.expandedBounds.bottom) - titleLayoutHeight) + this.titlePaint.descent();
            }
        } else {
            int verticalGravity = absoluteGravity2 & 112;
            if (verticalGravity != 48) {
                if (verticalGravity != 80) {
                    this.expandedTitleDrawY = this.expandedBounds.centerY() - (titleLayoutHeight / 2.0f);
                    this.expandedSubtitleDrawY = this.expandedTitleDrawY + titleLayoutHeight + this.expandedSubtitleMarginTop;
                } else {
                    // Shifts the title up by one subtitle line height so both fit above the bottom
                    // edge. Example: bottom 300, layout height 60, descent 10, subtitle height 24
                    // give title Y 226 and subtitle Y 286 plus the margin.
                    this.expandedTitleDrawY = ((((float) this.expandedBounds.bottom) - titleLayoutHeight) + this.titlePaint.descent()) - subtitleHeight;
                    this.expandedSubtitleDrawY = this.expandedTitleDrawY + titleLayoutHeight + this.expandedSubtitleMarginTop;
                }
            } else {
                this.expandedTitleDrawY = (float) this.expandedBounds.top;
                this.expandedSubtitleDrawY = this.expandedTitleDrawY + titleLayoutHeight + this.expandedSubtitleMarginTop;
            }
        }
        int horizontalGravity2 = 8388615 & absoluteGravity2;
        if (horizontalGravity2 != 1) {
            if (horizontalGravity2 != 5) {
                this.expandedTitleDrawX = (float) this.expandedBounds.left;
                this.expandedSubtitleDrawX = (float) this.expandedBounds.left;
            } else {
                this.expandedTitleDrawX = (float) this.expandedBounds.right;
                this.expandedSubtitleDrawX = (float) this.expandedBounds.right;
            }
        } else {
            int titleLineCount = this.titleLayout != null ? this.titleLayout.getLineCount() : 0;
            float titleDrawWidth;
            // A wrapped title is centered on the full layout width; a one-line title on its
            // measured width. When only one line is allowed the smaller of the two is used,
            // because an ellipsized line cannot be wider than the layout. Example: measured 500
            // and layout 300 give 300, so X is centerX - 150.
            if (this.titleMaxLines > 1) {
                titleDrawWidth = titleLineCount > 1 ? this.expandededTitleWidth : titleWidth;
            } else {
                titleDrawWidth = Math.min(this.expandededTitleWidth, titleWidth);
            }
            this.expandedTitleDrawX = ((float) this.expandedBounds.centerX()) - (titleDrawWidth / 2.0f);
            int subtitleLineCount = this.subtitleLayout != null ? this.subtitleLayout.getLineCount() : 0;
            float subtitleDrawWidth = expandedSubtitleWidth;
            if (this.subtitleMaxLines > 1) {
                if (subtitleLineCount > 1) {
                    subtitleDrawWidth = subtitleLayoutWidth;
                }
            } else {
                subtitleDrawWidth = Math.min(subtitleLayoutWidth, expandedSubtitleWidth);
            }
            this.expandedSubtitleDrawX = ((float) this.expandedBounds.centerX()) - (subtitleDrawWidth / 2.0f);
        }
        // Any cached bitmap was rendered from the old layout and is dropped so it cannot be drawn
        // at the new metrics.
        clearExpandedTitleTexture();
        // Restores the sizes saved on entry, rebuilding the layouts to match the current fraction.
        setTitleInterpolatedTextSize(oldTitleTextSize);
        setSubtitleInterpolatedTextSize(oldSubtitleTextSize, oldTitleTextSize);
    }

    /**
     * Uses the stored fraction, so it must run after calculateBaseOffsets has set the per-state
     * positions.
     */
    private void calculateCurrentOffsets() {
        calculateOffsets(this.expandedFraction);
    }

    /**
     * Gives the title alpha factor for fade mode: the lerp helper is given 1 to 0 over the range
     * from fadeModeStartFraction to the threshold, and 0 to 1 from the threshold to 1, so the
     * threshold is the point where the two ranges meet.
     */
    private float calculateFadeModeTextAlpha(float fraction) {
        if (fraction <= this.fadeModeThresholdFraction) {
            return VAnimationUtils.lerp(1.0f, 0.0f, this.fadeModeStartFraction, this.fadeModeThresholdFraction, fraction);
        }
        return VAnimationUtils.lerp(0.0f, 1.0f, this.fadeModeThresholdFraction, 1.0f, fraction);
    }

    /**
     * Result depends only on fadeModeStartFraction, which is why setFadeModeStartFraction
     * recomputes it right after storing that value.
     */
    private float calculateFadeModeThresholdFraction() {
        return LogMessageUtils.lerp(1.0f, this.fadeModeStartFraction, 0.5f, this.fadeModeStartFraction);
    }

    /**
     * Sets the current bounds, draw positions, text sizes, blend factors, colors, letter spacing
     * and shadow for one fraction and schedules a redraw. Sizes go through the setInterpolated
     * methods, which may rebuild the StaticLayouts when the size reaches or leaves a state's exact
     * size.
     */
    private void calculateOffsets(float fraction) {
        float colorFraction;
        interpolateBounds(fraction);
        if (this.fadeModeEnabled) {
            // In fade mode there is no in-between geometry: below the threshold everything takes
            // the expanded values, at or above it the collapsed ones, and colorFraction is forced
            // to 0 or 1 to match.
            if (fraction < this.fadeModeThresholdFraction) {
                this.currentTitleDrawX = this.expandedTitleDrawX;
                this.currentTitleDrawY = this.expandedTitleDrawY;
                setTitleInterpolatedTextSize(this.expandedTitleTextSize);
                this.currentSubtitleDrawX = this.expandedSubtitleDrawX;
                this.currentSubtitleDrawY = this.expandedSubtitleDrawY;
                setSubtitleInterpolatedTextSize(this.expandedSubtitleTextSize, this.expandedTitleTextSize);
                colorFraction = 0.0f;
            } else {
                this.currentTitleDrawX = this.collapsedTitleDrawX;
                // Only the collapsed title Y in fade mode is lifted by a positive currentOffsetY;
                // a negative or zero offset leaves it unchanged.
                this.currentTitleDrawY = this.collapsedTitleDrawY - ((float) Math.max(0, this.currentOffsetY));
                setTitleInterpolatedTextSize(this.collapsedTitleTextSize);
                this.currentSubtitleDrawX = this.collapsedSubtitleDrawX;
                this.currentSubtitleDrawY = this.collapsedSubtitleDrawY;
                setSubtitleInterpolatedTextSize(this.collapsedSubtitleTextSize, this.collapsedTitleTextSize);
                colorFraction = 1.0f;
            }
        } else {
            this.currentTitleDrawX = VAnimationUtils.lerp(this.expandedTitleDrawX, this.collapsedTitleDrawX, fraction, this.positionInterpolator);
            this.currentTitleDrawY = VAnimationUtils.lerp(this.expandedTitleDrawY, this.collapsedTitleDrawY, fraction, this.positionInterpolator);
            float titleTextSize = VAnimationUtils.lerp(this.expandedTitleTextSize, this.collapsedTitleTextSize, fraction, this.textSizeInterpolator);
            setTitleInterpolatedTextSize(titleTextSize);
            this.currentSubtitleDrawX = VAnimationUtils.lerp(this.expandedSubtitleDrawX, this.collapsedSubtitleDrawX, fraction, this.positionInterpolator);
            this.currentSubtitleDrawY = VAnimationUtils.lerp(this.expandedSubtitleDrawY, this.collapsedSubtitleDrawY, fraction, this.positionInterpolator);
            // The subtitle receives the interpolated title size as well, because
            // calculateUsingSubtitleTextSize picks the collapsed state only when both sizes match
            // their collapsed values.
            setSubtitleInterpolatedTextSize(VAnimationUtils.lerp(this.expandedSubtitleTextSize, this.collapsedSubtitleTextSize, fraction, this.textSizeInterpolator), titleTextSize);
            colorFraction = fraction;
        }
        float inverseFraction = 1.0f - fraction;
        // Blend factors for the multi-line crossfade: expandedTitleBlend weights the full layout
        // and collapsedTitleBlend the one-line copy, both computed with the fast-out-slow-in
        // interpolator from the fraction and its complement.
        setCollapsedTitleBlend(1.0f - VAnimationUtils.lerp(0.0f, 1.0f, inverseFraction, VAnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR));
        setExpandedTitleBlend(VAnimationUtils.lerp(1.0f, 0.0f, fraction, VAnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR));
        setCollapsedSubtitleTextBlend(1.0f - VAnimationUtils.lerp(0.0f, 1.0f, inverseFraction, VAnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR));
        setExpandedSubtitleTextBlend(VAnimationUtils.lerp(1.0f, 0.0f, fraction, VAnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR));
        // ColorStateLists are compared by reference; when both states share one list no blending
        // is done and its current color is used directly.
        if (this.collapsedTitleTextColor != this.expandedTitleTextColor) {
            this.titlePaint.setColor(blendColors(getCurrentColor(this.expandedTitleTextColor), getCurrentColor(this.collapsedTitleTextColor), colorFraction));
        } else {
            this.titlePaint.setColor(getCurrentColor(this.collapsedTitleTextColor));
        }
        if (this.collapsedSubtitleTextColor != this.expandedSubtitleTextColor) {
            this.subtitlePaint.setColor(blendColors(getCurrentColor(this.expandedSubtitleTextColor), getCurrentColor(this.collapsedSubtitleTextColor), colorFraction));
        } else {
            this.subtitlePaint.setColor(getCurrentColor(this.collapsedSubtitleTextColor));
        }
        if (this.collapsedTitleLetterSpacing != this.expandedTitleLetterSpacing) {
            this.titlePaint.setLetterSpacing(VAnimationUtils.lerp(this.expandedTitleLetterSpacing, this.collapsedTitleLetterSpacing, fraction, VAnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR));
        } else {
            this.titlePaint.setLetterSpacing(this.collapsedTitleLetterSpacing);
        }
        // Shadow values use a null interpolator, and the shadow color blends by the raw fraction
        // rather than colorFraction, so in fade mode the shadow still changes gradually.
        this.titlePaint.setShadowLayer(VAnimationUtils.lerp(this.expandedShadowRadius, this.collapsedShadowRadius, fraction, (TimeInterpolator) null), VAnimationUtils.lerp(this.expandedShadowDx, this.collapsedShadowDx, fraction, (TimeInterpolator) null), VAnimationUtils.lerp(this.expandedShadowDy, this.collapsedShadowDy, fraction, (TimeInterpolator) null), blendColors(getCurrentColor(this.expandedShadowColor), getCurrentColor(this.collapsedShadowColor), fraction));
        // setColor above also set the paint alpha from the color, so the fade factor is multiplied
        // into that alpha here, after the color is final.
        if (this.fadeModeEnabled) {
            int alpha = this.titlePaint.getAlpha();
            this.titlePaint.setAlpha((int) (calculateFadeModeTextAlpha(fraction) * ((float) alpha)));
        }
        ViewCompat.postInvalidateOnAnimation(this.mCollapsingToolbarLayout);
    }

    /**
     * Chooses the subtitle's size, typeface, scale and wrap width for the requested size and
     * rebuilds the subtitle layout when any of them changed. Does nothing while subtitle is null.
     */
    private void calculateUsingSubtitleTextSize(float textSize, float titleTextSize) {
        boolean typefaceChanged;
        float newTextSize;
        boolean updateLayout;
        if (this.subtitle != null) {
            this.mCollapsingToolbarLayout.getVToolbar();
            float width = (float) this.collapsedTitleBounds.width();
            float collapsedSubtitleWidth = (float) this.collapsedSubtitleBounds.width();
            float expandedWidth = (float) this.expandedBounds.width();
            // Collapsed only when both the subtitle size and the accompanying title size are
            // within 0.001 of their collapsed values; every other size, including in-between ones,
            // uses the expanded size plus a scale factor.
            if (isClose(textSize, this.collapsedSubtitleTextSize) && isClose(titleTextSize, this.collapsedTitleTextSize)) {
                newTextSize = this.collapsedSubtitleTextSize;
                this.subtitleScale = 1.0f;
                typefaceChanged = this.currentSubtitleTypeface != this.collapsedSubtitleTypeface;
                this.currentSubtitleTypeface = this.collapsedSubtitleTypeface;
                if (isVToolbarShowCenter()) {
                    width = collapsedSubtitleWidth;
                }
            } else {
                newTextSize = this.expandedSubtitleTextSize;
                typefaceChanged = this.currentSubtitleTypeface != this.expandedSubtitleTypeface;
                this.currentSubtitleTypeface = this.expandedSubtitleTypeface;
                if (isClose(textSize, newTextSize)) {
                    this.subtitleScale = 1.0f;
                } else {
                    // Example: expanded 20 and a requested 16 give scale 0.8; draw scales the
                    // canvas by this around the draw point instead of relaying out.
                    this.subtitleScale = textSize / this.expandedSubtitleTextSize;
                }
                if (isVToolbarShowCenter()) {
                    width = expandedWidth;
                } else {
                    // Widens the layout so that, once scaled down by the collapsed-to-expanded
                    // ratio, the text still spans the collapsed width. Example: collapsed 14,
                    // expanded 20, ratio 0.7; expanded width 600 and collapsed width 300 give 420
                    // > 300, so width becomes min(300 / 0.7 ≈ 428.6, 600) ≈ 428.6.
                    float ratio = this.collapsedSubtitleTextSize / this.expandedSubtitleTextSize;
                    if (expandedWidth * ratio > width && ratio < 1.0f) {
                        width = Math.min(width / ratio, expandedWidth);
                    } else {
                        width = expandedWidth;
                    }
                }
            }
            updateLayout = typefaceChanged;
            // A zero or negative width leaves the current size and boundsChanged untouched, so
            // only a typeface change or a null subtitleToDraw can trigger a rebuild.
            if (width > 0.0f) {
                if (this.currentSubtitleTextSize == newTextSize && !this.boundsChanged && !typefaceChanged) {
                    // With size, bounds and typeface unchanged, a rebuild is still needed when the
                    // chosen width no longer matches the existing layout's width.
                    updateLayout = this.subtitleLayout != null && width != this.subtitleLayout.getWidth();
                } else {
                    updateLayout = true;
                }
                this.currentSubtitleTextSize = newTextSize;
                this.boundsChanged = false;
            }
            if (this.subtitleToDraw == null || updateLayout) {
                this.subtitlePaint.setTextSize(this.currentSubtitleTextSize);
                this.subtitlePaint.setTypeface(this.currentSubtitleTypeface);
                // Linear text is turned on while the canvas is scaled, which keeps glyph spacing
                // proportional under the scale.
                this.subtitlePaint.setLinearText(this.subtitleScale != 1.0f);
                int maxLines = 1;
                if (shouldSubtitleDrawMultiline()) {
                    maxLines = this.subtitleMaxLines;
                }
                // The builder is reused between calls; the layout is built from it and
                // subtitleToDraw is taken from the layout text, which may be ellipsized.
                this.subtitleLayoutBuild = createSubtitleStaticLayout(maxLines, width, this.isRtl);
                this.subtitleLayout = this.subtitleLayoutBuild.build();
                this.subtitleToDraw = this.subtitleLayout.getText();
            }
        }
    }

    /**
     * Title counterpart of calculateUsingSubtitleTextSize: chooses size, typeface, scale and
     * width, then rebuilds the title layout and the offset of its one-line collapsed copy when
     * something changed. force keeps the full expanded width even when scaling would overflow the
     * collapsed width. Does nothing while title is null.
     */
    private void calculateUsingTitleTextSize(float textSize, boolean force) {
        float newTextSize;
        boolean updateLayout;
        if (this.title != null) {
            float width = (float) this.collapsedTitleBounds.width();
            float expandedWidth = (float) this.expandedBounds.width();
            if (isClose(textSize, this.collapsedTitleTextSize)) {
                newTextSize = this.collapsedTitleTextSize;
                this.titleScale = 1.0f;
                updateLayout = this.currentTitleTypeface != this.collapsedTitleTypeface;
                this.currentTitleTypeface = this.collapsedTitleTypeface;
            } else {
                newTextSize = this.expandedTitleTextSize;
                updateLayout = this.currentTitleTypeface != this.expandedTitleTypeface;
                this.currentTitleTypeface = this.expandedTitleTypeface;
                if (isClose(textSize, newTextSize)) {
                    this.titleScale = 1.0f;
                } else {
                    this.titleScale = textSize / this.expandedTitleTextSize;
                }
                float ratio = this.collapsedTitleTextSize / this.expandedTitleTextSize;
                float scaledWidth = expandedWidth * ratio;
                // Example: ratio 0.7, expanded width 600, collapsed width 300; 420 > 300, so
                // without force the width becomes about 428.6, and with force it stays 600.
                if (force || scaledWidth <= width) {
                    width = expandedWidth;
                } else {
                    width = Math.min(width / ratio, expandedWidth);
                }
            }
            if (width > 0.0f) {
                // A changed size, changed bounds or changed typeface each force a rebuild;
                // boundsChanged is consumed here so the next call does not rebuild again.
                updateLayout = (this.currentTitleTextSize != newTextSize) || this.boundsChanged || updateLayout;
                this.currentTitleTextSize = newTextSize;
                this.boundsChanged = false;
            }
            // A null titleToDraw, as set by setTitle, also forces a rebuild regardless of the
            // checks above.
            if (this.titleToDraw == null || updateLayout) {
                this.titlePaint.setTextSize(this.currentTitleTextSize);
                this.titlePaint.setTypeface(this.currentTitleTypeface);
                this.titlePaint.setLinearText(this.titleScale != 1.0f);
                this.titleLayoutBuild = createTitleStaticLayout(shouldTitleDrawMultiline() ? this.titleMaxLines : 1, width, this.isRtl);
                this.titleLayout = this.titleLayoutBuild.build();
                // Measures the collapsed copy in a one-line layout of the same width so
                // titleTextToDrawCollapsedLeft matches where that copy would sit; before the first
                // ellipsis exists the full title is used.
                VStaticLayoutBuilder initFirst = this.titleLayoutBuild.initFirst((this.titleTextToDrawCollapsed == null || this.titleTextToDrawCollapsed.equals(this.title)) ? this.title : this.titleTextToDrawCollapsed, this.titlePaint, (int) width);
                initFirst.setMaxLines(1);
                this.titleTextToDrawCollapsedLeft = initFirst.build().getLineLeft(0);
                this.titleToDraw = this.titleLayout.getText();
            }
        }
    }

    /**
     * Recycles the bitmap before dropping it so its pixel memory is released right away.
     */
    private void clearExpandedTitleTexture() {
        Bitmap bitmap = this.expandedTitleTexture;
        if (bitmap != null) {
            bitmap.recycle();
            this.expandedTitleTexture = null;
        }
    }

    /**
     * Reuses one builder for the subtitle and configures end ellipsis, direction, no extra padding
     * and the given maximum line count; width is truncated to int.
     */
    private VStaticLayoutBuilder createSubtitleStaticLayout(int maxLines, float width, boolean rtl) {
        if (this.subtitleLayoutBuild == null) {
            this.subtitleLayoutBuild = VStaticLayoutBuilder.obtain();
        }
        this.subtitleLayoutBuild.initFirst(this.subtitle, this.subtitlePaint, (int) width).setEllipsize(TextUtils.TruncateAt.END).setIsRtl(rtl).setIncludePad(false).setMaxLines(maxLines);
        return this.subtitleLayoutBuild;
    }

    /**
     * Same as the subtitle builder but also applies the title line spacing and hyphenation
     * settings, so changes to those reach the title only on the next rebuild.
     */
    private synchronized VStaticLayoutBuilder createTitleStaticLayout(int maxLines, float width, boolean rtl) {
        if (this.titleLayoutBuild == null) {
            this.titleLayoutBuild = VStaticLayoutBuilder.obtain();
        }
        this.titleLayoutBuild.initFirst(this.title, this.titlePaint, (int) width).setEllipsize(TextUtils.TruncateAt.END).setIsRtl(rtl).setIncludePad(false).setMaxLines(maxLines).setLineSpacing(this.titleLineSpacingAdd, this.titleLineSpacingMultiplier).setHyphenationFrequency(this.titleHyphenationFrequency);
        return this.titleLayoutBuild;
    }

    /**
     * Crossfades the subtitle: the full layout is drawn with alpha scaled by the expanded blend,
     * then the one-line collapsed copy is drawn on the first baseline with alpha scaled by the
     * collapsed blend. The canvas translation is left in place for the caller to restore.
     */
    private void drawSubtitleMultilineTransition(Canvas canvas, float translateX, float translateY) {
        CharSequence expandedPart;
        int alpha = this.subtitlePaint.getAlpha();
        canvas.translate(translateX, translateY);
        this.subtitlePaint.setAlpha((int) (this.expandedSubttitleTextBlend * ((float) alpha)));
        this.subtitleLayout.draw(canvas);
        this.subtitlePaint.setAlpha((int) (this.collapsedSubttitleTextBlend * ((float) alpha)));
        int lineBaseline = this.subtitleLayout.getLineBaseline(0);
        CharSequence collapsedText = this.subtitleTextToDrawCollapsed;
        float lineLeft = this.subtitleLayout.getLineLeft(0);
        canvas.drawText(collapsedText, 0, collapsedText.length(), lineLeft, (float) lineBaseline, this.subtitlePaint);
        // Outside fade mode the first line is redrawn at full alpha with any trailing ellipsis
        // removed, limited to the first line's end index. Example: a collapsed copy "Hello wor…"
        // becomes "Hello wor" and at most min(lineEnd, 9) characters are drawn.
        if (!this.fadeModeEnabled) {
            String trim = collapsedText.toString().trim();
            if (trim.endsWith("\u2026")) {
                expandedPart = trim.substring(0, trim.length() - 1);
            } else {
                expandedPart = trim;
            }
            this.subtitlePaint.setAlpha(alpha);
            canvas.drawText(expandedPart, 0, Math.min(this.subtitleLayout.getLineEnd(0), expandedPart.length()), this.subtitleLayout.getLineLeft(0), (float) lineBaseline, this.subtitlePaint);
        }
    }

    /**
     * Crossfades the title the same way: the full layout at expanded-blend alpha, then the
     * one-line collapsed copy at collapsed-blend alpha, placed at titleTextToDrawCollapsedLeft on
     * the first baseline. The alpha left on the paint is reset by draw on the next frame.
     */
    private void drawTitleMultilineTransition(Canvas canvas, float translateX, float titleX, float translateY) {
        int alpha = this.titlePaint.getAlpha();
        this.titlePaint.setAlpha((int) (this.expandedTitleBlend * ((float) alpha)));
        canvas.translate(translateX, translateY);
        this.titleLayout.draw(canvas);
        this.titlePaint.setAlpha((int) (this.collapsedTitleBlend * ((float) alpha)));
        int lineBaseline = this.titleLayout.getLineBaseline(0);
        Paint paint = DEBUG_DRAW_PAINT;
        if (paint != null) {
            paint.setColor(-7137829);
            int lineTop = this.titleLayout.getLineTop(0);
            canvas.drawLine(0.0f, (float) lineTop, 540.0f, (float) (lineTop + 1), paint);
            paint.setColor(-13507810);
            int lineAscent = this.titleLayout.getLineAscent(0);
            canvas.drawLine(0.0f, (float) lineAscent, 540.0f, (float) (lineAscent + 1), paint);
            paint.setColor(-65536);
            int lineBaseline2 = this.titleLayout.getLineBaseline(0);
            canvas.drawLine(0.0f, (float) lineBaseline2, 540.0f, (float) (lineBaseline2 + 1), paint);
            paint.setColor(-14785537);
            int lineDescent = this.titleLayout.getLineDescent(0);
            canvas.drawLine(0.0f, (float) lineDescent, 540.0f, (float) (lineDescent + 1), paint);
            paint.setColor(-30208);
            int lineBottom = this.titleLayout.getLineBottom(0);
            canvas.drawLine(0.0f, (float) lineBottom, 540.0f, (float) (lineBottom + 1), paint);
        }
        CharSequence collapsedText = this.titleTextToDrawCollapsed;
        canvas.drawText(collapsedText, 0, collapsedText.length(), this.titleTextToDrawCollapsedLeft, (float) lineBaseline, this.titlePaint);
    }

    /**
     * Renders the title layout at the expanded size into an ARGB_8888 bitmap for scaled drawing.
     * It needs non-empty expanded bounds and a non-empty title, and only builds once until
     * clearExpandedTitleTexture drops the bitmap.
     */
    private void ensureExpandedTitleTexture() {
        if (this.expandedTitleTexture == null && !this.expandedBounds.isEmpty() && !TextUtils.isEmpty(this.titleToDraw)) {
            // Recomputes everything for fraction 0 so the layout drawn into the bitmap is the
            // expanded one.
            calculateOffsets(0.0f);
            int width = this.titleLayout.getWidth();
            int height = this.titleLayout.getHeight();
            // A layout with no width or height would make createBitmap fail, so no texture is made
            // in that case.
            if (width > 0 && height > 0) {
                this.expandedTitleTexture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(this.expandedTitleTexture);
                this.titleLayout.draw(canvas);
                if (this.titleTexturePaint == null) {
                    // Filtering smooths the scaled bitmap.
                    this.titleTexturePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                }
            }
        }
    }

    /**
     * Height from the collapsed baseline to the top of the text: the negated ascent of a paint set
     * to collapsed size, typeface and spacing.
     */
    public float getCollapsedTextHeight() {
        getTitlePaintCollapsed(this.tmpPaint);
        return -this.tmpPaint.ascent();
    }

    /**
     * Left edge of the collapsed title inside a container of the given width. Center gravity (17,
     * or 1 in the horizontal bits) centers on the container; end or right gravity puts it at the
     * right of the collapsed bounds in LTR and the left in RTL; anything else is start-aligned.
     * Example: width 400 and a title 120 wide centered give 140.
     */
    private float getCollapsedTitleLeftBound(int width, int gravity) {
        if (gravity == 17 || (gravity & 7) == 1) {
            return (((float) width) / 2.0f) - (this.collapsedTitleWidth / 2.0f);
        }
        if ((8388613 & gravity) == 8388613 || (gravity & 5) == 5) {
            if (this.isRtl) {
                return (float) this.collapsedTitleBounds.left;
            }
            return ((float) this.collapsedTitleBounds.right) - this.collapsedTitleWidth;
        } else if (this.isRtl) {
            return ((float) this.collapsedTitleBounds.right) - this.collapsedTitleWidth;
        } else {
            return (float) this.collapsedTitleBounds.left;
        }
    }

    /**
     * Right edge matching getCollapsedTitleLeftBound; the start- and RTL-end cases read
     * bounds.left, so the left edge must already be written into bounds before this runs.
     */
    private float getCollapsedTitleRightBound(RectF bounds, int width, int gravity) {
        if (gravity == 17 || (gravity & 7) == 1) {
            return (((float) width) / 2.0f) + (this.collapsedTitleWidth / 2.0f);
        }
        if ((8388613 & gravity) == 8388613 || (gravity & 5) == 5) {
            if (this.isRtl) {
                return bounds.left + this.collapsedTitleWidth;
            }
            return (float) this.collapsedTitleBounds.right;
        } else if (this.isRtl) {
            return (float) this.collapsedTitleBounds.right;
        } else {
            return bounds.left + this.collapsedTitleWidth;
        }
    }

    /**
     * A missing list yields 0, which is fully transparent, and a null state falls back to the
     * list's default color.
     */
    private int getCurrentColor(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return 0;
        }
        int[] drawableState = this.state;
        if (drawableState != null) {
            return colorStateList.getColorForState(drawableState, 0);
        }
        return colorStateList.getDefaultColor();
    }

    /**
     * Loads the collapsed size, typeface and letter spacing into the given paint for measurement.
     */
    private void getTitlePaintCollapsed(TextPaint textPaint) {
        textPaint.setTextSize(this.collapsedTitleTextSize);
        textPaint.setTypeface(this.collapsedTitleTypeface);
        textPaint.setLetterSpacing(this.collapsedTitleLetterSpacing);
    }

    private void getTitlePaintExpanded(TextPaint textPaint) {
        textPaint.setTextSize(this.expandedTitleTextSize);
        textPaint.setTypeface(this.expandedTitleTypeface);
        textPaint.setLetterSpacing(this.expandedTitleLetterSpacing);
    }

    /**
     * In fade mode the bounds jump between the expanded and collapsed rectangles at the threshold;
     * otherwise each edge is interpolated, with the top following the title draw Y instead of a
     * bounds edge.
     */
    private void interpolateBounds(float fraction) {
        if (this.fadeModeEnabled) {
            this.currentBounds.set(fraction < this.fadeModeThresholdFraction ? this.expandedBounds : this.collapsedTitleBounds);
            return;
        }
        this.currentBounds.left = VAnimationUtils.lerp((float) this.expandedBounds.left, (float) this.collapsedTitleBounds.left, fraction, this.positionInterpolator);
        this.currentBounds.top = VAnimationUtils.lerp(this.expandedTitleDrawY, this.collapsedTitleDrawY, fraction, this.positionInterpolator);
        this.currentBounds.right = VAnimationUtils.lerp((float) this.expandedBounds.right, (float) this.collapsedTitleBounds.right, fraction, this.positionInterpolator);
        this.currentBounds.bottom = VAnimationUtils.lerp((float) this.expandedBounds.bottom, (float) this.collapsedTitleBounds.bottom, fraction, this.positionInterpolator);
    }

    /**
     * Tolerance of 0.001 so interpolated sizes count as a state's exact size. Example: 14.0004 and
     * 14 are close; 14.01 and 14 are not.
     */
    private static boolean isClose(float value1, float value2) {
        return Math.abs(value1 - value2) < 0.001f;
    }

    /**
     * Returns false when the layout has no toolbar, so all centered-toolbar branches are skipped
     * in that case.
     */
    private boolean isVToolbarShowCenter() {
        VToolbar vToolbar = this.mCollapsingToolbarLayout.getVToolbar();
        if (vToolbar == null || !vToolbar.isShowInCenter()) {
            return false;
        }
        return true;
    }

    /**
     * Used by the bounds setters so an unchanged rectangle does not set boundsChanged and trigger
     * a layout rebuild.
     */
    private static boolean rectEquals(Rect rect, int left, int top, int right, int bottom) {
        return rect.left == left && rect.top == top && rect.right == right && rect.bottom == bottom;
    }

    private void setCollapsedSubtitleTextBlend(float blend) {
        this.collapsedSubttitleTextBlend = blend;
        ViewCompat.postInvalidateOnAnimation(this.mCollapsingToolbarLayout);
    }

    /**
     * Cancels any pending asynchronous font load before comparing, so a late font result cannot
     * overwrite an explicitly set typeface; returns true only when the typeface reference actually
     * changed.
     */
    private boolean setCollapsedSubtitleTypefaceInternal(Typeface typeface) {
        VCancelableFontCallback fontCallback = this.collapsedSubtitleFontCallback;
        if (fontCallback != null) {
            fontCallback.cancel();
        }
        if (this.collapsedSubtitleTypeface == typeface) {
            return false;
        }
        this.collapsedSubtitleTypeface = typeface;
        return true;
    }

    private void setCollapsedTitleBlend(float blend) {
        this.collapsedTitleBlend = blend;
        ViewCompat.postInvalidateOnAnimation(this.mCollapsingToolbarLayout);
    }

    private boolean setCollapsedTypefaceInternal(Typeface typeface) {
        VCancelableFontCallback fontCallback = this.collapsedTitleFontCallback;
        if (fontCallback != null) {
            fontCallback.cancel();
        }
        if (this.collapsedTitleTypeface == typeface) {
            return false;
        }
        this.collapsedTitleTypeface = typeface;
        return true;
    }

    private void setExpandedSubtitleTextBlend(float blend) {
        this.expandedSubttitleTextBlend = blend;
        ViewCompat.postInvalidateOnAnimation(this.mCollapsingToolbarLayout);
    }

    private boolean setExpandedSubtitleTypefaceInternal(Typeface typeface) {
        VCancelableFontCallback fontCallback = this.expandedSubtitleFontCallback;
        if (fontCallback != null) {
            fontCallback.cancel();
        }
        if (this.expandedSubtitleTypeface == typeface) {
            return false;
        }
        this.expandedSubtitleTypeface = typeface;
        return true;
    }

    private void setExpandedTitleBlend(float blend) {
        this.expandedTitleBlend = blend;
        ViewCompat.postInvalidateOnAnimation(this.mCollapsingToolbarLayout);
    }

    private boolean setExpandedTypefaceInternal(Typeface typeface) {
        VCancelableFontCallback fontCallback = this.expandedTitleFontCallback;
        if (fontCallback != null) {
            fontCallback.cancel();
        }
        if (this.expandedTitleTypeface == typeface) {
            return false;
        }
        this.expandedTitleTypeface = typeface;
        return true;
    }

    /**
     * Relays out the subtitle for the given size and schedules a redraw; the title size is passed
     * along because it takes part in choosing the collapsed state.
     */
    private void setSubtitleInterpolatedTextSize(float textSize, float titleTextSize) {
        calculateUsingSubtitleTextSize(textSize, titleTextSize);
        ViewCompat.postInvalidateOnAnimation(this.mCollapsingToolbarLayout);
    }

    /**
     * Relays out the title without force, then decides whether the scaled-bitmap path is used for
     * this size.
     */
    private void setTitleInterpolatedTextSize(float textSize) {
        calculateUsingTitleTextSize(textSize, false);
        this.useTexture = USE_SCALING_TEXTURE && this.titleScale != 1.0f;
        if (this.useTexture) {
            ensureExpandedTitleTexture();
        }
        ViewCompat.postInvalidateOnAnimation(this.mCollapsingToolbarLayout);
    }

    private boolean shouldSubtitleDrawMultiline() {
        return this.subtitleMaxLines > 1 && !this.useTexture;
    }

    private boolean shouldTitleDrawMultiline() {
        return this.titleMaxLines > 1 && !this.useTexture;
    }

    /**
     * Draws the title, then the subtitle, at the current positions plus translationTitleViewY.
     * Nothing is drawn unless titleToDraw exists and drawTitle is set, and the subtitle is drawn
     * only inside the title branch, so it never appears without a title. Each part is drawn inside
     * its own save and restore so translations and scales do not leak.
     */
    public void draw(Canvas canvas) {
        int save = canvas.save();
        if (this.titleToDraw != null && this.drawTitle) {
            this.titlePaint.setTextSize(this.currentTitleTextSize);
            // Resets the alpha each frame, which also discards the alpha left over from the
            // previous frame's crossfade.
            this.titlePaint.setAlpha(this.mTextAlpha);
            float x = this.currentTitleDrawX;
            float y = this.currentTitleDrawY + ((float) this.translationTitleViewY);
            float scale = this.titleScale;
            // Scales around the draw point so the text shrinks toward its own origin; fade mode
            // never scales because it snaps between exact sizes.
            if (!(scale == 1.0f || this.fadeModeEnabled)) {
                canvas.scale(scale, scale, x, y);
            }
            Paint debugPaint = DEBUG_DRAW_PAINT;
            if (debugPaint != null) {
                debugPaint.setColor(-1996554240);
                Rect rect = this.expandedBounds;
                canvas.drawRect((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom, debugPaint);
                debugPaint.setColor(-2013200640);
                RectF rectF = this.currentBounds;
                canvas.drawRect(rectF.left, y, rectF.right, y + (((float) this.titleLayout.getHeight()) * this.titleScale), debugPaint);
                debugPaint.setColor(-1996488960);
                canvas.drawRect((float) this.collapsedTitleBounds.left, (float) this.collapsedTitleBounds.top, (float) this.collapsedTitleBounds.right, (float) this.collapsedTitleBounds.bottom, debugPaint);
                debugPaint.setColor(-65281);
                float drawX = this.currentTitleDrawX;
                canvas.drawRect(drawX, (float) this.collapsedTitleBounds.top, drawX + 3.0f, (float) this.collapsedTitleBounds.bottom, debugPaint);
            }
            // Bitmap path draws the cached texture and returns early, skipping the subtitle, so
            // the save must be restored here.
            if (this.useTexture && this.expandedTitleTexture != null) {
                canvas.drawBitmap(this.expandedTitleTexture, x, y, this.titleTexturePaint);
                canvas.restoreToCount(save);
                return;
            }
            // The crossfade is used when wrapping is allowed and, in fade mode, only above the
            // threshold; otherwise the layout is drawn as is.
            if (shouldTitleDrawMultiline() && (!this.fadeModeEnabled || this.expandedFraction > this.fadeModeThresholdFraction)) {
                drawTitleMultilineTransition(canvas, x - (this.isRtl ? (float) this.titleLayout.getWidth() : 0.0f), x, y);
            } else {
                // In RTL the layout is shifted left by its own width so that x marks its right
                // edge.
                canvas.translate(x - (this.isRtl ? (float) this.titleLayout.getWidth() : 0.0f), y);
                this.titleLayout.draw(canvas);
            }
            canvas.restoreToCount(save);
            if (this.subtitleToDraw != null) {
                int save2 = canvas.save();
                this.subtitlePaint.setTextSize(this.currentSubtitleTextSize);
                this.subtitlePaint.setAlpha(this.mTextAlpha);
                float subtitleX = this.currentSubtitleDrawX;
                float subtitleY = this.currentSubtitleDrawY + ((float) this.translationTitleViewY);
                float subtitleScaleValue = this.subtitleScale;
                if (!(subtitleScaleValue == 1.0f || this.fadeModeEnabled)) {
                    canvas.scale(subtitleScaleValue, subtitleScaleValue, subtitleX, subtitleY);
                }
                if (shouldSubtitleDrawMultiline() && (!this.fadeModeEnabled || this.expandedFraction > this.fadeModeThresholdFraction)) {
                    drawSubtitleMultilineTransition(canvas, subtitleX - (this.isRtl ? (float) this.subtitleLayout.getWidth() : 0.0f), subtitleY);
                } else {
                    canvas.translate(subtitleX - (this.isRtl ? (float) this.subtitleLayout.getWidth() : 0.0f), subtitleY);
                    this.subtitleLayout.draw(canvas);
                }
                canvas.restoreToCount(save2);
            }
        }
    }

    public ColorStateList getCollapsedSubtitleTextColor() {
        return this.collapsedSubtitleTextColor;
    }

    public Typeface getCollapsedSubtitleTypeface() {
        return this.collapsedSubtitleTypeface != null ? this.collapsedSubtitleTypeface : Typeface.DEFAULT;
    }

    public int getCollapsedTextGravity() {
        return this.collapsedTextGravity;
    }

    /**
     * Fills bounds with the collapsed title's visible rectangle: left and right from the gravity
     * helpers, top from the collapsed bounds, and height from the collapsed ascent. left must be
     * set before right because the right helper reads it.
     */
    public void getCollapsedTitleActualBounds(RectF bounds, int width, int gravity) {
        bounds.left = getCollapsedTitleLeftBound(width, gravity);
        bounds.top = (float) this.collapsedTitleBounds.top;
        bounds.right = getCollapsedTitleRightBound(bounds, width, gravity);
        bounds.bottom = ((float) this.collapsedTitleBounds.top) + getCollapsedTextHeight();
    }

    public ColorStateList getCollapsedTitleTextColor() {
        return this.collapsedTitleTextColor;
    }

    public float getCollapsedTitleTextSize() {
        return this.collapsedTitleTextSize;
    }

    public Typeface getCollapsedTitleTypeface() {
        return this.collapsedTitleTypeface != null ? this.collapsedTitleTypeface : Typeface.DEFAULT;
    }

    /**
     * Returns a copy so callers cannot change the stored bounds without going through
     * setExpandedBounds.
     */
    public Rect getExpandedBounds() {
        return new Rect(this.expandedBounds);
    }

    public ColorStateList getExpandedSubtitleTextColor() {
        return this.expandedSubtitleTextColor;
    }

    /**
     * Expanded ascent height plus descent, i.e. the full height of one expanded line.
     */
    public float getExpandedTextFullHeight() {
        getTitlePaintExpanded(this.tmpPaint);
        return getExpandeddTitleHeight() + this.tmpPaint.descent();
    }

    public int getExpandedTextGravity() {
        return this.expandedTextGravity;
    }

    public int getExpandedTitleLineCount() {
        return this.expandedTitleLineCount;
    }

    /**
     * Counts how many lines the given text would take at the given size in the expanded bounds
     * width, using a separate builder and tmpPaint so the live layout is untouched. Returns 1 when
     * the text is empty, the title is limited to one line, or the bounds have no width.
     */
    public int getExpandedTitleRealLines(CharSequence text, float textSize) {
        Rect rect;
        int lines = 1;
        if (!VStringUtils.isEmpty("" + ((Object) text)) && this.titleMaxLines > 1 && (rect = this.expandedBounds) != null && rect.width() > 0) {
            int maxLines = 1;
            if (shouldTitleDrawMultiline()) {
                maxLines = this.titleMaxLines;
            }
            Rect bounds = new Rect(this.expandedBounds);
            getTitlePaintExpanded(this.tmpPaint);
            this.tmpPaint.setTextSize(textSize);
            StaticLayout build = VStaticLayoutBuilder.obtain().initFirst(text, this.tmpPaint, bounds.width()).setEllipsize(TextUtils.TruncateAt.END).setIsRtl(this.isRtl).setIncludePad(false).setMaxLines(maxLines).setLineSpacing(this.titleLineSpacingAdd, this.titleLineSpacingMultiplier).setHyphenationFrequency(this.titleHyphenationFrequency).build();
            if (build != null) {
                lines = build.getLineCount();
            }
        }
        return lines;
    }

    public ColorStateList getExpandedTitleTextColor() {
        return this.expandedTitleTextColor;
    }

    public float getExpandedTitleTextSize() {
        return this.expandedTitleTextSize;
    }

    public Typeface getExpandedTitleTypeface() {
        return this.expandedTitleTypeface != null ? this.expandedTitleTypeface : Typeface.DEFAULT;
    }

    /**
     * Distance from the top of expanded text to its baseline: the negated ascent of a paint set to
     * the expanded style.
     */
    public float getExpandeddTitleHeight() {
        getTitlePaintExpanded(this.tmpPaint);
        return -this.tmpPaint.ascent();
    }

    public float getExpansionFraction() {
        return this.expandedFraction;
    }

    public float getFadeModeThresholdFraction() {
        return this.fadeModeThresholdFraction;
    }

    public TimeInterpolator getPositionInterpolator() {
        return this.positionInterpolator;
    }

    public int getSubtitleMaxLines() {
        return this.subtitleMaxLines;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public int getTitleHyphenationFrequency() {
        return this.titleHyphenationFrequency;
    }

    public int getTitleLineCount() {
        return this.titleLayout != null ? this.titleLayout.getLineCount() : 0;
    }

    /**
     * Reads from the built title layout, so it needs a title to have been laid out; the stored
     * titleLineSpacingAdd may differ until the next rebuild.
     */
    public float getTitleLineSpacingAdd() {
        return this.titleLayout.getSpacingAdd();
    }

    public float getTitleLineSpacingMultiplier() {
        return this.titleLayout.getSpacingMultiplier();
    }

    public int getTitleMaxLines() {
        return this.titleMaxLines;
    }

    /**
     * True when any of the four title and subtitle color lists changes with drawable state, which
     * tells setState whether a recalculation is worth doing.
     */
    public final boolean isStateful() {
        boolean titleStateful;
        boolean subtitleStateful;
        if (this.collapsedTitleTextColor == null || !this.collapsedTitleTextColor.isStateful()) {
            if (this.expandedTitleTextColor == null || !this.expandedTitleTextColor.isStateful()) {
                titleStateful = false;
            } else {
                titleStateful = true;
            }
        } else {
            titleStateful = true;
        }
        if (this.collapsedSubtitleTextColor == null || !this.collapsedSubtitleTextColor.isStateful()) {
            if (this.expandedSubtitleTextColor == null || !this.expandedSubtitleTextColor.isStateful()) {
                subtitleStateful = false;
            } else {
                subtitleStateful = true;
            }
        } else {
            subtitleStateful = true;
        }
        return titleStateful || subtitleStateful;
    }

    /**
     * drawTitle is true only when both the collapsed and expanded rectangles have positive width
     * and height; draw paints nothing otherwise.
     */
    public void onBoundsChanged() {
        this.drawTitle = this.collapsedTitleBounds.width() > 0 && this.collapsedTitleBounds.height() > 0 && this.expandedBounds.width() > 0 && this.expandedBounds.height() > 0;
    }

    public void printLog() {
    }

    /**
     * Skips the work while the owning view has no size, since bounds are not meaningful yet; force
     * bypasses that check and is passed on so the title keeps its full expanded width.
     */
    public void recalculate(boolean force) {
        if ((this.mCollapsingToolbarLayout.getHeight() <= 0 || this.mCollapsingToolbarLayout.getWidth() <= 0) && !force) {
            return;
        }
        calculateBaseOffsets(force);
        calculateCurrentOffsets();
    }

    /**
     * Only records the bounds and updates drawTitle; a recalculate call is still needed before the
     * new bounds affect positions.
     */
    public void setCollapsedBounds(int left, int top, int right, int bottom) {
        if (!rectEquals(this.collapsedTitleBounds, left, top, right, bottom)) {
            this.collapsedTitleBounds.set(left, top, right, bottom);
            this.boundsChanged = true;
            onBoundsChanged();
        }
    }

    /**
     * Unlike the title bounds this does not set boundsChanged, so changing it alone does not force
     * a subtitle relayout.
     */
    public void setCollapsedSubtitleBounds(int left, int top, int right, int bottom) {
        if (!rectEquals(this.collapsedSubtitleBounds, left, top, right, bottom)) {
            this.collapsedSubtitleBounds.set(left, top, right, bottom);
        }
    }

    public void setCollapsedSubtitleMarginTop(int marginTop) {
        if (this.collapsedSubtitleMarginTop != ((float) marginTop)) {
            this.collapsedSubtitleMarginTop = (float) marginTop;
            recalculate(false);
        }
    }

    /**
     * Loads a text appearance for the collapsed subtitle. Color, size and shadow color are kept
     * when the appearance leaves them unset (null or size 0), while shadow offsets, radius and
     * letter spacing are always overwritten. The previous font callback is cancelled so an older
     * asynchronous font cannot arrive after the new one.
     */
    public void setCollapsedSubtitleTextAppearance(int resId) {
        VTextAppearance vTextAppearance = new VTextAppearance(this.mCollapsingToolbarLayout.getContext(), resId);
        if (vTextAppearance.getTextColor() != null) {
            this.collapsedSubtitleTextColor = vTextAppearance.getTextColor();
        }
        if (vTextAppearance.getTextSize() != 0.0f) {
            this.collapsedSubtitleTextSize = vTextAppearance.getTextSize();
        }
        ColorStateList colorStateList = vTextAppearance.shadowColor;
        if (colorStateList != null) {
            this.collapsedSubtitleShadowColor = colorStateList;
        }
        this.collapsedSubtitleShadowDx = vTextAppearance.shadowDx;
        this.collapsedSubtitleShadowDy = vTextAppearance.shadowDy;
        this.collapsedSubtitleShadowRadius = vTextAppearance.shadowRadius;
        this.collapsedSubtitleLetterSpacing = vTextAppearance.letterSpacing;
        VCancelableFontCallback vCancelableFontCallback = this.collapsedSubtitleFontCallback;
        if (vCancelableFontCallback != null) {
            vCancelableFontCallback.cancel();
        }
        // The callback applies the loaded or fallback font through the public setter, which
        // recalculates if the typeface changed.
        this.collapsedSubtitleFontCallback = new VCancelableFontCallback(new VCancelableFontCallback.ApplyFont() {
            @Override
            public void apply(Typeface typeface) {
                VCollapsingTextHelper.this.setCollapsedSubtitleTypeface(typeface);
            }
        }, vTextAppearance.getFallbackFont());
        vTextAppearance.getFontAsync(this.collapsedSubtitleFontCallback);
        // Recalculates with the new metrics now; the font may arrive later and trigger another
        // recalculation.
        recalculate(false);
    }

    public void setCollapsedSubtitleTextColor(ColorStateList colorStateList) {
        // Compared by reference, so passing an equal but different list still recalculates.
        if (this.collapsedSubtitleTextColor != colorStateList) {
            this.collapsedSubtitleTextColor = colorStateList;
            recalculate(false);
        }
    }

    public void setCollapsedSubtitleTextSize(float textSize) {
        if (this.collapsedSubtitleTextSize != textSize) {
            this.collapsedSubtitleTextSize = textSize;
            recalculate(false);
        }
    }

    public void setCollapsedSubtitleTypeface(Typeface typeface) {
        if (setCollapsedSubtitleTypefaceInternal(typeface)) {
            recalculate(false);
        }
    }

    public void setCollapsedTextGravity(int gravity) {
        if (this.collapsedTextGravity != gravity) {
            this.collapsedTextGravity = gravity;
            recalculate(false);
        }
    }

    public void setCollapsedTitleBounds(Rect rect) {
        setCollapsedBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Same loading rules as the collapsed subtitle appearance, applied to the collapsed title
     * color, size, shadow and letter spacing.
     */
    public void setCollapsedTitleTextAppearance(int resId) {
        VTextAppearance vTextAppearance = new VTextAppearance(this.mCollapsingToolbarLayout.getContext(), resId);
        if (vTextAppearance.getTextColor() != null) {
            this.collapsedTitleTextColor = vTextAppearance.getTextColor();
        }
        if (vTextAppearance.getTextSize() != 0.0f) {
            this.collapsedTitleTextSize = vTextAppearance.getTextSize();
        }
        ColorStateList colorStateList = vTextAppearance.shadowColor;
        if (colorStateList != null) {
            this.collapsedShadowColor = colorStateList;
        }
        this.collapsedShadowDx = vTextAppearance.shadowDx;
        this.collapsedShadowDy = vTextAppearance.shadowDy;
        this.collapsedShadowRadius = vTextAppearance.shadowRadius;
        this.collapsedTitleLetterSpacing = vTextAppearance.letterSpacing;
        VCancelableFontCallback vCancelableFontCallback = this.collapsedTitleFontCallback;
        if (vCancelableFontCallback != null) {
            vCancelableFontCallback.cancel();
        }
        this.collapsedTitleFontCallback = new VCancelableFontCallback(new VCancelableFontCallback.ApplyFont() {
            @Override
            public void apply(Typeface typeface) {
                VCollapsingTextHelper.this.setCollapsedTitleTypeface(typeface);
            }
        }, vTextAppearance.getFallbackFont());
        vTextAppearance.getFontAsync(this.collapsedTitleFontCallback);
        recalculate(false);
    }

    public void setCollapsedTitleTextColor(ColorStateList colorStateList) {
        if (this.collapsedTitleTextColor != colorStateList) {
            this.collapsedTitleTextColor = colorStateList;
            recalculate(false);
        }
    }

    public void setCollapsedTitleTextSize(float textSize) {
        if (this.collapsedTitleTextSize != textSize) {
            this.collapsedTitleTextSize = textSize;
            recalculate(false);
        }
    }

    public void setCollapsedTitleTypeface(Typeface typeface) {
        if (setCollapsedTypefaceInternal(typeface)) {
            recalculate(false);
        }
    }

    /**
     * Skips everything when the same resource id is set again, so the expanded title appearance is
     * only reloaded on a real change.
     */
    public void setCurExpandedTitleTextAppearance(int resId) {
        if (this.curVExpandedTitleTextAppearance != resId) {
            this.curVExpandedTitleTextAppearance = resId;
            VTextAppearance vTextAppearance = new VTextAppearance(this.mCollapsingToolbarLayout.getContext(), resId);
            if (vTextAppearance.getTextColor() != null) {
                this.expandedTitleTextColor = vTextAppearance.getTextColor();
            }
            if (vTextAppearance.getTextSize() != 0.0f) {
                this.expandedTitleTextSize = vTextAppearance.getTextSize();
            }
            ColorStateList colorStateList = vTextAppearance.shadowColor;
            if (colorStateList != null) {
                this.expandedShadowColor = colorStateList;
            }
            this.expandedShadowDx = vTextAppearance.shadowDx;
            this.expandedShadowDy = vTextAppearance.shadowDy;
            this.expandedShadowRadius = vTextAppearance.shadowRadius;
            this.expandedTitleLetterSpacing = vTextAppearance.letterSpacing;
            VCancelableFontCallback vCancelableFontCallback = this.expandedTitleFontCallback;
            if (vCancelableFontCallback != null) {
                vCancelableFontCallback.cancel();
            }
            this.expandedTitleFontCallback = new VCancelableFontCallback(new VCancelableFontCallback.ApplyFont() {
                @Override
                public void apply(Typeface typeface) {
                    VCollapsingTextHelper.this.setExpandedTitleTypeface(typeface);
                }
            }, vTextAppearance.getFallbackFont());
            vTextAppearance.getFontAsync(this.expandedTitleFontCallback);
            recalculate(false);
        }
    }

    /**
     * Ignored while collapsing text is disabled; it does not recalculate, so the offset takes
     * effect at the next calculateOffsets, and only the fade-mode collapsed title uses it.
     */
    public void setCurrentOffsetY(int offsetY) {
        if (!this.mCollapsingToolbarLayout.isCollapseTextEnabled()) {
            return;
        }
        if (this.currentOffsetY != offsetY) {
            this.currentOffsetY = offsetY;
        }
    }

    /**
     * Only records the bounds and updates drawTitle; recalculate must follow for positions and
     * layouts to use them.
     */
    public void setExpandedBounds(int left, int top, int right, int bottom) {
        if (!rectEquals(this.expandedBounds, left, top, right, bottom)) {
            this.expandedBounds.set(left, top, right, bottom);
            this.boundsChanged = true;
            onBoundsChanged();
        }
    }

    public void setExpandedSubtitleMarginTop(int marginTop) {
        if (this.expandedSubtitleMarginTop != ((float) marginTop)) {
            this.expandedSubtitleMarginTop = (float) marginTop;
            recalculate(false);
        }
    }

    /**
     * Same loading rules as the other text appearance setters, applied to the expanded subtitle.
     */
    public void setExpandedSubtitleTextAppearance(int resId) {
        VTextAppearance vTextAppearance = new VTextAppearance(this.mCollapsingToolbarLayout.getContext(), resId);
        if (vTextAppearance.getTextColor() != null) {
            this.expandedSubtitleTextColor = vTextAppearance.getTextColor();
        }
        if (vTextAppearance.getTextSize() != 0.0f) {
            this.expandedSubtitleTextSize = vTextAppearance.getTextSize();
        }
        ColorStateList colorStateList = vTextAppearance.shadowColor;
        if (colorStateList != null) {
            this.expandedSubtitleShadowColor = colorStateList;
        }
        this.expandedSubtitleShadowDx = vTextAppearance.shadowDx;
        this.expandedSubtitleShadowDy = vTextAppearance.shadowDy;
        this.expandedSubtitleShadowRadius = vTextAppearance.shadowRadius;
        this.expandedSubtitleLetterSpacing = vTextAppearance.letterSpacing;
        VCancelableFontCallback vCancelableFontCallback = this.expandedSubtitleFontCallback;
        if (vCancelableFontCallback != null) {
            vCancelableFontCallback.cancel();
        }
        this.expandedSubtitleFontCallback = new VCancelableFontCallback(new VCancelableFontCallback.ApplyFont() {
            @Override
            public void apply(Typeface typeface) {
                VCollapsingTextHelper.this.setExpandedSubtitleTypeface(typeface);
            }
        }, vTextAppearance.getFallbackFont());
        vTextAppearance.getFontAsync(this.expandedSubtitleFontCallback);
        recalculate(false);
    }

    public void setExpandedSubtitleTextColor(ColorStateList colorStateList) {
        if (this.expandedSubtitleTextColor != colorStateList) {
            this.expandedSubtitleTextColor = colorStateList;
            recalculate(false);
        }
    }

    public void setExpandedSubtitleTextSize(float textSize) {
        if (this.expandedSubtitleTextSize != textSize) {
            this.expandedSubtitleTextSize = textSize;
            recalculate(false);
        }
    }

    public void setExpandedSubtitleTypeface(Typeface typeface) {
        if (setExpandedSubtitleTypefaceInternal(typeface)) {
            recalculate(false);
        }
    }

    public void setExpandedTextGravity(int gravity) {
        if (this.expandedTextGravity != gravity) {
            this.expandedTextGravity = gravity;
            recalculate(false);
        }
    }

    public void setExpandedTitleTextColor(ColorStateList colorStateList) {
        if (this.expandedTitleTextColor != colorStateList) {
            this.expandedTitleTextColor = colorStateList;
            recalculate(false);
        }
    }

    public void setExpandedTitleTextSize(float textSize) {
        if (this.expandedTitleTextSize != textSize) {
            this.expandedTitleTextSize = textSize;
            recalculate(false);
        }
    }

    public void setExpandedTitleTypeface(Typeface typeface) {
        if (setExpandedTypefaceInternal(typeface)) {
            recalculate(false);
        }
    }

    /**
     * Ignored while collapsing text is disabled. Values are clamped, so 1.3 becomes 1 and -0.2
     * becomes 0, and an unchanged value does no work.
     */
    public void setExpansionFraction(float fraction) {
        if (!this.mCollapsingToolbarLayout.isCollapseTextEnabled()) {
            return;
        }
        float p = MathUtils.clamp(fraction, 0.0f, 1.0f);
        if (p != this.expandedFraction) {
            this.expandedFraction = p;
            calculateCurrentOffsets();
        }
    }

    /**
     * Does not recalculate, so the new mode is used from the next offset calculation.
     */
    public void setFadeModeEnabled(boolean fadeModeEnabled) {
        this.fadeModeEnabled = fadeModeEnabled;
    }

    /**
     * Ignored while collapsing text is disabled; otherwise the threshold is rederived because it
     * depends on this value.
     */
    public void setFadeModeStartFraction(float fadeModeStartFraction) {
        if (!this.mCollapsingToolbarLayout.isCollapseTextEnabled()) {
            return;
        }
        this.fadeModeStartFraction = fadeModeStartFraction;
        this.fadeModeThresholdFraction = calculateFadeModeThresholdFraction();
    }

    public void setPositionInterpolator(TimeInterpolator timeInterpolator) {
        this.positionInterpolator = timeInterpolator;
        recalculate(false);
    }

    /**
     * The state is stored even when no color list is stateful, so it is still used by later color
     * lookups; returns true only when a recalculation was done.
     */
    public final boolean setState(int[] state) {
        this.state = state;
        if (!isStateful()) {
            return false;
        }
        recalculate(false);
        return true;
    }

    /**
     * A null subtitle is always applied; a non-null one is skipped when its text equals the
     * current one. Clearing subtitleToDraw forces the layout to be rebuilt.
     */
    public void setSubtitle(CharSequence subtitle) {
        if (subtitle == null || !TextUtils.equals(this.subtitle, subtitle)) {
            this.subtitle = subtitle;
            this.subtitleToDraw = null;
            recalculate(false);
        }
    }

    /**
     * The cached texture is cleared and the layouts are recalculated so the new line limit is
     * used.
     */
    public void setSubtitleMaxLines(int maxLines) {
        if (maxLines != this.subtitleMaxLines) {
            this.subtitleMaxLines = maxLines;
            clearExpandedTitleTexture();
            recalculate(false);
        }
    }

    public void setTextAlpha(int alpha) {
        if (this.mTextAlpha != alpha) {
            this.mTextAlpha = alpha;
        }
    }

    public void setTextSizeInterpolator(TimeInterpolator timeInterpolator) {
        this.textSizeInterpolator = timeInterpolator;
        recalculate(false);
    }

    /**
     * A null title is always applied; equal text is skipped. Clearing titleToDraw forces a
     * rebuild, and the cached texture is dropped because it shows the old text.
     */
    public void setTitle(CharSequence title) {
        if (title == null || !TextUtils.equals(this.title, title)) {
            this.title = title;
            this.titleToDraw = null;
            clearExpandedTitleTexture();
            recalculate(false);
        }
    }

    /**
     * Stored only; it reaches the layout on the next title rebuild.
     */
    public void setTitleHyphenationFrequency(int hyphenationFrequency) {
        this.titleHyphenationFrequency = hyphenationFrequency;
    }

    public void setTitleLineSpacingAdd(float spacingAdd) {
        this.titleLineSpacingAdd = spacingAdd;
    }

    public void setTitleLineSpacingMultiplier(float spacingMultiplier) {
        this.titleLineSpacingMultiplier = spacingMultiplier;
    }

    public void setTitleMaxLines(int maxLines) {
        if (maxLines != this.titleMaxLines) {
            this.titleMaxLines = maxLines;
            clearExpandedTitleTexture();
            recalculate(false);
        }
    }

    /**
     * Applies one typeface to both title states and recalculates once if either changed.
     */
    public void setTypefaces(Typeface typeface) {
        boolean collapsedTypefaceInternal = setCollapsedTypefaceInternal(typeface);
        boolean expandedTypefaceInternal = setExpandedTypefaceInternal(typeface);
        if (collapsedTypefaceInternal || expandedTypefaceInternal) {
            recalculate(false);
        }
    }

    /**
     * Stored as an int after adding 0.2 and truncating. Example: 9.9 becomes 10 and 3.7 becomes 3.
     * It only affects draw and does not invalidate the view.
     */
    public void translationTitleViewY(float translationY) {
        if (translationY != ((float) this.translationTitleViewY)) {
            this.translationTitleViewY = (int) (0.2f + translationY);
        }
    }

    public void setExpandedBounds(Rect rect) {
        setExpandedBounds(rect.left, rect.top, rect.right, rect.bottom);
    }
}
