/*
 * Title row above the devices that can be added, with a search button and a progress bar that take
 * each other's place. updateView sets the top margin from whether the adapter already has added
 * devices, and shows the button or the bar according to the search state. Clicking the button
 * starts a search by posting an event. Both updateView and the click handler hide the button and
 * the bar when checkEnvironment fails.
 */
package app.devices.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.rx.RxBus;
import com.vivo.connect.center.rx.event.NormalEvent;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;

import com.torviria.core.utils.VFontSizeLimitUtils;

import app.pridera.DataReportHelper;

import device.list.BaseViewHolder;
import device.ui.ScreenAdapter;

import com.torviria.core.utils.VCollectionUtils;

/**
 * 可添加设备标题ViewHolder
 */
public final class ScreenAddDeviceTitleViewHolder extends BaseViewHolder {

    public final VButton searchButton;
    public VProgressBar loadingBar = null;

    public ScreenAddDeviceTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        LogUtils2.debug("ScreenCanAddDeviceTitleViewHolder", "constructor");
        // 获取当前View的Context
        Context context = itemView.getContext();
        // 查找并初始化搜索按钮
        searchButton = itemView.findViewById(R.id.search_btn);
        // 设置按钮字重
        searchButton.setFontWeight(context.getResources().getInteger(R.integer.default_tv_font_weight13));
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, searchButton.getButtonTextView(), 5);
        // 查找并初始化进度条
        loadingBar = itemView.findViewById(R.id.loading);
        // 初始隐藏搜索按钮
        searchButton.setVisibility(View.GONE);

        // 搜索按钮点击事件
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.info("ScreenCanAddDeviceTitleViewHolder", "onClick click");
                // The report is sent on every click, before the environment is checked.
                DataReportHelper.reportDevicePage(null, "无前置条件提示", "搜索设备");
                // 检查环境是否准备好
                if (checkEnvironment()) {
                    // 环境准备好，隐藏搜索按钮，显示进度条
                    searchButton.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);
                    // 发送带有特定常量的RxBus事件
                    RxBus.getInstance().post(new NormalEvent(4117));
                } else {
                    // 环境未准备好，隐藏搜索按钮和进度条
                    searchButton.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    // 发送带有不同常量的RxBus事件
                    RxBus.getInstance().post(new NormalEvent(4119));
                }
            }
        });
    }

    /**
     * 创建ScreenCanAddDeviceTitleViewHolder的实例
     */
    public static ScreenAddDeviceTitleViewHolder createInstance(ViewGroup viewGroup) {
        // 检查父视图是否为空
        if (null == viewGroup) {
            LogUtils2.error("ScreenCanAddDeviceTitleViewHolder", "[newInstance] viewGroup is null");
            return null;
        }

        // 根据设备是否为平板选择不同的布局资源
        int layoutId = R.layout.item_view_screen_can_add_device_title;
        if (DeviceUtils.isTablet()) {
            layoutId = R.layout.item_view_screen_can_add_device_title_pad;
        }

        // 使用LayoutInflater将布局资源转换为实际的View对象
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        // 返回创建的ViewHolder实例
        return new ScreenAddDeviceTitleViewHolder(itemView);
    }

    /**
     * 检查环境是否满足条件
     */
    public final boolean checkEnvironment() {
        Context context = itemView.getContext();
        // 检查Wi-Fi是否启用
        boolean isWifiEnable = SwitchManger.getInstance().wifiEnabled;
        // 检查Wi-Fi热点是否启用
        boolean isWifiApEnabled = SwitchManger.getInstance().wifiApEnabled;
        // 检查镜像服务是否开启
        boolean isMirrorServiceOn = HealthAppPackage.isUpnpMirrorServiceOn(context);
        // 输出检查结果
        LogUtils2.info("ScreenCanAddDeviceTitleViewHolder", "checkEnvironment, isWifiEnable = "
                + isWifiEnable + ", isWifiApEnabled = " + isWifiApEnabled + ", isMirrorServiceOn = " + isMirrorServiceOn);
        // 如果所有条件都满足，返回true
        if (isWifiEnable && !isWifiApEnabled && isMirrorServiceOn) {
            return true;
        }
        // 如果不满足条件，记录并返回false
        LogUtils2.warn("ScreenCanAddDeviceTitleViewHolder", "checkEnvironment, environment is invalid");
        return false;
    }

    /**
     * 更新视图
     */
    public final void updateView(ScreenAdapter adapter, boolean isSearching) {
        LogUtils2.info("ScreenCanAddDeviceTitleViewHolder",
                "[update] addedDeviceListSize=" + VCollectionUtils.size(adapter.getAddedDevices()));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Adds a gap above the title only when added devices exist, with a tablet-specific size.
        // With no added devices the margin is 0 px.
        if (!VCollectionUtils.isEmpty(adapter.getAddedDevices())) {
            params.topMargin = (int) itemView.getResources().getDimension(
                    DeviceUtils.isTablet()
                            ? R.dimen.screen_item_can_add_device_title_margin_top_pad
                            : R.dimen.screen_item_can_add_device_title_margin_top);
        } else {
            params.topMargin = ScreenUtils.dpToPx(0);
        }

        View searchBtn = searchButton;
        View loading = loadingBar;
        // isSearching decides which of the two is visible. The environment check below may then
        // hide both, so it has to stay after this step.
        if (isSearching) {
            searchBtn.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        } else {
            searchBtn.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }

        if (!checkEnvironment()) {
            searchBtn.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
    }
}
