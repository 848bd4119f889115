/*
 * A row for one sound option, showing a SoundItem's icon and title and styling them as checked or
 * unchecked. Clicks on the mode layout go to a SoundItemClickListener built with this view, and
 * the callback from setSoundItemClickListener is kept in clickListener. The icon is loaded from a
 * package chosen by the device's secondary type, so setDevice must come before setData for that
 * choice to apply.
 */
package com.vivo.connect.center.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.SoundItem;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.utils.AccessibilityHelper;
import com.vivo.connectcenter.common.utils.ClickableAccessibilityDelegate;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;

import androidx.core.content.ContextCompat;
import common.PackageNames;
import app.devicecard.SoundItemCallback;
import app.devicecard.SoundItemClickListener;

public class SoundItemLayout extends FrameLayout {
    public final TextView titleView;
    public final ImageView iconView;
    public final LinearLayout modeLayout;
    public BaseDevice device;
    public SoundItemCallback clickListener;
    public final String logTag = "SoundItemLayout";

    public SoundItem soundItem;
    public final Context context;

    public SoundItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sound_item_layout, this);
        modeLayout = findViewById(R.id.sound_mode_child);
        iconView = findViewById(R.id.sound_icon);
        titleView = findViewById(R.id.sound_title);

        modeLayout.setOnClickListener(new SoundItemClickListener(this));
    }

    public void setSoundItemClickListener(SoundItemCallback listener) {
        this.clickListener = listener;
    }

    {
        new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);// 创建PathInterpolator实例
    }

    /**
     * A null item is ignored and the previous item stays shown. With isSetting the icon gets 8 dp
     * padding on every side, otherwise 0. A checked item gets the checked background tinted with
     * the theme color for its loading type, a white icon, a title in that color and click
     * accessibility turned off. An unchecked item gets the unselected background untinted, gray
     * colors and a clickable accessibility delegate.
     */
    public final void setData(SoundItem item, boolean isSetting) {
        if (item == null) {
            LogUtils2.warn(logTag, "setData noiseReduction is null");
            return;
        }
        this.soundItem = item;
        LogUtils2.info(logTag, "setData = " + soundItem);
        String pkgName = getTransPkgName();
        iconView.setImageDrawable(PackageUtil2.getDrawableFromPackage(item.getImgNormal(), pkgName));
        titleView.setText(soundItem.getText());
        // 设置噪音控制图标的内边距
        int padding = isSetting ? ScreenUtils.dpToPx(8) : ScreenUtils.dpToPx(0);
        iconView.setPadding(padding, padding, padding, padding);
        // 设置 item 的背景
        int resId = R.drawable.bg_tws_control_item_n;
        if (soundItem.isChecked()) {
            resId = R.drawable.bg_tws_control_item;
        }
        final Drawable bg = ContextCompat.getDrawable(context, resId);

        if (soundItem.isChecked()) {
            int color = ThemeIconHelper.getThemeColor(item.getLoadingType());
            if (bg != null) {
                bg.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                iconView.setBackground(bg);
            }
            iconView.setColorFilter(ContextCompat.getColor(SoundItemLayout.this.context,
                    com.torviria.widget.button.R.color.white), PorterDuff.Mode.SRC_IN);
            titleView.setTextColor(color);
            AccessibilityHelper.disableClickAccessibility(modeLayout);
        } else {
            iconView.setColorFilter(ContextCompat.getColor(
                    SoundItemLayout.this.context, R.color.tws_sound_item_unselected), PorterDuff.Mode.SRC_IN);
            if (bg != null) {
                iconView.setBackground(bg);
            }
            titleView.setTextColor(
                    SoundItemLayout.this.context.getColor(R.color.tws_sound_item_gray));
            if (null != modeLayout) {
                ViewCompat.setAccessibilityDelegate(modeLayout, new ClickableAccessibilityDelegate());
            }
        }
    }

    /**
     * A null device falls back to the default package. A secondary type of 0 also uses the
     * default, and any other type uses "com.vivo.connbase.connectcenter".
     */
    private String getTransPkgName() {
        String pkgName = PackageNames.defaultPackage;
        if (device == null) {
            LogUtils2.warn(logTag, "getTransPkgName mDevice is null");
            return PackageNames.defaultPackage;
        }
        if (device.getSecondaryType() == 0) {
            pkgName = PackageNames.defaultPackage;
        } else {
            pkgName = "com.vivo.connbase.connectcenter";
        }
        return pkgName;
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    /**
     * Applies the same gravity to the mode layout and to the icon inside it, and does nothing when
     * the mode layout is absent.
     */
    public void setItemContentGravity(int gravity) {
        if (modeLayout != null) {
            FrameLayout.LayoutParams modeLayoutParams = (FrameLayout.LayoutParams) modeLayout.getLayoutParams();
            modeLayoutParams.gravity = gravity;
            modeLayout.setLayoutParams(modeLayoutParams);

            LinearLayout.LayoutParams soundIconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            soundIconParams.gravity = gravity;
            iconView.setLayoutParams(soundIconParams);
        }
    }

    public void setDevice(BaseDevice mDevice) {
        this.device = mDevice;
    }
}
