/*
 * Static helpers that build and show the app's dialogs. These include bottom sheets that guide the
 * user through adding a device, alert-style diagnose, notice and confirm dialogs, an app-install
 * prompt and a privacy consent dialog. createBottomSheetDialog sets up the common sheet look and
 * inset handling, and createScrollBottomSheetDialog adds scroll-view setup on top of it. Each
 * device sheet inflates its layout, wires its click listeners, passes the view through
 * createScrollBottomSheetDialog and then shows it. The class keeps shared static state: two weak
 * maps of open dialogs, currentDialog, and cancelListener, which clears the ready flag on
 * DeviceDataManager that showPadDialog sets. Alert dialogs use the system-alert window type
 * whenever the context is not a live Activity.
 */
package app.devicepanel;

import com.vivo.tipshelper.util.ThemeUtils;

import com.torviria.core.utils.VReflectionUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.ui.DeviceDataManager;
import app.connect.ui.ServiceSupportChecker;
import app.devicecard.AddPanelCloseClickListener;
import app.devicecard.AddPanelDialogClickListener;
import app.devicecard.AddPanelLinkClickListener;
import app.devicecard.AddPanelScanClickListener;
import app.devicecard.DevicePanelDialogListener;
import app.devicecard.ScrollToViewRunnable;
import app.devicecontrol.DeviceControlManager;
import app.devicecontrol.StartScanTask;
import device.list.BaseRecyclerViewAdapter;
import device.ui.PassiveFunctionAdapter;
import ui.scroll.SpringEffectHelper;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.about.ClickableSpanTextView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VigourDialogBuilder;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.model.DialogInfo;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connect.center.view.AddPanelIPhoneView;
import com.vivo.connect.center.view.ScanCallback;
import com.vivo.connect.center.view.SheetListener;
import com.vivo.connect.center.view.BluetoothSwitchListener;
import com.vivo.connectcenter.common.SwitchManger;
import com.vivo.connectcenter.common.bean.CommonFunction;
import com.vivo.connectcenter.common.utils.AccessibilityHelper;
import com.vivo.connectcenter.common.utils.AdbLogConfig;
import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.ThemeCompat;
import com.vivo.connectcenter.common.utils.DeviceUtils;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.HealthAppPackage;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;
import com.vivo.connectcenter.common.utils.TextHighlightUtils;
import com.vivo.connectcenter.common.view.VivoFontTextView;

import widget.callback.DeviceSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 对话框管理器类，负责创建和管理各种设备类型的连接说明对话框，以及安装应用提示对话框。
 */
public final class DialogHelper {

    private static final String TAG = "DialogHelper";

    /**
     * Weak keys let an entry disappear once nothing else holds the dialog. cancelStaleDialogs
     * reads each value as "deviceId|serviceId|type" text split on '|', for example "d1|s2|1".
     */
    public static final WeakHashMap<Dialog, String> deviceDialogs = new WeakHashMap<>();
    /**
     * Only trackDialog adds entries here, and it empties the map first, so right after trackDialog
     * the map holds at most one dialog.
     */
    public static final WeakHashMap<Dialog, String> trackedDialogs = new WeakHashMap<>();

    /**
     * Set only by the single-button branch of showDiagnoseDialog, so it holds the most recent
     * notice-style diagnose dialog.
     */
    public static Dialog currentDialog;

    /**
     * 记录对话框并确保只显示一个。
     */
    public static void trackDialog(Dialog dialog, String key) {
        // With a null or empty key the dialog is not tracked, and the dialogs already tracked stay
        // open.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Cancelling before the put makes the new dialog the only tracked one. For example,
        // tracking A and then B cancels A.
        cancelTrackedDialogs();
        trackedDialogs.put(dialog, key);
    }

    /**
     * 取消所有追踪的对话框。
     */
    public static void cancelTrackedDialogs() {
        WeakHashMap<Dialog, String> dialogs = trackedDialogs;
        if (dialogs.isEmpty()) {
            return;
        }

        // Entries are removed by a single clear() after the loop rather than one by one inside it.
        // Removing through the map while a for-each walks its entry set throws
        // ConcurrentModificationException.
        for (Map.Entry<Dialog, String> entry : dialogs.entrySet()) {
            if (entry == null) {
                continue;
            }
            Dialog dialog = entry.getKey();
            // A weakly held key can already have been collected, so a null key is skipped.
            if (dialog != null) {
                dialog.cancel();
            }
        }
        dialogs.clear();
    }

    /**
     * 根据设备列表取消不相关的对话框。
     */
    public static void cancelStaleDialogs(List<DeviceInfo> allDevices) {
        // A null device list leaves every dialog open. A dialog survives only if a device with its
        // id is in connect state 6, 7 or 8 and still has the function for its service id, and the
        // type rule below then passes.
        WeakHashMap<Dialog, String> dialogs = deviceDialogs;
        if (dialogs.isEmpty() || allDevices == null) {
            return;
        }

        for (Map.Entry<Dialog, String> entry : dialogs.entrySet()) {
            if (entry == null) {
                continue;
            }
            String dialogVal = entry.getValue();
            // Entries with an empty value are skipped, so those dialogs are never cancelled by
            // this method.
            if (TextUtils.isEmpty(dialogVal)) {
                continue;
            }
            // The device id is the text before the first '|'. "d1|s2|1" gives "d1", and a value
            // with no '|' gives the whole string.
            String dialogDeviceId = TextUtils.isEmpty(dialogVal)
                    ? ""
                    : TextUtils.isEmpty(dialogVal)
                    ? ""
                    : dialogVal.split("\\|").length > 0
                    ? dialogVal.split("\\|")[0]
                    : "";

            // The service id is the second field, or "" when there is only one field. "d1|s2|1"
            // gives "s2", and "d1" gives "".
            String dialogServiceId = TextUtils.isEmpty(dialogVal)
                    ? ""
                    : TextUtils.isEmpty(dialogVal)
                    ? ""
                    : dialogVal.split("\\|").length > 1
                    ? dialogVal.split("\\|")[1]
                    : "";
            Dialog cachedDialog = entry.getKey();
            if (cachedDialog == null) {
                continue;
            }
            // This stays false unless a matching device passes every check, so a device id missing
            // from the list leads to a cancel.
            boolean found = false;
            for (DeviceInfo device : allDevices) {
                // Devices with the same id but another state are passed over, and the search goes
                // on. The first matching device in state 6, 7 or 8 ends the search at the break,
                // whatever its function check returns.
                if (!TextUtils.equals(dialogDeviceId, device.getId())) {
                    continue;
                }
                // 只处理连接状态为6、7、8的设备
                if (device.getConnectState() != 6
                        && device.getConnectState() != 7
                        && device.getConnectState() != 8) {
                    continue;
                }
                // 检查功能是否存在
                CommonFunction cachedFunction = device.getFunctionsByServiceId(dialogServiceId);
                if (cachedFunction != null) {
                    int keepType = getDialogTypeFromDialogVal(dialogVal);
                    // Type 2 keeps the dialog as long as the function exists. Type 1 keeps it only
                    // if an active function has a non-empty error-code map, or an inactive one has
                    // enable state 0. Type 0, which is also the fallback, never keeps it. For
                    // example, "d1|s2|1" with an active function and no error codes is cancelled.
                    boolean keepDialog = keepType == 2
                            || (keepType == 1
                            && (cachedFunction.isActive()
                            ? !DeviceDataManager.isEmptyMapOfLists(cachedFunction.getErrorCode())
                            : cachedFunction.getEnableState() == 0));
                    if (keepDialog) {
                        found = true;
                    }
                }
                break;
            }
            if (!found) {
                /* 未找到满足条件的设备功能，撤销对话框 */
                cachedDialog.cancel();
            }
        }
    }

    /**
     * 从对话框记录值中解析对话框类型，格式为 设备ID|服务ID|类型
     */
    private static int getDialogTypeFromDialogVal(String dialogVal) {
        // Returns 0 for an empty value, for fewer than three fields, or for a non-numeric third
        // field. "d1|s2|x" logs an error and gives 0, and "d1|s2" gives 0 without a log.
        if (!TextUtils.isEmpty(dialogVal)) {
            String[] parts = dialogVal.split("\\|");
            if (parts.length > 2) {
                try {
                    return Integer.parseInt(parts[2]);
                } catch (NumberFormatException e) {
                    LogUtils2.error(TAG, "getDialogTypeFromDialogVal parse fail!");
                }
            }
        }
        return 0;
    }

    /**
     * 创建VBottomSheetDialog
     *
     * @param context 上下文
     * @param title   标题
     * @param dialogView 对话框内容视图
     * @return VBottomSheetDialog实例
     */
    public static VBottomSheetDialog createBottomSheetDialog(Context context, String title, View dialogView) {
        // With a null context no sheet is built and the caller gets null.
        if (context == null) {
            return null;
        }
        VBottomSheetDialog bottomSheetDialog = new VBottomSheetDialog(context);

        bottomSheetDialog.setFollowSystemDarkMode(true);        //跟随设备暗黑模式
        bottomSheetDialog.setTitle(title, Gravity.START);     //设置标题
        bottomSheetDialog.setContentView(dialogView);           //设置内容，可以自定义内容即可
        bottomSheetDialog.setBlurType(4);       //设置模糊效果
        bottomSheetDialog.setDraggable(true);                             //设置弹窗可以拖动
        bottomSheetDialog.setDragMode(0);  //设置拖动模式
        bottomSheetDialog.setEdgeToEdgeEnabled(true);                     //设置应用全面屏显示
        // Bottom padding is wanted when gesture navigation is on or a taskbar is visible. The
        // insets listener below works this value out again each time the insets change.
        bottomSheetDialog.setNeedPaddingWhenEdgeToEdge(ScreenUtils.isGestureNavMode() || ScreenUtils.isTaskBarVisible(bottomSheetDialog.getOwnerActivity()));
        bottomSheetDialog.build();                              //构建VBottomSheetDialog
        //设置导航栏字体色
        ScreenUtils.setHomeIndicatorDark(context, bottomSheetDialog.getWindow());
        boolean isPad = DeviceUtils.isTablet();
        // Only non-tablet devices get the show-time navigation bar adjustment.
        if (!isPad) {
            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (bottomSheetDialog != null && bottomSheetDialog.getWindow() != null) {
                        Window window = bottomSheetDialog.getWindow();
                        // In night mode the current flags are written back as they are. Otherwise
                        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR is ORed in, which asks for dark
                        // navigation bar icons on a light bar.
                        if (VThemeIconUtils.isNightMode(context)) {
                            int finalUiOptions = window.getDecorView().getSystemUiVisibility();
                            window.getDecorView().setSystemUiVisibility(finalUiOptions);
                        } else {
                            int finalUiOptions = window.getDecorView().getSystemUiVisibility();
                            window.getDecorView().setSystemUiVisibility(finalUiOptions | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                        }
                    }
                }
            });
        }
        // setTextSize(float) works in sp, so the title is 16sp. The margin below moves the title
        // in by the content edge margin.
        TextView bottomSheetTitle = bottomSheetDialog.getTitleTextView();
        bottomSheetTitle.setTextSize(16f); //设置字体大小
        bottomSheetTitle.setTextColor(context.getColor(R.color.dialog_title_text_color));
        // The cast expects the title's layout params to be MarginLayoutParams. Any other parent
        // layout type would throw ClassCastException here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomSheetTitle.getLayoutParams();
        params.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen.content_edge_margin_h));
        bottomSheetTitle.setLayoutParams(params);
        bottomSheetDialog.setCloseButtonColor(context.getColor(R.color.dialog_close_btn_color));
        VTextWeightUtils.setTextWeightRom14(bottomSheetTitle,
                60);
        AccessibilityHelper.disableClickAccessibility(bottomSheetTitle);
        // The sheet is rebuilt for new insets, for example when the navigation mode or taskbar
        // changes. Nothing is done while the sheet is not showing. Otherwise the padding flag is
        // worked out again and the bottom sheet is asked to lay out again so the new padding takes
        // effect. The insets are always returned unchanged.
        bottomSheetDialog.getWindow().getDecorView().setOnApplyWindowInsetsListener(
                new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        VBottomSheetDialog finalBottomSheetDialog = bottomSheetDialog;
                        if (finalBottomSheetDialog == null) {
                            LogUtils2.error(TAG, "bottomSheetDialog is null");
                            return insets;
                        }
                        if (!finalBottomSheetDialog.isShowing()) {
                            LogUtils2.debug(TAG, "bottomSheetDialog is not showing");
                            return insets;
                        }
                        boolean isNeedPaddingWhenEdgeToEdge = ScreenUtils.isGestureNavMode() || ScreenUtils.isTaskBarVisible(finalBottomSheetDialog.getOwnerActivity());
                        finalBottomSheetDialog.getBehavior().setNeedPaddingWhenEdgeToEdge(isNeedPaddingWhenEdgeToEdge);
                        finalBottomSheetDialog.getBottomSheet().requestLayout();
                        LogUtils2.debug(TAG, "[refreshBottomSheetDialogShowing] isNeedPaddingWhenEdgeToEdge = " + isNeedPaddingWhenEdgeToEdge);
                        return insets;
                    }
                }
        );
        return bottomSheetDialog;
    }

    /**
     * 创建可滚动的VBottomSheetDialog
     *
     * @param context    上下文
     * @param title      标题
     * @param dialogView 对话框内容视图
     * @return VBottomSheetDialog实例
     */
    public static VBottomSheetDialog createScrollBottomSheetDialog(Context context, String title, View dialogView) {
        // A null context or null content view gives null, and no sheet is built.
        if (context == null || dialogView == null) {
            return null;
        }

        VFastScrollView scrollView = null;
        // Scroll setup runs only if the layout has a view with id scrollingView that is a
        // VFastScrollView. Otherwise the sheet is still built, but tapping the title does nothing.
        View scrollingView = dialogView.findViewById(R.id.scrollingView);
        if (scrollingView instanceof VFastScrollView) {
            scrollView = (VFastScrollView) scrollingView;
            SpringEffectHelper.setSpringEffect(context, scrollView, true);
            scrollView.setScrollBarEnabled(true);
            VFastScrollView finalScrollView = scrollView;
            // Posting defers showing the scroll bar until the view's message queue runs, which is
            // after this synchronous setup has finished.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    finalScrollView.setScrollBarShow(true);
                }
            });
        }
        VBottomSheetDialog bottomSheetDialog = createBottomSheetDialog(context, title, dialogView);
        if (bottomSheetDialog != null) {
            VFastScrollView finalScrollView = scrollView;
            // Tapping the sheet title smooth-scrolls the content back to the top.
            bottomSheetDialog.getTitleTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalScrollView != null) {
                        finalScrollView.smoothScrollTo(0, 0);
                    }
                }
            });
        }

        return bottomSheetDialog;
    }

    /**
     * 创建被动功能列表视图，并设置点击事件回调
     *
     * @param context  上下文
     * @param tag      视图标记
     * @param list     功能和状态列表
     * @param listener 功能卡片点击回调
     * @return 功能列表子视图
     */
    public static View createPassiveFunctionsView(Context context,
                                           String tag,
                                           List list,
                                           BaseRecyclerViewAdapter.ItemClickListener listener) {
        // Inflating with a null parent means the root's layout_ attributes are not applied until
        // the caller adds the view to a parent.
        View subView = LayoutInflater.from(context).inflate(R.layout.dialog_content_layout_sub_passive_functions, null);
        RecyclerView recyclerView = subView.findViewById(R.id.sub_passive_functions);
        // Two columns. The adapter gets the caller's list and click listener directly, so item
        // taps go to the caller.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        PassiveFunctionAdapter adapter = new PassiveFunctionAdapter(true, list);
        adapter.itemClickListener = listener;
        recyclerView.setAdapter(adapter);
        // The tag goes on the RecyclerView rather than the returned root, so callers search for
        // the list inside the returned view.
        recyclerView.setTag(tag);
        return subView;
    }

    /**
     * 显示IPad连接对话框
     */
    public static void showIpadDialog(Context context) {
        // With a null context the method returns without showing anything.
        if (context == null) {
            return;
        }

        // 加载对话框布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_layout_ipad, null);

        // 设置夜间模式
        VReflectionUtils.setNightMode(contentView.findViewById(R.id.ipad_step2_iv), 0);

        // The sheet is shown but not returned, and it gets no cancel listener, so
        // DeviceDataManager's ready flag is not touched.
        VBottomSheetDialog dialog = createScrollBottomSheetDialog(
                context,
                context.getString(R.string.iPad),
                contentView
        );

        dialog.show();
    }

    /**
     * 创建并显示PAD类型设备的连接指引对话框
     *
     * @param context 上下文，用于资源访问和对话框创建
     */
    public static VBottomSheetDialog showPadDialog(Context context) {
        if (context == null) {
            return null;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_layout_pad, null);
        // The layout must contain scrollingView, because it is used without a null check.
        // createScrollBottomSheetDialog finds this same view again and repeats its spring-effect
        // and scroll-bar setup.
        VFastScrollView vFastScrollView = contentView.findViewById(R.id.scrollingView);
        SpringEffectHelper.setSpringEffect(context, vFastScrollView, true);
        // 设置滚动条显示
        vFastScrollView.setScrollBarEnabled(true);
        vFastScrollView.post(new ScrollBarShowRunnable(vFastScrollView));

        // 设置空View点击监听器
        final TextView loginWay1BtnView = contentView.findViewById(R.id.login_way_1);
        loginWay1BtnView.setOnClickListener(new EmptyViewClickListener());
        VBottomSheetDialog vDialog =
                createScrollBottomSheetDialog(context, context.getString(R.string.dialog_title_add_pad), contentView);
        // 标记就绪状态，取消对话框时复位
        DeviceDataManager.InstanceHolder.INSTANCE.ready = true;

        vDialog.setOnCancelListener(cancelListener);
        vDialog.show();

        return vDialog;
    }

    /**
     * 显示PC连接对话框
     */
    public static VBottomSheetDialog showPcDialog(Context context) {
        if (context == null) {
            return null;
        }

        // 加载对话框布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_layout_pc, null);

        // 强浅色模式
        ImageView pcImgView = contentView.findViewById(R.id.iv_pc);
        VReflectionUtils.setNightMode(pcImgView, 0);
        pcImgView.setColorFilter(Color.TRANSPARENT);
        // The corner radius comes from the theme fillet style when ThemeCompat reports support for
        // it. Otherwise the fixed level-12 radius from ThemeIconHelper is used. showIphoneDialog
        // uses the same rule.
        int radiusDp = ThemeCompat.isFilletStyleSupported() ? VThemeIconUtils.getFilletByStyle(context, 100, true) : ThemeIconHelper.getCornerRadiusForLevel(12);
        ThemeIconHelper.setViewRoundCorner(radiusDp, pcImgView);

        // 设置Office套件主机地址文本
        TextView officeSuiteHostTextView = contentView.findViewById(R.id.office_suit_host);
        // The host text's font scaling is capped at level 5. The text opens the PC website when
        // tapped, and the button copies the host.
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, officeSuiteHostTextView, 5);
        officeSuiteHostTextView.setOnClickListener(new OpenPcWebsiteClickListener(context));

        // 复制按钮
        VButton copyButton = contentView.findViewById(R.id.copy_btn);
        AccessibilityHelper.setButtonRoleDescription(copyButton, context.getString(R.string.button));
        copyButton.setOnClickListener(new CopyHostClickListener(context));

        // The same flow as showPadDialog: DeviceDataManager is marked initialized here instead of
        // setting ready, and cancelListener still clears ready on cancel.
        VBottomSheetDialog v = createScrollBottomSheetDialog(
                context,
                context.getString(R.string.add_panel_pc),
                contentView
        );

        // 标记初始化
        DeviceDataManager.getInstance().markInitialized();

        v.setOnCancelListener(cancelListener);
        v.show();

        return v;
    }

    /**
     * 显示iPhone连接对话框
     *
     * @param context           应用或服务的上下文
     * @param checkBleP         是否展示引导流程，否则直接开始扫描
     * @param checkBuletTooth   展示引导流程时是否滑动至第三步
     * @param deviceDialogListener 对话框事件监听器
     * @return 引导连接iPhone的VBottomSheetDialog实例
     */
    public static VBottomSheetDialog showIphoneDialog(Context context, boolean checkBleP, boolean checkBuletTooth, DeviceSession<Dialog> deviceDialogListener) {
        // The context is not null-checked here. The custom AddPanelIPhoneView is the sheet
        // content, and its fields are filled before the layout is inflated into it.
        SheetListener sheetListener = null;
        ScanCallback scanCallback = null;
        AddPanelIPhoneView contentView = new AddPanelIPhoneView(context);
        contentView.scanDevices = new ArrayList<>();
        // The SheetListener is kept on the view and also added to the shared static
        // AdbLogConfig.listeners below. The ScanCallback is used only when scanning starts right
        // away.
        sheetListener = contentView.sheetListener = new SheetListener(contentView);
        scanCallback = new ScanCallback(contentView);
        contentView.context = context;
        contentView.dismissCallback = deviceDialogListener;
        // Passing contentView as root attaches the layout's children to it, so the findViewById
        // calls below look inside this layout.
        LayoutInflater.from(context).inflate(R.layout.dialog_content_layout_iphone, contentView);
        int radiusPx = ThemeCompat.isFilletStyleSupported() ? VThemeIconUtils.getFilletByStyle(context, 100, true) : ThemeIconHelper.getCornerRadiusForLevel(12);
        // 设置头图
        ImageView headImageView = contentView.findViewById(R.id.iv_add_iphone_head);
        headImageView.setColorFilter(Color.TRANSPARENT);
        ThemeIconHelper.setViewRoundCorner(radiusPx, headImageView);

        // 第一步操作图片
        ImageView step1ImageView = contentView.findViewById(R.id.iv_iphone_step1);
        step1ImageView.setColorFilter(Color.TRANSPARENT);
        ThemeIconHelper.setViewRoundCorner(radiusPx, step1ImageView);

        // 第二步操作图片
        ImageView step2ImageView = contentView.findViewById(R.id.iv_iphone_step2);
        step2ImageView.setColorFilter(Color.TRANSPARENT);
        ThemeIconHelper.setViewRoundCorner(radiusPx, step2ImageView);

        // 第三步操作图片
        ImageView step3ImageView = contentView.findViewById(R.id.iv_iphone_step3);
        step3ImageView.setColorFilter(Color.TRANSPARENT);
        ThemeIconHelper.setViewRoundCorner(radiusPx, step3ImageView);

        // 第四步操作图片
        ImageView step4ImageView = contentView.findViewById(R.id.iv_iphone_step4);
        step4ImageView.setColorFilter(Color.TRANSPARENT);
        ThemeIconHelper.setViewRoundCorner(radiusPx, step4ImageView);

        // 查找设备头图
        ImageView findIphoneHead = contentView.findViewById(R.id.iv_find_iphone_head);
        findIphoneHead.setColorFilter(Color.TRANSPARENT);
        ThemeIconHelper.setViewRoundCorner(radiusPx, findIphoneHead);

        // 蓝牙开启提示
        contentView.bannerTipView = contentView.findViewById(R.id.blue_tip_view);
        // The word "enable" is spliced into the message and then highlighted at its last
        // occurrence. For example, in "Turn on Bluetooth. Enable" it starts at index 19 and the
        // span covers 19 to 25. If the word is not found, the title stays plain text.
        String title = context.getString(R.string.add_iphone_bluetooth_enable_msg, context.getString(R.string.enable));
        CharSequence highlightTitle = title;
        String highlightText = context.getString(R.string.enable);
        AddPanelCloseClickListener listener = new AddPanelCloseClickListener(contentView);
        if (!TextUtils.isEmpty(highlightTitle)
                && !TextUtils.isEmpty(highlightText)) {
            int highlightIndex = title.lastIndexOf(highlightText);
            if (highlightIndex != -1) {
                highlightTitle = TextHighlightUtils.createHighlightSpan(title, highlightIndex,
                        highlightIndex + highlightText.length(),
                        R.color.app_default_theme_color, listener);
            }
        }
        contentView.bannerTipView.setTitle(highlightTitle);

        contentView.emptyView = contentView.findViewById(R.id.guide_layout);

        // 第一步操作文字
        TextView step1ExplainTextView = contentView.findViewById(R.id.add_iphone_step1_explain_tv);
        step1ExplainTextView.setText(context.getString(R.string.add_iphone_step1_explain, "5.2.1"));

        // 第二步操作文字
        TextView step2ExplainTextView = contentView.findViewById(R.id.add_iphone_step2_vivo_phone_explain_tv);
        String text = context.getString(R.string.add_iphone_step2_vivo_phone_explain, context.getString(R.string.vivo_account_scan));
        step2ExplainTextView.setText(text);
        // Only the vivo_account_scan part of the step-two text becomes a tappable highlight,
        // handled by AddPanelLinkClickListener.
        TextHighlightUtils.highlightText(context, step2ExplainTextView,
                context.getString(R.string.vivo_account_scan), text,
                R.color.app_default_theme_color, new AddPanelLinkClickListener(contentView));

        // 第五步操作文字
        TextView step6ExplainTextView = contentView.findViewById(R.id.add_iphone_step5_iphone_explain_tv);
        String text2 = context.getString(R.string.add_iphone_step5_iphone_explain, context.getString(R.string.view_feature_introduction));
        step6ExplainTextView.setText(text2);
        TextHighlightUtils.highlightText(context, step6ExplainTextView,
                context.getString(R.string.view_feature_introduction), text2,
                R.color.app_default_theme_color, new AddPanelScanClickListener(contentView));

        // The list is a static field, so every call adds one more listener entry. Nothing in this
        // method removes it.
        AdbLogConfig.listeners.add(sheetListener);

        contentView.deviceListContainer = contentView.findViewById(R.id.iphone_find_layout);
        contentView.contentView = contentView.findViewById(R.id.find_connect_iphone_tv);
        contentView.adjustBottomMargin();
        contentView.contentView.setOnClickListener(new AddPanelDialogClickListener(contentView));
        contentView.deviceRecyclerView = contentView.findViewById(R.id.iphone_find_list);
        // The found-device list is a vertical linear list inside iphone_find_layout.
        contentView.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The Bluetooth banner is shown only when SwitchManger reports Bluetooth off. Otherwise it
        // keeps its visibility from the layout.
        if (!SwitchManger.getInstance().bluetoothEnabled) {
            contentView.bannerTipView.setVisibility(View.VISIBLE);
        }
        // When checkBleP is true the guide is shown, and with checkBuletTooth the scroll to step
        // three is posted so it runs after layout. When checkBleP is false the guide is not made
        // visible, and a scan starts in the background with an empty bundle, reporting through
        // scanCallback.
        if (checkBleP) {
            contentView.emptyView.setVisibility(View.VISIBLE); // 展示引导流程
            if (checkBuletTooth) { // 直接滑动至第三步
                VFastScrollView vFastScrollView = contentView.findViewById(R.id.scrollingView);
                View stepView = contentView.findViewById(R.id.step3_view);
                vFastScrollView.post(new ScrollToViewRunnable(vFastScrollView, stepView));
            }
        } else {
            DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
            Bundle bundle = new Bundle();
            LogUtils2.info("DeviceControlManager", "[startScan], deviceType = IPHONE");
            deviceControlManager.runInBackground(new StartScanTask(deviceControlManager, scanCallback, bundle));
        }

        // 监听蓝牙变化
        BluetoothSwitchListener bluetoothSwitchListener = new BluetoothSwitchListener(contentView);
        contentView.pendingListener = bluetoothSwitchListener;
        ArrayList<SwitchManger.SwitchListener> bluetoothSwitchListeners = SwitchManger.getInstance().listeners;
        // contains() compares with equals, which guards against adding the same listener twice.
        // The listener is also kept on the view as pendingListener.
        if (!bluetoothSwitchListeners.contains(bluetoothSwitchListener)) {
            bluetoothSwitchListeners.add(bluetoothSwitchListener);
        }

        VBottomSheetDialog dialog = createScrollBottomSheetDialog(context,
                context.getString(R.string.add_panel_iphone_device), contentView);

        // A Dialog holds one show listener, so SheetShowListener replaces the navigation-bar
        // listener that createBottomSheetDialog sets on phones. setDialog runs after show.
        dialog.setOnDismissListener(new PanelDismissListener(contentView));
        dialog.setOnShowListener(new SheetShowListener(dialog));

        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        contentView.setDialog(dialog);
        return dialog;
    }

    /**
     * 显示PAD_AND_APPLE类型设备的连接指引对话框
     *
     * @param context 上下文
     */
    public static VBottomSheetDialog showPadAndAppleDialog(Context context) {
        // With a null context no sheet is built and the method returns null.
        if (context == null) {
            return null;
        }

        // 加载自定义布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_layout_pad_and_apple, null);

        // 添加VIVO平板点击事件
        View addVivoPadLayout = contentView.findViewById(R.id.add_vivo_pad_layout);
        VReflectionUtils.setNightMode(addVivoPadLayout, 0);
        // The entry laid out as add_vivo_pad_layout opens its flow through
        // HelperActionClickListener. The entry laid out as add_apple_pad_layout goes to
        // IpadDialogClickListener. Neither sheet gets cancelListener.
        addVivoPadLayout.setOnClickListener(new HelperActionClickListener(context));

        // 添加苹果平板点击事件
        View addApplePadLayout = contentView.findViewById(R.id.add_apple_pad_layout);
        VReflectionUtils.setNightMode(addApplePadLayout, 0);
        addApplePadLayout.setOnClickListener(new IpadDialogClickListener(context));

        VBottomSheetDialog dialog = createScrollBottomSheetDialog(
                context, context.getString(R.string.pad), contentView);
        dialog.show();

        return dialog;
    }

    /**
     * 显示手表类型设备的连接指引对话框
     *
     * @param context 应用或服务的上下文，用于访问资源和创建新的视图
     */
    public static VBottomSheetDialog showWatchDialog(Context context, View.OnClickListener watchClickListener) {
        if (context == null) {
            return null;
        }

        // 加载自定义布局
        View contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_content_layout_watch_add_apple, null);

        // 设置VIVO手表点击事件
        RelativeLayout addVivoWatchView = contentView.findViewById(R.id.add_watch);
        VReflectionUtils.setNightMode(addVivoWatchView, 0);
        VivoFontTextView addVivoWatchText = contentView.findViewById(R.id.add_vivo_watch_text);
        VivoFontTextView addAppleWatchTitle = contentView.findViewById(R.id.add_apple_watch_title);
        VivoFontTextView addAppleWatchSubTitle = contentView.findViewById(R.id.add_apple_watch_sub_title);
        // The font scaling of the three labels is capped at level 4.
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, addVivoWatchText, 4);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, addAppleWatchTitle, 4);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, addAppleWatchSubTitle, 4);
        addVivoWatchView.setOnClickListener(watchClickListener);

        // 设置苹果手表点击事件
        RelativeLayout addAppleWatchView = contentView.findViewById(R.id.add_apple_watch);
        VReflectionUtils.setNightMode(addAppleWatchView, 0);
        // Both watch entries share the caller's listener, so that listener has to tell them apart,
        // for example by the view id.
        addAppleWatchView.setOnClickListener(watchClickListener);

        VBottomSheetDialog dialog =
                createScrollBottomSheetDialog(context, context.getString(R.string.watch), contentView);
        dialog.show();

        return dialog;
    }

    /**
     * 显示诊断对话框
     */
    public static Dialog showDiagnoseDialog(Context context, DialogInfo dialogInfo) {
        // dialogInfo must not be null. More than one button gives a positive/negative dialog, and
        // zero or one button gives a single neutral "know" dialog.
        Dialog dialog;
        boolean showWithActivity;

        if (dialogInfo.buttons != null && dialogInfo.buttons.size() > 1) {
            //正反按钮弹窗
            showWithActivity = (context instanceof Activity && !(((Activity) context).isFinishing()));
            DialogInfo.DialogButtonInfo positiveButton =
                    dialogInfo.getPositiveButtonInfo();
            DialogInfo.DialogButtonInfo negativeButton =
                    dialogInfo.getNegativeButtonInfo();
            // If either button has no listener, a default one is filled in before the buttons are
            // built. Both button infos must be non-null.
            if (positiveButton.listener == null) {
                positiveButton.listener = new UnimplementedPositiveClickListener();
            }
            if (negativeButton.listener == null) {
                negativeButton.listener = new UnimplementedNegativeClickListener();
            }
            dialog = new VigourDialogBuilder(context, -2)
                    .setTitle(dialogInfo.title)
                    .setMessage(dialogInfo.msg)
                    .setPositiveButton(positiveButton.name, positiveButton.listener)
                    .setNegativeButton(negativeButton.name, negativeButton.listener)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
            LogUtils2.info(TAG, "showDiagnoseOperationDialog  useActivity = "
                    + showWithActivity + " activity = " + context);
            if (!showWithActivity) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.show();
            // The two-button branch hands the dialog to dialogInfo but leaves currentDialog and
            // the dismiss chain unset.
            dialogInfo.setDialog(dialog);
        } else {
            // 提示按钮弹窗
            CharSequence buttonText = context.getString(R.string.common_know);
            // The default label is common_know. The name of the first nature button replaces it
            // when one exists.
            List<DialogInfo.DialogButtonInfo> natureButtons =
                    dialogInfo.getNatureButtonInfoList();
            if (natureButtons != null && natureButtons.size() > 0) {
                buttonText = natureButtons.get(0).name;
            }
            showWithActivity = (context instanceof Activity && !(((Activity) context).isFinishing()));
            LogUtils2.info(TAG, " showDiagnoseNoticeDialog useActivity = " +
                    showWithActivity + " context = " + context);
            VigourDialogBuilder dialogBuilder = new VigourDialogBuilder(context, -1)
                    .setTitle(dialogInfo.title)
                    .setVigourMessageCustom(dialogInfo.msg)
                    .setNeutralButton(buttonText, new EmptyDialogClickListener4());
            // pathText is an optional extra description line, added only when it is non-empty.
            if (!TextUtils.isEmpty(dialogInfo.pathText)) {
                dialogBuilder.setVigourDescriptionMessage(dialogInfo.pathText);
            }
            // LinkMovementMethod lets ClickableSpans in a spannable message respond to taps. A
            // plain message is left as it is.
            if (dialogInfo.msg instanceof SpannableStringBuilder) {
                dialogBuilder.getCustomMessageTextView().setMovementMethod(LinkMovementMethod.getInstance());
            }
            dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            if (!showWithActivity) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
            dialog.show();
            dialogInfo.setDialog(dialog);
            currentDialog = dialog;

            // The dismiss listener is attached after show(). It receives dialogInfo so the
            // dismissal can be passed on through it.
            dialog.setOnDismissListener(new DialogDismissChainListener(dialogInfo));
        }

        return dialog;
    }

    /**
     * 显示通知对话框
     * 该方法用于显示一个包含标题和消息的通知对话框，用户可以点击"知道了"按钮来关闭对话框
     *
     * @param context 对话框的上下文，用于创建对话框和获取字符串资源
     * @param title   对话框的标题，显示给用户
     * @param msg     对话框的消息内容，显示给用户
     */
    public static Dialog showNoticeDialog(Context context, String title, String msg) {
        // A non-Activity context or a finishing Activity gets the system-alert window type before
        // show(), as in showDiagnoseDialog.
        boolean useActivity = (context instanceof Activity && !(((Activity) context).isFinishing()));
        VigourDialogBuilder dialogBuilder = new VigourDialogBuilder(context, -1)
                .setTitle(title)
                .setVigourMessageCustom(msg)
                .setNeutralButton(R.string.common_know, new EmptyDialogClickListener5());
        String descText = "";
        if (!TextUtils.isEmpty(descText)) {
            dialogBuilder.setVigourDescriptionMessage(descText);
        }
        if ((Object) msg instanceof SpannableStringBuilder) {
            dialogBuilder.getCustomMessageTextView().setMovementMethod(LinkMovementMethod.getInstance());
        }
        Dialog dialog = dialogBuilder.create();
        if (!useActivity) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setCanceledOnTouchOutside(false);
        ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
        dialog.show();
        return dialog;
    }

    /**
     * btn is a string resource id for the positive label. The negative button is always
     * dialog_button_cancel, and tapping outside does not close the dialog.
     */
    public static Dialog showConfirmDialog(Context context, String title, String msg,
            int btn, DialogInterface.OnClickListener onOk,
            DialogInterface.OnClickListener onCancel) {

        boolean useActivity = (context instanceof Activity && !(((Activity) context).isFinishing()));
        Dialog dialog = new VigourDialogBuilder(context, -2)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btn, onOk)
                .setNegativeButton(R.string.dialog_button_cancel, onCancel)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        if (!useActivity) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
        dialog.show();
        return dialog;
    }

    /**
     * 显示健康App未安装提示对话框。
     * 根据FeatureFlags.useVHealth显示健康或vHealth的未安装提示。
     *
     * @param context 上下文，用于资源访问和对话框创建
     */
    public static Dialog showAppNotInstalledDialog(Context context) {
        if (context == null) {
            return null;
        }

        String title;
        String desc;

        // FeatureFlags.useVHealth picks only the app name in the title and the description. The
        // icon and the install action are the same in both cases.
        if (!FeatureFlags.useVHealth) {
            // 健康应用提示
            title = context.getString(R.string.add_device_app_not_install_title,
                    context.getString(R.string.health));
            desc = context.getString(R.string.install_desc);
        } else {
            // vHealth应用提示
            title = context.getString(R.string.add_device_app_not_install_title,
                    context.getString(R.string.vHealth));
            desc = context.getString(R.string.install_health_ex_desc);
        }

        return createAppInstallDialog(
                context,
                R.mipmap.icon_health,
                title,
                desc,
                context.getString(R.string.install),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LogUtils2.info(TAG, "dialogInterface");
                        // 安装应用
                        IntentUtils.installApkFile(context, HealthAppPackage.ihealthApkPath);
                    }
                },
                context.getString(R.string.dialog_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消操作，无需额外处理
                    }
                }
        );
    }

    /**
     * 创建应用安装对话框。
     * 该方法使用自定义布局创建一个对话框，显示应用图标、安装标题和提示信息。
     * 提供安装和取消按钮，并可设置相应的点击事件处理器。
     *
     * @param context             对话框的上下文
     * @param appIconResId        应用图标资源ID
     * @param titleText           安装标题文本
     * @param tipText             安装提示文本
     * @param positiveButtonText  确认按钮文本
     * @param positiveListener    确认按钮点击事件监听器
     * @param negativeButtonText  取消按钮文本
     * @param negativeListener    取消按钮点击事件监听器
     * @return 创建的对话框实例
     */
    public static Dialog createAppInstallDialog(Context context,
                                                 int appIconResId, String titleText, String tipText,
                                                 String positiveButtonText, DialogInterface.OnClickListener positiveListener,
                                                 String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
        if (context == null) {
            return null;
        }

        // The layout must provide app_icon, install_app and install_tips. The title text gets font
        // weight 600.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_layout_app_install, null);
        ImageView appIcon = contentView.findViewById(R.id.app_icon);
        TextView installApp = contentView.findViewById(R.id.install_app);
        TextView installTips = contentView.findViewById(R.id.install_tips);

        int defaultTVFontWeight13 = context.getResources().getInteger(R.integer.default_tv_font_weight13);
        if (installApp != null) {
            ThemeUtils.applyFontWeight(installApp, 600);
        }

        appIcon.setImageResource(appIconResId);
        installApp.setText(titleText);
        installTips.setText(tipText);

        // 创建对话框构建器并设置基础配置
        VigourDialogBuilder dialogBuilder = new VigourDialogBuilder(context, -2)
                .setPositiveButton(positiveButtonText, positiveListener)
                .setNegativeButton(negativeButtonText, negativeListener)
                .setView(contentView);

        Dialog dialog = dialogBuilder.create();
        ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
        dialog.show();

        return dialog;
    }

    /**
     * One shared instance is attached to the pad, PC and showIphoneDialog sheets. It runs on
     * cancel, such as back or cancel(), and not on a plain dismiss().
     */
    public static final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            DeviceDataManager.InstanceHolder.INSTANCE.ready = false;
        }
    };

    /**
     * 显示iPhone隐私政策对话框
     *
     * @param context 上下文
     * @param isHasFirstShow 是否仅在首次时显示
     * @param devicePanelDialogListener 对话框监听器
     */
    public static void showIPhonePrivacyDialog(Context context, boolean isHasFirstShow,
                                        DevicePanelDialogListener devicePanelDialogListener) {
        // When isHasFirstShow is true, the dialog is skipped once key_iphone_privacy_first is true
        // in the "main" prefs. When it is false, that flag is ignored.
        if (isHasFirstShow) {
            boolean hasFirstShowed = SharedPrefsUtils.getPrefs(context, "main")
                    .getBoolean("key_iphone_privacy_first", false);
            LogUtils2.debug(TAG, "[showIPhonePrivacyDialog], hasFirstShowed = " + hasFirstShowed);
            if (hasFirstShowed) {
                return;
            }
        }

        // 检查功能支持
        if (!ServiceSupportChecker.isDualShareSupported(context)) {
            return;
        }
        // The message is a custom text view with 1.2 line spacing, a pixel size taken from
        // control_text_size_12 and weight 500.
        TextView textView = new ClickableSpanTextView(context);
        final float lineSpacingMultiplier = 1.2F;
        textView.setLineSpacing(0.0F, lineSpacingMultiplier);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.control_text_size_12));
        textView.setTextColor(context.getColor(R.color.dialog_pc_host_text_color));
        ScreenUtils.setFontWeight(textView, 500);
        String privacyText = context.getString(R.string.connect_center_privacy);
        String dialogMessage = context.getString(R.string.iphone_privacy_msg, privacyText);
        textView.setText(dialogMessage);
        // Only the privacy-policy phrase inside the message is tappable, handled by
        // PrivacyPolicyClickListener. Agree goes to PrivacyAgreeClickListener with the caller's
        // listener.
        TextHighlightUtils.highlightText(context, textView, privacyText, dialogMessage,
                R.color.app_default_theme_color, new PrivacyPolicyClickListener(context));
        Dialog dialog = new VigourDialogBuilder(context, -2)
                .setIcon(R.mipmap.app_icon)
                .setVigourCustomView(textView)
                .setPositiveButton(context.getString(R.string.common_agree),
                        new PrivacyAgreeClickListener(context, devicePanelDialogListener))
                .setNegativeButton(context.getString(R.string.common_disagree), new EmptyDialogClickListener())
                .create();
        ScreenUtils.setHomeIndicatorDark(context, dialog.getWindow());
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Writing Settings.Secure needs WRITE_SECURE_SETTINGS, and without it putInt throws
        // SecurityException. The agree value is written as 0 every time the dialog is shown.
        Settings.Secure.putInt(context.getContentResolver(), "key_iphone_privacy_agree", 0);
        // key_iphone_privacy_first is set true after every show, whether or not the user agrees.
        SharedPrefsUtils.saveBoolean(context, "key_iphone_privacy_first", true);
    }
}
