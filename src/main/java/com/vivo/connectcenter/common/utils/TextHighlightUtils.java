/*
 * Turns a string into text with one or more tappable, colored phrases and installs it on a
 * TextView. createHighlightSpan builds a single span over an index range; highlightText uses it
 * for the first occurrence of one phrase, while highlightTexts attaches a HighlightClickableSpan
 * for the first occurrence of each phrase in an array. Both wrap the given ClickCallback in one
 * click listener, set LinkMovementMethod so spans receive taps, and use a transparent highlight
 * color.
 */
package com.vivo.connectcenter.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import widget.callback.ClickCallback;

public final class TextHighlightUtils {
    private static final String TAG = "TextHighUtils";

    /**
     * 方法描述：get highlight span
     *
     * @param allText all text
     * @param startIndex start index
     * @param endIndex end index
     * @param tagTextColor tag text color
     * @param clickListener click listener
     * @return highlight span
     */
    public static SpannableStringBuilder createHighlightSpan(String allText, int startIndex, int endIndex, int tagTextColor,
                                                             android.view.View.OnClickListener clickListener) {
        // The whole text is copied and one span covers [startIndex, endIndex); both indexes must
        // lie within allText or setSpan throws.
        SpannableStringBuilder clickableText = new SpannableStringBuilder();
        clickableText.append(allText);
        clickableText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // A color of 0 keeps the link color set by the base class; the underline is
                // removed either way.
                if (tagTextColor != 0) {
                    ds.setColor(tagTextColor);
                }
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                LogUtils2.info(TAG, "onClick ");
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return clickableText;
    }

    /**
     * 方法描述： highlight text
     *
     * @param context context
     * @param allText all text
     * @param highText high text
     * @param tagTextColor tag text color
     * @param callback click call back
     */
    public static void highlightText(Context context, TextView view, String highText,
                                     String allText, int tagTextColor,
                                     ClickCallback callback) {
        // Each missing input logs and returns without touching the view, so its current text
        // stays.
        if (context == null) {
            LogUtils2.info(TAG, " context is null");
            return;
        }
        if (view == null) {
            LogUtils2.info(TAG, " view is null");
            return;
        }
        if (TextUtils.isEmpty(highText)) {
            LogUtils2.info(TAG, " highText is null");
            return;
        }
        if (TextUtils.isEmpty(allText)) {
            LogUtils2.info(TAG, " allText is null");
            return;
        }
        SpannableStringBuilder clickableText = new SpannableStringBuilder();
        clickableText.append(allText);
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onClick(widget);
                }
            }
        };
        if (!TextUtils.isEmpty(allText) && !TextUtils.isEmpty(highText)) {
            // Only the first match is highlighted; for example "Read the terms" with "terms" gives
            // start 9 and end 14. With no match the plain text is still set.
            int start = allText.indexOf(highText);
            int end = start + highText.length();
            if (start != -1) {
                SpannableStringBuilder spanString = createHighlightSpan(allText, start, end, tagTextColor, clickListener);
                clickableText = spanString;
            }
        }
        // Without LinkMovementMethod the ClickableSpan would not receive touch events.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(clickableText, TextView.BufferType.SPANNABLE);
        // Transparent so a tapped span shows no selection background; getColor with a theme
        // argument needs API 23 or later.
        view.setHighlightColor(context.getResources().getColor(android.R.color.transparent, null));
    }

    /**
     * 方法描述： highlight texts
     *
     * @param context context
     * @param allText all text
     * @param highText high text array
     * @param tagTextColor tag text color
     * @param callback click call back
     */
    public static void highlightTexts(Context context, TextView view, String[] highText,
                                      String allText, int tagTextColor,
                                      ClickCallback callback) {
        if (context == null) {
            LogUtils2.info(TAG, " context is null");
            return;
        }
        if (view == null) {
            LogUtils2.info(TAG, " view is null");
            return;
        }
        // An empty array returns early; the phrases inside the array are used as given.
        if (highText.length == 0) {
            LogUtils2.info(TAG, " highText is null");
            return;
        }
        if (TextUtils.isEmpty(allText)) {
            LogUtils2.info(TAG, " allText is null");
            return;
        }
        SpannableStringBuilder clickableText = new SpannableStringBuilder();
        clickableText.append(allText);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onClick(widget);
                }
            }
        };
        if (!TextUtils.isEmpty(allText) && highText.length != 0) {
            SpannableStringBuilder spanString = new SpannableStringBuilder();
            spanString.append(allText);
            // Each phrase gets its own span at its first occurrence; phrases not found are skipped
            // and overlapping phrases each keep their span.
            for (String text : highText) {
                int start = allText.indexOf(text);
                int end = start + text.length();
                if (start != -1) {
                    // HighlightClickableSpan puts the phrase on the view's tag, so the single
                    // callback can tell which phrase was tapped.
                    spanString.setSpan(new HighlightClickableSpan(tagTextColor, clickListener, text), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            clickableText = spanString;
        }
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(context.getResources().getColor(android.R.color.transparent, null));
        view.setText(clickableText);
    }

}
