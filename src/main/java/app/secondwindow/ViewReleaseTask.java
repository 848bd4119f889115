/*
 * Runnable that hides both the window's card container and its base card view through
 * ViewAnimUtils.
 */
package app.secondwindow;

import com.vivo.connect.center.utils.ViewAnimUtils;

public final class ViewReleaseTask implements Runnable {
    public final SecondWindow ui;

    public ViewReleaseTask(SecondWindow ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ViewAnimUtils.hideView(ui.cardContainer); // 隐藏卡片容器
        ViewAnimUtils.hideView(ui.cardView); // 隐藏基础卡片
    }
}
