/*
 * Builds a shared activity frame. onCreate sets window flags and the status and navigation bar
 * colours, then inflates a base layout that holds a toolbar and a content frame. It styles the
 * toolbar with a back button that finishes the activity. The setContentView overrides place a
 * subclass's layout inside that frame, so subclasses call setContentView after super.onCreate.
 * getBackgroundColor feeds the window background, the navigation bar and the toolbar background.
 * FaqActivity is the exception: its toolbar is hidden and its layouts go straight to the window.
 */
package com.vivo.connect.center.ui;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.DrawableUtils;
import com.vivo.connect.center.utils.NavBarInsetsListener;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import ui.listeners.FinishActivityListener;
import androidx.core.content.ContextCompat;

/**
 * 基类activity
 */
public class BaseActivity extends AppCompatActivity {
    public ViewGroup contentRoot = null;
    public VToolbar toolbar = null;
    public FrameLayout contentFrame = null;
    public LayoutInflater inflater = null;
    /**
     * Set to this in onCreate and handed to the toolbar's navigation click listener.
     */
    public BaseActivity activity;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Window window = getWindow();

        // 状态栏图标颜色随深色模式切换
        if (getResources().getBoolean(R.bool.isDarkMode)) {
            // Dark mode leaves out LIGHT_STATUS_BAR so the status icons stay light; both branches
            // let the layout extend under the status bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Translucent status is cleared and system bar backgrounds are drawn by the window, which
        // lets the navigation bar colour set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            int bgColor = getBackgroundColor();
            if (bgColor == Color.TRANSPARENT || bgColor == Color.WHITE) { // 透明色或白色时不处理
                LogUtils2.error("ScreenUtils", "[fitNavigationGesture] param is error");
            } else {
                rootView.setOnApplyWindowInsetsListener(new NavBarInsetsListener(this, rootView, bgColor));
            }
        }

        // 设置window的背景色
        int backgroundColor = getBackgroundColor();
        // getBackgroundColor returns a resource id, resolved here to an ARGB value for the current
        // theme.
        backgroundColor = ContextCompat.getColor(this, backgroundColor);
        getWindow().getDecorView().setBackgroundColor(backgroundColor);

        // 底部小白条颜色适配
        ScreenUtils.setHomeIndicatorDark(this, window);
        // Resolves the same resource again so the navigation bar matches the page background.
        int navigationBg = ContextCompat.getColor(this, getBackgroundColor());
        getWindow().setNavigationBarColor(navigationBg);

        inflater = LayoutInflater.from(this);
        // Inflated with no parent and installed through super.setContentView, which bypasses this
        // class's own overrides.
        contentRoot = (ViewGroup) inflater.inflate(R.layout.activity_base, null);
        super.setContentView(contentRoot);

        toolbar = (VToolbar) contentRoot.findViewById(R.id.titleview);
        CharSequence title = getTitle();
        if (title != null) {
            toolbar.setTitle(title.toString());
        }

        if (this instanceof FaqActivity) {
            toolbar.setVisibility(View.GONE);

        } else {
            toolbar.setVisibility(View.VISIBLE);
        }


        // Assigned late: until this line contentFrame is null, so any setContentView made before
        // it goes to the window directly.
        contentFrame = (FrameLayout) contentRoot.findViewById(android.R.id.content);
        ColorStateList mediumStateListS = getResources().getColorStateList(getBackgroundColor(), null);

        //顶部处理
        toolbar.bringToFront();
        // No blur and no OS background; the toolbar instead gets a rounded drawable tinted with
        // the page colour list.
        toolbar.setVToolbarBlureAlpha(0.0f);
        toolbar.setUseVToolbarOSBackground(false);
        toolbar.setSuportCustomBackgroundBlur(true);
        toolbar.setCustomVToolBarBackground(
                DrawableUtils.createSizedRoundedDrawable(toolbar, null, mediumStateListS));

        toolbar.setNavigationIcon(VToolBarDefaultIcon.ICON_BACK);
        toolbar.setHeadingLevel(2, true);
        toolbar.setHoverEffectEnable(true);
        toolbar.showInCenter(false);
        /*title居中区域背景*/
        toolbar.setHighlightVisibility(false);
        // The back icon finishes this activity through the listener that holds activity.
        toolbar.setNavigationOnClickListener(new FinishActivityListener(activity));


    }

    /**
     * Subclasses override this to recolour the window, navigation bar and toolbar together; it
     * must return a colour resource id.
     */
    public int getBackgroundColor() {
        return R.color.page_bg;
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Before contentFrame exists, or for FaqActivity, the layout replaces the window content;
        // otherwise it is inflated into the frame under the toolbar.
        if (null != contentFrame && !(this instanceof FaqActivity)) {
            inflater.inflate(layoutResID, contentFrame);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        // Not final, unlike the other two overloads, so a subclass may change how a ready-made
        // view is placed.
        if (null != contentFrame && !(this instanceof FaqActivity)) {
            contentFrame.addView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        if (null != contentFrame && !(this instanceof FaqActivity)) {
            contentFrame.addView(view, params);
        } else {
            super.setContentView(view, params);
        }
    }
}
