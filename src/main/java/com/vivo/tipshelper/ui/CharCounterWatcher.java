/*
 * Keeps the feedback dialog's input box, character counter and commit button in step with the
 * typed text. On each change it shows or clears the hint, switches the input's warning style when
 * the trimmed length crosses 300, and has the dialog refresh the commit button from the adapter's
 * selection. After each change it rewrites the counter as length/300 with a matching spoken
 * description.
 */
package com.vivo.tipshelper.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.tipshelper.R;

import java.text.MessageFormat;

class CharCounterWatcher implements TextWatcher {
    /**
     * Trimmed length from the previous change, so the style switches only when 300 is crossed, not
     * on every keystroke.
     */
    private int lastLength = 0;
    final FeedbackDialog dialog;

    public CharCounterWatcher(FeedbackDialog feedbackDialog) {
        this.dialog = feedbackDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable text = FeedbackDialog.getInputEdit(this.dialog).getText();
        String sContent = "";
        // Surrounding whitespace is trimmed, so whitespace-only input counts as 0 and brings the
        // hint back; null text also counts as 0.
        int cLen = (text != null ? text.toString().trim() : sContent).length();
        FeedbackDialog feedbackDialog = this.dialog;
        if (cLen > 0) {
            sContent = "";
        } else {
            sContent = FeedbackDialog.getDialogContext(feedbackDialog).getResources().getString(R.string.tips_sdk_feedback_input_hint);
        }
        FeedbackDialog.getInputEdit(this.dialog).setHint(sContent);
        // Example: going from 300 to 301 trimmed characters applies the warning style once; going
        // on to 305 changes nothing, since lastLength is already above 300.
        if (cLen > 300 && this.lastLength <= 300) {
            FeedbackDialog.getCountIndicator(this.dialog).setTextColor(Color.parseColor("#E02020"));
            FeedbackDialog.getInputEdit(this.dialog).setBackgroundResource(R.drawable.tips_sdk_feedback_input_warn_bg);
            FeedbackDialog.getInputEdit(this.dialog).setContentDescription(FeedbackDialog.getDialogContext(this.dialog).getString(R.string.tips_sdk_accessible_max_count));
        } else if (cLen <= 300 && this.lastLength > 300) {
            FeedbackDialog.getCountIndicator(this.dialog).setTextColor(Color.parseColor("#B2B2B2"));
            FeedbackDialog.getInputEdit(this.dialog).setBackgroundResource(R.drawable.tips_sdk_feedback_input_bg);
            FeedbackDialog.getInputEdit(this.dialog).setContentDescription(s);
        }
        this.lastLength = cLen;
        FeedbackDialog currentDialog = this.dialog;
        FeedbackDialog.refreshCommitButtonFor(currentDialog, Boolean.valueOf(FeedbackDialog.getAdapter(currentDialog).hasSelectedItems()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter uses the untrimmed length, so leading and trailing spaces still count toward
        // the shown total.
        FeedbackDialog.getCountIndicator(this.dialog).setText(MessageFormat.format("{0}/{1}", Integer.valueOf(s == null ? 0 : s.length()), 300));
        if (s != null) {
            FeedbackDialog.getCountIndicator(this.dialog).setContentDescription(FeedbackDialog.getDialogContext(this.dialog).getResources().getQuantityString(R.plurals.tips_sdk_accessible_count, s.length(), Integer.valueOf(s.length()), 300));
        }
    }
}
