/*
 * Renders one device as a card with a shared header and two expandable panels whose layouts come
 * from subclasses. With an Activity context the card collapses and expands; with any other context
 * it is always expanded. setData is the entry point: it fills the text and icon at once, then in a
 * posted step sizes the header and either animates the subtitle and connect-state change or
 * applies the final look through updateUiWithoutAnim. Expansion is not held in the view but in
 * DeviceDataManager's switchCache, keyed by device id. A click flips that entry, measures the
 * expanded height in a pre-draw pass and hands off to ExpandHeightRunnable and
 * startExpandCollapseAnim. The last applied IxriRexState per device id and load type is kept in
 * CardTransitions.statesByKey, so each colour transition starts from what was last drawn.
 */
package com.vivo.connect.center.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.base.BaseApp;
import com.vivo.connect.center.model.AnimInfo;
import com.vivo.connect.center.model.BaseAnimInfo;
import com.vivo.connect.center.model.DeviceInfo;
import com.vivo.connect.center.utils.AnimInfoUpdateListener;
import com.vivo.connect.center.utils.AnimatorHelper;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.ConnectStateUtils;
import com.vivo.connect.center.utils.ScreenUtils;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.VServiceCap;
import com.vivo.connectcenter.common.bizLog.BizLogType;
import com.vivo.connectcenter.common.utils.AccessibilityHelper;
import com.vivo.connectcenter.common.utils.ClickAccessibilityCommand;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

import ixrirex.IxriRex;
import ixrirex.IxriRexState;
import ixrirex.CardStateKey;
import ixrirex.CardTransitions;
import ixrirex.CardViewsHolder;
import app.pridera.DataReportHelper;
import app.devicecard.BaseCardFadeListener;
import app.devicecard.CardColorUpdateListener;
import app.devicecard.CardInvertVisibilityListener;
import app.devicecard.CardMarginUpdateListener;
import app.devicecard.CardVisibilityListener;
import app.devicecard.DeviceCardRefreshRunnable;
import app.devicecard.ExpandAlphaUpdater;
import app.devicecard.ExpandAnimatorListener;
import app.devicecard.ExpandArrowUpdater;
import app.devicecontrol.DeviceControlManager;
import app.connect.ui.DeviceDataManager;
import app.connect.DeviceIcons;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class BaseDeviceCardView extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Height of the card with nothing expanded. It starts from the device_card_height dimension
     * and is raised in setData when the measured name, subtitle and padding exceed it; every
     * height animation is clamped to at least this value.
     */
    public int collapsedHeight;
    /**
     * Expanded height used when the content panel shows: expandTopMargin plus the content panel's
     * measured height, minus removed rows. It is set in measureHeightBeforeDraw's pre-draw pass
     * and stays 0 until that pass has run.
     */
    public int contentExpandHeight;
    /**
     * Expanded height used when the state panel shows: expandTopMargin plus the fixed state-panel
     * dimension, set at the start of measureHeightBeforeDraw.
     */
    public int stateExpandHeight;
    /**
     * Header height below which the expanded panels start; applied as topLayer's height, as the
     * top margin of expandDetailsContainer and as the guideline margin while expanded.
     */
    public int expandTopMargin;
    /**
     * Screen layout and orientation last seen; onConfigurationChanged compares against them to
     * decide whether onLayoutModeChanged runs.
     */
    public boolean specialScreenLayout;
    public int orientation;
    /**
     * Theme colour last resolved for loadType; a different value on a configuration change
     * triggers updateIconTint.
     */
    public int themeColor;
    public DeviceCardViewCallback callback;
    public DeviceInfo deviceInfo;
    public Context context;

    public ConstraintLayout rootLayout;
    public ImageView deviceImage;
    public TextView deviceName;
    public TextView deviceName2;
    public TextView deviceState;
    public ImageView indicatorImage;
    public View guideline;
    public View topLayer;
    public VDivider topDivider;
    public FrameLayout expandDetailsContainer;
    public FrameLayout expandStatePanel;
    public FrameLayout expandContentPanel;
    public FrameLayout titleBox;
    public View backgroundLayer2;
    /**
     * Bundles the views whose colour and alpha follow the card's appearance, read by
     * updateUiWithoutAnim when it applies an appearance directly.
     */
    public CardViewsHolder viewsHolder;

    /** 是否是从连接中心加载 */
    public String loadType;
    /**
     * Starts as BaseView and becomes BaseView- plus at most 12 characters of the device name once
     * setData runs.
     */
    public String logTag;
    /**
     * Rounded rectangle that dispatchDraw clips children to, rebuilt in onSizeChanged from the
     * view size and cornerRadius.
     */
    public Path clipPath;
    public int cornerRadius;

    /**
     * Root layout height read at the end of setData's posted step; animateHeightChange animates
     * from it and does nothing while it is 0.
     */
    public int cardMeasuredHeight;
    /**
     * Copied from DeviceInfo.isDontMeasure in setData; when set, that step skips the pre-draw
     * measurement and clears the flag again.
     */
    public boolean dontMeasure;
    public boolean attached;

    /**
     * Time of the last setData call; the click listener ignores taps within 350 ms of it.
     */
    public long lastSetDataTime;
    /**
     * Whether the subtitle was last shown, so setData animates the title box only when this flips.
     */
    public boolean titleExpanded;
    /**
     * Time of the last click accepted by shouldHandleClick; rejected clicks leave it unchanged.
     */
    public long lastClickTime;
    /**
     * Crossfade animator started by setData for expanded cards; cancelled on detach and set to
     * null when no crossfade was needed.
     */
    public ValueAnimator currentAnimator;

    /** 控制按钮高度 */
    public int buttonHeight;

    /**
     * Latest and previous sizes from onSizeChanged, kept so refreshCornerRadius can rebuild the
     * clip path without waiting for a new layout.
     */
    public int sizeWidth;
    public int sizeHeight;
    public int oldSizeWidth;
    public int oldSizeHeight;

    /**
     * Bit 1 is set when a tap starts the device service list fetch; the fetch branch of the click
     * listener is taken only while that bit is clear.
     */
    public int blockFlags;
    /**
     * Set while a service list fetch is pending; taps are dropped until clearClickBlockRunnable
     * resets it 3000 ms later.
     */
    public boolean clickBlocked;
    /**
     * Set true and false by the listener of animateHeightChange's animator; while true, taps and
     * startExpandCollapseAnim requests are ignored.
     */
    public boolean animating;
    public boolean pendingFlag;

    public int systemFilletLevel;
    public SecondWindowCallback secondWindowCallback;
    public int reserved;

    /**
     * Main-thread handler that forwards messages to onViewMessage and posts
     * clearClickBlockRunnable.
     */
    public ViewHandler handler;

    /**
     * Holds the card only through a weak reference, so queued messages do not keep a discarded
     * card reachable; a message that arrives after the card has been collected is dropped.
     */
    public static final class ViewHandler extends Handler {
        public final WeakReference<BaseDeviceCardView> viewRef;

        public ViewHandler(BaseDeviceCardView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            BaseDeviceCardView view = viewRef.get();
            if (view != null) {
                view.onViewMessage(msg);
            }
        }
    }
    
    /**
     * Hook for subclasses: messages sent through handler arrive here on the main thread. The
     * default does nothing.
     */
    public void onViewMessage(Message message) {
    }

    /**
     * expandRunnable starts the expand or collapse animation; when expanding it runs only after
     * the pre-draw measurement. clearClickBlockRunnable lifts clickBlocked.
     */
    public ExpandHeightRunnable expandRunnable;
    public ClearClickBlockRunnable clearClickBlockRunnable;

    public BaseDeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults are set before init because init reads loadType and logTag, and the click
        // listener it installs uses handler and both runnables. init then switches loadType when
        // the context is not an Activity.
        logTag = "BaseView";
        handler = new ViewHandler(this);
        loadType = "LOADING_FROM_CONNECT_CENTER";
        expandRunnable = new ExpandHeightRunnable(this);
        clearClickBlockRunnable = new ClearClickBlockRunnable(this);
        init(context);
    }

    public BaseDeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseDeviceCardView(@NonNull Context context) {
        super(context);
    }

    public BaseDeviceCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        logTag = "BaseView";
        handler = new ViewHandler(this);
        loadType = "LOADING_FROM_CONNECT_CENTER";
        expandRunnable = new ExpandHeightRunnable(this);
        clearClickBlockRunnable = new ClearClickBlockRunnable(this);
        init(context);
    }

    /**
     * Runs from the constructor, so getStateExpandLayoutId, getContentExpandLayoutId,
     * inflateExpandDetails, getFadeViews and getRollViews are called before any subclass field
     * initializers run. Their implementations must not rely on subclass fields.
     */
    public final void init(@NonNull Context context) {
        // A non-Activity context selects LOADING_FROM_CONTROL_CENTER; in that mode isExpanded
        // always returns true.
        if (!(context instanceof Activity)) {
            loadType = "LOADING_FROM_CONTROL_CENTER";
        }
        themeColor = ThemeIconHelper.resolveThemeColor(loadType);
        systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
        this.context = context;
        clipPath = new Path();
        int iconCornerMode = ThemeIconHelper.getIconCornerMode();
        cornerRadius = ThemeIconHelper.getCornerRadiusForLevel(iconCornerMode);
        collapsedHeight = getResources().getDimensionPixelSize(R.dimen.device_card_height);
        buttonHeight = getResources().getDimensionPixelSize(R.dimen.device_card_button_height);
        LogUtils2.info(logTag, "init mLoadType:" + loadType);

        LayoutInflater.from(context).inflate(R.layout.view_base_device_card, this);

        rootLayout = findViewById(R.id.root_layout);
        topLayer = findViewById(R.id.top_layer);
        topDivider = findViewById(R.id.top_divider);
        topDivider.setFollowColor(false);
        deviceImage = findViewById(R.id.device_img);
        titleBox = findViewById(R.id.title_box);
        deviceName = findViewById(R.id.device_name);
        deviceName2 = findViewById(R.id.device_name2);
        deviceState = findViewById(R.id.device_state);
        indicatorImage = findViewById(R.id.indicator_img);
        guideline = findViewById(com.google.android.material.R.id.guideline);
        expandDetailsContainer = findViewById(R.id.expand_details_container);
        backgroundLayer2 = findViewById(R.id.background_layer2);
        expandStatePanel = findViewById(R.id.expand_state_panel);
        expandContentPanel = findViewById(R.id.expand_content_panel);

        // Subclass layouts go into the two panels. Once the card is expanded only one of them
        // stays visible, chosen by isContentPanelShown.
        LayoutInflater.from(context).inflate(getStateExpandLayoutId(), expandStatePanel);
        LayoutInflater.from(context).inflate(getContentExpandLayoutId(), expandContentPanel);

        if (expandStatePanel.getChildCount() > 0) {
            View stateExpandView = expandStatePanel.getChildAt(0);
            ViewGroup.LayoutParams layoutParams = stateExpandView.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.device_card_state_expand_layout_height);
            expandStatePanel.setLayoutParams(layoutParams);
        }

        inflateExpandDetails(expandDetailsContainer);

        viewsHolder = new CardViewsHolder(deviceImage, deviceName, deviceState, indicatorImage, backgroundLayer2,
                getFadeViews(), topLayer, getRollViews());

        // Connect-center cards start with the panels hidden because they start collapsed. Other
        // cards show the panels at once because they never collapse.
        if (isLoadingFromConnectCenter()) {
            setExpandViewVisibility(GONE);
        } else {
            setExpandViewVisibility(VISIBLE);
        }

        orientation = getResources().getConfiguration().orientation;
        specialScreenLayout = ScreenUtils.isSpecialScreenLayout(context);

        // Shared by topLayer and rootLayout. Which of the two is clickable and focusable at a
        // given moment is set in updateAccessibility.
        OnClickListener clickListener = v -> {
            boolean expand = !isExpanded();
            DataReportHelper.reportDeviceShow(0, deviceInfo, "", expand);
            LogUtils2.debug(logTag, "onClick, height:" + rootLayout.getMeasuredHeight() + ", time:" + AnimatorHelper.sInstance.getMaxRemainingDuration());
            // Ignores taps during a height animation or shortly after a rebind. For example,
            // setData at 10000 ms and a tap at 10200 ms gives 200 < 350, so the tap is ignored.
            if (animating || SystemClock.elapsedRealtime() - lastSetDataTime < 350) {
                LogUtils2.error(logTag, "onClick,  animating = " + animating);
                return;
            }
            if (deviceInfo != null) {
                if (clickBlocked) {
                    LogUtils2.error(logTag, "onClick,  block ");
                    return;
                }
                // When the content panel would show but the device has no function lists yet and
                // bit 1 is clear, the tap fetches the service list instead of expanding. Taps stay
                // blocked until the 3000 ms timeout. That timeout clears only clickBlocked, not
                // bit 1, so this branch is taken again only if bit 1 is cleared.
                if (isContentPanelShown() && deviceInfo.getActiveFunctions() == null && deviceInfo.getPassiveFunctions() == null
                        && (blockFlags & 1) != 1) {
                    clickBlocked = true;
                    blockFlags |= 1;
                    handler.postDelayed(clearClickBlockRunnable, 3000L);
                    DeviceControlManager deviceControlManager = DeviceControlManager.INSTANCE;
                    deviceControlManager.getDeviceServiceList(deviceInfo, new DeviceServiceCallback(BaseDeviceCardView.this, deviceInfo));
                    LogUtils2.error(logTag, "onClick,  block ");
                    return;
                }
            }
            // The shared cache is written first, so isExpanded and onCardUpdated below already see
            // the new state.
            setExpand(!isExpanded());
            onCardUpdated();
            // Expanding needs the content height from a fresh pre-draw pass before the animation
            // can start. Collapsing starts at once from the stored expanded heights.
            if (isExpanded()) {
                measureHeightBeforeDraw(expandRunnable);
            } else {
                expandRunnable.run();
            }
        };
        topLayer.setOnClickListener(clickListener);
        rootLayout.setOnClickListener(clickListener);
        ViewMaterialUtils.setBorderHighlight(cornerRadius, this);
    }

    /**
     * Builds the appearance key from the connect state (converted by device type), night mode,
     * expansion and the material setting. deviceInfo must already be set, because it is
     * dereferenced without a check.
     */
    @NonNull
    public final IxriRexState buildIxriRex() {
        int deviceConnectState = getDeviceConnectState();
        int deviceType = deviceInfo.getDeviceType();
        int state = DeviceControlManager.convertState(deviceConnectState, deviceType);
        return new IxriRexState(state, BaseApp.nightMode, isExpanded(),
                ViewMaterialUtils.isMaterialEnabled(context));
    }

    /**
     * Applies the final look for the current state with no animation: colours and alphas from
     * CardTransitions, expanded-panel visibility, indicator rotation and the subtitle position.
     * setData falls back to this whenever it decides no transition is needed.
     */
    public final void updateUiWithoutAnim(@NonNull DeviceInfo deviceInfo) {
        boolean expand = isExpanded();
        LogUtils2.info(logTag, "noAnimUpdateUI, expand:" + expand);
        IxriRexState ixriRexState = buildIxriRex();
        CardViewsHolder cardViewsHolder = viewsHolder;
        String deviceId = deviceInfo.getId();
        String currentLoadType = loadType;
        LogUtils2.info("CardStateRoller", "roll, ixriRexState:" + ixriRexState
                + ", deviceId:" + LogUtils2.maskId(deviceId) + ", loadType:" + currentLoadType);
        // Without a views holder, both the appearance step and the state record are skipped; the
        // visibility and subtitle steps below still run.
        if (cardViewsHolder == null) {
            LogUtils2.error("CardStateRoller", "viewsHolder is null!");
        } else {
            IxriRex appearance = CardTransitions.findAppearanceByState(ixriRexState);
            if (appearance == null) {
                LogUtils2.error("CardViewsHolder", "appearance is null");
            } else {
                boolean materialEnabled = ViewMaterialUtils.isMaterialEnabled(AppHolder.sApp);
                int indicatorColor = appearance.subtitleColor;
                float indicatorAlpha = appearance.subtitleAlpha;
                float rollViewsAlpha = appearance.footerAlpha;
                float topLayerAlpha = appearance.headerAlpha;
                int rollViewsColor = appearance.footerColor;
                int topLayerColor = appearance.headerColor;
                ImageView indicatorView = cardViewsHolder.indicatorImage;
                TextView stateView = cardViewsHolder.deviceState;
                View[] rollViews = cardViewsHolder.rollViews;
                View topLayerView = cardViewsHolder.topLayer;
                View backgroundView = cardViewsHolder.backgroundLayer;
                TextView nameView = cardViewsHolder.deviceName;
                ImageView iconView = cardViewsHolder.deviceImage;
                int nameColor = appearance.titleColor;
                float nameAlpha = appearance.titleAlpha;
                float iconAlpha = appearance.imgAlpha;
                // The material branch styles the background from a material resource chosen by
                // load type and the subtitle through applyVibrancyEffect. The other branch sets
                // plain colours and alphas on the same views and also on the fade views, which the
                // material branch leaves alone.
                if (materialEnabled) {
                    CardViewsHolder.setViewAlpha(iconView, iconAlpha);
                    CardViewsHolder.applyColor(CardViewsHolder.getIconColor(appearance, currentLoadType), iconView);
                    CardViewsHolder.setViewAlpha(nameView, nameAlpha);
                    CardViewsHolder.applyColor(nameColor, nameView);
                    if (appearance.ixriRexState == null) {
                        LogUtils2.error("CardViewsHolder", "appearance is null");
                    } else {
                        if ("LOADING_FROM_CONNECT_CENTER".equals(currentLoadType)) {
                            CardViewsHolder.applyBackground(backgroundView, appearance.bgMaterial);
                        } else {
                            CardViewsHolder.applyBackground(backgroundView, appearance.controlBgMaterial);
                        }
                        CardViewsHolder.applyColor(topLayerColor, topLayerView);
                        CardViewsHolder.applyColors(rollViewsColor, rollViews);
                        CardViewsHolder.setViewAlpha(topLayerView, topLayerAlpha);
                        CardViewsHolder.setViewsAlpha(rollViewsAlpha, rollViews);
                        ViewMaterialUtils.applyVibrancyEffect(appearance.subTitleStyle, stateView);
                        CardViewsHolder.setViewAlpha(indicatorView, indicatorAlpha);
                        CardViewsHolder.applyColor(indicatorColor, indicatorView);
                    }
                } else {
                    CardViewsHolder.setViewAlpha(iconView, iconAlpha);
                    CardViewsHolder.applyColor(CardViewsHolder.getIconColor(appearance, currentLoadType), iconView);
                    CardViewsHolder.setViewAlpha(nameView, nameAlpha);
                    CardViewsHolder.applyColor(nameColor, nameView);
                    CardViewsHolder.setViewAlpha(stateView, appearance.iconAlpha);
                    CardViewsHolder.applyColor(appearance.iconColor, stateView);
                    CardViewsHolder.setViewAlpha(indicatorView, indicatorAlpha);
                    CardViewsHolder.applyColor(indicatorColor, indicatorView);
                    CardViewsHolder.setViewAlpha(backgroundView, appearance.bgAlpha);
                    CardViewsHolder.applyColor(appearance.bgColor, backgroundView);
                    float fadeViewsAlpha = appearance.dividerAlpha;
                    View[] fadeViews = cardViewsHolder.fadeViews;
                    CardViewsHolder.setViewsAlpha(fadeViewsAlpha, fadeViews);
                    CardViewsHolder.applyColors(appearance.dividerColor, fadeViews);
                    CardViewsHolder.setViewAlpha(topLayerView, topLayerAlpha);
                    CardViewsHolder.applyColor(topLayerColor, topLayerView);
                    CardViewsHolder.setViewsAlpha(rollViewsAlpha, rollViews);
                    CardViewsHolder.applyColors(rollViewsColor, rollViews);
                }
            }
            // Records the state just drawn for this device and load type; startExpandCollapseAnim
            // and setData read it back as the starting point of their next colour transition.
            CardStateKey cardStateKey = new CardStateKey(deviceId, currentLoadType);
            CardTransitions.statesByKey.put(cardStateKey, ixriRexState);
        }
        if (expand) {
            setExpandViewVisibility(VISIBLE);
            // Only one panel stays visible: the content panel in connect states 6, 7 and 8, the
            // state panel otherwise.
            if (isContentPanelShown()) {
                expandStatePanel.setVisibility(GONE);
                expandContentPanel.setAlpha(1.0f);
            } else {
                expandContentPanel.setVisibility(GONE);
                expandStatePanel.setAlpha(1.0f);
            }
            // The indicator arrow turns only on connect-center cards: 180 degrees when expanded,
            // back to 0 when collapsed.
            if (isLoadingFromConnectCenter()) {
                indicatorImage.setRotation(180.0f);
            }
            setViewTopMargin(expandTopMargin, guideline);
            setExpandViewAlpha(1.0f);
        } else {
            setExpandViewVisibility(GONE);
            if (isLoadingFromConnectCenter()) {
                indicatorImage.setRotation(0);
            }
            setViewTopMargin(collapsedHeight, guideline);
            setExpandViewAlpha(0.0f);
        }
        // The subtitle shows only together with the content panel and non-empty state text. The
        // title box is then shifted by the distance between its top and deviceName2's top; this is
        // posted so both tops reflect the current layout. Every other case hides the subtitle and
        // removes the shift.
        if (isContentPanelShown()) {
            String subtitleString = DeviceDataManager.getDeviceStateText(deviceInfo);
            LogUtils2.debug(logTag, "subtitleString: " + subtitleString + " ; mTitleExpand = " + titleExpanded);
            boolean newTitleExpand = !TextUtils.isEmpty(subtitleString);
            titleExpanded = newTitleExpand;
            if (newTitleExpand) {
                deviceState.setVisibility(VISIBLE);
                deviceState.setAlpha(1.0f);
                titleBox.post(() -> {
                    int diff = deviceName2.getTop() - titleBox.getTop();
                    LogUtils2.info(logTag, "diff:" + diff + ", " + deviceName2.getTop() + ", " + titleBox.getTop());
                    titleBox.setTranslationY(diff);
                });
                return;
            }
        }
        deviceState.setVisibility(INVISIBLE);
        deviceState.setAlpha(0.0f);
        titleBox.setTranslationY(0.0f);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Each configuration change re-resolves the theme colour and screen layout, and reacts
        // only to the parts that actually changed.
        int systemColor = ThemeIconHelper.resolveThemeColor(loadType);
        if (themeColor != systemColor) {
            LogUtils2.info(logTag, "SystemColor has changed, send rxbus");
            themeColor = systemColor;
            updateIconTint();
        }

        boolean specialScreenLayout = ScreenUtils.isSpecialScreenLayout(context);
        int orientation = configuration.orientation;
        if (this.specialScreenLayout != specialScreenLayout || this.orientation != orientation) {
            this.orientation = orientation;
            this.specialScreenLayout = specialScreenLayout;
            onLayoutModeChanged();
        }
    }

    /**
     *  ex 布局变化
     */
    public void onLayoutModeChanged() {
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Clips all children to clipPath so content follows the rounded corners. The canvas is
        // restored afterwards so the clip does not affect later drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtils2.debug(logTag, "onDetachedFromWindow");
        // Only the crossfade held in currentAnimator is cancelled here; the height and colour
        // animators started elsewhere in this class are not kept in a field.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Hook called right after a tap flips expansion, before the height measurement or animation
     * starts.
     */
    public void onCardUpdated() {
    }

    /**
     * Views given the footer colour and alpha of the current appearance; null by default and read
     * once during construction.
     */
    public View[] getRollViews() {
        return null;
    }

    /**
     * Views given the divider colour and alpha in the non-material branch of updateUiWithoutAnim;
     * null by default and read once during construction.
     */
    public View[] getFadeViews() {
        return null;
    }

    /**
     * Re-reads the corner level and rebuilds clipPath by replaying the last onSizeChanged
     * arguments. It then applies the same radius to the view through setViewRoundCorner.
     */
    public void refreshCornerRadius() {
        int iconCornerMode = ThemeIconHelper.getIconCornerMode();
        cornerRadius = ThemeIconHelper.getCornerRadiusForLevel(iconCornerMode);
        onSizeChanged(sizeWidth, sizeHeight, oldSizeWidth, oldSizeHeight);
        ThemeIconHelper.setViewRoundCorner(
                ThemeIconHelper.getCornerRadiusForLevel(ThemeIconHelper.getIconCornerMode()),
                this);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stores the sizes for refreshCornerRadius and rebuilds clipPath, so the clip always
        // matches the current view size and cornerRadius.
        super.onSizeChanged(w, h, oldw, oldh);
        sizeWidth = w;
        sizeHeight = h;
        oldSizeWidth = oldw;
        oldSizeHeight = oldh;
        clipPath.reset();
        clipPath.addRoundRect(0.0f, 0.0f, w, h, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    /**
     * Layout inflated into expandContentPanel during construction.
     */
    public abstract int getContentExpandLayoutId();

    /**
     * Layout inflated into expandStatePanel during construction; its height is set from the
     * state-expand dimension, which stateExpandHeight also uses.
     */
    public abstract int getStateExpandLayoutId();

    /**
     * Fills expandDetailsContainer during construction, after both panels are inflated and before
     * the views holder is built.
     */
    public abstract void inflateExpandDetails(@NonNull FrameLayout container);

    /**
     * Click debounce: returns true at most once per 500 ms, measured from the last accepted call,
     * and rejected calls do not move the window. For example, calls at 1000, 1300 and 1600 ms
     * return true, false and true.
     */
    public final boolean shouldHandleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime > 500) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public void setBackgroundLayerVisible(boolean visible) {
        if (backgroundLayer2 != null) {
            backgroundLayer2.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public static void setLayoutHidden(FrameLayout layout, boolean hide) {
        layout.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * Animates an expanded card from its recorded height to the stored height of the visible
     * panel, never below collapsedHeight. For example, 400 with the content panel shown and
     * contentExpandHeight 520 animates 400 to 520. A target of 100 with collapsedHeight 180
     * becomes 180. An equal height does nothing.
     */
    public final void animateHeightChange() {
        boolean expand = isExpanded();
        if (!expand) {
            return;
        }
        int newHeight;
        int cardHeight = cardMeasuredHeight;
        if (cardHeight == 0) {
            return;
        }

        if (isContentPanelShown()) {
            newHeight = cardHeight == contentExpandHeight ? cardHeight : contentExpandHeight;
        } else {
            newHeight = cardHeight == stateExpandHeight ? cardHeight : stateExpandHeight;
        }

        if (newHeight < collapsedHeight) {
            newHeight = collapsedHeight;
        }
        if (cardHeight == newHeight) {
            return;
        }

        LogUtils2.debug(logTag, "cardViewHeightChangeTransition, start:" + cardHeight + ", end:" + newHeight);
        int start = cardHeight;
        int end = newHeight;
        setRootLayoutViewHeight(start);
        ValueAnimator heightAnimator = AnimatorHelper.sInstance.createIntAnimator(start, end);
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // -2 is WRAP_CONTENT, so after the animation the root sizes itself to its content
                // again instead of keeping the last fixed height.
                applyRootHeight(BaseDeviceCardView.this, -2);
                animating = false;
            }
        });
        heightAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            applyRootHeight(BaseDeviceCardView.this, animatedValue);
        });
        heightAnimator.start();
    }

    /**
     * 获取当前卡片连接状态
     */
    public int getDeviceConnectState() {
        // Gives 0 when no device is bound, so isConnected, isServiceUsing and isContentPanelShown
        // are all false before setData.
        return deviceInfo == null ? 0 : deviceInfo.getConnectState();
    }

    /**
     * Animates the root height between view.collapsedHeight and expandHeight, with both ends
     * clamped to at least view.collapsedHeight; the collapsedHeight argument only reaches the
     * listener. For example, with collapsed 180 and expandHeight 520, expanding runs 180 to 520
     * and collapsing runs 520 to 180. With expandHeight 0, both ends are 180. Requests made while
     * animating is true are dropped.
     */
    public static void startExpandCollapseAnim(BaseDeviceCardView view, boolean expand, int collapsedHeight,
            int expandHeight) {
        if (view.animating) {
            return;
        }
        int cardHeight = view.collapsedHeight;
        int startHeight;
        int endHeight;
        if (!expand) {
            startHeight = expandHeight;
            endHeight = cardHeight;
        } else {
            endHeight = expandHeight;
            startHeight = cardHeight;
        }
        int start = Math.max(cardHeight, startHeight);
        int end = Math.max(view.collapsedHeight, endHeight);
        boolean showContentPanel = view.isContentPanelShown();
        LogUtils2.debug(view.logTag, "doExpandOrCollapseAnim, expand:" + expand
                + ", showExpandContentPanel:" + showContentPanel
                + ", start:" + start
                + ", end:" + end
                + ", statePanelShow:" + (view.expandStatePanel.getVisibility() == VISIBLE)
                + ", statePanelAlpha:" + view.expandStatePanel.getAlpha()
                + ", contentPanelShow:" + (view.expandContentPanel.getVisibility() == VISIBLE)
                + ", contentPanelAlpha:" + view.expandContentPanel.getAlpha());
        // When expanding into the content panel, that panel is made fully opaque before it grows
        // into view.
        if (expand && showContentPanel) {
            view.expandContentPanel.setAlpha(1.0f);
        }
        view.setRootLayoutViewHeight(start);
        AnimatorHelper animatorHelper = AnimatorHelper.sInstance;
        ValueAnimator heightAnimator = animatorHelper.createIntAnimator(start, end);
        // The height animator's listener is the ExpandAnimatorListener class in this package. The
        // appearance animator below uses the imported class with the same simple name.
        heightAnimator.addListener(new com.vivo.connect.center.view.ExpandAnimatorListener(view, expand, collapsedHeight, expandHeight,
                showContentPanel));
        heightAnimator.addUpdateListener(new ExpandArrowUpdater(view, expand));
        heightAnimator.start();

        // The appearance animates from the state last recorded for this device to the one implied
        // by the new expansion. The new state is stored before the animator starts, so the next
        // transition begins from it.
        IxriRexState fromIxriRexState = CardTransitions.findAppearanceState(view.deviceInfo.getId(), view.loadType);
        IxriRexState toIxriRexState = view.buildIxriRex();
        IxriRex fromIxriRex = CardTransitions.findAppearanceByState(fromIxriRexState);
        IxriRex toIxriRex = CardTransitions.findAppearanceByState(toIxriRexState);
        CardStateKey cardStateKey = new CardStateKey(view.deviceInfo.getId(), view.loadType);
        CardTransitions.statesByKey.put(cardStateKey, toIxriRexState);
        ValueAnimator appearanceAnimator = animatorHelper.createProgressAnimator(null);
        appearanceAnimator.addListener(new ExpandAnimatorListener(view, showContentPanel, expand, fromIxriRex,
                toIxriRex));
        appearanceAnimator.addUpdateListener(new ExpandAlphaUpdater(view, heightAnimator, expand,
                fromIxriRex, toIxriRex));
        appearanceAnimator.start();
    }

    /**
     * Static bridge used by animation callbacks to set the root height, since
     * setRootLayoutViewHeight is private.
     */
    public static void applyRootHeight(BaseDeviceCardView baseDeviceCardView, int height) {
        baseDeviceCardView.setRootLayoutViewHeight(height);
    }

    /**
     * A null view is ignored. The view's layout params must be MarginLayoutParams, or the cast
     * throws.
     */
    public static void setViewHeight(int height, View view) {
        if (view == null) {
            return;
        }
        MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Unlike setViewHeight, a null view is not checked; its layout params must also be
     * MarginLayoutParams.
     */
    public static void setViewTopMargin(int topMargin, View view) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    private void setRootLayoutViewHeight(int height) {
        setViewHeight(height, rootLayout);
    }

    /**
     * Computes both expanded heights and then runs runnable. stateExpandHeight is set at once from
     * a dimension; contentExpandHeight is set in the next pre-draw pass, once the content panel
     * has been measured. The runnable therefore runs on the next draw, not during this call.
     */
    public final void measureHeightBeforeDraw(@Nullable Runnable runnable) {
        int visibility = expandDetailsContainer.getVisibility();
        int contentVisibility = expandContentPanel.getVisibility();
        // Forces the container and content panel visible so the coming layout measures the content
        // panel at full size; the saved visibilities are restored in onPreDraw.
        expandDetailsContainer.setVisibility(VISIBLE);
        expandContentPanel.setVisibility(VISIBLE);
        stateExpandHeight = expandTopMargin + getResources().getDimensionPixelSize(R.dimen.device_card_state_expand_layout_height);
        long start = SystemClock.uptimeMillis();
        LogUtils2.info(logTag, "getCardHeightBeforeDraw, start:" + start + ", loadType:" + loadType
                + ", containerVisibility:" + visibility
                + ", contentLayoutVisibility:" + contentVisibility
                + ", stateExpandHeight:" + stateExpandHeight);
        rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (rootLayout.getViewTreeObserver().isAlive()) {
                    // Removes itself first so the measurement and the runnable run once per call.
                    rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                contentExpandHeight = expandTopMargin + expandContentPanel.getMeasuredHeight();
                if (deviceInfo != null) {
                    // Each pending-removed function takes buttonHeight off the height, and the
                    // pending list is cleared so it is not subtracted again. For example, margin
                    // 150 plus measured 400 with 2 pending at buttonHeight 56 gives 438.
                    int sizeOfPendingRemoveFunctions = deviceInfo.sizeOfPendingRemoveFunctions();
                    if (sizeOfPendingRemoveFunctions > 0) {
                        contentExpandHeight -= (sizeOfPendingRemoveFunctions * buttonHeight);
                        deviceInfo.clearPendingRemoveFunctions();
                    }
                    LogUtils2.info(logTag, "onPreDraw"
                            + ", end:" + start
                            + ", contentExpandHeight:" + contentExpandHeight
                            + ", deviceId:" + LogUtils2.maskId(deviceInfo.getId())
                            + ", deviceType:" + ConnectStateUtils.getDeviceTypeName(deviceInfo.getDeviceType())
                            + ", loadType:" + loadType
                            + ", contentLayoutVisibility:" + contentVisibility);
                } else {
                    LogUtils2.warn(logTag, "onPreDraw mDeviceInfo is null");
                }
                // Restores the visibilities saved before measuring, then runs the callback with
                // the new heights already in place.
                expandContentPanel.setVisibility(contentVisibility);
                expandDetailsContainer.setVisibility(visibility);
                if (runnable != null) {
                    runnable.run();
                }
                // Returning false cancels this drawing pass, so the frame laid out with the
                // temporarily visible panels is not drawn.
                return false;
            }
        });
    }

    /**
     * Binds a device. Log tag, icon, names, subtitle text and accessibility are updated at once. A
     * posted step then sizes the header, chooses between animated transitions and
     * updateUiWithoutAnim, records the connect state, and either remeasures or animates the
     * height. A null info leaves the card unchanged.
     */
    public void setData(@Nullable DeviceInfo info) {
        if (info == null) {
            return;
        }
        deviceInfo = info;

        String name = deviceInfo.getName();
        if (!TextUtils.isEmpty(name) && name.length() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("BaseView-");
            // For example, a 20-character name contributes only its first 12 characters to the
            // tag.
            sb.append(name.substring(0, Math.min(name.length(), 12)));
            logTag = sb.toString();
        }

        // lastConnectState is overwritten with the current state near the end of the posted step
        // on every path, so each call compares against the state left by the previous call.
        int lastConnectState = info.getLastConnectState();
        int connectState = getDeviceConnectState();
        boolean expand = isExpanded();
        lastSetDataTime = SystemClock.elapsedRealtime();
        LogUtils2.info(logTag, BizLogType.UPDATE_UI_CARD.setDeviceType(deviceInfo.getDeviceType()).setStage("execute").logFormat() + "[setData] BaseDeviceCardView set "
                        + info.simpleIdToString()
                        + " State : "
                        + "("
                        + ConnectStateUtils.getConnectStateName(lastConnectState)
                        + " --- > "
                        + ConnectStateUtils.getConnectStateName(connectState)
                        + ") "
                        + "Expand :"
                        + expand);

        deviceImage.setImageResource(DeviceIcons.getDeviceIcon(deviceInfo));

        deviceName.setText(info.getName());
        deviceName2.setText(info.getName());

        String subtitleString = DeviceDataManager.getDeviceStateText(deviceInfo);
        deviceState.setText(subtitleString);

        updateAccessibility();

        // Posted so deviceName and deviceState have measured heights; everything that depends on
        // header size, and every transition, runs after that layout.
        deviceName.post(() -> {
            int titleHeight = (int) context.getResources().getDimension(R.dimen.device_card_height);
            int paddingHeight = (int) context.getResources().getDimension(
                    FeatureFlags.isOverseas ? R.dimen.card_top_bottom_padding_ex : R.dimen.card_top_bottom_padding);
            int measuredHeight = deviceName.getMeasuredHeight();
            int headerHeight = deviceState.getMeasuredHeight() + measuredHeight + paddingHeight;
            // A header taller than the default card height grows collapsedHeight to fit and starts
            // the panels 6 dp above its bottom. For example, name 60 + state 40 + padding 100 =
            // 200 > 180 gives collapsedHeight 200 and expandTopMargin 200 minus 6 dp in pixels.
            if (headerHeight > titleHeight) {
                collapsedHeight = headerHeight;
                expandTopMargin = headerHeight - ScreenUtils.dpToPx(6);
                setViewHeight(expandTopMargin, topLayer);
                setViewTopMargin(expandTopMargin, expandDetailsContainer);
            } else {
                collapsedHeight = titleHeight;
                expandTopMargin = getResources().getDimensionPixelSize(R.dimen.expand_details_container_top_margin);
                setViewHeight(expandTopMargin, topLayer);
                setViewTopMargin(expandTopMargin, expandDetailsContainer);
            }

            // Transitions run only on an attached card whose DeviceInfo asks for animation; every
            // other path applies the final look through updateUiWithoutAnim.
            if (attached && info.isShouldAnim()) {
                boolean titleExpand = !TextUtils.isEmpty(subtitleString);
                // The subtitle animates only when its presence changes. The title box slides up by
                // the gap between its top and deviceName2's top, or by 27 px when that gap is 0,
                // and slides back to 0 when the subtitle goes; the subtitle fades to 1 or 0.
                if (titleExpand == titleExpanded) {
                    LogUtils2.warn(logTag, "doSubtitleExpandOrCollapseAnim, same titleExpand:" + titleExpand);
                } else {
                    titleExpanded = titleExpand;
                    float endTranslationY = titleExpanded ? -Math.abs(titleBox.getTop() - deviceName2.getTop()) : 0.0f;
                    float endAlpha = titleExpanded ? 1.0f : 0.0f;
                    if (titleExpanded && endTranslationY == 0.0f) {
                        endTranslationY = -27.0f;
                    }
                    LogUtils2.info(logTag, "doSubtitleExpandOrCollapseAnim end = " + endTranslationY + " ; mTitleBox.getTop() " + titleBox.getTop() + "; mDeviceName2.getTop()  = " + deviceName2.getTop());

                    PathInterpolator translationInterpolator = new PathInterpolator(0.2f, 0.15f, 0.16f, 1.0f);
                    titleBox.animate().setDuration(350).setInterpolator(translationInterpolator)
                            .translationY(endTranslationY).start();
                    PathInterpolator alphaInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
                    deviceState.animate().setDuration(250).setInterpolator(alphaInterpolator).alpha(endAlpha)
                            .setListener(new BaseCardFadeListener(BaseDeviceCardView.this, titleExpand)).start();
                }

                // 断联 --》 连接动画
                int deviceType = deviceInfo.getDeviceType();

                LogUtils2.info(logTag, "doConnectStateChangeAnim"
                        + ", fromState:" + ConnectStateUtils.getConnectStateName(lastConnectState)
                        + ", toState:" + ConnectStateUtils.getConnectStateName(connectState));

                // Both raw states must differ and lie in 0..8. After conversion by device type,
                // the transition runs when the converted values differ or when the new one is 1.
                // For example, raw 6 and 7 that convert to the same value v animate only if v is
                // 1.
                if (lastConnectState != connectState
                        && lastConnectState >= 0 && lastConnectState <= 8
                        && connectState >= 0 && connectState <= 8) {
                    int lastState = DeviceControlManager.convertState(lastConnectState, deviceType);
                    int finalState = DeviceControlManager.convertState(connectState, deviceType);

                    if (lastState != finalState || finalState == 1) {
                        // Expanded cards crossfade toward the panel isContentPanelShown picks. A
                        // hidden panel is first made visible at alpha 0 so it can fade in from
                        // there.
                        if (isExpanded()) {
                            ValueAnimator valueAnimator;
                            ArrayList<AnimInfo> animInfoList = new ArrayList<>();
                            boolean showContentPanel = isContentPanelShown();
                            LogUtils2.info(logTag, "startState2contentTransition, showContentPanel:" + showContentPanel);
                            LogUtils2.debug(logTag, "mExpandStatePanel:" + expandStatePanel.getVisibility() + ", alpha:" + expandStatePanel.getAlpha()
                                    + ", mExpandContentPanel:" + expandContentPanel.getVisibility() + ", alpha:" + expandContentPanel.getAlpha());

                            if (expandStatePanel.getVisibility() == GONE || expandStatePanel.getVisibility() == INVISIBLE) {
                                expandStatePanel.setAlpha(0.0f);
                                expandStatePanel.setVisibility(VISIBLE);
                            }

                            if (expandContentPanel.getVisibility() == GONE || expandContentPanel.getVisibility() == INVISIBLE) {
                                expandContentPanel.setAlpha(0.0f);
                                expandContentPanel.setVisibility(VISIBLE);
                            }
                            setExpandViewVisibility(VISIBLE);
                            float currentAlpha = expandStatePanel.getAlpha();
                            float targetAlpha = showContentPanel ? 0.0f : 1.0f;

                            LogUtils2.debug(logTag, "mExpandStatePanel alpha:" + currentAlpha + ", targetAlpha:" + targetAlpha);

                            // Only a panel whose alpha must change gets an animation entry, with a
                            // listener that sets its final visibility when the animation ends. A
                            // panel already at its target alpha gets its final visibility at once.
                            if (currentAlpha != targetAlpha) {
                                AnimInfo animInfo = new AnimInfo(expandStatePanel, currentAlpha, targetAlpha);
                                animInfoList.add(animInfo);
                                animInfo.setAnimatorListenerAdapter(new CardVisibilityListener(BaseDeviceCardView.this, showContentPanel));
                            } else {
                                setLayoutHidden(expandStatePanel, showContentPanel);
                            }

                            currentAlpha = expandContentPanel.getAlpha();
                            targetAlpha = showContentPanel ? 1.0f : 0.0f;
                            LogUtils2.debug(logTag, "mExpandContentPanel alpha:" + currentAlpha + ", targetAlpha:" + targetAlpha);

                            if (currentAlpha != targetAlpha) {
                                AnimInfo animInfo = new AnimInfo(expandContentPanel, currentAlpha, targetAlpha);
                                animInfoList.add(animInfo);
                                animInfo.setAnimatorListenerAdapter(new CardInvertVisibilityListener(BaseDeviceCardView.this, showContentPanel));
                            } else {
                                setLayoutHidden(expandContentPanel, !showContentPanel);
                            }

                            // For converted state 2, an entry with no view drives
                            // CardMarginUpdateListener on each frame alongside the fades.
                            if (finalState == 2) {
                                AnimInfo animInfo = new AnimInfo(null, 0.0f, 0.0f);
                                animInfoList.add(animInfo);
                                animInfo.setAnimatorUpdateListener(new CardMarginUpdateListener(BaseDeviceCardView.this));
                            }

                            AnimatorHelper animatorHelper = AnimatorHelper.sInstance;

                            LogUtils2.info("AnimatorHelper", "startTransition");

                            // All entries share one progress animator, and each entry's own
                            // listeners are attached to it. With no entries nothing starts and
                            // currentAnimator becomes null.
                            if (animInfoList.size() > 0) {
                                valueAnimator = animatorHelper.createProgressAnimator(new AnimInfoUpdateListener(animInfoList));
                                Iterator<AnimInfo> iterator = animInfoList.iterator();
                                while (iterator.hasNext()) {
                                    BaseAnimInfo animInfo = iterator.next();
                                    if (animInfo.getAnimatorListenerAdapter() != null) {
                                        valueAnimator.addListener(animInfo.getAnimatorListenerAdapter());
                                    }
                                    if (animInfo.getAnimatorUpdateListener() != null) {
                                        valueAnimator.addUpdateListener(animInfo.getAnimatorUpdateListener());
                                    }
                                }
                            } else {
                                valueAnimator = null;
                            }
                            if (valueAnimator != null) {
                                LogUtils2.info("AnimatorHelper", "start animator");
                                valueAnimator.start();
                            }

                            currentAnimator = valueAnimator;
                        }

                        // Colours animate from the recorded state to the new one whether the card
                        // is expanded or not. The new state is stored first so the next transition
                        // starts from it.
                        IxriRexState fromIxriRexState = CardTransitions.findAppearanceState(deviceInfo.getId(), loadType);
                        IxriRexState toIxriRexState = buildIxriRex();

                        IxriRex fromIxriRex = CardTransitions.findAppearanceByState(fromIxriRexState);
                        IxriRex toIxriRex = CardTransitions.findAppearanceByState(toIxriRexState);

                        CardStateKey cardStateKey = new CardStateKey(deviceInfo.getId(), loadType);
                        CardTransitions.statesByKey.put(cardStateKey, toIxriRexState);

                        LogUtils2.info(logTag, "doConnectStateChangeAnim, saveIxriRexState:" + toIxriRexState);

                        AnimatorHelper.sInstance.createProgressAnimator(new CardColorUpdateListener(
                                BaseDeviceCardView.this, fromIxriRex, toIxriRex, lastConnectState, connectState))
                                .start();

                        // expand was read before the post; a card that was collapsed then has its
                        // expand views hidden here.
                        if (!expand) {
                            setExpandViewVisibility(GONE);
                        }
                    } else {
                        updateUiWithoutAnim(info);
                    }
                } else {
                    updateUiWithoutAnim(info);
                }
            } else {
                updateUiWithoutAnim(info);
            }
            deviceInfo.setLastConnectState(deviceInfo.getConnectState());

            // Height as currently laid out, before any change below; animateHeightChange animates
            // from it.
            cardMeasuredHeight = rootLayout.getMeasuredHeight();

            if (deviceInfo.isDontMeasure()) {
                dontMeasure = true;
            }
            LogUtils2.debug(logTag, "set data height: " + rootLayout.getMeasuredHeight()
                    + ", mDontMeasure:" + dontMeasure + ", isShouldAnim:" + info.isShouldAnim());

            // Collapsed cards, or cards flagged not to measure, skip measurement. If animation was
            // requested, the flag is consumed and animateHeightChange runs, which returns at once
            // for a collapsed card. Expanded cards re-measure and then refresh through
            // DeviceCardRefreshRunnable.
            if (dontMeasure || !isExpanded()) {
                dontMeasure = false;
                if (info.isShouldAnim()) {
                    info.setShouldAnim(false);
                    animateHeightChange();
                }
            } else {
                LogUtils2.info(logTag, "getCardHeightBeforeDraw: setData ");
                measureHeightBeforeDraw(new DeviceCardRefreshRunnable(BaseDeviceCardView.this, info));
            }

            // Every posted update ends by passing the bound device's id to the second-window
            // callback, when one is set.
            BaseDevice baseDevice = deviceInfo;
            if (baseDevice != null) {
                SecondWindowCallback windowCallback = secondWindowCallback;
                if (windowCallback != null) {
                    windowCallback.onStaticDataUpdate(baseDevice.getId());
                }
            }
        });
    }

    public void setDeviceCardViewCallback(@Nullable DeviceCardViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Outside the connect center the card is always expanded. Inside it, the flag lives in
     * DeviceDataManager's shared switchCache keyed by device id, so any card bound to the same id
     * reads the same value. Only an entry equal to TRUE counts; no device, an empty id or a null
     * cache give false.
     */
    public final boolean isExpanded() {
        boolean loadingFromConnectCenter = isLoadingFromConnectCenter();
        if (!loadingFromConnectCenter) {
            return true;
        }
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getId())) {
            DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
            String id = deviceInfo.getId();
            HashMap<String, Boolean> switchCache = deviceDataManager.switchCache;
            return switchCache != null && Boolean.TRUE.equals(switchCache.get(id));
        }
        return false;
    }

    public final boolean isLoadingFromConnectCenter() {
        return TextUtils.equals(loadType, "LOADING_FROM_CONNECT_CENTER");
    }

    public final boolean isConnected() {
        return getDeviceConnectState() == 7;
    }

    /**
     * True only in connect state 6 or 7 when a service capability with this id has using state 3.
     * Any other state, a missing device or a null capability list gives false.
     */
    public final boolean isServiceUsing(String serviceId) {
        if (getDeviceConnectState() != 6 && getDeviceConnectState() != 7) {
            return false;
        }
        if (deviceInfo == null) {
            return false;
        }

        List<VServiceCap> serviceCap = deviceInfo.getServiceCap();
        if (serviceCap == null) {
            return false;
        }
        for (VServiceCap vServiceCap : serviceCap) {
            if (TextUtils.equals(vServiceCap.getServiceId(), serviceId) && vServiceCap.getUsingState() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Connect states 6, 7 and 8 use the content panel; every other state, including 0 with no
     * device bound, uses the state panel.
     */
    public final boolean isContentPanelShown() {
        int deviceConnectState = getDeviceConnectState();
        return deviceConnectState == 6 || deviceConnectState == 7
                || deviceConnectState == 8;
    }

    /**
     * The divider and content panel follow visibility. Outside the connect center the state panel
     * is forced to GONE once the connect state reaches 6.
     */
    public void setExpandViewVisibility(int visibility) {
        topDivider.setVisibility(visibility);

        boolean connectFromConnectCenter = isLoadingFromConnectCenter();
        int deviceConnectState = getDeviceConnectState();
        if (!connectFromConnectCenter && deviceConnectState >= 6) {
            expandStatePanel.setVisibility(GONE);
        } else {
            expandStatePanel.setVisibility(visibility);
        }
        expandContentPanel.setVisibility(visibility);
    }

    /**
     * Writes expansion into the shared cache: true stores an entry, and false removes it, which
     * isExpanded reads as false. Without a device id nothing is stored and accessibility is not
     * updated.
     */
    public void setExpand(boolean expand) {
        LogUtils2.info(logTag, "setExpand, expand:" + expand);
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getId())) {
            LogUtils2.warn(logTag, "setExpand, expand: deviceId is null!!");
            return;
        }
        if (expand) {
            DeviceDataManager deviceDataManager = DeviceDataManager.InstanceHolder.INSTANCE;
            String id = deviceInfo.getId();
            HashMap<String, Boolean> switchCache = deviceDataManager.switchCache;
            if (switchCache != null) {
                switchCache.put(id, true);
            }
        } else {
            DeviceDataManager dataManager = DeviceDataManager.InstanceHolder.INSTANCE;
            String id = deviceInfo.getId();
            HashMap<String, Boolean> switchCache = dataManager.switchCache;
            if (switchCache != null) {
                switchCache.remove(id);
            }
        }
        updateAccessibility();
    }

    /**
     * Replaces the toggle listener installed by init on both layers, so taps no longer expand or
     * collapse unless the new listener does so itself.
     */
    public void setHeadClickListener(OnClickListener listener) {
        topLayer.setOnClickListener(listener);
        rootLayout.setOnClickListener(listener);
    }

    /**
     * Tints only connected (state 7), collapsed cards; -1 from the theme lookup means no tint is
     * applied. Does nothing until deviceInfo is set.
     */
    public void updateIconTint() {
        if (deviceInfo == null || deviceInfo.getConnectState() != 7) {
            return;
        }
        if (isExpanded()) {
            return;
        }
        if (deviceImage != null) {
            int resolveThemeColor = ThemeIconHelper.resolveThemeColor(loadType);
            if (resolveThemeColor != -1) {
                deviceImage.setColorFilter(resolveThemeColor);
            }
        }
    }

    /**
     * Both layers get the summary as content description and a click action labelled with what a
     * tap will do: the collapse label while expanded, the expand label while collapsed. Cards
     * outside the connect center have clicks and click actions removed from both layers first.
     */
    public final void updateAccessibility() {
        boolean expand = isExpanded();
        String tip = context.getString(expand ? R.string.tallback_expand : R.string.tallback_collapse);
        DeviceInfo deviceInfo = this.deviceInfo;
        String summaryText = DeviceDataManager.getDeviceSummaryText(deviceInfo, tip);
        topLayer.setContentDescription(summaryText);
        String action = context.getString(expand ? R.string.collapse : R.string.expand);
        ViewCompat.replaceAccessibilityAction(topLayer, new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, ""), action, new ClickAccessibilityCommand());
        rootLayout.setContentDescription(summaryText);
        ViewCompat.replaceAccessibilityAction(rootLayout, new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, ""), action, new ClickAccessibilityCommand());
        if (!isLoadingFromConnectCenter()) {
            View topView = topLayer;
            if (topView != null) {
                topView.setClickable(false);
                ViewCompat.removeAccessibilityAction(topView, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId());
            }
            AccessibilityHelper.disableClickAccessibility(topLayer);
            View rootView = rootLayout;
            if (rootView != null) {
                rootView.setClickable(false);
                ViewCompat.removeAccessibilityAction(rootView, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId());
            }
            AccessibilityHelper.disableClickAccessibility(rootLayout);
        }
        // While collapsed the root is the clickable, focusable target. While expanded the top
        // layer is, and the root is hidden from accessibility.
        if (!expand) {
            rootLayout.setClickable(true);
            rootLayout.setFocusable(true);
            View view = rootLayout;
            if (view != null) {
                view.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        } else {
            topLayer.setFocusable(true);
            topLayer.setClickable(true);
            AccessibilityHelper.hideFromAccessibility(rootLayout);
        }
    }

    public void setExpandViewAlpha(float alpha) {
        View expandView = topDivider;
        if (expandView != null) {
            expandView.setAlpha(alpha);
        }
    }

    public void setSecondWindowCallback(SecondWindowCallback secondWindowCallback) {
        this.secondWindowCallback = secondWindowCallback;
    }

    public interface DeviceCardViewCallback {
        /** The card finished expanding; the list may scroll it into view. */
        default void onExpanded() {
        }
    }

    public interface SecondWindowCallback {
        /**
         * Called at the end of every posted setData step with the id of the bound device.
         */
        void onStaticDataUpdate(String deviceId);

        /** The card asks to open {@code intent} while the screen is locked; the window decides how. */
        void onOpenIntent(Intent intent);
    }
}
