package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 标题栏变化回调: a parent that follows the VToolbar (VCollapsingToolbarLayout) registers it with
 * VToolbar.addTitleCallBack and hears of title, colour, height, background and edit-mode changes.
 */
public interface VToolbarTitleCallBack {
    /**
     * Returns the view the blur follows. callbacksetBlurParentView sets it together with its
     * vertical offset.
     */
    View callbackGetBlurParentView();

    void callbacksetBlurParentView(View view, float offsetY);

    void callbackVToolbarHeightChange(int oldVToolbarHeight, int newVToolbarHeight);

    void callbackUpdateTitle(CharSequence title);

    void callbackUpdateSubTitle(CharSequence subtitle);

    void callbackUpdateCenterTitle(CharSequence centerTitle);

    void callbackUpdateTitleColor(ColorStateList titleColor);

    void callbackUpdateCenterTitleColor(ColorStateList centerTitleColor);

    void callbackUpdateTitleTextViewAplha(float aplha);

    void callbackUpdateCenterTitleViewAplha(float aplha);

    void callbackUpdateTitleTextViewVisibility(float visibility);

    /**
     * @return true when the callback showed the background itself
     */
    boolean callbackUpdateVToolbarBackground(Drawable drawable);

    void callbackUpdateVToolbarBackgroundAlpha(float alpha);

    /**
     * True on entering the edit mode, false on leaving it.
     */
    void callSetEditMode(boolean isEdit);
}
