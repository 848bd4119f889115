/*
 * Builds a title bar that puts a VTabLayout on the start side and up to three icon buttons in a
 * horizontal strip on the end side, on top of a blur-capable relative layout. The constructor
 * reads the style and calls initView, which creates every child view. Every later setter and
 * initView itself dereference mVTabLayout and the icon views, so initView must run first. After
 * that, public setters fill in icons, which records their resource ids and fill paths. The setters
 * also keep icon heights in step with the tab layout's height and padding. onConfigurationChanged
 * and setCoordinatorOffsetChanged resize or recolour those same icons. One timestamp field,
 * timeIconLostFocus, is shared by the icons' accessibility delegates and the tab layout's
 * delegate. It is used to stop the tab layout from taking screen-reader focus right after an icon
 * loses it.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.scene.SingleScene;

import java.util.HashMap;

/**
 * <p> 此类是title风格（即带图标的顶部导航栏，放title的地方）的统一封装实现类
 */
public class VTabLayoutWithIcon extends VBlurRelativeLayout {
    private final static String TAG = "VTabLayoutWithIcon";

    private final StringBuilder tabAll = new StringBuilder();

    /**
     * Wrapped by ResMapManager.byRomVer in the constructor; every dimension, colour and drawable
     * in this class is read through this context rather than getContext().
     */
    private Context mContext;

    private VTabLayout mVTabLayout;

    private LinearLayout rightLinearLayout;

    private ImageView mFirstIcon;

    private ImageView mSecondIcon;

    private ImageView mThirdIcon;

    /**
     * Orientation last applied to the icon heights; onConfigurationChanged compares against it so
     * updateIconParams only reruns when the orientation really changes.
     */
    private int mCurrentOrientation;

    /**
     * uiMode last used to colour the icons and background; a differing value in
     * onConfigurationChanged triggers recolouring, and it is updated only after that work.
     */
    private int mCurrentUiMode;

    /**
     * Background colour resource that is stored even when it is not applied, so a uiMode change
     * can reapply it. initView and setCardStyle pick the card or plain colour from
     * isShowCardStyleBg.
     */
    private int mDefaultBackgroundColorResId;

    /**
     * Fill colour for recoloured vector icons, re-read from resources on every uiMode change so
     * new fills use the current theme's colour.
     */
    private int mIconColor;

    private HoverEffect mHoverEffect;

    private OnTabButtonClickListener mOnTabButtonClickListener;

    private boolean mShowCardStyleBg = false;

    /**
     * When true, setBackgroundColorResId never paints a colour, leaving the background to the
     * global theme.
     */
    private boolean mIsGlobalTheme = false;

    /**
     * Copied from the tab layout in initView; when false, setCoordinatorOffsetChanged returns
     * without resizing anything.
     */
    private boolean isCollapsingTabLayout = false;

    /**
     * Elapsed-realtime millis at which an icon last lost accessibility focus. The value is 0 when
     * no loss is pending; the icon delegates write it and the tab layout delegate reads it and
     * resets it.
     */
    private long timeIconLostFocus = 0;

    private boolean mIsOverSeas;

    private int mFirstIconPaddingEnd;

    private int mFirstIconPaddingEndLandScape;

    /**
     * Used as both start and end padding for all three icons in initView; updateIconParams later
     * keeps these horizontal paddings and only zeroes top and bottom.
     */
    private int mFirstIconPaddingStart;

    private int mSecondIconPaddingEnd;

    private int mSecondIconPaddingEndLandScape;

    private int mFirstIconPaddingStartLandScape;

    /**
     * Icon widths in px for the expanded and collapsed states; setCoordinatorOffsetChanged
     * interpolates between them, and initView creates the icons at the expanded width.
     */
    private float maxIconWidth;
    private float minIconWidth;

    /**
     * Evaluated after the superclass constructor, so getContext() is already set; when false,
     * initView and uiMode changes paint a solid background colour instead.
     */
    private boolean mIsBlurEnable = VBlurUtils.isTorviRiaSupportBlur(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();

    /**
     * Resource ids of the icons set by resource; a value of 0 means the icon was set from a
     * Drawable or never set, and onConfigurationChanged then skips recolouring it.
     */
    private int mFirstDrawableRes;
    private int mSecondDrawableRes;
    private int mThirdIconDrawableRes;
    /**
     * Vector path name to fill colour for each icon. Keys only accumulate, because the setters add
     * paths and nothing removes them. setIconDrawable overwrites every value with the current
     * colour before filling.
     */
    private HashMap<String, Integer> firstIconPathMap = new HashMap();
    private HashMap<String, Integer> secondIconPathMap = new HashMap();
    private HashMap<String, Integer> thirdIconPathMap = new HashMap();
    /**
     * Starts at 10 and is overwritten by initView with the tab layout's own type; 10 is the only
     * type for which icon heights and the end margin are adjusted.
     */
    protected int mTabLayoutType = 10;

    /**
     * @param context {@link Context}
     */
    public VTabLayoutWithIcon(Context context) {
        this(context, null);
    }

    /**
     * @param context {@link Context}
     * @param attrs   {@link AttributeSet}
     */
    public VTabLayoutWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context      {@link Context}
     * @param attrs        {@link AttributeSet}
     * @param defStyleAttr 默认为0
     */
    public VTabLayoutWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        // initView runs only when attrs is non-null, so a view made with the one-argument
        // constructor has no children until initView is called by the user.
        super(context, attrs, defStyleAttr);
        this.mContext = ResMapManager.byRomVer(context);
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        mIsOverSeas = VRomVersionUtils.isOverSeas();
        if (attrs != null) {
            // Reads the XML style attribute with no namespace and falls back to the title style
            // when none is given.
            int titleStyle = attrs.getAttributeResourceValue(null, "style", R.style.Vigour_Widget_VTabLayout_Title);
            initView(titleStyle);
        }
    }

    private float calculateMiddleValue(float a, float b, double offsetPercentage) {
        // Starts from b and moves by the span (b - a) times the offset, then clamps into [a, b].
        // Example: a = 20, b = 40, offset -0.25 gives 40 + 20 * -0.25 = 35. Any positive offset
        // clamps to b, and any offset below -1 clamps to a.
        float a2b = b - a;
        float offset = (float) (a2b * offsetPercentage);
        float diff = b + offset;
        if (diff < a) return a;
        if (diff > b) return b;
        return diff;
    }

    /**
     * 主要是适配voice over，手动朗读icon时，抬起手指系统会message一个focuslost的hover，
     * 如果手指划到bar，系统会发送一个focusget的hover，就会接管焦点，最终会朗读bar，
     * 可以通过往特定的button设置一个accessibilitydelegate，在里面监听上述焦点变化，判断如果是这种同时事件，就认为是手指手动朗读icon，则不接管焦点
     *
     * @param button 需要监听的button
     */
    private void checkButtonFocusLost(View button) {
        // Records when this icon loses accessibility focus and clears the record when it gains it,
        // so checkTabLayoutFocusGet can tell a focus hand-off from a real move onto the tabs.
        button.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
                // The default handling still sends the event; the delegate only observes the event
                // type afterwards.
                super.sendAccessibilityEventUnchecked(host, event);
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                    timeIconLostFocus = SystemClock.elapsedRealtime();
                } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    timeIconLostFocus = 0;
                }
            }
        });
    }

    private void checkTabLayoutFocusGet(VTabLayout tabLayout) {
        tabLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                // The superclass result is returned unchanged, so the event is still delivered
                // whatever the timing check decides.
                boolean ret = super.onRequestSendAccessibilityEvent(host, child, event);
                if (AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED == event.getEventType()) {
                    long now = SystemClock.elapsedRealtime();
                    // When no icon loss is recorded the field is 0, so the gap equals the full
                    // uptime and never passes the threshold.
                    long period = now - timeIconLostFocus;
                    // Cleared on every focus event so one recorded loss can redirect focus at most
                    // once.
                    timeIconLostFocus = 0;
                    // A gap under 20 ms means the tab layout got focus as a side effect of the
                    // icon's focus loss, so requestEndFocus is called on the tab layout instead of
                    // keeping focus on the tabs.
                    if (period < 20) {
                        tabLayout.requestEndFocus();
                    }
                    VLogUtils.i(TAG, "onRequestSendAccessibilityEvent(), time gap:" + period);
                }
                return ret;
            }
        });
    }

    private void initCoordinatorSize() {
        // Overseas builds use the vos7 dimensions and all others the rom16 ones; both widths come
        // from the wrapped context.
        maxIconWidth = VResUtils.getDimensionPixelOffset(mContext, mIsOverSeas ? R.dimen.torviria_vtablayout_expand_icon_width_vos7_0 : R.dimen.torviria_vtablayout_expand_icon_width_rom16_0);
        minIconWidth = VResUtils.getDimensionPixelOffset(mContext, mIsOverSeas ? R.dimen.torviria_vtablayout_collapse_icon_width_vos7_0 : R.dimen.torviria_vtablayout_collapse_icon_width_rom16_0);
    }

    private int px2dp(int pxValue) {
        // Uses the system display density rather than the wrapped context's and rounds to the
        // nearest dp, e.g. 66 px at density 2.75 gives 24 dp.
        return Math.round(pxValue / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 16UI下图标颜色设置
     */
    private void setIconDrawable(int drawableRes, HashMap<String, Integer> iconPathMap, int iconColor, ImageView icon) {
        // The drawable is loaded fresh from the resource id on every call, so recolouring never
        // works on a drawable already shown in the view.
        Drawable drawable = mContext.getResources().getDrawable(drawableRes);
        // Recolouring happens only on domestic style 16 and only when at least one fill path is
        // known; otherwise the drawable is shown as loaded.
        if (VRomVersionUtils.isDomesticStyle16(mContext) && iconPathMap.size() > 0) {
            for (String key : iconPathMap.keySet()) {
                // Replacing values while iterating keySet is allowed because the key set itself is
                // not changed; every stored path, including ones from earlier calls, gets the new
                // colour.
                iconPathMap.put(key, iconColor);
            }
            drawable = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, iconPathMap);
        }
        icon.setImageDrawable(drawable);
    }

    /**
     * Sets the same width on all three icons, whatever their visibility, leaving any icon without
     * layout params untouched.
     */
    private void updateIcon(int currentWidth) {
        if (mFirstIcon != null) {
            ViewGroup.LayoutParams firstIconParams = mFirstIcon.getLayoutParams();
            if (firstIconParams != null) {
                firstIconParams.width = currentWidth;
                mFirstIcon.setLayoutParams(firstIconParams);
            }
        }
        if (mSecondIcon != null) {
            ViewGroup.LayoutParams secondIconParams = mSecondIcon.getLayoutParams();
            if (secondIconParams != null) {
                secondIconParams.width = currentWidth;
                mSecondIcon.setLayoutParams(secondIconParams);
            }
        }
        if (mThirdIcon != null) {
            ViewGroup.LayoutParams thirdIconParams = mThirdIcon.getLayoutParams();
            if (thirdIconParams != null) {
                thirdIconParams.width = currentWidth;
                mThirdIcon.setLayoutParams(thirdIconParams);
            }
        }
    }

    private void updateIconHoverEffect(View view) {
        // 按钮可见时添加HoverEffect目标，否则清除，然后更新位置
        if (VDeviceUtils.isPad() && mHoverEffect != null && view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams viewParams = view.getLayoutParams();
                // Before the first layout the measured size is 0, so the layout param size is used
                // when positive. If both are unusable the dp size below comes out under 1 and no
                // target is added.
                int width = view.getWidth() < 1 ? (viewParams.width > 0 ? viewParams.width : view.getWidth()) : view.getWidth();
                int height = view.getHeight() < 1 ? (viewParams.height > 0 ? viewParams.height : view.getHeight()) : view.getHeight();
                int dpWidth = px2dp(width);
                int dpHeight = px2dp(height);
                if (dpWidth < 1 || dpHeight < 1) {
                    return;
                }
                // The target is made square using the smaller side, e.g. 48 x 56 dp becomes 48 x
                // 48.
                dpWidth = dpHeight = Math.min(dpWidth, dpHeight);
                mHoverEffect.addHoverTarget(view, new SingleScene(), dpWidth, dpHeight, 8);
            } else {
                // A hidden icon has its hover targets cleared, so switching visibility back and
                // forth does not leave stale targets.
                mHoverEffect.clearTargetsByParent(view);
            }
            // Runs after both branches so the effect's stored positions reflect the icon's current
            // layout.
            mHoverEffect.updateTargetsPosition(view);
        }
    }

    private void updateIconParams() {
        // Heights are only adjusted for tab layout type 10; other types keep the heights chosen in
        // initView.
        if (mVTabLayout.getTabLayoutType() == 10) {
            // getTabLayoutHeight takes the current orientation, so rerunning this after a rotation
            // changes the icon height.
            int tabLayoutHeight = VPixelUtils.dp2Px(mVTabLayout.getTabLayoutHeight(this.mCurrentOrientation));
            //icon高度为tab高度+上下内边距-0.66dp
            int iconHeight = mVTabLayout.getPaddingTop() + tabLayoutHeight + mVTabLayout.getPaddingBottom() - VResUtils.dp2Px(0.66f);
            // On domestic style 16 the computed height is replaced by a fixed dimension, so
            // padding changes then do not affect icon height.
            if (VRomVersionUtils.isDomesticStyle16(mContext) && mTabLayoutType == 10) {
                iconHeight = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_coordinator_main_height_rom16_0);
            }
            if (mFirstIcon != null) {
                // Vertical padding is zeroed while the horizontal padding is kept; the layout
                // params are assumed non-null because initView added each icon with params.
                mFirstIcon.setPaddingRelative(mFirstIcon.getPaddingStart(), 0, mFirstIcon.getPaddingEnd(), 0);
                ViewGroup.LayoutParams firstIconLayoutParams = mFirstIcon.getLayoutParams();
                firstIconLayoutParams.height = iconHeight;
                mFirstIcon.setLayoutParams(firstIconLayoutParams);
            }
            if (mSecondIcon != null) {
                mSecondIcon.setPaddingRelative(mSecondIcon.getPaddingStart(), 0, mSecondIcon.getPaddingEnd(), 0);
                ViewGroup.LayoutParams secondIconLayoutParams = mSecondIcon.getLayoutParams();
                secondIconLayoutParams.height = iconHeight;
                mSecondIcon.setLayoutParams(secondIconLayoutParams);
            }
            if (mThirdIcon != null) {
                mThirdIcon.setPaddingRelative(mThirdIcon.getPaddingStart(), 0, mThirdIcon.getPaddingEnd(), 0);
                ViewGroup.LayoutParams thirdIconLayoutParams = mThirdIcon.getLayoutParams();
                thirdIconLayoutParams.height = iconHeight;
                mThirdIcon.setLayoutParams(thirdIconLayoutParams);
            }
        }
    }

    /**
     * 初始化标题样式的组件。
     *
     * @param titleStyle 标题的样式。
     */
    public void initView(int titleStyle) {
        // 获取当前的屏幕方向（横屏或竖屏）
        mCurrentOrientation = this.mContext.getResources().getConfiguration().orientation;

        // 创建 VTabLayout 实例，使用当前的应用上下文，不需要额外的属性和默认的样式资源ID，使用传入的标题样式
        mVTabLayout = new VTabLayout(this.mContext, null, 0, titleStyle);
        // 设置 VTabLayout 实例的 ID
        mVTabLayout.setId(R.id.vigour_tabLayout);

        // 设置当前视图对无障碍服务不可见
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // 设置 VTabLayout 实例对无障碍服务可见
        mVTabLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // 设置无障碍服务在遍历视图时，先关注 VTabLayout 实例，然后关注当前视图
        VViewUtils.setAccessibilityTraversalBefore(mVTabLayout, this);

        // 检查 VTabLayout 是否实现协调效果
        isCollapsingTabLayout = mVTabLayout.isCollapsingTabLayout();
        // The type comes from the newly built tab layout and replaces the field default, so later
        // checks use the styled value.
        mTabLayoutType = mVTabLayout.getTabLayoutType();
        VLogUtils.d(TAG, "initView isCollapsingTabLayout:" + isCollapsingTabLayout + ", mTabLayoutType:" + mTabLayoutType);

        //tabLayout添加到剩余空间的左侧
        VBlurRelativeLayout.LayoutParams tabLayoutParams = new VBlurRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        // The tab layout's own background is removed so only this container's background or blur
        // shows behind it.
        mVTabLayout.setBackground(null);
        this.addView(mVTabLayout, tabLayoutParams);

        mCurrentUiMode = this.mContext.getResources().getConfiguration().uiMode;
        mShowCardStyleBg = this.mVTabLayout.isShowCardStyleBg();
        // Card style picks the card background colour; setCardStyle repeats this choice when the
        // mode changes later.
        mDefaultBackgroundColorResId = mShowCardStyleBg ? R.color.torviria_vtablayout_bg_card_color_rom13_0 : R.color.torviria_vtablayout_bg_color_rom13_0;

        //icon高度为tab高度+上下内边距
        int tabLayoutHeight = VResUtils.dp2Px(mVTabLayout.getTabLayoutHeight(this.mCurrentOrientation));
        // This height, without the 0.66 dp reduction used in updateIconParams, becomes the height
        // of the icon strip.
        int iconHeight = mVTabLayout.getPaddingTop() + tabLayoutHeight + mVTabLayout.getPaddingBottom();
        /*标题>图标，图标的内边距*/
        mFirstIconPaddingStart = mSecondIconPaddingEnd = VResUtils.getDimensionPixelSize(mContext, VRomVersionUtils.isOverSeas() ? R.dimen.torviria_vtablayout_title_tab_padding_start_end_vos7_0 : R.dimen.torviria_vtablayout_title_tab_padding_start_end_rom16_0);
        // Both landscape paddings share one dimension, which initView also uses as the strip's end
        // margin for type 10.
        mSecondIconPaddingEndLandScape = mFirstIconPaddingStartLandScape = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_icon_padding_start_end_landscape);
        initCoordinatorSize(); //获取大小icon的宽度
        mFirstIconPaddingEnd = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_first_icon_padding_end);
        mFirstIconPaddingEndLandScape = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_first_icon_padding_end_landscape);
        rightLinearLayout = new LinearLayout(this.mContext);
        rightLinearLayout.setId(R.id.right_linear_layout);
        rightLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The strip's layout params capture the height before the style 16 override below, so only
        // the icons take the fixed height.
        VBlurRelativeLayout.LayoutParams rightLParams = new VBlurRelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, iconHeight);
        if (mVTabLayout.getTabLayoutType() == 10) {
            rightLParams.rightMargin = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_icon_padding_start_end_landscape);
        }
        rightLinearLayout.setGravity(VRomVersionUtils.isDomesticStyle16(mContext) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
        // The rule is added to the params object the tab layout already holds, so RelativeLayout
        // applies it at the next measure even though addView has already run.
        tabLayoutParams.addRule(RelativeLayout.START_OF, rightLinearLayout.getId());//tabLayout的右侧和rightLinearLayout左侧对齐
        // From here on, each icon is created with the fixed style 16 height when that case
        // applies.
        if (VRomVersionUtils.isDomesticStyle16(mContext) && mTabLayoutType == 10) {
            iconHeight = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vtablayout_coordinator_main_height_rom16_0);
        }
        mIconColor = VResUtils.getColor(mContext, R.color.torviria_vtablayout_icon_fill_color_rom16_0);
        mFirstIcon = new ImageView(mContext);
        /*设置按钮的触摸反馈动画*/
        VViewUtils.setClickAnimByTouchListener(mFirstIcon);
        mFirstIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mFirstIcon.setId(R.id.vigour_first_icon);
        mFirstIcon.setPaddingRelative(mFirstIconPaddingStart, 0, mFirstIconPaddingStart, 0);
        // Each icon starts hidden; an icon-setting or visibility setter must be called to show it.
        mFirstIcon.setVisibility(GONE);
        VBlurRelativeLayout.LayoutParams firstIconLayoutParams = new VBlurRelativeLayout.LayoutParams((int) maxIconWidth, iconHeight);
        mSecondIcon = new ImageView(mContext);
        VViewUtils.setClickAnimByTouchListener(mSecondIcon);
        mSecondIcon.setId(R.id.vigour_second_icon);
        mSecondIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mSecondIcon.setPaddingRelative(mFirstIconPaddingStart, 0, mFirstIconPaddingStart, 0);
        mSecondIcon.setVisibility(GONE);
        VBlurRelativeLayout.LayoutParams secondIconLayoutParams = new VBlurRelativeLayout.LayoutParams((int) maxIconWidth, iconHeight);
        mThirdIcon = new ImageView(mContext);
        VViewUtils.setClickAnimByTouchListener(mThirdIcon);
        mThirdIcon.setId(R.id.vigour_third_icon);
        mThirdIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mThirdIcon.setPaddingRelative(mFirstIconPaddingStart, 0, mFirstIconPaddingStart, 0);
        mThirdIcon.setVisibility(GONE);
        VBlurRelativeLayout.LayoutParams thirdIconLayoutParams = new VBlurRelativeLayout.LayoutParams((int) maxIconWidth, iconHeight);

        // Icons are added third, second, first, so the first icon sits at the far end of the
        // strip.
        rightLinearLayout.addView(mThirdIcon, thirdIconLayoutParams);
        rightLinearLayout.addView(mSecondIcon, secondIconLayoutParams);
        rightLinearLayout.addView(mFirstIcon, firstIconLayoutParams);

        // Screen readers visit the icon strip before this container, which itself is not important
        // for accessibility.
        VViewUtils.setAccessibilityTraversalBefore(rightLinearLayout, this);

        mFirstIcon.setFocusable(true);
        mSecondIcon.setFocusable(true);
        mThirdIcon.setFocusable(true);
        //right Linear layout添加到剩余空间的右侧
        rightLParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Bottom-aligning the strip with the tab layout keeps the icons level with the tabs'
        // bottom edge when their heights differ.
        rightLParams.addRule(RelativeLayout.ALIGN_BOTTOM, mVTabLayout.getId());
        this.addView(rightLinearLayout, rightLParams);

        // 监听图标的无障碍焦点变化，避免TabLayout抢占焦点
        checkButtonFocusLost(mFirstIcon);
        checkButtonFocusLost(mSecondIcon);
        checkButtonFocusLost(mThirdIcon);
        checkTabLayoutFocusGet(mVTabLayout);

        // Runs after the icons are in the strip so the height uses the tab layout's padding and
        // the type 10 rules.
        updateIconParams();
        // Passes whatever HoverEffect is set at this point, which is null unless setHoverEffect
        // was called before initView.
        mVTabLayout.setHoverEffect(mHoverEffect);

        // Without blur a solid colour is needed, so the chosen card or plain background colour is
        // applied here.
        if (!mIsBlurEnable) {
            VLogUtils.d(TAG, "initView: mIsBlurEnable = false");
            setBackgroundColorResId(mDefaultBackgroundColorResId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only orientation changes recompute icon heights, because updateIconParams depends on the
        // orientation.
        if (this.mCurrentOrientation != newConfig.orientation) {
            this.mCurrentOrientation = newConfig.orientation;
            updateIconParams();
        }

        if (this.mCurrentUiMode != newConfig.uiMode) {
            if (!mIsBlurEnable) {
                // Re-resolving the same resource id after a uiMode change picks up the colour for
                // the new mode.
                setBackgroundColorResId(this.mDefaultBackgroundColorResId);
            }
            mIconColor = VResUtils.getColor(mContext, R.color.torviria_vtablayout_icon_fill_color_rom16_0);
            // Only visible icons set from a resource id are recoloured; icons set from a Drawable
            // have id 0 and keep their image.
            if (mFirstIcon != null && mFirstIcon.getVisibility() == View.VISIBLE && mFirstDrawableRes != 0) {
                setIconDrawable(mFirstDrawableRes, firstIconPathMap, mIconColor, mFirstIcon);
            }
            if (mSecondIcon != null && mSecondIcon.getVisibility() == View.VISIBLE && mSecondDrawableRes != 0) {
                setIconDrawable(mSecondDrawableRes, secondIconPathMap, mIconColor, mSecondIcon);
            }
            if (mThirdIcon != null && mThirdIcon.getVisibility() == View.VISIBLE && mThirdIconDrawableRes != 0) {
                setIconDrawable(mThirdIconDrawableRes, thirdIconPathMap, mIconColor, mThirdIcon);
            }
            this.mCurrentUiMode = newConfig.uiMode;
        }
    }

    /**
     * 设置背景颜色。
     *
     * @param colorResId 背景颜色的资源ID。
     */
    public void setBackgroundColorResId(int colorResId) {
        // 更新默认的背景颜色资源ID
        this.mDefaultBackgroundColorResId = colorResId;

        // 如果未启用全局主题并且未启用高斯模糊，则设置背景颜色
        if (!mIsGlobalTheme && !mIsBlurEnable) {
            // The colour is resolved now, so after a uiMode change the caller or
            // onConfigurationChanged must call this again to get the new value.
            this.setBackgroundColor(VResUtils.getColor(mContext, colorResId));
        } else {
            // 如果启用了全局主题或高斯模糊，则不设置背景颜色
            VLogUtils.d(TAG, "setBackgroundColorResId mIsBlurEnable:" + mIsBlurEnable + " mIsGlobalTheme:" + mIsGlobalTheme);
        }
    }

    /**
     * 开启卡片风格
     *
     * @param mode
     */
    public void setCardStyle(boolean mode) {
        VLogUtils.d(TAG, "setCardStyle:" + mode);
        mVTabLayout.setCardStyle(mode);
        // The card flag is read back from the tab layout rather than taken from mode, so the
        // background follows the flag the tab layout reports.
        mShowCardStyleBg = this.mVTabLayout.isShowCardStyleBg();
        mDefaultBackgroundColorResId = mShowCardStyleBg ? R.color.torviria_vtablayout_bg_card_color_rom13_0 : R.color.torviria_vtablayout_bg_color_rom13_0;

        setBackgroundColorResId(this.mDefaultBackgroundColorResId);
    }

    /**
     * 根据偏移比例动态设置title图标的宽度，并传递给VTabLayout。
     *
     * @param offsetY 偏移比例
     */
    public void setCoordinatorOffsetChanged(float offsetY) {
        // Non-collapsing layouts ignore the offset entirely, including the VTabLayout forwarding
        // below.
        if (!isCollapsingTabLayout) {
            VLogUtils.d(TAG, "setCoordinatorOffsetChanged isCollapsingTabLayout = false");
            return;
        }
        if (mVTabLayout != null) {
            //计算当前应该占的宽度
            float currentWidth = calculateMiddleValue(minIconWidth, maxIconWidth, offsetY);
            // 将滚动效果传递给VTabLayout处理
            mVTabLayout.setCoordinatorOffsetChanged(offsetY);
            updateIcon((int) currentWidth);
        }
    }

    /**
     * This clears any recorded resource id and registers no click listener, so a later night-mode
     * change leaves this drawable unchanged, and OnTabButtonClickListener is not called for it.
     */
    public void setFirstIconDrawableAndContentDes(Drawable firstIconDrawable, String firstIconContentDes) {
        // Showing the icon first also registers its hover target while the icon is visible.
        setFirstIconVisible(VISIBLE);
        mFirstDrawableRes = 0;
        mFirstIcon.setImageDrawable(firstIconDrawable);
        mFirstIcon.setContentDescription(firstIconContentDes);
        updateIconParams();
    }

    public void setFirstIconDrawableResAndContentDes(int firstIconDrawableRes, String firstIconContentDes) {
        // Delegates with no fill paths, so recolouring only uses paths already stored for this
        // icon.
        setFirstIconDrawableResAndContentDes(firstIconDrawableRes, firstIconContentDes, null);
    }

    /**
     * 设置第一个图标的点击事件
     *
     * @param clickListener {@link android.view.View.OnClickListener}
     */
    public void setFirstIconListener(View.OnClickListener clickListener) {
        mFirstIcon.setOnClickListener(clickListener);
    }

    public void setFirstIconVisible(int visivle) {
        // Hover targets are only updated when visibility actually changes, which also avoids
        // re-adding a target on repeated calls.
        if (mFirstIcon.getVisibility() != visivle) {
            mFirstIcon.setVisibility(visivle);
            updateIconHoverEffect(mFirstIcon);
        }
    }

    /**
     * hover 动效设置
     *
     * @param mode {@link HoverEffect}
     */
    public void setHoverEffect(HoverEffect mode) {
        // Stored even when the tab layout does not exist yet; the icon updates below skip null
        // views and non-pad devices.
        mHoverEffect = mode;
        if (mVTabLayout != null) {
            mVTabLayout.setHoverEffect(mode);
        }
        updateIconHoverEffect(mFirstIcon);
        updateIconHoverEffect(mSecondIcon);
        updateIconHoverEffect(mThirdIcon);
    }

    public void setOnTabButtonClickListener(OnTabButtonClickListener listener) {
        mOnTabButtonClickListener = listener;
    }

    public void setSecondIconDrawableAndContentDes(Drawable secondIconDrawable, String secondIconContentDes) {
        setSecondIconVisible(VISIBLE);
        mSecondDrawableRes = 0;
        mSecondIcon.setImageDrawable(secondIconDrawable);
        mSecondIcon.setContentDescription(secondIconContentDes);
        updateIconParams();
    }

    public void setSecondIconDrawableResAndContentDes(int secondIconDrawableRes, String secondIconContentDes) {
        setSecondIconDrawableResAndContentDes(secondIconDrawableRes, secondIconContentDes, null);
    }

    /**
     * 设置第二个图标的点击事件
     *
     * @param clickListener {@link android.view.View.OnClickListener}
     */
    public void setSecondIconListener(View.OnClickListener clickListener) {
        mSecondIcon.setOnClickListener(clickListener);
    }

    public void setSecondIconVisible(int visivle) {
        if (mSecondIcon.getVisibility() != visivle) {
            mSecondIcon.setVisibility(visivle);
            updateIconHoverEffect(mSecondIcon);
        }
    }

    /**
     * 设置TabLayout的下边距
     *
     * @param paddingBottom 以px为单位的内边距尺寸
     */
    public void setTabLayoutPaddingBottom(int paddingBottom) {
        //将TabLayout的padding设置为和原TabLayout一致，但是将paddingBottom更新
        mVTabLayout.setPadding(mVTabLayout.getPaddingStart(), mVTabLayout.getPaddingTop(), mVTabLayout.getPaddingEnd(), paddingBottom);
        updateIconParams();
    }

    /**
     * 设置TabLayout的上边距
     *
     * @param paddingTop 以px为单位的内边距尺寸
     */
    public void setTabLayoutPaddingTop(int paddingTop) {
        //将TabLayout的padding设置为和原TabLayout一致，但是将paddingTop更新
        mVTabLayout.setPadding(mVTabLayout.getPaddingStart(), paddingTop, mVTabLayout.getPaddingEnd(), mVTabLayout.getPaddingBottom());
        updateIconParams();
    }

    public void setThirdIconDrawableAndContentDes(Drawable thirdIconDrawable, String thirdIconContentDes) {
        setThirdIconVisible(VISIBLE);
        // Clearing the id makes onConfigurationChanged leave this drawable as given.
        mThirdIconDrawableRes = 0;
        mThirdIcon.setImageDrawable(thirdIconDrawable);
        mThirdIcon.setContentDescription(thirdIconContentDes);
        updateIconParams();
    }

    /**
     * Delegates with no fill paths, so any recolouring uses only paths stored earlier for the
     * third icon.
     */
    public void setThirdIconIconDrawableResAndContentDes(int thirdIconDrawableRes, String thirdIconContentDes) {
        setThirdIconIconDrawableResAndContentDes(thirdIconDrawableRes, thirdIconContentDes, null);
    }

    /**
     * 设置第三个图标的点击事件
     *
     * @param clickListener {@link android.view.View.OnClickListener}
     */
    public void setThirdIconIconListener(View.OnClickListener clickListener) {
        mThirdIcon.setOnClickListener(clickListener);
    }

    public void setThirdIconVisible(int visivle) {
        if (mThirdIcon.getVisibility() != visivle) {
            mThirdIcon.setVisibility(visivle);
            updateIconHoverEffect(mThirdIcon);
        }
    }

    /**
     * 获得第一个图标的ImageView
     *
     * @return {@link ImageView}
     */
    public ImageView getFirstIconView() {
        return mFirstIcon;
    }

    /**
     * 获得第二个图标的ImageView
     *
     * @return {@link ImageView}
     */
    public ImageView getSecondIconView() {
        return mSecondIcon;
    }

    /**
     * 获得第三个图标的ImageView
     *
     * @return {@link ImageView}
     */
    public ImageView getThirdIconView() {
        return mThirdIcon;
    }

    /**
     * 已废弃，始终返回null
     *
     * @return {@link View}
     */
    @Deprecated
    public View getMaskView() {
        // Kept only for API compatibility; callers always get null.
        return null;
    }

    /**
     * 获取实际的VTabLayout
     *
     * @return {@link VTabLayout}
     */
    public VTabLayout getVTabLayout() {
        return mVTabLayout;
    }

    /**
     * 设置按钮资源及描述，并按给定的路径填充图标颜色
     *
     * @param firstIconDrawableRes 按钮资源
     * @param firstIconContentDes  按钮content description 描述
     * @param firstIconFillPaths   按钮资源中需要填充颜色的路径，可能存在多个
     */
    public void setFirstIconDrawableResAndContentDes(int firstIconDrawableRes, String firstIconContentDes, String[] firstIconFillPaths) {
        setFirstIconVisible(VISIBLE);
        // Recorded so a later uiMode change can reload and recolour this resource.
        mFirstDrawableRes = firstIconDrawableRes;
        if (firstIconFillPaths != null) {
            for (int i = 0; i < firstIconFillPaths.length; i++) {
                // Each path starts with the current colour; a duplicate path name replaces the
                // earlier entry instead of adding a second one.
                firstIconPathMap.put(firstIconFillPaths[i], mIconColor);
            }
        }
        setIconDrawable(firstIconDrawableRes, firstIconPathMap, mIconColor, mFirstIcon);
        mFirstIcon.setContentDescription(firstIconContentDes);
        updateIconParams();
        // Replaces any listener set earlier through setFirstIconListener; the click is forwarded
        // only when an OnTabButtonClickListener is registered at click time.
        mFirstIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabButtonClickListener != null) {
                    mOnTabButtonClickListener.onTabButtonFirstClick(v);
                }
            }
        });
    }

    public void setSecondIconDrawableResAndContentDes(int secondIconDrawableRes, String secondIconContentDes, String[] secondIconFillPaths) {
        setSecondIconVisible(VISIBLE);
        // Recorded for recolouring on uiMode changes, like the first icon.
        mSecondDrawableRes = secondIconDrawableRes;
        if (secondIconFillPaths != null) {
            for (int i = 0; i < secondIconFillPaths.length; i++) {
                secondIconPathMap.put(secondIconFillPaths[i], mIconColor);
            }
        }
        setIconDrawable(secondIconDrawableRes, secondIconPathMap, mIconColor, mSecondIcon);
        mSecondIcon.setContentDescription(secondIconContentDes);
        updateIconParams();
        // Replaces any listener set earlier through setSecondIconListener and forwards to
        // onTabButtonSecondClick only when a listener is registered.
        mSecondIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabButtonClickListener != null) {
                    mOnTabButtonClickListener.onTabButtonSecondClick(v);
                }
            }
        });
    }

    public void setThirdIconIconDrawableResAndContentDes(int thirdIconDrawableRes, String thirdIconContentDes, String[] thirdIconFillPaths) {
        setThirdIconVisible(VISIBLE);
        // Recorded for recolouring on uiMode changes; onConfigurationChanged checks this field for
        // the third icon.
        mThirdIconDrawableRes = thirdIconDrawableRes;
        if (thirdIconFillPaths != null) {
            for (int i = 0; i < thirdIconFillPaths.length; i++) {
                thirdIconPathMap.put(thirdIconFillPaths[i], mIconColor);
            }
        }
        setIconDrawable(thirdIconDrawableRes, thirdIconPathMap, mIconColor, mThirdIcon);
        mThirdIcon.setContentDescription(thirdIconContentDes);
        updateIconParams();
        // Replaces any listener set earlier through setThirdIconIconListener and forwards to
        // onTabButtonThirdClick only when a listener is registered.
        mThirdIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabButtonClickListener != null) {
                    mOnTabButtonClickListener.onTabButtonThirdClick(v);
                }
            }
        });
    }

    /**
     * 用于监听 Tab 按钮的点击事件。
     * <p>
     * 实现此接口并将其注册到 Tab 按钮上，当按钮被点击时，相应的方法将被调用。
     * </p>
     */
    public interface OnTabButtonClickListener {

        /**
         * 当第一个 Tab 按钮被点击时调用。
         *
         * @param view 被点击的视图。
         */
        void onTabButtonFirstClick(View view);

        /**
         * 当第二个 Tab 按钮被点击时调用。
         *
         * @param view 被点击的视图。
         */
        void onTabButtonSecondClick(View view);

        /**
         * 当第三个 Tab 按钮被点击时调用。
         *
         * @param view 被点击的视图。
         */
        void onTabButtonThirdClick(View view);
    }
}
