/*
 * Computes a horizontal grid indent for one wrapped view and applies it to both sides as padding
 * or as layout margins. Construction reads XML attributes and manifest metadata, registers an
 * attach listener that captures the view's starting padding and margins and then binds to the
 * BaseStateManager, and on some devices installs a window-insets listener that tracks
 * display-cutout insets. Responsive callbacks and every setter that changes an input funnel into
 * refreshIndent, which gates on ROM style, system support and the optional IGridChangeListener
 * before refreshViewIndent writes the value from getGridIndent. resetIndent restores the captured
 * defaults, so attachment must happen before a reset has anything to restore.
 */
package com.torviria.widget.responsive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.tipshelper.util.ThemeUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.responsive.grid.controller.GridRule;
import com.torviria.widget.responsive.grid.controller.GridRuleController;

import java.lang.reflect.Method;

public class VGridDelegate implements IResponsive, IGridContainer {
    private static final String TAG = "responsive_6.0.0.7_VGridDelegate";
    /**
     * Reflection handle for the system-properties getter; it is looked up lazily and shared by all
     * instances.
     */
    private static Method sGet = null;
    private static Class<?> sSystemProperties = null;
    /**
     * Cached manifest flag; it stays false when the metadata key is missing, empty or unreadable.
     */
    protected static boolean sIsManifestUseIndentDefault = false;
    /**
     * Raw indent-version string read once from system properties; null means not yet read, and
     * "unknown" means the read found nothing or failed.
     */
    private static String sIsSupportIndent = null;
    /**
     * Set to 1 once the manifest lookup ends without finding a usable value, which lets later
     * calls skip the package manager; -1 means the lookup has to run.
     */
    protected static int sIsManifestUseIndentDefaultTAG = -1;
    private BaseStateManager mBaseStateManager;
    /**
     * State set by the caller that replaces the manager-supplied state in both responsive
     * callbacks while it is non-null.
     */
    private ResponsiveState mCusResponsiveState;
    private int mCustomDefaultIndent;
    /**
     * The four default fields hold the view's own padding and margins as captured on attach; until
     * then they are 0, and resetIndent writes them back.
     */
    private int mDefaultLeftMargin;
    private int mDefaultLeftPadding;
    private int mDefaultRightMargin;
    private int mDefaultRightPadding;
    private int mFoldPageMargin;
    private IGridChangeListener mGridChangeListener;
    private GridRuleController mGridRuleController;
    private boolean mIsCardStyle;
    private boolean mIsLeftSplitScreen;
    private boolean mIsSplitScreen;
    private int mOffset;
    private ResponsiveState mResponsiveState;
    private View mView;
    private int mIntentStyle = 0;
    /**
     * -1 means split-screen is not set by the caller, so onResponsiveLayout recomputes
     * mIsSplitScreen from the context; setSplitScreen changes it.
     */
    private long mIsCustomSplitScreen = -1;
    /**
     * 0 applies the indent as padding and 1 as left and right margins; any other value makes
     * refresh and reset write nothing.
     */
    private int mIndentType = 0;
    private boolean mIsGridIndent = false;
    private View.OnAttachStateChangeListener mOnAttachStateChangeListener = null;
    /**
     * True while the latest insets report a non-zero left or right cutout inset.
     */
    private boolean isDisplayCutout = false;
    /**
     * Right-hand navigation-bar inset, updated only when a side cutout is present.
     */
    private int mNavigationBarHeight = 0;
    /**
     * Fixed side indent used in full-column mode, set to 8 dp in init.
     */
    private int mFullColumnPadding = 0;
    private boolean mIsFullColumn = false;
    private boolean mUseFullColumn = false;
    private Context mContext = null;
    private boolean mIsSystemIndentSupport;
    /**
     * Cutout insets seen on the previous insets pass, used to spot a change back to zero.
     */
    private int cutoutInsetRectLeft = 0;
    private int cutoutInsetRectRight = 0;
    /**
     * Caller switch for whether cutout insets may shape the indent; both uses in getGridIndent
     * need it together with isDisplayCutout.
     */
    private boolean usDisplayCutout = true;

    public VGridDelegate(View view) {
        this.mBaseStateManager = new BaseStateManager();
        VDeviceUtils.isPad();
        // The single-argument path has no attribute set, so initAttributes falls back to the
        // defaults for every attribute.
        init(view, view.getContext(), null, 0, 0);
    }

    public VGridDelegate(View view, Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        this.mBaseStateManager = new BaseStateManager();
        // Pads start with grid indent off here; initAttributes uses this value as the default for
        // vIsGridIndent.
        this.mIsGridIndent = !VDeviceUtils.isPad();
        init(view, context, attributeSet, defStyleAttr, defStyleRes);
    }

    private void init(View view, Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // The controller is created even when the global delegate switch is off, so bindGridRule,
        // getGridRule and filterBreakPoint still have an object to call.
        this.mGridRuleController = new GridRuleController(view, context, attributeSet, defStyleAttr, defStyleRes);
        this.mView = view;
        this.mContext = context;
        // When the global switch is off, no attributes, listeners or support flags are set up and
        // the fields keep their defaults.
        if (VGridDelegateUtils.getLayoutGridDelegate()) {
            // Remembers the support answer at construction so refreshIndent can notice when it
            // later flips.
            this.mIsSystemIndentSupport = isSystemIndentSupport();
            this.mFullColumnPadding = VPixelUtils.dp2Px(this.mView.getContext(), 8.0f);
            this.mIsFullColumn = isFullColumnMode();
            initAttributes(context, attributeSet, defStyleAttr, defStyleRes);
            // Defaults are captured on attach rather than here because layout params are usually
            // assigned only when the view is added to a parent.
            this.mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    VGridDelegate.this.initDefaultPadding();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Detaching removes this listener, so a later re-attach does not recapture
                    // defaults or rebind.
                    VGridDelegate.this.mView.removeOnAttachStateChangeListener(VGridDelegate.this.mOnAttachStateChangeListener);
                }
            };
            this.mView.addOnAttachStateChangeListener(this.mOnAttachStateChangeListener);
            ResponsiveState state = ResponsiveCalculate.getResponsiveState(VViewUtils.getActivityFromContext(this.mView.getContext()));
            // Only common phones and device type 4 track cutout insets from the start;
            // afterConfigurationChanged adds or drops the listener as the device type changes.
            if (VDeviceUtils.isCommonPhone() || (state != null && state.mDeviceType == 4)) {
                setWindowInsetListener(this.mView);
            }
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.GridLayout, defStyleAttr, defStyleRes);
        // The default is the value chosen in the constructor, so an XML value overrides the
        // per-device choice.
        this.mIsGridIndent = obtainStyledAttributes.getBoolean(R.styleable.GridLayout_vIsGridIndent, isGridIndent());
        this.mIsCardStyle = obtainStyledAttributes.getBoolean(R.styleable.GridLayout_vIsCardStyle, false);
        // When the manifest opts in, the ROM is 15 or later and the system lacks indent support, a
        // fallback of 24 dp (20 dp for card style) is used; it is set before the attribute is read
        // so an explicit vCustomDefaultIndent still wins.
        if (getIsManifestUseIndentDefault(this.mContext) && VRomVersionUtils.getMergedRomVersion(context) >= 15.0f && !isSystemIndentSupport()) {
            this.mCustomDefaultIndent = VPixelUtils.dp2Px(context, !this.mIsCardStyle ? 24.0f : 20.0f);
        }
        this.mCustomDefaultIndent = obtainStyledAttributes.getDimensionPixelSize(R.styleable.GridLayout_vCustomDefaultIndent, this.mCustomDefaultIndent);
        this.mIndentType = obtainStyledAttributes.getInt(R.styleable.GridLayout_vIndentType, 0);
        this.mIntentStyle = obtainStyledAttributes.getInt(R.styleable.GridLayout_vIntentStyle, 0);
        // Split-screen defaults to the layout check from VGridDelegateUtils, and a true left-split
        // attribute forces it on just below.
        this.mIsSplitScreen = obtainStyledAttributes.getBoolean(R.styleable.GridLayout_vIsSplitScreen, VGridDelegateUtils.isSplitLayout(context));
        this.mOffset = obtainStyledAttributes.getDimensionPixelSize(R.styleable.GridLayout_vGridIndentOffset, 0);
        this.mIsLeftSplitScreen = obtainStyledAttributes.getBoolean(R.styleable.GridLayout_vIsLeftSplitScreen, false);
        this.mFoldPageMargin = obtainStyledAttributes.getInt(R.styleable.GridLayout_vFoldPageMargin, 0);
        this.mUseFullColumn = obtainStyledAttributes.getBoolean(R.styleable.GridLayout_vUseFullColumn, false);
        this.usDisplayCutout = obtainStyledAttributes.getBoolean(R.styleable.GridLayout_vUseDisplayCutout, true);
        if (!this.mIsSplitScreen) {
            this.mIsSplitScreen = this.mIsLeftSplitScreen;
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * Reads a boolean from the application metadata. When the key is found and non-empty, the tag
     * is left at -1, so the metadata is parsed again on the next call; the tag is set to 1 only
     * when no usable value exists.
     */
    private boolean getIsManifestUseIndentDefault(Context mContext) {
        if (sIsManifestUseIndentDefaultTAG != -1) {
            return sIsManifestUseIndentDefault;
        }
        try {
            // Without GET_META_DATA, applicationInfo.metaData is null.
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                Object metaValue = metaData.get("torviria.gridIndent.useGridIndentDefault");
                if (metaValue != null) {
                    String indentDefault = metaValue.toString();
                    if (!TextUtils.isEmpty(indentDefault)) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case;
                        // every other text gives false.
                        sIsManifestUseIndentDefault = Boolean.parseBoolean(indentDefault);
                        VLogUtils.i("getIsManifestUseIndentDefault : " + sIsManifestUseIndentDefault);
                        return sIsManifestUseIndentDefault;
                    }
                }
            }
            sIsManifestUseIndentDefaultTAG = 1;
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getIsManifestUseIndentDefault error = ", e);
            }
        }
        return sIsManifestUseIndentDefault;
    }

    /**
     * Page margin in pixels: 26 dp (22 dp for card style) on overseas builds and 24 dp (20 dp for
     * card style) otherwise.
     */
    private int getPageMargin() {
        return VReflectionUtils.isOverSeas() ? VPixelUtils.dp2Px(this.mContext, isCardStyle() ? 22.0f : 26.0f) : VPixelUtils.dp2Px(this.mContext, isCardStyle() ? 20.0f : 24.0f);
    }

    @Override
    public void refreshViewIndent() {
        if (!VGridDelegateUtils.getLayoutGridDelegate()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
                return;
            }
            return;
        }
        this.mBaseStateManager.bindResponsive(this);
    }

    private void setWindowInsetListener(View viewInject) {
        // Replacing the view's insets listener would skip the view's own insets handling, so the
        // handler ends by calling v.onApplyWindowInsets itself.
        viewInject.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            private Rect cutoutInsetRect = new Rect();
            private Rect statusBarInsetRect = new Rect();
            private Rect navigationBarInsetRect = new Rect();

            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                Insets navigationbars;
                Insets statusBars;
                // The rectangles are reused across calls to avoid allocation; the buffer only
                // builds the debug log line.
                StringBuffer stringBuffer = new StringBuffer().append("view = " + VStringUtils.getObjectSimpleName(v) + "-" + VResUtils.getIdResNameByValue(v) + "@" + v.hashCode() + ";");
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout == null) {
                    this.cutoutInsetRect.setEmpty();
                } else {
                    this.cutoutInsetRect.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                }
                StringBuffer append = stringBuffer.append("cutoutInsetRect  = " + this.cutoutInsetRect + ";");
                statusBars = insets.getInsets(WindowInsets.Type.statusBars());
                this.statusBarInsetRect.set(statusBars.left, statusBars.top, statusBars.right, statusBars.bottom);
                StringBuffer append2 = append.append("statusBarInsetRect  = " + this.statusBarInsetRect + ";");
                navigationbars = insets.getInsets(WindowInsets.Type.navigationBars());
                this.navigationBarInsetRect.set(navigationbars.left, navigationbars.top, navigationbars.right, navigationbars.bottom);
                StringBuffer append3 = append2.append("navigationBarInsetRect  = " + this.navigationBarInsetRect + ";");
                // Only horizontal cutout insets count; a cutout with only top or bottom insets
                // leaves isDisplayCutout false.
                if (this.cutoutInsetRect.left == 0 && this.cutoutInsetRect.right == 0) {
                    VGridDelegate.this.isDisplayCutout = false;
                } else {
                    VGridDelegate.this.isDisplayCutout = true;
                    VGridDelegate.this.mNavigationBarHeight = this.navigationBarInsetRect.right;
                }
                // Refreshes on every pass with a side cutout, and also on the first pass after one
                // disappears, for example left inset 80 then 0 triggers one refresh because the
                // stored left still differs.
                if (this.cutoutInsetRect.left != 0 || this.cutoutInsetRect.right != 0 || VGridDelegate.this.cutoutInsetRectLeft != this.cutoutInsetRect.left || VGridDelegate.this.cutoutInsetRectRight != this.cutoutInsetRect.right) {
                    VGridDelegate.this.refreshIndent();
                }
                VGridDelegate.this.cutoutInsetRectLeft = this.cutoutInsetRect.left;
                VGridDelegate.this.cutoutInsetRectRight = this.cutoutInsetRect.right;
                VLogUtils.d(VGridDelegate.TAG, " onApplyWindowInsets: sb = " + append3);
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    @Override
    public int getOffset() {
        return this.mOffset;
    }

    @Override
    public void setOffset(int offset) {
        // Equal values are ignored to avoid a needless refresh.
        if (this.mOffset != offset) {
            this.mOffset = offset;
            refreshIndent();
        }
    }

    @Override
    public BaseStateManager getBaseStateManager() {
        return this.mBaseStateManager;
    }

    @Override
    public ResponsiveState getResponsiveState() {
        return this.mResponsiveState;
    }

    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(this.mView.getContext());
    }

    @Override
    public boolean filterBreakPoint(int viewWidthParams, Configuration configuration, ResponsiveState responsiveState, Object obj) {
        return this.mGridRuleController.filterBreakPoint(viewWidthParams, configuration, responsiveState, obj);
    }

    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {
        // A state set by the caller takes precedence over the one supplied by the manager.
        if (this.mCusResponsiveState != null) {
            this.mResponsiveState = this.mCusResponsiveState;
        } else {
            this.mResponsiveState = responsiveState;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this.mView + " onBindResponsive " + this.mResponsiveState + ",mCusResponsiveState=" + this.mCusResponsiveState);
        }
        refreshIndent();
        // The grid rule controller is re-evaluated after the indent, with -1 as the view width.
        filterBreakPoint(-1, this.mContext.getResources().getConfiguration(), this.mResponsiveState, null);
    }

    @Override
    public void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean changed) {
        if (this.mCusResponsiveState != null) {
            this.mResponsiveState = this.mCusResponsiveState;
        } else {
            this.mResponsiveState = responsiveState;
        }
        // Split-screen is recomputed on every layout pass unless a caller has set it through
        // setSplitScreen.
        if (this.mIsCustomSplitScreen == -1) {
            this.mIsSplitScreen = VGridDelegateUtils.isSplitLayout(this.mView.getContext());
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this.mView + " onResponsiveLayout " + this.mResponsiveState + ",mCusResponsiveState=" + this.mCusResponsiveState);
        }
        // Full-column mode depends on font level and display density, both of which can change
        // with the configuration, so it is re-evaluated before the refresh.
        this.mIsFullColumn = isFullColumnMode();
        refreshIndent();
        filterBreakPoint(-1, configuration, this.mResponsiveState, null);
    }

    @Override
    public void bindGridRule(GridRule gridRule) {
        this.mGridRuleController.bindGridRule(gridRule);
    }

    @Override
    public GridRule getGridRule() {
        return this.mGridRuleController.getGridRule();
    }

    @Override
    public boolean isGridIndent() {
        return this.mIsGridIndent;
    }

    @Override
    public boolean isSplitScreen() {
        return this.mIsSplitScreen;
    }

    @Override
    public boolean isCardStyle() {
        return this.mIsCardStyle;
    }

    @Override
    public boolean isLeftSplitScreen() {
        return this.mIsLeftSplitScreen;
    }

    @Override
    public int getFoldPageMargin() {
        return this.mFoldPageMargin;
    }

    @Override
    public int getCustomDefaultIndent() {
        return this.mCustomDefaultIndent;
    }

    @Override
    public void setIndentStyle(int style) {
        if (this.mIntentStyle != style) {
            // The old style's padding or margins are restored first so the refresh starts from the
            // view's defaults.
            resetIndent();
            this.mIntentStyle = style;
            refreshIndent();
        }
    }

    @Override
    public void setCustomResponsiveState(ResponsiveState responsiveState) {
        // Only stores the state; it takes effect on the next onBindResponsive or
        // onResponsiveLayout.
        this.mCusResponsiveState = responsiveState;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this.mView + " setCustomResponsiveState " + this.mCusResponsiveState);
        }
    }

    @Override
    public void setIndentType(int type) {
        if (this.mIndentType != type) {
            // Resetting under the old type matters: switching from padding to margins restores the
            // padding first, otherwise the old padding indent would stay beside the new margins.
            resetIndent();
            this.mIndentType = type;
            refreshIndent();
        }
    }

    @Override
    public int getIndentType() {
        return this.mIndentType;
    }

    @Override
    public void setGridIndentListener(IGridChangeListener iGridChangeListener) {
        // Refreshing right away gives the new listener an immediate onGridChanged call with the
        // current indent.
        this.mGridChangeListener = iGridChangeListener;
        refreshIndent();
    }

    private void initDefaultPadding() {
        this.mDefaultLeftPadding = this.mView.getPaddingLeft();
        this.mDefaultRightPadding = this.mView.getPaddingRight();
        // Margins are captured only for margin-capable layout params; otherwise the margin
        // defaults stay 0.
        if (this.mView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mView.getLayoutParams();
            this.mDefaultLeftMargin = marginLayoutParams.leftMargin;
            this.mDefaultRightMargin = marginLayoutParams.rightMargin;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this.mView + " mDefaultLeftPadding=" + this.mDefaultLeftPadding + ",mDefaultLeftMargin=" + this.mDefaultLeftMargin);
        }
        // Binding only after the defaults are captured ensures a later reset restores the real
        // original values.
        this.mBaseStateManager.bindResponsive(this);
    }

    public void afterConfigurationChanged(Configuration configuration) {
        if (!VGridDelegateUtils.getLayoutGridDelegate()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
                return;
            }
            return;
        }
        this.mBaseStateManager.afterConfigurationChanged(configuration);
        ResponsiveState responsiveState = ResponsiveCalculate.getResponsiveState(VViewUtils.getActivityFromContext(this.mView.getContext()));
        if (responsiveState == null) {
            return;
        }
        // Device type 4 installs the insets listener and type 8 removes it; any other type leaves
        // the current listener in place.
        int i = responsiveState.mDeviceType;
        if (i == 4) {
            setWindowInsetListener(this.mView);
        } else if (i == 8) {
            this.mView.setOnApplyWindowInsetsListener(null);
        }
    }

    /**
     * Returns the indent in pixels minus the offset, never below 0. Without system support, or
     * without a grid layout in the state, the custom default indent is used instead; for example a
     * default of 60 with offset 20 gives 40, while a default of 15 with offset 20 returns 15
     * rather than a negative value.
     */
    @Override
    public int getGridIndent() {
        int dp2Px;
        if (!isSystemIndentSupport()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "return default indent ,system don't support indent");
            }
            if (getCustomDefaultIndent() < getOffset()) {
                return getCustomDefaultIndent();
            }
            return getCustomDefaultIndent() - getOffset();
        }
        // Full-column mode overrides the grid only when it is both detected and enabled, a side
        // cutout is not being honoured, and the device type is neither 8 nor 2.
        if (this.mIsFullColumn && this.mUseFullColumn && (!this.isDisplayCutout || !this.usDisplayCutout)) {
            ResponsiveState responsiveState = this.mResponsiveState;
            if (responsiveState != null && responsiveState.mDeviceType != 8 && responsiveState.mDeviceType != 2) {
                return this.mFullColumnPadding;
            }
        }
        ResponsiveState responsiveState = this.mResponsiveState;
        if (responsiveState == null || responsiveState.getGridLayout() == null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "return default indent ,responsiveState error");
            }
            if (getCustomDefaultIndent() < getOffset()) {
                return getCustomDefaultIndent();
            }
            return getCustomDefaultIndent() - getOffset();
        }
        GridLayout gridLayout = responsiveState.getGridLayout();
        // The card flag is pushed into the shared grid layout before any of its margins are read.
        gridLayout.setCard(this.mIsCardStyle);
        if (responsiveState.mDeviceType == 8) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "WindowStatus = " + responsiveState.mWindowStatus + "current = " + gridLayout);
            }
            if (!isSplitScreen() && !isLeftSplitScreen()) {
                int windowStatus = responsiveState.mWindowStatus;
                // Window statuses with a bit set in 0xf0 use the page margin, except 16, which
                // falls through to the four-column grid below; 256 has no bits in that mask, so it
                // is checked on its own.
                if ((windowStatus & 0xf0) != 0 && windowStatus != 16) {
                    dp2Px = getPageMargin();
                } else if (windowStatus == 256) {
                    dp2Px = getPageMargin();
                } else {
                    // The layout object is reconfigured to four columns, 8 gutters and an 8-column
                    // sum with a 920 max width, so later reads of this state see these values.
                    gridLayout.setLayout(4);
                    gridLayout.setGridSpace(8);
                    gridLayout.setGridSum(8);
                    gridLayout.setMaxWindowWidth(920);
                    if (VReflectionUtils.isOverSeas()) {
                        // Grid margins are in dp: 20 (22 overseas) when mFoldPageMargin is 0, else
                        // 24 (26 overseas).
                        gridLayout.setGridMargins(this.mFoldPageMargin == 0 ? 22 : 26);
                    } else {
                        gridLayout.setGridMargins(this.mFoldPageMargin == 0 ? 20 : 24);
                    }
                    if (this.mIntentStyle == 0) {
                        // Style 0 indents by the margin plus one grid column, for example 60 px of
                        // margin plus a 150 px column gives 210 px; other styles use the margin
                        // alone.
                        dp2Px = VPixelUtils.dp2Px(this.mContext, gridLayout.getGridMargins()) + gridLayout.calculateGridItemWidth(gridLayout.getWindowWidth());
                    } else {
                        dp2Px = VPixelUtils.dp2Px(this.mContext, gridLayout.getGridMargins());
                    }
                }
            } else {
                dp2Px = getPageMargin();
            }
        } else if (responsiveState.mDeviceType == 1 || responsiveState.mDeviceType == 4) {
            // With a side cutout being honoured, the indent is the larger of the right navigation
            // inset and 10 dp plus the status bar height, so content clears both.
            if ((responsiveState.mWindowStatus & 0xf0) != 0) {
                if (this.isDisplayCutout && this.usDisplayCutout) {
                    dp2Px = Math.max(this.mNavigationBarHeight, VPixelUtils.dp2Px(this.mContext, 10.0f) + ThemeUtils.getStatusBarHeight(this.mView.getContext()));
                } else {
                    dp2Px = getPageMargin();
                }
            } else {
                dp2Px = VPixelUtils.dp2Px(this.mContext, gridLayout.getGridMargins());
            }
        } else if (gridLayout.getLayout() == 2 || isSplitScreen() || isLeftSplitScreen()) {
            if (isLeftSplitScreen()) {
                dp2Px = VPixelUtils.dp2Px(this.mContext, !this.mIsCardStyle ? 24.0f : 20.0f);
            } else if (!isLeftSplitScreen() && isSplitScreen()) {
                dp2Px = VPixelUtils.dp2Px(this.mContext, !this.mIsCardStyle ? 30.0f : 20.0f);
            } else {
                dp2Px = VPixelUtils.dp2Px(this.mContext, gridLayout.getGridMargins());
            }
        } else if (gridLayout.getLayout() == 4) {
            // A fixed 30 dp margin is stored into the layout before the sum is taken.
            gridLayout.setGridMargins(30);
            if (this.mIntentStyle == 0) {
                // Margin plus one column plus one gutter, for example 90 px + 150 px + 24 px = 264
                // px.
                dp2Px = VPixelUtils.dp2Px(this.mContext, gridLayout.getGridMargins()) + gridLayout.calculateGridItemWidth(gridLayout.getWindowWidth()) + VPixelUtils.dp2Px(this.mContext, gridLayout.getGridSpace());
            } else {
                dp2Px = VPixelUtils.dp2Px(this.mContext, gridLayout.getGridMargins());
            }
        } else if (gridLayout.getLayout() == 8) {
            gridLayout.setGridMargins(30);
            if (this.mIntentStyle == 0) {
                // Margin plus two columns and two gutters, for example 90 + 300 + 48 = 438 px.
                dp2Px = VPixelUtils.dp2Px(this.mContext, gridLayout.getGridMargins()) + (gridLayout.calculateGridItemWidth(gridLayout.getWindowWidth()) * 2) + (VPixelUtils.dp2Px(this.mContext, gridLayout.getGridSpace()) * 2);
            } else {
                dp2Px = VPixelUtils.dp2Px(this.mContext, gridLayout.getGridMargins());
            }
        } else {
            dp2Px = 0;
        }
        // The caller's offset is subtracted, and a result that would fall below zero returns 0.
        if (dp2Px >= getOffset()) {
            VLogUtils.d(TAG, "gridIndent=" + dp2Px + ",set customOffset=" + getOffset());
            int offset = dp2Px - getOffset();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, this.mView + " gridIndent=" + offset);
            }
            return offset;
        }
        return 0;
    }

    @Override
    public boolean isFullColumnMode() {
        View view = this.mView;
        // Only ROMs of the style-16 check qualify, and a missing view gives false.
        if (view == null || !VRomVersionUtils.isDomesticStyle16(view.getContext())) {
            return false;
        }
        int curFontLevel = VFontSizeLimitUtils.getCurFontLevel(this.mView.getContext());
        // Ratio of the current density to the default density, both scaled by 160, so a default
        // density of 480 (3.0) with a current density of 3.6 gives 1.2.
        float f = this.mView.getContext().getResources().getDisplayMetrics().density / (GridSystem.getDefaultDisplayDensity() / 160.0f);
        // Any device qualifies at font level 5 or above; at level 4 a common phone needs a ratio
        // of at least 1.2 and a foldable one of at least 1.1.
        return (VDeviceUtils.isCommonPhone() && f >= 1.2f && curFontLevel >= 4) || curFontLevel >= 5 || (VDeviceUtils.isFold() && f >= 1.1f && curFontLevel >= 4);
    }

    @Override
    public boolean isSystemIndentSupport() {
        // Overseas builds depend only on the ROM version being above 6.
        if (VReflectionUtils.isOverSeas()) {
            if (VRomVersionUtils.getCurrentRomVersion() > 6.0f) {
                return true;
            }
            return false;
        } else if (VRomVersionUtils.getCurrentRomVersion() > 15.1d || VDeviceUtils.isPad() || VDeviceUtils.isCommonPhone()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        } else {
            ResponsiveState responsiveState = this.mResponsiveState;
            // The system property is consulted only with no state yet or on device type 8; every
            // other device type returns true.
            if (responsiveState == null || responsiveState.mDeviceType == 8) {
                // the system's indent version is read once through reflection and cached
                if (sIsSupportIndent == null) {
                    sIsSupportIndent = "unknown";
                    try {
                        if (sGet == null) {
                            sSystemProperties = Class.forName("android.os.SystemProperties");
                            sGet = sSystemProperties.getDeclaredMethod("get", String.class, String.class);
                        }
                        sIsSupportIndent = (String) sGet.invoke(sSystemProperties, "ro.vivo.os.indent_version", "unknown");
                    } catch (Exception e) {
                        VLogUtils.d(TAG, "get(<String>), e = " + e);
                        // A failed lookup returns true for this call, but the cache keeps
                        // "unknown", so later calls parse it as 1.0 and return false.
                        return true;
                    }
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, "sIsSupportIndent init=" + sIsSupportIndent);
                    }
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "isSystemIndentSupport sIsSupportIndent=" + sIsSupportIndent);
                }
                // A value of "unknown" or an unparsable one counts as version 1.0, which is below
                // the 5.1 threshold.
                Float valueOf = Float.valueOf(1.0f);
                if (!TextUtils.equals(sIsSupportIndent, "unknown")) {
                    try {
                        valueOf = Float.valueOf(sIsSupportIndent);
                    } catch (NumberFormatException e2) {
                    }
                }
                // Both the ROM version (15 or later) and the property version (at least 5.1) must
                // pass.
                return VRomVersionUtils.getCurrentRomVersion() >= 15.0f && valueOf.floatValue() >= 5.1f;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is not FOLDABLE_UNFOLD=true");
            }
            return true;
        }
    }

    public View getView() {
        return this.mView;
    }

    @Override
    public boolean getIsDisplayCutout() {
        return this.isDisplayCutout;
    }

    @Override
    public void setUseDisplayCutout(boolean isUse) {
        this.usDisplayCutout = isUse;
        refreshIndent();
    }

    public void setSystemSupport() {
        VLogUtils.d(TAG, "====Set Grid System Support====");
        // Seeds the shared version cache with a value above 5.1 for every instance, so the
        // property branch of isSystemIndentSupport passes whenever the ROM is 15 or later.
        sIsSupportIndent = "15.1";
    }

    @Override
    public void setGridIndent(boolean gridIndent) {
        if (this.mIsGridIndent != gridIndent) {
            this.mIsGridIndent = gridIndent;
            refreshIndent();
        }
    }

    @Override
    public void setSplitScreen(boolean splitScreen) {
        if (this.mIsSplitScreen != splitScreen) {
            this.mIsSplitScreen = splitScreen;
            // Marks split-screen as caller-set so onResponsiveLayout stops recomputing it once
            // this value differs from -1.
            this.mIsCustomSplitScreen = this.mView.getId() + 2;
            refreshIndent();
        }
        // Turning split-screen off also clears left-split, even when split was already off.
        if (!splitScreen) {
            this.mIsLeftSplitScreen = splitScreen;
        }
    }

    @Override
    public void setLeftSplitScreen(boolean leftSplitScreen) {
        if (this.mIsLeftSplitScreen != leftSplitScreen) {
            this.mIsLeftSplitScreen = leftSplitScreen;
            // Left-split implies split-screen, so both flags move together.
            this.mIsSplitScreen = leftSplitScreen;
            refreshIndent();
        }
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        if (this.mIsCardStyle != cardStyle) {
            this.mIsCardStyle = cardStyle;
            refreshIndent();
        }
    }

    @Override
    public void setCustomDefaultIndent(int indent) {
        if (this.mCustomDefaultIndent != indent) {
            this.mCustomDefaultIndent = indent;
            refreshIndent();
        }
    }

    private void refreshIndent() {
        // The order of checks matters. The listener may veto before any view change, ROMs that
        // fail the style-15 check skip all writes, and then the code either applies the indent,
        // resets to defaults, or does nothing.
        if (!VGridDelegateUtils.getLayoutGridDelegate()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
                return;
            }
            return;
        }
        IGridChangeListener iGridChangeListener = this.mGridChangeListener;
        // With a listener present, getGridIndent runs once for the listener and again inside
        // refreshViewIndent.
        if (iGridChangeListener != null && !iGridChangeListener.onGridChanged(getGridIndent(), isGridIndent())) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, this.mView + " onGridChanged return false");
                return;
            }
            return;
        }
        if (!VRomVersionUtils.isDomesticStyle15(this.mView.getContext())) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, this.mView + " is not Over OS5.0, don't response refresh");
                return;
            }
            return;
        }
        // When the manifest opts in and the system lacks support, the custom default indent is
        // applied anyway through refreshViewIndent.
        if (getIsManifestUseIndentDefault(this.mContext) && isGridIndent() && !isSystemIndentSupport()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, this.mView + " isGridIndent: " + isGridIndent() + ",isSystemIndentSupport:" + isSystemIndentSupport() + " don't respone refresh");
            }
            refreshViewIndent(this.mView);
        } else if ((isGridIndent() && isSystemIndentSupport()) || this.mIsSystemIndentSupport != isSystemIndentSupport()) {
            this.mIsSystemIndentSupport = isSystemIndentSupport();
            // On phones matched by the device check with grid indent off, defaults are restored
            // rather than applied.
            if (VDeviceUtils.isVivoPhone() && !isGridIndent()) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, this.mView + " close gridIndent, isSupport=" + isSystemIndentSupport());
                }
                resetIndent();
            } else if (!isSystemIndentSupport()) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, this.mView + " isSystemIndentSupport change reset");
                }
                resetIndent();
            } else {
                refreshViewIndent(this.mView);
            }
        }
    }

    @Override
    public void refreshViewIndent(View view) {
        if (!VGridDelegateUtils.getLayoutGridDelegate()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "getLayoutGridDelegate is false");
                return;
            }
            return;
        }
        // The same value goes on both sides, so the indent is always symmetric.
        int gridIndent = getGridIndent();
        if (VLogUtils.sIsDebugOn) {
            ResponsiveState responsiveState = this.mResponsiveState;
            if (responsiveState != null && responsiveState.getGridLayout() != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(view).append(" refreshIndent gridLayout=").append(this.mResponsiveState.getGridLayout()).append(",windowWidth=").append(this.mResponsiveState.getGridLayout().getWindowWidth()).append(",isDisplayCutout=").append(this.isDisplayCutout).append(",isSplitScreen=").append(isSplitScreen()).append(",isLeftSplitScreen=").append(isLeftSplitScreen()).append(",density=").append(Resources.getSystem().getDisplayMetrics().density).append(",mIsCardStyle=").append(this.mIsCardStyle).append(",getIndentType=").append(getIndentType()).append(",mFoldPageMargin=").append(this.mFoldPageMargin).append(",mUseFullColumn=").append(this.mUseFullColumn).append(",");
                sb.append(this.mIsFullColumn);
                VLogUtils.d(TAG, sb.toString());
            }
        }
        if (getIndentType() == 0) {
            view.setPadding(gridIndent, view.getPaddingTop(), gridIndent, view.getPaddingBottom());
        } else if (getIndentType() == 1) {
            // A failed cast to margin params is caught and logged, leaving the view unchanged.
            try {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.leftMargin = gridIndent;
                marginLayoutParams.rightMargin = gridIndent;
                view.setLayoutParams(marginLayoutParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "refreshViewIndent error: ", e);
            }
        }
    }

    @Override
    public void setFullColumn(boolean useFullColumn) {
        // Outside the style-16 ROM check the call is ignored, and the flag is not stored.
        if (VRomVersionUtils.isDomesticStyle16(this.mView.getContext())) {
            this.mUseFullColumn = useFullColumn;
            // Enabling writes the fixed full-column padding directly, bypassing getGridIndent and
            // refreshIndent, and returns.
            if (this.mUseFullColumn) {
                if (getIndentType() == 0) {
                    View view = this.mView;
                    view.setPadding(this.mFullColumnPadding, view.getPaddingTop(), this.mFullColumnPadding, this.mView.getPaddingBottom());
                    return;
                } else if (getIndentType() != 1) {
                    return;
                } else {
                    try {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mView.getLayoutParams();
                        marginLayoutParams.leftMargin = this.mFullColumnPadding;
                        marginLayoutParams.rightMargin = this.mFullColumnPadding;
                        this.mView.setLayoutParams(marginLayoutParams);
                        return;
                    } catch (Exception e) {
                        VLogUtils.e(TAG, "setFullColumn margin error:", e);
                        return;
                    }
                }
            }
            // Disabling hands control back to the grid indent, or to the captured defaults when
            // grid indent is off.
            if (isGridIndent()) {
                refreshIndent();
            } else {
                resetIndent();
            }
        }
    }

    @Override
    public void resetIndent() {
        if (getIndentType() == 0) {
            View view = this.mView;
            view.setPadding(this.mDefaultLeftPadding, view.getPaddingTop(), this.mDefaultRightPadding, this.mView.getPaddingBottom());
        } else if (getIndentType() == 1) {
            try {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mView.getLayoutParams();
                marginLayoutParams.leftMargin = this.mDefaultLeftMargin;
                marginLayoutParams.rightMargin = this.mDefaultRightMargin;
                this.mView.setLayoutParams(marginLayoutParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "resetIndent margin error:", e);
            }
        }
    }

    @Override
    public void setFoldPageMargin(int to) {
        // Only stores the value; it takes effect at the next refresh and is not refreshed here.
        this.mFoldPageMargin = to;
    }
}
