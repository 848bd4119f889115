/*
 * Mutable description of a dialog to build: texts, a custom view, cancel and slide-down behavior,
 * a theme id and a list of typed buttons. The positive and negative setters update the first
 * existing button of their type in place, or append when there is none. Nature-type buttons are
 * gathered by getNatureButtonInfoList. The shown dialog is held through a weak reference, so this
 * object does not keep it alive.
 */
package com.vivo.connect.center.model;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DialogInfo {
    /**
     * Null until the first button is appended through a setter; while it is null, every lookup
     * returns null.
     */
    public List<DialogButtonInfo> buttons;
    public boolean canceledOnTouchOutside = true;
    public boolean cancelable = true;
    public View customView;
    /** 记录当前被显示的弹窗 */
    public WeakReference<Dialog> dialogWeakReference;
    public DialogInterface.OnDismissListener dismissListener;
    public boolean isCancelOnSlideDown = true;
    public boolean isSlideDownCloseDialog = false;
    public boolean isWindowSlide = false;
    public SpannableString mainMsgSpannableString;
    public CharSequence msg;
    public CharSequence pathText;
    public String subMsg;
    public String subTitle;
    public CharSequence title;
    public int themeResId = -2;

    public static class DialogButtonInfo {
        /** 中性按钮 */
        public static final int BUTTON_TYPE_NATURE = 3;
        /** 取消按钮 */
        public static final int BUTTON_TYPE_NEGATIVE = 2;
        /** 确认按钮 */
        public static final int BUTTON_TYPE_POSITIVE = 1;
        public int buttonType;
        public String id;
        public DialogInterface.OnClickListener listener;
        public CharSequence name;

        public DialogButtonInfo() {
        }

        public static DialogButtonInfo newNatureButtonInfo(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
            // The three factories all give an empty id, and their type codes 3, 2 and 1 match the
            // BUTTON_TYPE_ constants.
            return new DialogButtonInfo("", charSequence, 3, onClickListener);
        }

        public static DialogButtonInfo newNegativeButtonInfo(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
            return new DialogButtonInfo("", charSequence, 2, onClickListener);
        }

        public static DialogButtonInfo newPositiveButtonInfo(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
            return new DialogButtonInfo("", charSequence, 1, onClickListener);
        }

        public void copy(DialogButtonInfo dialogButtonInfo) {
            // A null argument leaves this button unchanged; otherwise all four fields are
            // overwritten, so a replaced button keeps its place and object identity in the list.
            if (dialogButtonInfo == null) {
                return;
            }
            this.id = dialogButtonInfo.id;
            this.name = dialogButtonInfo.name;
            this.buttonType = dialogButtonInfo.buttonType;
            this.listener = dialogButtonInfo.listener;
        }

        public DialogButtonInfo(String id, CharSequence name, int buttonType, DialogInterface.OnClickListener listener) {
            this.id = id;
            this.name = name;
            this.buttonType = buttonType;
            this.listener = listener;
        }
    }

    /**
     * Linear search that returns the first button of the given type, or null when there is no such
     * button or no list yet.
     */
    private DialogButtonInfo getButtonInfo(int buttonType) {
        if (this.buttons == null) {
            return null;
        }
        for (DialogButtonInfo dialogButtonInfo : this.buttons) {
            if (dialogButtonInfo.buttonType == buttonType) {
                return dialogButtonInfo;
            }
        }
        return null;
    }

    /**
     * If no button of that type exists, the passed object itself is appended and the list is
     * created on first use. Otherwise its fields are copied into the existing entry, so later
     * changes to the passed object do not reach the list.
     */
    private void setButtonInfo(DialogButtonInfo dialogButtonInfo, DialogButtonInfo existingInfo) {
        if (existingInfo == null) {
            if (this.buttons == null) {
                this.buttons = new ArrayList<>();
            }
            this.buttons.add(dialogButtonInfo);
            return;
        }
        existingInfo.copy(dialogButtonInfo);
    }

    public Dialog getDialog() {
        // Throws NullPointerException if setDialog was never called, because the reference is
        // still null; returns null once the dialog has been garbage-collected.
        return this.dialogWeakReference.get();
    }

    public List<DialogButtonInfo> getNatureButtonInfoList() {
        // Returns null, not an empty list, when no button was ever added; otherwise it returns a
        // new list of every type-3 button in insertion order, which may be empty.
        if (this.buttons == null) {
            return null;
        }
        ArrayList<DialogButtonInfo> arrayList = new ArrayList<>();
        for (DialogButtonInfo dialogButtonInfo : this.buttons) {
            if (dialogButtonInfo.buttonType == 3) {
                arrayList.add(dialogButtonInfo);
            }
        }
        return arrayList;
    }

    public DialogButtonInfo getNegativeButtonInfo() {
        return getButtonInfo(2);
    }

    public DialogButtonInfo getPositiveButtonInfo() {
        return getButtonInfo(1);
    }

    public void setDialog(Dialog dialog) {
        // Each call replaces the reference, so only the most recently set dialog is tracked.
        this.dialogWeakReference = new WeakReference<>(dialog);
    }

    public void setNegativeButtonInfo(DialogButtonInfo dialogButtonInfo) {
        setButtonInfo(dialogButtonInfo, getNegativeButtonInfo());
    }

    public void setPositiveButtonInfo(DialogButtonInfo dialogButtonInfo) {
        setButtonInfo(dialogButtonInfo, getPositiveButtonInfo());
    }
}
