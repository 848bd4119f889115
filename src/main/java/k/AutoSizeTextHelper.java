package k;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * Uniform text auto-sizing for a TextView (VFontLimitedTextView): picks the largest of the
 * configured sizes at which the text fits the view, and remembers the index of that size.
 */
public class AutoSizeTextHelper {
    public static final int AUTO_SIZE_TEXT_TYPE_NONE = 0;
    public static final int AUTO_SIZE_TEXT_TYPE_UNIFORM = 1;
    /**
     * -1 marks a value that is not configured; preset sizes set the step back to it.
     */
    private static final float UNSET_AUTO_SIZE_UNIFORM_CONFIGURATION_VALUE = -1.0f;
    /**
     * Shared by all instances, hence the lock around its use in autoSizeText.
     */
    private static final RectF TEMP_RECTF = new RectF();

    public int autoSizeTextType = AUTO_SIZE_TEXT_TYPE_NONE;
    /**
     * Set once a configuration is ready; autoSizeText fits the text only while it is true.
     */
    public boolean needsAutoSizeText = false;
    public float autoSizeStepGranularityInPx = UNSET_AUTO_SIZE_UNIFORM_CONFIGURATION_VALUE;
    public float autoSizeMinTextSizeInPx = UNSET_AUTO_SIZE_UNIFORM_CONFIGURATION_VALUE;
    public float autoSizeMaxTextSizeInPx = UNSET_AUTO_SIZE_UNIFORM_CONFIGURATION_VALUE;
    public int[] autoSizeTextSizesInPx = new int[0];
    /**
     * True when the sizes come from presets, which setupAutoSizeText then keeps as they are.
     */
    public boolean hasPresetAutoSizeValues = false;
    /**
     * Index in autoSizeTextSizesInPx of the size the last auto-size pass chose, -1 before any.
     */
    public int bestSizeIndex = -1;
    public final Context context;
    private final TextView textView;
    private final TextPaint tempTextPaint = new TextPaint();

    public AutoSizeTextHelper(TextView textView) {
        this.textView = textView;
        this.context = textView.getContext();
    }

    public boolean isAutoSizeEnabled() {
        return autoSizeTextType != AUTO_SIZE_TEXT_TYPE_NONE;
    }

    public int getAutoSizeStepGranularity() {
        // Rounded to whole px; gives -1 while unset.
        return Math.round(autoSizeStepGranularityInPx);
    }

    public int getAutoSizeMinTextSize() {
        return Math.round(autoSizeMinTextSizeInPx);
    }

    public int getAutoSizeMaxTextSize() {
        return Math.round(autoSizeMaxTextSizeInPx);
    }

    public int[] getAutoSizeTextAvailableSizes() {
        return autoSizeTextSizesInPx;
    }

    public void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converted with the current display metrics, so a density or font scale change needs
        // another call.
        float autoSizeMinTextSizeInPx = TypedValue.applyDimension(unit, autoSizeMinTextSize, displayMetrics);
        float autoSizeMaxTextSizeInPx = TypedValue.applyDimension(unit, autoSizeMaxTextSize, displayMetrics);
        float autoSizeStepGranularityInPx = TypedValue.applyDimension(unit, autoSizeStepGranularity, displayMetrics);
        // Throws before any field changes when min, max or step is invalid.
        validateAndSetAutoSizeTextTypeUniformConfiguration(autoSizeMinTextSizeInPx, autoSizeMaxTextSizeInPx, autoSizeStepGranularityInPx);
        if (setupAutoSizeText()) {
            autoSizeText();
        }
    }

    public void setAutoSizeTextTypeUniformWithPresetSizes(int[] presetSizes, int unit) {
        int presetSizesLength = presetSizes.length;
        if (presetSizesLength > 0) {
            int[] presetSizesInPx = new int[presetSizesLength];
            // Pixel values are copied because the cleanup sorts in place and would otherwise
            // reorder the caller's array.
            if (unit == TypedValue.COMPLEX_UNIT_PX) {
                presetSizesInPx = Arrays.copyOf(presetSizes, presetSizesLength);
            } else {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                for (int i = 0; i < presetSizesLength; i++) {
                    // Example: 14 sp at a scaled density of 3 gives 42 px.
                    presetSizesInPx[i] = Math.round(TypedValue.applyDimension(unit, presetSizes[i], displayMetrics));
                }
            }
            autoSizeTextSizesInPx = cleanupAutoSizePresetSizes(presetSizesInPx);
            if (!setupAutoSizeUniformPresetSizesConfiguration()) {
                // Thrown when every preset is zero or negative, as the cleanup drops them all.
                throw new IllegalArgumentException("None of the preset sizes is valid: " + Arrays.toString(presetSizes));
            }
        } else {
            // An empty array only turns presets off.
            hasPresetAutoSizeValues = false;
        }
        if (setupAutoSizeText()) {
            autoSizeText();
        }
    }

    /**
     * Sorted, de-duplicated, positive sizes.
     */
    public static int[] cleanupAutoSizePresetSizes(int[] presetValues) {
        if (presetValues.length == 0) {
            return presetValues;
        }
        // Sorts in place, so the array passed in is reordered too.
        Arrays.sort(presetValues);
        List<Integer> uniqueValidSizes = new ArrayList<>();
        for (int currentPresetValue : presetValues) {
            // Zero and negative sizes are dropped; after sorting, duplicates sit together and only
            // the first one is kept.
            if (currentPresetValue > 0 && !uniqueValidSizes.contains(currentPresetValue)) {
                uniqueValidSizes.add(currentPresetValue);
            }
        }
        // Returns the sorted input itself when nothing was dropped; example: [20, 12, 12, 0]
        // becomes [12, 20].
        if (presetValues.length == uniqueValidSizes.size()) {
            return presetValues;
        }
        int[] cleanedUpSizes = new int[uniqueValidSizes.size()];
        for (int i = 0; i < cleanedUpSizes.length; i++) {
            cleanedUpSizes[i] = uniqueValidSizes.get(i);
        }
        return cleanedUpSizes;
    }

    /**
     * Takes the preset sizes as the available sizes; false when there are none.
     */
    public boolean setupAutoSizeUniformPresetSizesConfiguration() {
        int sizesLength = autoSizeTextSizesInPx.length;
        hasPresetAutoSizeValues = sizesLength > 0;
        if (hasPresetAutoSizeValues) {
            autoSizeTextType = AUTO_SIZE_TEXT_TYPE_UNIFORM;
            // Sorted order makes the first and last entries the min and max.
            autoSizeMinTextSizeInPx = autoSizeTextSizesInPx[0];
            autoSizeMaxTextSizeInPx = autoSizeTextSizesInPx[sizesLength - 1];
            autoSizeStepGranularityInPx = UNSET_AUTO_SIZE_UNIFORM_CONFIGURATION_VALUE;
        }
        return hasPresetAutoSizeValues;
    }

    public void validateAndSetAutoSizeTextTypeUniformConfiguration(float autoSizeMinTextSizeInPx, float autoSizeMaxTextSizeInPx, float autoSizeStepGranularityInPx) {
        // Each check throws before any field is set, so a bad configuration leaves the previous
        // one in place.
        if (autoSizeMinTextSizeInPx <= 0) {
            throw new IllegalArgumentException("Minimum auto-size text size (" + autoSizeMinTextSizeInPx + "px) is less or equal to (0px)");
        }
        if (autoSizeMaxTextSizeInPx <= autoSizeMinTextSizeInPx) {
            throw new IllegalArgumentException("Maximum auto-size text size (" + autoSizeMaxTextSizeInPx + "px) is less or equal to minimum auto-size text size (" + autoSizeMinTextSizeInPx + "px)");
        }
        if (autoSizeStepGranularityInPx <= 0) {
            throw new IllegalArgumentException("The auto-size step granularity (" + autoSizeStepGranularityInPx + "px) is less or equal to (0px)");
        }
        autoSizeTextType = AUTO_SIZE_TEXT_TYPE_UNIFORM;
        this.autoSizeMinTextSizeInPx = autoSizeMinTextSizeInPx;
        this.autoSizeMaxTextSizeInPx = autoSizeMaxTextSizeInPx;
        this.autoSizeStepGranularityInPx = autoSizeStepGranularityInPx;
        // An explicit range replaces any preset sizes.
        hasPresetAutoSizeValues = false;
    }

    /**
     * Builds the available sizes from min, max and step (unless presets are set); returns whether
     * auto-sizing is on.
     */
    public boolean setupAutoSizeText() {
        if (isAutoSizeEnabled() && autoSizeTextType == AUTO_SIZE_TEXT_TYPE_UNIFORM) {
            // Preset sizes, when there are any, are kept as they are.
            if (!hasPresetAutoSizeValues || autoSizeTextSizesInPx.length == 0) {
                // Example: min 12, max 30 and step 4 give floor(18 / 4) + 1 = 5 sizes, 12 to 28;
                // max is included only when the step divides the range.
                int autoSizeValuesLength = ((int) Math.floor((autoSizeMaxTextSizeInPx - autoSizeMinTextSizeInPx) / autoSizeStepGranularityInPx)) + 1;
                int[] autoSizeTextSizesInPx = new int[autoSizeValuesLength];
                for (int i = 0; i < autoSizeValuesLength; i++) {
                    // Rounding can map two steps to the same px value; the cleanup removes such
                    // duplicates.
                    autoSizeTextSizesInPx[i] = Math.round(autoSizeMinTextSizeInPx + (i * autoSizeStepGranularityInPx));
                }
                this.autoSizeTextSizesInPx = cleanupAutoSizePresetSizes(autoSizeTextSizesInPx);
            }
            needsAutoSizeText = true;
        } else {
            needsAutoSizeText = false;
        }
        return needsAutoSizeText;
    }

    /**
     * Sizes the text to the view's current bounds; nothing happens before the view is laid out.
     */
    public void autoSizeText() {
        // Nothing to do unless an auto-size type is configured.
        if (!isAutoSizeEnabled()) {
            return;
        }
        if (needsAutoSizeText) {
            // Before the view is measured no size can be tested, so this pass is skipped.
            if (textView.getMeasuredHeight() <= 0 || textView.getMeasuredWidth() <= 0) {
                return;
            }
            // Width comes from the measured width and height from the current height, each less
            // padding and compound drawables.
            int availableWidth = textView.getMeasuredWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
            int availableHeight = textView.getHeight() - textView.getCompoundPaddingBottom() - textView.getCompoundPaddingTop();
            // Padding can take up the whole view, leaving no space to fit text into.
            if (availableWidth <= 0 || availableHeight <= 0) {
                return;
            }
            // TEMP_RECTF is static, so the lock keeps two views from filling it at the same time.
            synchronized (TEMP_RECTF) {
                TEMP_RECTF.setEmpty();
                TEMP_RECTF.right = availableWidth;
                TEMP_RECTF.bottom = availableHeight;
                float optimalTextSize = findLargestTextSizeWhichFits(TEMP_RECTF);
                // Skips a relayout when the best size is already set.
                if (optimalTextSize != textView.getTextSize()) {
                    setTextSize(optimalTextSize, TypedValue.COMPLEX_UNIT_PX);
                }
            }
        }
        needsAutoSizeText = true;
    }

    /**
     * Sets the size straight on the view's paint, so a TextView whose setTextSize leads here is
     * not called again.
     */
    public void setTextSize(float size, int unit) {
        Resources res = getResources();
        // Converted to px before it reaches the paint; example: 16 dp at density 2 is 32 px.
        setRawTextSize(TypedValue.applyDimension(unit, size, res.getDisplayMetrics()));
    }

    private void setRawTextSize(float size) {
        // An unchanged size does nothing, so no relayout is triggered.
        if (size != textView.getPaint().getTextSize()) {
            textView.getPaint().setTextSize(size);
            // During a layout pass only this view is marked for layout (forceLayout); otherwise
            // requestLayout asks the parents too.
            boolean isInLayout = textView.isInLayout();
            if (textView.getLayout() != null) {
                // Cleared so the next autoSizeText call skips one fitting pass; that call sets it
                // back to true.
                needsAutoSizeText = false;
                try {
                    // nullLayouts is not public, so it is reached by reflection; it drops the
                    // cached layouts so they are rebuilt with the new paint size.
                    Method method = TextView.class.getDeclaredMethod("nullLayouts");
                    method.setAccessible(true);
                    method.invoke(textView);
                } catch (Exception e) {
                    // the layout is rebuilt on the next measure anyway
                }
                if (!isInLayout) {
                    textView.requestLayout();
                } else {
                    textView.forceLayout();
                }
                textView.invalidate();
            }
        }
    }

    /**
     * Throws on an empty size list; the result is always one of the available sizes and its index
     * is stored in bestSizeIndex.
     */
    private int findLargestTextSizeWhichFits(RectF availableSpace) {
        int sizesCount = autoSizeTextSizesInPx.length;
        if (sizesCount == 0) {
            throw new IllegalStateException("No available text sizes to choose from.");
        }
        int bestSizeIndex = 0;
        int lowIndex = bestSizeIndex + 1;
        int highIndex = sizesCount - 1;
        int sizeToTryIndex;
        while (lowIndex <= highIndex) {
            // Sizes are sorted ascending, so the search treats a fit at one index as a fit for
            // every smaller size.
            sizeToTryIndex = (lowIndex + highIndex) / 2;
            if (suggestedSizeFitsInSpace(autoSizeTextSizesInPx[sizeToTryIndex], availableSpace)) {
                bestSizeIndex = lowIndex;
                lowIndex = sizeToTryIndex + 1;
            } else {
                highIndex = sizeToTryIndex - 1;
                bestSizeIndex = highIndex;
            }
        }
        this.bestSizeIndex = bestSizeIndex;
        return autoSizeTextSizesInPx[bestSizeIndex];
    }

    private boolean suggestedSizeFitsInSpace(int suggestedSizeInPx, RectF availableSpace) {
        CharSequence text = textView.getText();
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        // The fit is tested on the text as displayed, such as dots for a password.
        if (transformationMethod != null) {
            CharSequence transformedText = transformationMethod.getTransformation(text, textView);
            if (transformedText != null) {
                text = transformedText;
            }
        }
        int maxLines = textView.getMaxLines();
        // A copy of the view's paint, so trying sizes never changes the text that is drawn.
        tempTextPaint.set(textView.getPaint());
        tempTextPaint.setTextSize(suggestedSizeInPx);
        // Before the first layout the alignment defaults to normal.
        Layout.Alignment alignment = textView.getLayout() != null ? textView.getLayout().getAlignment() : Layout.Alignment.ALIGN_NORMAL;
        TextDirectionHeuristic textDirectionHeuristic = textView.getLayoutDirection() == TextView.LAYOUT_DIRECTION_RTL
                ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // The width is rounded to whole px because StaticLayout takes an int.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), tempTextPaint, Math.round(availableSpace.right))
                .setAlignment(alignment)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(maxLines == -1 ? Integer.MAX_VALUE : maxLines)
                .setTextDirection(textDirectionHeuristic)
                .build();
        // -1 means no line limit; with a limit the text fits only if it needs no more lines and
        // the last line ends at the end of the text, so nothing is cut off.
        if (maxLines != -1 && (layout.getLineCount() > maxLines || (layout.getLineEnd(layout.getLineCount() - 1)) != text.length())) {
            return false;
        }
        // Example: three lines of 20 px need 60 px, so they fit a space 60 px tall but not 59 px.
        return layout.getHeight() <= availableSpace.bottom;
    }

    private Resources getResources() {
        // Without a context the system resources supply the default display metrics.
        return context == null ? Resources.getSystem() : context.getResources();
    }
}
