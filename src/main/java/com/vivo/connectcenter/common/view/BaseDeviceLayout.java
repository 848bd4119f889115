/*
 * Lays out a fixed pool of device tiles in a grid inside a FrameLayout. The constructor inflates
 * twice maxItemCount tile views and one fewer divider views up front. It caches each tile's
 * subviews in a ViewInfo in deviceItemInfos, so later passes only position views that already
 * exist. onLayout reads the size of infoList to decide how many tiles to place, and sizes each
 * tile from the current width, columnCount and itemMargin. A tile appears only after infoList is
 * non-empty and layoutReady is non-zero. Touching a tile starts the ambient light effect that init
 * builds when isRomAtLeast16 holds.
 */
package com.vivo.connectcenter.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.connectcenter.common.R;
import com.vivo.connectcenter.common.bean.BaseColor;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.ViewInfo;
import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

import java.util.ArrayList;
import java.util.List;


import app.connect.AppContext;
import app.config.DeviceFeatures;
import app.light.effect.AmbientLightAttachConsumer;
import app.light.effect.AmbientLightShowHideConsumer;
import app.light.effect.AmbientVibrancyConfigurer;
import app.light.effect.ViewStateConsumer;
import app.light.effect.ViewEffect;
import com.vivo.tipshelper.util.FontSizeUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VPixelUtils;

public class BaseDeviceLayout<T extends BaseDevice> extends FrameLayout {
    private static final String TAG = "BaseDeviceLayout";

    // 列数
    public static int columnCount = 4;
    //最大显示列表
    public static int maxItemCount = 8;
    /**
     * Devices to show. Only its size is read here: it caps how many tiles onLayout places and
     * gives the row count in getRow.
     */
    public final ArrayList<ViewInfo<T>> infoList = new ArrayList<>();
    /**
     * Tiles inflated once in init. Entry i of this list is the tile onLayout places for entry i of
     * infoList.
     */
    public final ArrayList<ViewInfo<T>> deviceItemInfos = new ArrayList<>();
    /**
     * Dividers built in init, each tagged with its creation index.
     */
    public final ArrayList<ViewInfo> dividerInfos = new ArrayList<>();
    public Context context;
    /**
     * Filled in reverse suffix order: index 0 holds control_item_width_4 and index 3 holds
     * control_item_width_1.
     */
    public final int[] columnWidths = new int[4];
    public int dividerWidth;
    public int viewMargin;
    public int itemMargin;
    public int nameMaxWidth;
    /**
     * While zero, onLayout returns before placing any tile; any other value lets it run.
     */
    public int layoutReady;
    public int itemHeight;
    /**
     * While true, the tile click listener returns at once.
     */
    public boolean isLongClick;
    public BaseColor controlColor;
    public final ArrayList<TextView> deviceNameTextViews = new ArrayList<>();

    /**
     * Stays null unless isRomAtLeast16 held during init.
     */
    public ViewEffect viewEffect;

    /**
     * Sets columnCount and maxItemCount from the screen class: a large screen gives 4 columns and
     * 8 items, any other screen 6 and 6. init sizes its view pools from maxItemCount at
     * construction, so call this before creating a layout whose pool should follow the new value.
     */
    public static void updateColumnCounts() {
        columnCount = DeviceUtils.isLargeScreen(AppContext.app) ? 4 : 6;
        DeviceUtils.isLargeScreen(AppContext.app);
        maxItemCount = DeviceUtils.isLargeScreen(AppContext.app) ? 8 : 6;
    }

    public interface OnDeviceClickListener<T extends BaseDevice> {

    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
    }

    public BaseDeviceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseDeviceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIsLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }

    public final void init(Context context) {
        this.context = context;
        // Clearing first keeps this list matched to the tiles built in the loop below.
        deviceNameTextViews.clear();
        // 初始化view
        if (VDisplayUtils.isRtl()) {
            this.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // With maxItemCount 8 this builds 16 tiles, though onLayout places at most maxItemCount of
        // them.
        for (int i = 0; i < 2 * maxItemCount; i++) {
            // Inflating with a null root drops the root's XML layout params, so the params built
            // on the next lines are the ones that apply.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this.context).inflate(R.layout.layout_device_item, null);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (VDisplayUtils.isRtl()) {
                layoutParams.gravity = Gravity.END;
            }
            this.addView(view, layoutParams);
            ViewInfo<T> info = new ViewInfo<>();
            info.view = view;
            view.setVisibility(VISIBLE);
            info.deviceItem = view.findViewById(R.id.device_item);
            info.deviceIv = (ImageView) view.findViewById(R.id.device_item_iv);
            TextView deviceItemTv = view.findViewById(R.id.device_item_tv);
            // getDimensionPixelSize already converts the dimension to pixels, so the size is
            // passed as COMPLEX_UNIT_PX to avoid scaling it twice.
            deviceItemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.control_device_name_text_size));
            deviceNameTextViews.add(deviceItemTv);
            info.deviceTv = deviceItemTv;
            info.infoIv = (ImageView) view.findViewById(R.id.device_info_iv);

            // Returning false leaves the touch unconsumed, so the click listener still receives
            // the tap; ACTION_DOWN alone starts the ambient light.
            info.deviceItem.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setAmbientLight(info);
                }
                return false;
            });

            info.deviceItem.setOnClickListener(v -> {
                if (isLongClick) {
                    return;
                }
            });
            deviceItemInfos.add(info);
        }
        // 初始化列宽
        columnWidths[0] = (int) this.context.getResources().getDimension(R.dimen.control_item_width_4);
        columnWidths[1] = (int) this.context.getResources().getDimension(R.dimen.control_item_width_3);
        columnWidths[2] = (int) this.context.getResources().getDimension(R.dimen.control_item_width_2);
        columnWidths[3] = (int) this.context.getResources().getDimension(R.dimen.control_item_width_1);
        // Same dimension as columnWidths[3]; setNameMaxWidth can replace it later.
        nameMaxWidth = (int) this.context.getResources().getDimension(R.dimen.control_item_width_1);
        dividerWidth = VPixelUtils.dp2Px(context, 1.0f);
        // 配置基本属性
        itemHeight = (int) this.context.getResources().getDimension(R.dimen.control_height_18);
        itemMargin = (int) this.context.getResources().getDimension(R.dimen.control_item_margin);
        viewMargin = (int) this.context.getResources().getDimension(R.dimen.control_view_margin_10);
        // 初始化分割线View
        for (int i = 0; i < 2 * maxItemCount - 1; i++) {
            View divider = new View(context);
            int mainColor = context.getColor(R.color.color_6B6D6F);
            divider.setBackgroundColor(mainColor);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = dividerWidth;
            layoutParams.height = itemHeight;
            if (VDisplayUtils.isRtl()) {
                layoutParams.gravity = Gravity.END;
            }
            this.addView(divider, layoutParams);
            divider.setVisibility(VISIBLE);
            ViewInfo info = new ViewInfo();
            info.tag = i;
            info.view = divider;
            dividerInfos.add(info);
        }
        // The View constructor has already read android:tag, so getTag works here. Only a layout
        // tagged tag_cc limits its name text size.
        final String ccTag = context.getResources().getString(R.string.tag_cc);
        Object devicelayoutType = getTag();
        if (devicelayoutType instanceof String && TextUtils.equals((String) devicelayoutType, ccTag)) {
            FontSizeUtils.limitTextSizeForViews(context, deviceNameTextViews, 5);
        }

        // 初始化环境光效果
        if (AppLocaleUtils.isRomAtLeast16()) {
            ViewEffect effect = ViewEffect.create(this);
            effect.setBorderHighLightVersion();
            LogUtils2.debug("ViewEffect", "setEffectDrawOrder effectType:4 drawOrder:0 id:" + effect.effectTag);
            effect.applyToView(new ViewStateConsumer(effect));
            LogUtils2.debug("ViewEffect", "addAmbientLight id:" + effect.effectTag);
            effect.applyToView(new AmbientLightAttachConsumer(effect));
            if (DeviceFeatures.isVibrancySupported()) {
                effect.applyToAmbientLight(new AmbientVibrancyConfigurer());
            }
            viewEffect = effect;
        }
    }

    /**
     * Chooses an HDR headroom for the touched tile and applies the material effects to it. After
     * 300 ms it hands the effect a show/hide consumer built from the tile's view id.
     */
    private void setAmbientLight(ViewInfo<T> viewInfo) {
        if (!AppLocaleUtils.isRomAtLeast16()) {
            LogUtils2.info(TAG, "OsUtils less rom 16 ");
            return;
        }
        if ((viewEffect == null && viewInfo == null) || viewInfo.deviceInfo == null) {
            LogUtils2.info(TAG, "mViewEffect mViewEffect viewInfo or viewInfo.deviceInfo is null ");
            return;
        }

        float publishedHdrHeadroom;
        // A connect state of 7 gives headroom 1.2; any other state gives 1.0.
        if (viewInfo.deviceInfo.getConnectState() == 7) {
            publishedHdrHeadroom = 1.2f;
        } else {
            publishedHdrHeadroom = 1.0f;
        }
        ViewMaterialUtils.applyMaterialEffects(viewEffect, viewInfo.deviceItem, this, publishedHdrHeadroom);

        if (viewInfo.deviceItem == null) {
            LogUtils2.info(TAG, "viewInfo.deviceItem  is null ");
            return;
        }
        // Posting on the tile delays the call by 300 ms after touch-down. The lambda reads
        // viewEffect only when it runs.
        viewInfo.deviceItem.postDelayed(() -> viewEffect.applyToAmbientLight(
                new AmbientLightShowHideConsumer(viewEffect, viewInfo.deviceItem.getId(), 0)), 300);
    }

    /**
     * Ceiling division over every entry, not just the first maxItemCount: 5 devices in 4 columns
     * give (5 + 3) / 4 = 2 rows, and an empty list gives 0.
     */
    public int getRow() {
        return (infoList.size() + columnCount - 1) / columnCount;
    }
    /**
     * Places tile i at column i % columnCount and row i / columnCount for the first min(infoList
     * size, maxItemCount) tiles.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 按照实际情况布局
        int deviceCount = infoList.size() > maxItemCount ? maxItemCount : infoList.size();
        if (deviceCount == 0) {
            return;
        }
        if (layoutReady == 0) {
            return;
        }
        // Tiles at or past deviceCount are not laid out here and keep whatever bounds they had.
        for (int i = 0; i < deviceCount; i++) {
            ViewInfo<T> info = deviceItemInfos.get(i);
            // 设备信息为空，设备item隐藏
            Rect rect;
            if (infoList.size() != 0 && info != null && info.view != null && layoutReady != 0) {
                int itemRealCount = infoList.size() > columnCount ? columnCount : infoList.size();
                // The width left after the gaps is split evenly over the columns in use. At width
                // 400, itemMargin 10 and 6 devices in 4 columns, itemRealCount is 4 and itemWidth
                // is (400 - 30) / 4 = 92. Tile 5 then sits at column 1, spanning 102 to 194, in
                // row 1.
                int itemWidth = (this.getWidth() - itemMargin * (itemRealCount - 1)) / itemRealCount;
                // Row height comes from the tile's own measurement, not from the itemHeight field
                // set in init.
                int itemHeight = info.view.getMeasuredHeight();
                // 基于view的宽高做布局
                int widthIndex = i % columnCount; // 记录当前行第几个数量
                int itemLeft = widthIndex * itemWidth + widthIndex * itemMargin;
                int itemRight = itemLeft + itemWidth;
                int row = i / columnCount; // 当前行
                int itemTop = row * itemHeight;
                // 如果超过1行，设置顶部外边距
                if (row > 0) {
                    itemTop = itemTop + viewMargin;
                }
                int itemBottom = itemTop + itemHeight;
                rect = new Rect(itemLeft, itemTop, itemRight, itemBottom);
            } else {
                rect = new Rect(0, 0, 0, 0);
            }
            info.view.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    public void setNameMaxWidth(int nameMaxWidth) {
        this.nameMaxWidth = nameMaxWidth;
    }

    public int getNameMaxWidth() {
        return nameMaxWidth;
    }
    /**
     * Tints the drawable with SRC_IN, so the icon keeps its shape and its pixels take colorResId,
     * which the filter uses directly as a colour int. Without a context the untinted resource is
     * set instead. Returns without change when the tile has no name text view.
     */
    public final void setDeviceIcon(ViewInfo<T> info, int resId, int colorResId) {
        if (info.deviceTv == null) {
            return;
        }
        Drawable drawable = null;
        if (this.context != null) {
            drawable = this.context.getResources().getDrawable(resId, null);
            drawable.setColorFilter(new PorterDuffColorFilter(colorResId, PorterDuff.Mode.SRC_IN));
        }
        if (drawable != null) {
            info.deviceIv.setImageDrawable(drawable);
        } else {
            info.deviceIv.setImageResource(resId);
        }
    }

    public void setDesiredHdrHeadroom(float hdrHeadroom) {

    }

    public void setControlColor(BaseColor controlColor) {
        this.controlColor = controlColor;
    }

    /**
     * Returns the live list that init filled, not a copy.
     */
    public List<TextView> getDeviceNameTextViews() {
        return deviceNameTextViews;
    }
}
