package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The search bar of VSearchView on the domestic style: an input field and, at its end, a right
 * button ("cancel") shown while searching. Switching to search shows the button and focuses the
 * input; switching back clears and hides it. The SearchListener hears of text changes, of the
 * right button and of the switches.
 */
public class VSearchViewInternal implements VSearchViewInterface {

    private final VSearchView mHost;
    private final VSearchEditText mSearchEdit;
    private final TextView mRightButton;
    private SearchListener mSearchListener;
    private View.OnClickListener mRightButtonListener;
    private boolean mInSearch;

    public VSearchViewInternal(Context context, AttributeSet attrs, VSearchView host) {
        mHost = host;
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels, rounded; at density 2.75 this is 44px and the button's start padding
        // 22px.
        int padding = Math.round(16 * density);

        mRightButton = new TextView(context);
        mRightButton.setId(View.generateViewId());
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRightButton.setPadding(padding / 2, 0, 0, 0);
        mRightButton.setText(android.R.string.cancel);
        mRightButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        host.addView(mRightButton, buttonParams);

        mSearchEdit = new VSearchEditText(context);
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The button is added first so that its generated id exists for this rule.
        editParams.addRule(RelativeLayout.START_OF, mRightButton.getId());
        host.addView(mSearchEdit, editParams);
        host.setPaddingRelative(padding, 0, padding, 0);

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSearchListener != null) {
                    mSearchListener.onSearchTextChanged(s.toString());
                }
            }
        });
        mSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tapping the field enters search. The requestFocus inside switchToSearch also
                // lands here, but mInSearch is already true by then, so it does not recurse.
                if (hasFocus && !mInSearch) {
                    switchToSearch();
                }
            }
        });
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightButtonListener != null) {
                    // mRightButtonListener always runs first, before processSearchClick can decide
                    // whether the bar goes back to normal.
                    mRightButtonListener.onClick(v);
                }
                // The listener may keep the search state by handling the click itself.
                if (mSearchListener == null || !mSearchListener.processSearchClick()) {
                    switchToNormal();
                }
            }
        });
    }

    @Override
    public void switchToSearch() {
        if (mInSearch) {
            return;
        }
        // Set before the callbacks and requestFocus, so the focus listener and any re-entrant
        // switch call return at once.
        mInSearch = true;
        if (mSearchListener != null) {
            mSearchListener.onSwitchStart(true);
        }
        mRightButton.setVisibility(View.VISIBLE);
        mSearchEdit.requestFocus();
        if (mSearchListener != null) {
            mSearchListener.onSwitchEnd(true);
        }
    }

    @Override
    public void switchToNormal() {
        if (!mInSearch) {
            return;
        }
        // Cleared before the text is emptied. The onSearchTextChanged("") fired by setText(null)
        // therefore comes between onSwitchStart(false) and onSwitchEnd(false).
        mInSearch = false;
        if (mSearchListener != null) {
            mSearchListener.onSwitchStart(false);
        }
        mSearchEdit.setText(null);
        mSearchEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) mHost.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the field's window token, so the keyboard is only hidden while the field is
            // attached to a window.
            imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        }
        mRightButton.setVisibility(View.GONE);
        if (mSearchListener != null) {
            mSearchListener.onSwitchEnd(false);
        }
    }

    @Override
    public boolean dispatchKeyEventImpl(KeyEvent event) {
        // Back leaves the search state.
        if (mInSearch && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mSearchListener != null) {
                // Called before switchToNormal, so the listener still sees the search text and the
                // search state.
                mSearchListener.onSearchBackClick();
            }
            switchToNormal();
            return true;
        }
        return false;
    }

    @Override
    public void setSearchListener(SearchListener listener) {
        mSearchListener = listener;
    }

    @Override
    public EditText getSearchEdit() {
        return mSearchEdit;
    }

    @Override
    public void setSearchText(CharSequence text) {
        mSearchEdit.setText(text);
        if (text != null) {
            // Puts the caret after the new text. Null empties the field and moves no selection.
            mSearchEdit.setSelection(text.length());
        }
    }

    @Override
    public String getSearchText() {
        Editable text = mSearchEdit.getText();
        return text == null ? null : text.toString();
    }

    @Override
    public void setSearchHint(String searchHint) {
        mSearchEdit.setHint(searchHint);
    }

    @Override
    public void setSearchHintTextColor(int color) {
        mSearchEdit.setHintTextColor(color);
    }

    @Override
    public void setSearchTextColor(int color) {
        mSearchEdit.setTextColor(color);
    }

    @Override
    public void setSearchTextSize(int unit, float textSize) {
        mSearchEdit.setTextSize(unit, textSize);
    }

    @Override
    public void setSearchInputType(int type) {
        mSearchEdit.setInputType(type);
    }

    @Override
    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        mRightButtonListener = listener;
    }

    @Override
    public void setRightButtonText(CharSequence rightText) {
        // Null or empty text restores the platform cancel label instead of leaving a blank button.
        mRightButton.setText(TextUtils.isEmpty(rightText) ? mHost.getContext().getText(android.R.string.cancel) : rightText);
    }

    @Override
    public void setRightButtonTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    @Override
    public void setRightButtonTextColor(ColorStateList textColor) {
        mRightButton.setTextColor(textColor);
    }

    @Override
    public void setRightButtonTextSize(int unit, float textSize) {
        mRightButton.setTextSize(unit, textSize);
    }

    @Override
    public void setEnabledImpl(boolean enabled) {
        mSearchEdit.setEnabled(enabled);
        mRightButton.setEnabled(enabled);
    }
}
