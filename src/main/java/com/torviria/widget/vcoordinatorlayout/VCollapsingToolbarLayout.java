/*
 * Hosts a VToolbar inside a scrolling app bar and turns the app bar's vertical offset into child
 * pinning, parallax, a fading content scrim, a status bar scrim and a title that moves and resizes
 * between an expanded and a collapsed position. The OffsetUpdateListener, registered on the
 * VAppBarLayout when the view is inflated or attached, stores the offset and its percentage, moves
 * children through ViewOffsetHelper and feeds fractions to a VCollapsingTextHelper, which this
 * view paints in draw(). Layout builds the helper's collapsed and expanded bounds from an
 * invisible placeholder view sized like the toolbar, plus text margins measured inside the
 * toolbar. As a title callback of the toolbar, the class copies the toolbar's title text and style
 * into the helper and hides the toolbar's own text views. The toolbar is located lazily and only
 * while refreshToolbar is set, and a top status bar inset recorded by the insets listener shifts
 * children and positions the status bar scrim.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.annotation.SuppressLint;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarTitleCallBack;
import androidx.appcompat.widget.view.VToolbarSubTitleView;
import androidx.appcompat.widget.view.VToolbarTitleView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseItem;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.core.utils.VAnimationUtils;
import com.torviria.widget.vcoordinatorlayout.resources.VDescendantOffsetUtils;
import com.torviria.widget.vcoordinatorlayout.resources.VElevationOverlayProvider;
import com.torviria.widget.vcoordinatorlayout.resources.ViewOffsetHelper;

import java.util.Locale;
import java.util.Objects;

import androidx.core.math.MathUtils;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.Insets;

public class VCollapsingToolbarLayout extends FrameLayout implements VToolbarTitleCallBack {
    private static final String TAG = "VCollapsingToolbarLayout";
    private static final int DEF_STYLE_RES =
            R.style.Torviria_VCoordinatorLayout_VCollapsingToolbarLayout;
    /**
     * Length in milliseconds of the scrim alpha animation, used when the vscrimAnimationDuration
     * attribute is absent.
     */
    private static final int DEFAULT_SCRIM_ANIMATION_DURATION = 600;
    /**
     * Bounds of the title alpha used by refreshTextAlpha in fade mode; they are plain non-final
     * statics, so a change here affects every instance.
     */
    private static int COLLAPSING_TITLE_ALPHA_MIN = 0, COLLAPSING_TITLE_ALPHA_MAX = 1;

    /**
     * Holds the title and subtitle text, their two positions, sizes and colors, and draws them;
     * the title setters of this class forward to it.
     */
    final VCollapsingTextHelper collapsingTextHelper;
    final VElevationOverlayProvider elevationOverlayProvider;
    /**
     * When false the placeholder view is removed, updateTextBounds returns early, draw() skips the
     * helper and getTitle returns null.
     */
    private boolean collapseTextEnabled;
    /**
     * Lower bound for the measured height when the height spec is UNSPECIFIED or the title needs
     * extra lines; taken from the attribute or a ROM-dependent default.
     */
    private int mExpandedMinHeight = 0;

    /**
     * Set in updateTextBounds only while the placeholder view is attached and visible; draw()
     * paints the helper's title only when it is true.
     */
    private boolean drawCollapsingTitle;
    /**
     * Invisible child sized like the toolbar; its rect inside this layout is the frame from which
     * the collapsed and expanded title bounds are built.
     */
    private View dummyView;

    private Drawable contentScrim;
    Drawable statusBarScrim;
    /**
     * Alpha from 0 to 255 shared by both scrims; setScrimsShown drives it to 0 or 0xFF, either
     * directly or through scrimAnimator.
     */
    private int scrimAlpha;
    /**
     * Last requested scrim state, so setScrimsShown only starts an animation or sets the alpha
     * when the state really changes.
     */
    private boolean scrimsAreShown;
    private ValueAnimator scrimAnimator;
    private long scrimAnimationDuration;
    /**
     * Visible height below which the scrims show; -1 means getScrimVisibleHeightTrigger derives it
     * from the minimum height or the view height.
     */
    private int scrimVisibleHeightTrigger = -1;
    /**
     * Title collapse mode: 1 turns on the helper's fade mode and a default scrim, 2 makes
     * initCollapseItem shift the toolbar title instead of fading it.
     */
    private int textCollapseMode = 0;
    private int vexpandedTitleTextAppearance;
    /**
     * While true, ensureToolbar searches the children again; the search clears it before running.
     */
    private boolean refreshToolbar = true;
    /**
     * Resource id of the toolbar, -1 when the attribute is absent so that the first VToolbar child
     * is used instead.
     */
    private int toolbarId;
    private VToolbar mVToolbar;
    private int mVTabLayoutId;
    private View mVTabLayout;
    private boolean forceApplySystemWindowInsetTop;
    private boolean extraMultilineHeightEnabled;
    /**
     * When false, the toolbar's title and background callbacks are ignored and nothing is copied
     * from the toolbar.
     */
    private boolean isNeedUpdateFromToolbar = true;
    /**
     * Set when android:background was given in XML; it stops the toolbar background callbacks from
     * replacing or fading this view's background.
     */
    private boolean hadCustomBackground;
    private int mVAppbarLayoutId = 0;
    private VAppBarLayout mVAppBarLayout;
    private VAppBarLayout.OnOffsetChangedListener onOffsetChangedListener;
    private VCoordinatorLayout mCoordinatorLayout;

    /**
     * Direct child that contains the toolbar or, once getPinChildView has run, the first pinned
     * child; it decides which child the content scrim is drawn behind and which child's maximum
     * offset places the collapsed title.
     */
    private View toolbarDirectChild;
    /**
     * Only Gravity.BOTTOM, the default, lets the offset listener translate the toolbar or the
     * pinned child.
     */
    private int vchildViewPinGravity;

    /**
     * Integer.MAX_VALUE marks a margin as unset; updateExpandedBounds then falls back to the
     * toolbar's own title margins for that side.
     */
    private int expandedTitleMarginStart = Integer.MAX_VALUE;
    private int expandedTitleMarginTop = Integer.MAX_VALUE;
    private int expandedTitleMarginEnd = Integer.MAX_VALUE;
    private int expandedTitleMarginBottom = Integer.MAX_VALUE;

    /**
     * Expanded title size for a single line; refreshExpandedTitleAppearance switches to
     * vedpandedTitleTextSize_2Lines when the title measures two or more lines at this size.
     */
    private float vedpandedTitleTextSize;
    private float vedpandedTitleTextSize_2Lines;
    /**
     * Offset divided by the app bar's total scroll range, rounded to five decimals, and 0 when the
     * range is 0; with the negative offsets the pin clamp implies, it falls from 0 toward -1 while
     * collapsing.
     */
    private float currentOffsetPercent;
    /**
     * Latest vertical offset from the app bar; draw() and updateScrimVisibility read it to place
     * the status bar scrim and compute the visible height.
     */
    private int currentOffset;

    /**
     * Status bar inset last consumed by the insets listener; its top is what getTopInset()
     * returns, and an empty rect tells onLayout not to shift children.
     */
    private Rect lastStatusBarInsetRect = new Rect();
    private int topInsetApplied = 0;
    private boolean isRtl;
    /**
     * Extra height added in onMeasure for additional expanded title lines; it is also added to an
     * explicitly set scrim trigger.
     */
    private int extraMultilineHeight = 0;
    private float mRomVersion;
    /**
     * Set once initCollapseItem has configured the translate mode, so that work runs a single
     * time.
     */
    private boolean mIsInitCollapseItem;
    private boolean mDrawableChildInvalidate = false;//用于设置子View绘制之后是否立即更新绘制
    private int mSearchMenuActionViewId;
    private int mSearchViewIndicatorHeight = 0;
    private View mSearchViewIndicator;//搜索控件的指示器
    /**
     * Scratch rects filled by getViewMarginVToolbar; the method returns targetViewMarginRect
     * itself, so each call overwrites the values a previous caller received.
     */
    public Rect targetViewMarginRect = new Rect();
    public Rect vtoolbarRect = new Rect();
    public Rect titleViewRect = new Rect();
    public Rect endViewRect = new Rect();
    private String curMeasureTitle = null;//用于根据Title内容+Title大小进行计算是否单双行来作额外的TextSize调整
    private VActionMenuViewInternal mTranslateActionMenuView;//需要传递动画位移的ActionMenuView布局
    private int vToolbarActionmenuviewExpandedOffset = Integer.MAX_VALUE;//展开状态下Y轴平移距离
    private int vToolbarActionmenuviewCollapsedOffset = Integer.MAX_VALUE;//折叠状态下Y轴平移距离

    public VCollapsingToolbarLayout(@NonNull Context context) {
        this(context, null);
    }

    public VCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only a VToolbar yields text; any other view, including null, gives null.
     */
    private static CharSequence getToolbarTitle(View view) {
        if (view instanceof VToolbar) {
            return ((VToolbar) view).getTitleViewText();
        } else {
            return null;
        }
    }

    /**
     * The text helper and overlay provider must exist before initAttrs, which configures the
     * helper and calls setTextCollapseMode that may use the overlay provider; the RTL flag is read
     * once here.
     */
    public VCollapsingToolbarLayout(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context myContext = getContext();
        isRtl = VDisplayUtils.isRtl(myContext);
        mRomVersion = VRomVersionUtils.getMergedRomVersion(myContext);
        collapsingTextHelper = new VCollapsingTextHelper(this);
        elevationOverlayProvider = new VElevationOverlayProvider(myContext);
        initAttrs(myContext, attrs, defStyleAttr);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.15");
    }

    /**
     * Recomputes from the given offset and also stores the offset and percentage in this view's
     * fields, so it changes what getCurrentOffsetPercent() returns afterwards; it needs the app
     * bar to be known already.
     */
    public float getCurrentOffsetPercent(int currentOffset) {
        return calculateCurrentOffsetPercent(currentOffset);
    }

    public float getCurrentOffsetPercent() {
        return currentOffsetPercent;
    }

    @Override
    public View callbackGetBlurParentView() {
        //不处理
        return null;
    }

    @Override
    public void callbacksetBlurParentView(View view, float offsetY) {
        //不处理
    }

    /**
     * A new toolbar height resizes the placeholder so the collapsed bounds follow it on the next
     * layout.
     */
    @Override
    public void callbackVToolbarHeightChange(int oldVToolbarHeight, int newVToolbarHeight) {
        updateDummyView();
    }

    /**
     * Each title, color, alpha or visibility change reported by the toolbar re-copies all title
     * state through refreshCollapseByCollapseEnable, which returns early unless collapsing text is
     * on.
     */
    @Override
    public void callbackUpdateTitle(CharSequence title) {
        refreshCollapseByCollapseEnable();
    }

    @Override
    public void callbackUpdateSubTitle(CharSequence subtitle) {
        refreshCollapseByCollapseEnable();
    }

    @Override
    public void callbackUpdateCenterTitle(CharSequence centerTitle) {
        refreshCollapseByCollapseEnable();
    }

    @Override
    public void callbackUpdateTitleColor(ColorStateList titleColor) {
        refreshCollapseByCollapseEnable();
    }

    @Override
    public void callbackUpdateCenterTitleColor(ColorStateList centerTitleColor) {
        refreshCollapseByCollapseEnable();
    }

    @Override
    public void callbackUpdateTitleTextViewAplha(float aplha) {
        refreshCollapseByCollapseEnable();
    }

    @Override
    public void callbackUpdateCenterTitleViewAplha(float aplha) {
        refreshCollapseByCollapseEnable();
    }

    @Override
    public void callbackUpdateTitleTextViewVisibility(float visibility) {
        refreshCollapseByCollapseEnable();
    }

    /**
     * When the toolbar uses its OS background, no XML background was set and the app bar's blur
     * did not succeed, the drawable moves to the enclosing VAppBarLayout while this view and
     * children that follow the app bar background are cleared, so one background spans the bar;
     * under another parent it is set on this view. Returns true when handled this way and false
     * when the conditions fail.
     */
    @Override
    public boolean callbackUpdateVToolbarBackground(Drawable drawable) {
        if (isNeedUpdateFromToolbar && getVToolbar() != null &&
                mVToolbar.isUseVToolbarOSBackground() && !hadCustomBackground
                && getVAppBarLayout() != null && !getVAppBarLayout().isBlurSuccess()) {
            ViewParent parent = getParent();
            if (parent instanceof VAppBarLayout) {
                VAppBarLayout vAppBarLayout = (VAppBarLayout) parent;
                // Re-checked on the direct parent, which can differ from the app bar that
                // getVAppBarLayout found through the id lookup.
                if (vAppBarLayout.isBlurSuccess()) {
                    return true;
                }
                VViewUtils.setBackground(vAppBarLayout, drawable);
                VViewUtils.setBackground(this, null);
                for (int i = 0; i < vAppBarLayout.getChildCount(); i++) {
                    View child = vAppBarLayout.getChildAt(i);
                    if (VAppBarLayout.isChildViewFollowAppbarLayoutBg(child)) {
                        VViewUtils.setBackground(child, null);
                    }
                }
            } else {
                VViewUtils.setBackground(this, drawable);
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the toolbar's background alpha to wherever the previous callback placed the
     * background: the VAppBarLayout parent when there is one and its blur did not succeed,
     * otherwise this view.
     */
    @Override
    public void callbackUpdateVToolbarBackgroundAlpha(float alpha) {
        View parent = this;
        if (!(isNeedUpdateFromToolbar && getVToolbar() != null &&
                mVToolbar.isUseVToolbarOSBackground()) || hadCustomBackground) {
            return;
        }
        if (getParent() instanceof VAppBarLayout) {
            parent = ((View) getParent());
        }
        if (parent instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) parent;
            if (vAppBarLayout.isBlurSuccess()) {
                return;
            }
            Drawable background = parent.getBackground();
            VViewUtils.setDrawableAlpha(background, alpha);
            VViewUtils.setBackground(parent, background);
        } else {
            Drawable background = parent.getBackground();
            VViewUtils.setDrawableAlpha(background, alpha);
            VViewUtils.setBackground(this, background);
        }
    }

    /**
     * Tags set on this view are copied to every direct child; for the clear-material key each
     * child whose tag then reads true has its material cleared at once.
     */
    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, key, tag);
            if (key == com.torviria.core.R.id.tag_child_view_clear_material) {
                if (VStringUtils.safeUnboxBoolean(VViewUtils.getTag(child, com.torviria.core.R.id.tag_child_view_clear_material), false)) {
                    VBlurUtils.clearMaterial(child);
                }
            }
        }
    }

    /**
     * 设置edit模式
     *
     * @param isEdit 是否是edit模式
     */
    @Override
    public void callSetEditMode(boolean isEdit) {
        // With collapsing text on, edit mode only changes which toolbar text is copied into the
        // helper, so the app bar position is left alone.
        if (isCollapseTextEnabled()) {
            refreshCollapseByCollapseEnable();
            return;
        }
        if (mVAppBarLayout == null) {
            return;
        }
        // A coordinator that scrolls the app bar by itself keeps control of expansion, so nothing
        // is changed here.
        if (getCoordinatorLayout() != null && getCoordinatorLayout().isCustomScrollAppbarLayout()) {
            return;
        }
        // Entering edit mode collapses the bar with animation; leaving it expands only when the
        // app bar allows switching, and the third argument depends on whether the device state
        // requires keeping the bar state.
        if (isEdit) {
            mVAppBarLayout.setExpanded(false, true, 1);
        } else {
            boolean canSwitchExpanded = mVAppBarLayout.isCanSwitchExpandedByStopNestScroll();
            boolean keepAppBarState = mVAppBarLayout.isMustKeepAppBarStateByDeviceState();
            mVAppBarLayout.setExpanded(canSwitchExpanded, true, keepAppBarState ? 1 : 0);
        }
    }

    /**
     * Copies the toolbar's current title and subtitle, with typeface, size and colors, into the
     * helper, then makes the toolbar's own text views INVISIBLE so only the helper's drawing shows
     * while those views still take part in layout for the margin measurements. In edit mode the
     * center title is copied and the subtitle becomes null.
     */
    private void refreshCollapseByCollapseEnable() {
        if (!isCollapseTextEnabled()) {
            return;
        }
        if (!isNeedUpdateFromToolbar) {
            return;
        }
        if (getVToolbar() == null) {
            return;
        }
        TextView titleTextView = null;
        TextView subTitlteTextView = null;
        CharSequence title = null;
        CharSequence subTitle = null;
        if (mVToolbar.isEditMode()) {
            titleTextView = mVToolbar.getCenterTitleView();
        } else {
            titleTextView = mVToolbar.getTitleTextView();
            subTitlteTextView = mVToolbar.getSubtitleTextView();
        }
        if (titleTextView != null) {
            title = titleTextView.getText();
        }
        setTitle(title);
        // Concatenating with "" turns a null title into "null". So this guard passes for null too,
        // and titleTextView is checked separately because it can be null.
        if (titleTextView != null && !VStringUtils.isEmpty("" + title)) {
            collapsingTextHelper.setCollapsedTitleTypeface(titleTextView.getTypeface());
            collapsingTextHelper.setExpandedTitleTypeface(titleTextView.getTypeface());
            collapsingTextHelper.setCollapsedTitleTextSize(titleTextView.getTextSize());
            collapsingTextHelper.setCollapsedTitleTextColor(titleTextView.getTextColors());
            collapsingTextHelper.setExpandedTitleTextColor(titleTextView.getTextColors());
        }
        if (subTitlteTextView != null) {
            subTitle = subTitlteTextView.getText();
        }
        setSubtitle(subTitle);
        if (subTitlteTextView != null && !VStringUtils.isEmpty("" + subTitle)) {
            collapsingTextHelper.setCollapsedSubtitleTypeface(subTitlteTextView.getTypeface());
            collapsingTextHelper.setCollapsedSubtitleTextSize(subTitlteTextView.getTextSize());
            collapsingTextHelper.setCollapsedSubtitleTextColor(subTitlteTextView.getTextColors());
            collapsingTextHelper.setExpandedSubtitleTextColor(subTitlteTextView.getTextColors());
        }
        VViewUtils.setVisibility(mVToolbar.getTitleTextView(), View.INVISIBLE);
        VViewUtils.setVisibility(mVToolbar.getSubtitleTextView(), View.INVISIBLE);
        VViewUtils.setVisibility(mVToolbar.getCenterTitleView(), View.INVISIBLE);
    }

    private void initAttrs(Context myContext, AttributeSet attrs, int defStyleAttr) {
        final TypedArray ta =
                myContext.obtainStyledAttributes(
                        attrs,
                        R.styleable.VCollapsingToolbarLayout,
                        defStyleAttr,
                        DEF_STYLE_RES);
        // The attribute value wins; without it a ROM-dependent default is used.
        mExpandedMinHeight = ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vexpandedMinHeight, 0);
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vexpandedMinHeight)) {
            mExpandedMinHeight = ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vexpandedMinHeight, 0);
        } else {
            mExpandedMinHeight = VCoordinatorLayoutUtils.romMergeExpandedMinHeight(myContext, mRomVersion);
        }
        collapsingTextHelper.setExpandedTextGravity(
                ta.getInt(
                        R.styleable.VCollapsingToolbarLayout_vexpandedTitleGravity,
                        Gravity.START | Gravity.BOTTOM));
        collapsingTextHelper.setCollapsedTextGravity(
                ta.getInt(
                        R.styleable.VCollapsingToolbarLayout_vcollapsedTitleGravity,
                        Gravity.START | Gravity.CENTER_VERTICAL));

        // Margins start from ROM-dependent values; vexpandedTitleMargin then overrides all four,
        // and each per-side attribute checked after it overrides one side, so per-side attributes
        // win over the shared one.
        expandedTitleMarginTop = VCoordinatorLayoutUtils.romMergeExpendedtitle_Margintop(mRomVersion, myContext);
        int[] startEnd = VCoordinatorLayoutUtils.romMergeExpendedtitle_MarginStartEnd(mRomVersion, myContext);
        expandedTitleMarginStart = startEnd[0];
        expandedTitleMarginEnd = startEnd[1];
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vexpandedTitleMargin)) {
            expandedTitleMarginBottom =
                    ta.getDimensionPixelSize(
                            R.styleable.VCollapsingToolbarLayout_vexpandedTitleMargin, Integer.MAX_VALUE);
            expandedTitleMarginEnd = expandedTitleMarginBottom;
            expandedTitleMarginTop = expandedTitleMarginBottom;
            expandedTitleMarginStart = expandedTitleMarginBottom;
        }
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vexpandedTitleMarginStart)) {
            expandedTitleMarginStart =
                    ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vexpandedTitleMarginStart, Integer.MAX_VALUE);
        }
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vexpandedTitleMarginEnd)) {
            expandedTitleMarginEnd =
                    ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vexpandedTitleMarginEnd, Integer.MAX_VALUE);
        }
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vexpandedTitleMarginTop)) {
            expandedTitleMarginTop =
                    ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vexpandedTitleMarginTop, Integer.MAX_VALUE);
        }
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vexpandedTitleMarginBottom)) {
            expandedTitleMarginBottom =
                    ta.getDimensionPixelSize(
                            R.styleable.VCollapsingToolbarLayout_vexpandedTitleMarginBottom, Integer.MAX_VALUE);
        }
        // When the attribute is absent the ROM-dependent rule decides whether the text collapses.
        collapseTextEnabled =
                ta.getBoolean(
                        R.styleable.VCollapsingToolbarLayout_vcollapseTextEnabled, VCoordinatorLayoutUtils.isCollapseTextEnabled(mContext, mRomVersion));
        vexpandedTitleTextAppearance =
                ta.getResourceId(
                        R.styleable.VCollapsingToolbarLayout_vexpandedTitleTextAppearance, R.style.Torviria_VCoordinatorLayout_ExpandedTitle);
        // The helper loads the expanded appearance first so its size can act as the default for
        // the size attributes read next.
        collapsingTextHelper.setCurExpandedTitleTextAppearance(vexpandedTitleTextAppearance);
        vedpandedTitleTextSize = collapsingTextHelper.getExpandedTitleTextSize();
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vexpandedTitleTextSize)) {
            vedpandedTitleTextSize = ta.getDimension(R.styleable.VCollapsingToolbarLayout_vexpandedTitleTextSize, vedpandedTitleTextSize);
        }
        // Without its own attribute the two-line size equals the single-line size, so the
        // line-count switch in refreshExpandedTitleAppearance changes nothing.
        vedpandedTitleTextSize_2Lines = ta.getDimension(R.styleable.VCollapsingToolbarLayout_vexpandedTitleTextSize_2Lines, vedpandedTitleTextSize);
        collapsingTextHelper.setCollapsedTitleTextAppearance(
                ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vcollapsedTitleTextAppearance, R.style.Torviria_VCoordinatorLayout_CollapsedTitle));
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vexpandedTitleTextColor)) {
            collapsingTextHelper.setExpandedTitleTextColor(
                    VResUtils.getColorStateList(
                            myContext, ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vexpandedTitleTextColor, 0)));
        }
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vcollapsedTitleTextColor)) {
            collapsingTextHelper.setCollapsedTitleTextColor(
                    VResUtils.getColorStateList(
                            myContext, ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vcollapsedTitleTextColor, 0)));
        }
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vtitleMaxLines)) {
            collapsingTextHelper.setTitleMaxLines(
                    ta.getInt(R.styleable.VCollapsingToolbarLayout_vtitleMaxLines, 1));
        }
        collapsingTextHelper.setExpandedSubtitleTextAppearance(
                ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vexpandedSubtitleTextAppearance, R.style.Torviria_VCoordinatorLayout_ExpandedSubTitle));
        collapsingTextHelper.setCollapsedSubtitleTextAppearance(
                ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vcollapsedSubtitleTextAppearance, R.style.Torviria_VCoordinatorLayout_CollapsedSubTitle));
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vexpandedSubtitleTextColor)) {
            collapsingTextHelper.setExpandedSubtitleTextColor(
                    VResUtils.getColorStateList(
                            myContext, ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vexpandedSubtitleTextColor, 0)));
        }
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vcollapsedSubtitleTextColor)) {
            collapsingTextHelper.setCollapsedSubtitleTextColor(
                    VResUtils.getColorStateList(
                            myContext, ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vcollapsedSubtitleTextColor, 0)));
        }

        collapsingTextHelper.setCollapsedSubtitleMarginTop(
                ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vcollapsedSubtitleMarginTop, 0));
        collapsingTextHelper.setExpandedSubtitleMarginTop(
                ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vexpandedSubtitleMarginTop, 0));

        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vsubtitleMaxLines)) {
            collapsingTextHelper.setSubtitleMaxLines(
                    ta.getInt(R.styleable.VCollapsingToolbarLayout_vsubtitleMaxLines, 1));
        }
        setTitle(ta.getText(R.styleable.VCollapsingToolbarLayout_vtitle));
        setSubtitle(ta.getText(R.styleable.VCollapsingToolbarLayout_vsubtitle));
        scrimVisibleHeightTrigger =
                ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vscrimVisibleHeightTrigger, -1);

        // Size eases with deceleration and position moves linearly unless an interpolator resource
        // is given in XML.
        collapsingTextHelper.setTextSizeInterpolator(VAnimationUtils.DECELERATE_INTERPOLATOR);
        collapsingTextHelper.setPositionInterpolator(VAnimationUtils.LINEAR_INTERPOLATOR);
        if (ta.hasValue(R.styleable.VCollapsingToolbarLayout_vtextPositionInterpolator)) {
            collapsingTextHelper.setPositionInterpolator(
                    AnimationUtils.loadInterpolator(
                            myContext,
                            ta.getResourceId(
                                    R.styleable.VCollapsingToolbarLayout_vtextPositionInterpolator,
                                    0)));
        }

        scrimAnimationDuration =
                ta.getInt(
                        R.styleable.VCollapsingToolbarLayout_vscrimAnimationDuration,
                        DEFAULT_SCRIM_ANIMATION_DURATION);

        // The scrims are set before setTextCollapseMode, so an XML content scrim is kept and fade
        // mode only adds its default scrim when none was given.
        setContentScrim(ta.getDrawable(R.styleable.VCollapsingToolbarLayout_vcontentScrim));
        setStatusBarScrim(ta.getDrawable(R.styleable.VCollapsingToolbarLayout_vstatusBarScrim));

        setTextCollapseMode(ta.getInt(R.styleable.VCollapsingToolbarLayout_vtextCollapseMode, 0));
        // -1 marks each id as absent; lookups by these ids then fall back to other rules or find
        // nothing.
        toolbarId = ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vtoolbarId, -1);
        mSearchMenuActionViewId = ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vsearchMenuActionViewId, -1);
        mVTabLayoutId = ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vTabLayoutId, -1);

        mVAppbarLayoutId = ta.getResourceId(R.styleable.VCollapsingToolbarLayout_vappbarLayoutId, -1);

        vchildViewPinGravity = ta.getInt(R.styleable.VCollapsingToolbarLayout_vchildViewPinGravity, Gravity.BOTTOM);
        forceApplySystemWindowInsetTop = ta.getBoolean(R.styleable.VCollapsingToolbarLayout_vforceApplySystemWindowInsetTop, false);
        extraMultilineHeightEnabled = ta.getBoolean(R.styleable.VCollapsingToolbarLayout_vextraMultilineHeightEnabled, false);
        isNeedUpdateFromToolbar = ta.getBoolean(R.styleable.VCollapsingToolbarLayout_isNeedUpdateFromToolbar, true);
        // Only the presence of the attribute matters, not its value.
        hadCustomBackground = ta.hasValue(R.styleable.VCollapsingToolbarLayout_android_background);
        // The ROM default pair supplies the collapsed offset at index 0 and the expanded offset at
        // index 1 when the attributes are missing.
        int[] defaultExpandedCollapsedOffset = VCoordinatorLayoutUtils.rommergeVToolbarCollapsedExpandedOffset(mContext, mRomVersion);
        vToolbarActionmenuviewCollapsedOffset = ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vToolbarActionmenuviewCollapsedOffset, defaultExpandedCollapsedOffset[0]);
        vToolbarActionmenuviewExpandedOffset = ta.getDimensionPixelSize(R.styleable.VCollapsingToolbarLayout_vToolbarActionmenuviewExpandedOffset, defaultExpandedCollapsedOffset[1]);
        mDrawableChildInvalidate = ta.getBoolean(R.styleable.VCollapsingToolbarLayout_vdrawableChildInvalidate, false);
        ta.recycle();

        // FrameLayout skips draw() by default; the collapsing title and status bar scrim are
        // painted there, so drawing must be enabled.
        setWillNotDraw(false);
        // Only while this view fits system windows is the status bar inset recorded and its top
        // removed from the insets passed on, so descendants do not apply it again; a changed inset
        // triggers a relayout. Insets equal to the stored ones are returned as received without
        // relayout. Otherwise the record is cleared, which makes getTopInset return 0.
        ViewCompat.setOnApplyWindowInsetsListener(
                this,
                new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(
                            View v, WindowInsetsCompat insets) {
                        if (ViewCompat.getFitsSystemWindows(VCollapsingToolbarLayout.this)) {
                            Insets systemWindowInsets =
                                    insets.getInsets(WindowInsetsCompat.Type.statusBars());
                            Rect authorizationCallback = new Rect(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
                            if (Objects.equals(lastStatusBarInsetRect, authorizationCallback)) {
                                return insets;
                            }
                            lastStatusBarInsetRect.set(
                                    authorizationCallback.left,
                                    authorizationCallback.top,
                                    authorizationCallback.right,
                                    authorizationCallback.bottom);
                            // Consume only the top status bar inset.
                            WindowInsetsCompat newInsets =
                                    new WindowInsetsCompat.Builder(insets)
                                            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(systemWindowInsets.left, 0, authorizationCallback.right, authorizationCallback.bottom)).build();
                            requestLayout();
                            return newInsets;
                        }
                        lastStatusBarInsetRect.setEmpty();
                        return insets;
                    }
                });
    }

    private boolean initVToolbarActionMenuOffset() {
        if (getVToolbar() == null) {
            VLogUtils.d(TAG, "you should call setTranslationToolbar() first");
            return false;
        }
        if (mTranslateActionMenuView == null) {
            mTranslateActionMenuView = VToolbarUtils.getActionMenuViewInternal(getVToolbar());
            if (mTranslateActionMenuView == null) {
                return false;
            }
        }
        if (vToolbarActionmenuviewExpandedOffset == Integer.MAX_VALUE) {
            vToolbarActionmenuviewExpandedOffset = (int) (getVToolbar().getHeight() - (mTranslateActionMenuView.getY() + mTranslateActionMenuView.getHeight()));
            int actionMenuViewYDeltMargin = VResUtils.dp2Px(2);
            vToolbarActionmenuviewExpandedOffset += actionMenuViewYDeltMargin;
        }
        //默认向折叠状态平移0距离
        if (vToolbarActionmenuviewCollapsedOffset == Integer.MAX_VALUE) {
            vToolbarActionmenuviewCollapsedOffset = 0;
        }
        return true;
    }

    /**
     * Turns app bar offset changes into this layout's state; the start, change and end callbacks
     * pass the stored percentage to VCoordinatorLayoutUtils with a different phase argument each,
     * and skip it while the percentage is NaN.
     */
    public final class OffsetUpdateListener implements VAppBarLayout.OnOffsetChangedListener {
        private OffsetUpdateListener() {
        }

        /**
         * The percentage is computed first because pinning, scrims, text fractions and toolbar
         * translation below all read it; the app bar reporting the offset also replaces the cached
         * one.
         */
        @Override
        public void onOffsetChanged(VAppBarLayout layout, int verticalOffset) {
            final int totalScrollRange = layout.getTotalScrollRange();
            currentOffset = verticalOffset;
            currentOffsetPercent = calculateCurrentOffsetPercent(verticalOffset);
            VCoordinatorLayoutUtils.onOffsetChanged(VCollapsingToolbarLayout.this, currentOffsetPercent, 1);
            mVAppBarLayout = layout;
            final int insetTop = getTopInset();
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                ViewOffsetHelper offsetHelper = ViewOffsetHelper.getViewOffsetHelper(child);

                // Pinned children move down by the scroll amount, clamped to stay inside this
                // view: offset -100 with a maximum of 244 gives 100, offset -300 gives 244.
                // Parallax children move by a fraction: offset -100 with multiplier 0.5 gives 50,
                // so they scroll at half speed.
                switch (lp.collapseMode) {
                    case LayoutParams.COLLAPSE_MODE_PIN:
                        offsetHelper.setTopAndBottomOffset(
                                MathUtils.clamp(-verticalOffset, 0, getMaxOffsetForPinChild(child)));
                        break;
                    case LayoutParams.COLLAPSE_MODE_PARALLAX:
                        offsetHelper.setTopAndBottomOffset(Math.round(-verticalOffset * lp.parallaxMult));
                        break;
                    default:
                        break;
                }
            }

            // Show or hide the scrims if needed
            updateScrimVisibility();

            if (statusBarScrim != null && insetTop > 0) {
                postInvalidateOnAnimation(VCollapsingToolbarLayout.this);
            }

            // Update the collapsing text's fraction
            final int height = getHeight();
            final int expandRange = height - getMinimumHeight() - insetTop;
            final int triggerOffset = height - getScrimVisibleHeightTrigger();
            collapsingTextHelper.setFadeModeStartFraction(Math.min(1f, (float) triggerOffset / (float) expandRange));
            collapsingTextHelper.setCurrentOffsetY(currentOffset + expandRange);
            collapsingTextHelper.setExpansionFraction(Math.abs(verticalOffset) / (float) expandRange);

            // With any other pin gravity the toolbar stays where pinning placed it.
            if (vchildViewPinGravity != Gravity.BOTTOM) {
                return;
            }

            if (getVToolbar() != null) {
                // The translation falls from the full scroll range when expanded to 0 when fully
                // collapsed: range 240 and offset -100 give 140, and a positive percentage holds
                // it at the full range. The toolbar's content scrolls from minus the expanded
                // offset at percentage 0 to minus the collapsed offset at -1: expanded 20,
                // collapsed 0 and percentage -0.5 give -10.
                float vtoolbarOffsetY = currentOffsetPercent > 0.0f ? totalScrollRange : (totalScrollRange + verticalOffset);
                float offsetYDelt = currentOffsetPercent > 0.0f ? -vToolbarActionmenuviewExpandedOffset : -vToolbarActionmenuviewExpandedOffset + currentOffsetPercent * (vToolbarActionmenuviewCollapsedOffset - vToolbarActionmenuviewExpandedOffset);
                if (VCollapseUtils.DEBUG_LOG) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("verticalOffset  = " + verticalOffset + ";");
                    sb.append("totalScrollRange  = " + totalScrollRange + ";");
                    sb.append("vtoolbarOffsetY  = " + vtoolbarOffsetY + ";");
                    sb.append("offsetYDelt  = " + offsetYDelt + ";");
                    sb.append("currentOffsetPercent  = " + currentOffsetPercent + ";");
                    VLogUtils.d(TAG, "onOffsetChanged: sb = " + sb);
                }
                getVToolbar().setTranslationY(vtoolbarOffsetY);
                getVToolbar().scrollTo(0, (int) offsetYDelt);
                refreshTextAlpha();
            } else if (getPinChildView() != null) {
                //兼容vtoolbar为null的情况
                getPinChildView().setTranslationY(currentOffsetPercent > 0.0f ? totalScrollRange : (totalScrollRange + verticalOffset));
            }
            invalidate();
        }

        /**
         * Collapse items are prepared when a drag or animation starts, before the first change is
         * forwarded.
         */
        @Override
        public void onOffsetChangedStart(VAppBarLayout layout, boolean isExpand) {
            if (!Float.isNaN(currentOffsetPercent)) {
                initCollapseItem();
                VCoordinatorLayoutUtils.onOffsetChanged(VCollapsingToolbarLayout.this, currentOffsetPercent, 0);
            }
        }

        @Override
        public void onOffsetChangedEnd(VAppBarLayout layout) {
            if (!Float.isNaN(currentOffsetPercent)) {
                VCoordinatorLayoutUtils.onOffsetChanged(VCollapsingToolbarLayout.this, currentOffsetPercent, 2);
            }
        }

        @Override
        public void onOffsetRefreshByNoChanged(VAppBarLayout vAppBarLayout, int verticalOffset) {
            if (!Float.isNaN(currentOffsetPercent)) {
                initCollapseItem();
                VCoordinatorLayoutUtils.onOffsetChanged(VCollapsingToolbarLayout.this, currentOffsetPercent, 1);
            }
        }
    }


    /**
     * Only this class's LayoutParams pass, so the framework converts other params through
     * generateLayoutParams and the casts in the offset listener and getPinChildView hold.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @NonNull
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill this layout in both directions with collapse mode
        // off.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @NonNull
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    @NonNull
    public FrameLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * The margins are pixels read by updateExpandedBounds on the next layout, where
     * Integer.MAX_VALUE still means unset.
     */
    public void setExpandedTitleMargin(int start, int top, int end, int bottom) {
        expandedTitleMarginStart = start;
        expandedTitleMarginTop = top;
        expandedTitleMarginEnd = end;
        expandedTitleMarginBottom = bottom;
        requestLayout();
    }

    public int getExpandedTitleMarginStart() {
        return expandedTitleMarginStart;
    }

    public void setExpandedTitleMarginStart(int margin) {
        expandedTitleMarginStart = margin;
        requestLayout();
    }

    public int getExpandedTitleMarginTop() {
        return expandedTitleMarginTop;
    }

    public void setExpandedTitleMarginTop(int margin) {
        expandedTitleMarginTop = margin;
        requestLayout();
    }

    public int getExpandedTitleMarginEnd() {
        return expandedTitleMarginEnd;
    }

    public void setExpandedTitleMarginEnd(int margin) {
        expandedTitleMarginEnd = margin;
        requestLayout();
    }

    public int getExpandedTitleMarginBottom() {
        return expandedTitleMarginBottom;
    }

    public void setExpandedTitleMarginBottom(int margin) {
        expandedTitleMarginBottom = margin;
        requestLayout();
    }

    /**
     * Read on the next measure; no relayout is requested here.
     */
    public void setExtraMultilineHeightEnabled(boolean enabled) {
        extraMultilineHeightEnabled = enabled;
    }

    // 将搜索控件与VToolbar中的搜索菜单对齐
    private void updateSearchMenuActionViewTop() {
        // The search view is placed by hand so that its indicator lines up with the centered
        // search icon of the toolbar: menu height 48 and icon 24 give 12, plus the menu's top 30
        // minus the indicator's top 10 inside the search view, so the top is 32. The indicator is
        // looked up by resource name once, its nonzero measured height marking it as found.
        View searchView = findViewById(mSearchMenuActionViewId);
        if (searchView == null || getVToolbar() == null || mVToolbar.getSearchMenuView() == null) {
            VLogUtils.d(TAG, VResUtils.getIdResNameByValue(mContext, mSearchMenuActionViewId) + " not found ");
            return;
        }
        Rect rect = new Rect();
        VViewUtils.getDescendantRect(this, mVToolbar.getSearchMenuView(), rect);
        int toolBarHeight = mVToolbar.getSearchMenuView().getMeasuredHeight();
        int searchViewIconSize = mVToolbar.getVToolBarSearchIconSize();
        if (mSearchViewIndicatorHeight == 0) {
            mSearchViewIndicator = searchView.findViewById(mContext.getResources().getIdentifier("vigour_search_indicator_image", "id", mContext.getPackageName()));
            if (mSearchViewIndicator == null) {
                VLogUtils.e(TAG, "updateSearchMenuActionViewTop: searchViewIndicator is null");
                return;
            }
            mSearchViewIndicatorHeight = mSearchViewIndicator.getMeasuredHeight();
        }
        Rect indicatorRect = new Rect();
        VViewUtils.getDescendantRect((ViewGroup) searchView, mSearchViewIndicator, indicatorRect);
        int top = (toolBarHeight - searchViewIconSize) / 2 + rect.top - indicatorRect.top;
        searchView.layout(0, top, searchView.getMeasuredWidth(), searchView.getMeasuredHeight() + top);
    }


    @Nullable
    public View getVTabLayout() {
        // Looked up by id once and cached; without an id it stays null.
        if (mVTabLayout == null && mVTabLayoutId != -1) {
            mVTabLayout = findViewById(mVTabLayoutId);
        }
        return mVTabLayout;
    }

    /**
     * A null toolbar triggers ensureToolbar, which searches only while refreshToolbar is set, so
     * after a failed search this keeps returning null until refreshVToolbarLoad runs or a VToolbar
     * child is added.
     */
    public VToolbar getVToolbar() {
        if (mVToolbar == null) {
            ensureToolbar();
        }
        return mVToolbar;
    }

    public void refreshVToolbarLoad() {
        refreshToolbar = true;
        getVToolbar();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Adding a VToolbar while none is known restarts the search so the callbacks and
        // placeholder get set up.
        if (child instanceof VToolbar && mVToolbar == null) {
            refreshVToolbarLoad();
        }
    }

    /**
     * The search runs only when refreshToolbar is set. The flag is cleared first, so repeated
     * calls during measure and draw do not search again. The view named by the toolbar id is used
     * if found, otherwise the first VToolbar among the direct children.
     */
    private void ensureToolbar() {
        if (!refreshToolbar) {
            return;
        }
        refreshToolbar = false;
        // Results of the previous search are cleared first so a toolbar that is no longer found is
        // not kept.
        mVToolbar = null;
        toolbarDirectChild = null;
        ViewGroup toolbar = null;
        if (toolbarId != -1) {
            toolbar = findViewById(toolbarId);
            if (toolbar != null) {
                // Records the child of this layout that contains the toolbar, used for scrim
                // ordering and for the collapsed title position.
                toolbarDirectChild = findDirectChild(toolbar);
            }
        }
        if (toolbar == null) {
            // Now, let's find the first Toolbar we have.
            toolbar = null;
            for (int i = 0, count = getChildCount(); i < count; i++) {
                final View child = getChildAt(i);
                if (child instanceof VToolbar) {
                    toolbar = (ViewGroup) child;
                    break;
                }
            }
        }
        if (toolbar instanceof VToolbar) {
            mVToolbar = (VToolbar) toolbar;
            // Any click listener on the toolbar is removed.
            mVToolbar.setOnClickListener(null);
        }
        if (mVToolbar != null) {
            // Registers this view for the toolbar's title, color and background callbacks, then
            // hooks the title view's layout changes and sizes the placeholder.
            mVToolbar.addTitleCallBack(this, true);
            addTitleViewLayoutChangeByCollapseTextEnabled();
        }
        updateDummyView();
    }

    /**
     * When the toolbar's title view moves or resizes, the app bar and this layout are laid out
     * again and the placeholder resized so the helper's bounds follow; layouts that keep the same
     * edges are ignored so they do not request yet another layout.
     */
    private void addTitleViewLayoutChangeByCollapseTextEnabled() {
        if (mVToolbar == null || mVToolbar.getTitleTextView() == null) {
            return;
        }
        if (!isCollapseTextEnabled()) {
            return;
        }
        mVToolbar.getTitleTextView().addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 确保位置发生改变时才执行变更操作
                if (!(left == oldLeft && right == oldRight && top == oldTop
                        && bottom == oldBottom)) {
                    if (getVAppBarLayout() != null) {
                        getVAppBarLayout().requestLayout();
                    }
                    updateDummyView();
                    if (getVAppBarLayout() != null) {
                        getVAppBarLayout().refreshLandCollapsing();
                    }
                    requestLayout();
                }
            }
        });
    }

    // 折叠文字开启时，用与VToolbar同尺寸的占位View确定标题的折叠区域
    private void updateDummyView() {
        // Turning collapsing text off detaches the placeholder; the field keeps the view so it can
        // be added back later.
        if (!isCollapseTextEnabled() && dummyView != null) {
            ViewParent parent = dummyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(dummyView);
            }
            return;
        }
        // The placeholder is reused by id when present, otherwise created with that id; it takes
        // the toolbar's layout width and measured height, so a change of toolbar height is
        // followed here.
        if (isCollapseTextEnabled() && getVToolbar() != null && mVToolbar.getLayoutParams() != null) {
            if (dummyView == null) {
                dummyView = findViewById(R.id.torviria_vcoordinatorlayout_dummyview_rom14_0);
            }
            if (dummyView == null) {
                dummyView = new View(getContext());
                dummyView.setId(R.id.torviria_vcoordinatorlayout_dummyview_rom14_0);
            }
            int[] size = {mVToolbar.getLayoutParams().width, mVToolbar.getVToolbarMeasureHeight()};
            if (dummyView.getParent() == null) {
                addView(dummyView, size[0], size[1]);
            }
            VViewUtils.setWidthHeight(dummyView, size[0], size[1]);
        }
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    /**
     * Walks up from the descendant until the parent is this layout and returns the direct child on
     * that path; if this layout is not an ancestor it returns the topmost view reached.
     */
    private View findDirectChild(View descendant) {
        ViewParent p = descendant.getParent();
        while (p != this && p != null) {
            if (p instanceof View) {
                descendant = (View) p;
            }
            p = p.getParent();
        }
        return descendant;
    }

    /**
     * Identifies the child before which the content scrim is drawn: the toolbar itself when no
     * separate direct child is known, otherwise that direct child.
     */
    private boolean isToolbarChild(View child) {
        if ((toolbarDirectChild == null || toolbarDirectChild == this)) {
            return child == getVToolbar();
        } else {
            return child == toolbarDirectChild;
        }
    }

    /**
     * Measured height plus vertical margins, used as the minimum height so collapsing stops with
     * the pinned child fully shown.
     */
    private static int getHeightWithMargins(@NonNull final View view) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            final MarginLayoutParams mlp = (MarginLayoutParams) lp;
            return view.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
        }
        return view.getMeasuredHeight();
    }

    /**
     * Sets whether or not this layout will contain a collapsing text.
     *
     * @param collapseTextEnabled true if collapsing text is enabled, false otherwise.
     * @see #isCollapseTextEnabled()
     */
    public void setCollapseEnabled(boolean collapseTextEnabled) {
        // Also refreshes the content description, since getTitle returns null while disabled, and
        // adds or removes the placeholder before relayout.
        if (collapseTextEnabled != this.collapseTextEnabled) {
            this.collapseTextEnabled = collapseTextEnabled;
            updateContentDescriptionFromTitle();
            updateDummyView();
            requestLayout();
        }
    }

    /**
     * Returns whether CollapseEnabled
     *
     * @return true if collapsing text is enabled
     * @see #setCollapseEnabled(boolean)
     */
    public boolean isCollapseTextEnabled() {
        return collapseTextEnabled;
    }

    /**
     * Returns whether extraMultilineHeightEnabled
     *
     * @return true if extraMultilileHeight is enabled
     * @see #extraMultilineHeightEnabled
     */
    public boolean isExtraMultilineHeightEnabled() {
        return extraMultilineHeightEnabled;
    }

    /**
     * Returns whether IsForceApplySystemWindowInsetTop
     *
     * @return true if is
     * @see #forceApplySystemWindowInsetTop
     */
    public boolean isForceApplySystemWindowInsetTop() {
        return forceApplySystemWindowInsetTop;
    }

    /**
     * Finds the toolbar and registers the offset listener once the children are inflated.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ensureToolbar();
        initOffsetChangeListener(true);
    }

    /**
     * Measures up to three times: a normal pass, an exact pass when the parent gave no height
     * limit, and another exact pass when extra title lines need room. With no limit, a measured
     * 150, minimum 200 and a forced top inset of 24 give exactly 224.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureToolbar();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int topInset = getTopInset();
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            int myMeasureHeight = forceApplySystemWindowInsetTop && topInset > 0 ? (Math.max(getMeasuredHeight(), mExpandedMinHeight) + topInset) : Math.max(getMeasuredHeight(), mExpandedMinHeight);
            super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(
                            myMeasureHeight,
                            MeasureSpec.EXACTLY));
        }

        // For extra lines, the text bounds are computed at the measured width first so the helper
        // can count lines; a two-line title with full line height 40 adds 40 to max(measured,
        // minimum).
        if (extraMultilineHeightEnabled && collapsingTextHelper.getTitleMaxLines() > 1) {
            updateTitleFromToolbarIfNeeded();
            updateTextBounds(new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), true);
            int lineCount = collapsingTextHelper.getExpandedTitleLineCount();
            if (lineCount > 1) {
                extraMultilineHeight =
                        (lineCount - 1) * Math.round(collapsingTextHelper.getExpandedTextFullHeight());
                int myMeasureHeight = Math.max(getMeasuredHeight(), mExpandedMinHeight);
                super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(
                                myMeasureHeight + extraMultilineHeight,
                                MeasureSpec.EXACTLY));
            }
        }
        // The minimum height becomes the pinned child's height with margins, which feeds the scrim
        // trigger and the expand range in the offset listener.
        final View pinChildView = getPinChildView();
        if (pinChildView != null) {
            // If we have a pinChildView, let's set the min height as the height of the pinChildView
            final int toolbarHeight = getHeightWithMargins(pinChildView);
            if (getMinimumHeight() != toolbarHeight) {
                setMinimumHeight(toolbarHeight);
            }
        }
    }

    /**
     * 初始化CollapseItem元素
     */
    private void initCollapseItem() {
        // Reads the collapse settings of the toolbar title view and derives text offsets from
        // them; it stops early when there is no toolbar, no title view, collapsing is disabled on
        // the item, or translate mode was already set up.
        if (getVToolbar() == null) {
            return;
        }
        if (mIsInitCollapseItem) {
            return;
        }
        VToolbarTitleView toolbarTitleView = (VToolbarTitleView) getVToolbar().
                getTitleTextView();
        if (toolbarTitleView == null) {
            return;
        }

        VCollapseItem collapseItem = toolbarTitleView.getCollapsingItem();
        if (!collapseItem.isCollapsingEnable()) {
            return;
        }
        collapseItem.setTextCollapseMode(textCollapseMode);

        // One-line height of the title at its first collapsed preset size, from a StaticLayout of
        // width 100 limited to one line; sp sizes are converted to pixels, and a failed build is
        // ignored and leaves the height at 0.
        Layout textLayout = null;
        int oneLineHeight = 0;
        TextPaint textPaint = new TextPaint(toolbarTitleView.getPaint());
        if (collapseItem.getTextSizeUnit() == TypedValue.COMPLEX_UNIT_SP) {
            textPaint.setTextSize(VPixelUtils.sp2px(toolbarTitleView.getContext(), collapseItem.getAutoPresetSizesCollapsed()[0]));
        } else {
            textPaint.setTextSize(collapseItem.getAutoPresetSizesCollapsed()[0]);
        }
        try {
            textLayout = StaticLayout.Builder.obtain(toolbarTitleView.getText(), 0,
                            toolbarTitleView.getText().length(), textPaint, 100).
                    setAlignment(toolbarTitleView.getLayout().getAlignment()).
                    setLineSpacing(toolbarTitleView.getLineSpacingExtra(), toolbarTitleView.
                            getLineSpacingMultiplier()).setIncludePad(toolbarTitleView.
                            getIncludeFontPadding()).setEllipsize(toolbarTitleView.getEllipsize()).
                    setMaxLines(1).build();
        } catch (Exception ignored) {
        }
        Rect bounds = new Rect();
        if (textLayout != null) {
            textLayout.getLineBounds(0, bounds);
            oneLineHeight = bounds.height();
        }
        VToolbarSubTitleView toolbarSubTitleView =
                (VToolbarSubTitleView) getVToolbar().getSubtitleTextView();
        // Translate mode sets the done flag first, so it runs once even when no layout could be
        // built.
        if (textCollapseMode == 2) {
            //平移标题位置
            mIsInitCollapseItem = true;
            if (textLayout != null) {
                int sizeChanged = 0;
                if (collapseItem.getAutoPresetSizesCollapsed()[0]
                                != collapseItem.getAutoPresetSizeExpanded()[0]) {
                    sizeChanged = 1;
                }
                int titleTop = toolbarTitleView.getTop();
                int toolbarHeight = getVToolbar().getMeasuredHeight();
                int overseasOffset = VReflectionUtils.isOverSeas() ? VPixelUtils.dp2Px(1.0f) : 0;
                int targetTop = (toolbarHeight - (sizeChanged == 1 ? oneLineHeight : toolbarTitleView.getHeight())) / 2 - overseasOffset;
                //标题平移，防止文字跳动
                collapseItem.setCollapseTextOffsetY(sizeChanged == 1 ? (mVAppBarLayout.getTotalScrollRange() + titleTop - targetTop) : targetTop - titleTop);
                collapseItem.setCollapseTextAlphaEnable(false);
            }
            //副标题恢复原位
            if (toolbarSubTitleView != null) {
                VCollapseItem subItem = toolbarSubTitleView.getCollapsingItem();
                subItem.setCollapseTextAlphaEnable(true);
                subItem.setCollapseTextOffsetY(0);
            }
        } else {
            //设置副标题偏移
            if (toolbarSubTitleView != null) {
                // Other modes shift the subtitle by half the difference between the title view and
                // one title line: a title view 60 high and a line of 20 give 20.
                toolbarSubTitleView.getCollapsingItem().setSubTitleTextOffsetY((toolbarTitleView.getHeight() - oneLineHeight) / 2);
            }
        }
    }

    /**
     * The content scrim is resized with the view.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (contentScrim != null) {
            updateContentScrimBounds(contentScrim, w, h);
        }
    }

    /**
     * ViewOffsetHelper.onViewLayout records each child's laid-out position before the text bounds
     * are computed, and applyOffsets at the end reapplies the scroll offsets, so children keep
     * their pinned or parallax positions across relayouts.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final int insetTop = getTopInset();

        // Update the pinChild's offset
        final int count = getChildCount();
        final boolean isRemove = lastStatusBarInsetRect.isEmpty();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            // With an inset recorded, children that do not fit system windows and would start
            // inside the status bar are pushed down by the inset: top 0 and inset 24 move the
            // child to 24.
            if (!isRemove && !child.getFitsSystemWindows()) {
                // If the status bar is visible, offset the child so it does not sit in the status bar area
                if (child.getTop() < insetTop) {
                    ViewCompat.offsetTopAndBottom(child, insetTop);
                }
            }

            ViewOffsetHelper.getViewOffsetHelper(child).onViewLayout();
        }

        // Update the expanded and collapsed title bounds
        updateTextBounds(new Rect(l, t, r, b), true);

        // Update the title or subtitle from VToolbar
        updateTitleFromToolbarIfNeeded();

        // Show or hide the scrims if needed
        updateScrimVisibility();

        // Apply the current scroll offsets
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ViewOffsetHelper offsetHelper = ViewOffsetHelper.getViewOffsetHelper(child);
            offsetHelper.applyOffsets();
        }
        // Runs last so it overrides FrameLayout's placement of the search view.
        updateSearchMenuActionViewTop();
    }

    /**
     * Returns the current scrim visibility height trigger.
     *
     * @see #setScrimVisibleHeightTrigger(int)
     */
    public int getScrimVisibleHeightTrigger() {
        // An explicit value of 120 with no applied inset or extra lines gives 120. Computed:
        // minimum height 56, inset 24 and height 300 give min(136, 300) = 136; with no minimum
        // height, height 300 gives 100.
        if (scrimVisibleHeightTrigger >= 0) {
            // If we have one explicitly set, return it
            return scrimVisibleHeightTrigger + topInsetApplied + extraMultilineHeight;
        }

        // Otherwise we'll use the default computed value
        final int insetTop = getTopInset();
        final int minHeight = ViewCompat.getMinimumHeight(this);

        if (minHeight > 0) {
            // If we have a minimum height, we'll use a computed value (2 x minHeight). This makes sure
            // that we don't show the scrim until roughly halfway during the collapsing process..
            return Math.min((minHeight * 2) + insetTop, getHeight());
        }

        // If we reach here then we don't have a min height, so we'll fall back to using a third of
        // the height
        return getHeight() / 3;
    }

    /**
     * Set the height in pixels when the scrim becomes visible or invisible.
     *
     * @param height The height in pixels used to trigger a scrim visibility change
     * @see #getScrimVisibleHeightTrigger()
     */
    public void setScrimVisibleHeightTrigger(@IntRange(from = 0) final int height) {
        // Only a changed value re-evaluates the scrims.
        if (scrimVisibleHeightTrigger != height) {
            scrimVisibleHeightTrigger = height;
            updateScrimVisibility();
        }
    }

    /**
     * Returns the scrim animation duration, in milliseconds.
     *
     * @see #setScrimAnimationDuration(long)
     */
    public long getScrimAnimationDuration() {
        return scrimAnimationDuration;
    }

    /**
     * Set the duration used for scrim visibility animations.
     *
     * @param duration the duration to use in milliseconds
     */
    public void setScrimAnimationDuration(@IntRange(from = 0) final long duration) {
        // Takes effect from the next scrim animation.
        scrimAnimationDuration = duration;
    }

    /**
     * Sets the {@link ColorStateList} used to draw the text color for the expanded subtitle.
     *
     * @param subTextColor the color of the subtitle
     */
    public void setExpandedSubTitleTextColor(@NonNull ColorStateList subTextColor) {
        collapsingTextHelper.setExpandedSubtitleTextColor(subTextColor);
    }

    /**
     * Sets the {@link ColorStateList} used to draw the subtitle color for the collapsed state.
     *
     * @param subTextColor the color of the subtitle
     */
    public void setCollapsedSubTitleTextColor(@NonNull ColorStateList subTextColor) {
        collapsingTextHelper.setCollapsedSubtitleTextColor(subTextColor);
    }

    /**
     * Sets the text size of the collapsed subtitle.
     *
     * @param textSize the textSize of the subtitle
     */
    public void setCollapsedSubtitleTextSize(int textSize) {
        collapsingTextHelper.setCollapsedSubtitleTextSize(textSize);
    }

    /**
     * Sets the text size of the expanded subtitle.
     *
     * @param textSize the textSize of the subtitle
     */
    public void setExpandedSubtitleTextSize(int textSize) {
        collapsingTextHelper.setExpandedSubtitleTextSize(textSize);
    }

    /**
     * Sets the margin of top between title and sub-title on expand status.
     *
     * @param marginTop the value of marginTop between title and subtitle
     */
    public void setExpandedSubTitleMarginTop(int marginTop) {
        collapsingTextHelper.setExpandedSubtitleMarginTop(marginTop);
    }

    /**
     * Sets whether the top system window inset is applied to the measured height.
     *
     * @see #isForceApplySystemWindowInsetTop()
     */
    public void setForceApplySystemWindowInsetTop(boolean enabled) {
        // Read on the next measure and on attach, where fitsSystemWindows is set from it.
        forceApplySystemWindowInsetTop = enabled;
    }

    /**
     * Sets the text color of the expanded title.
     *
     * @param textColor the textColor of the title when expanded
     */
    public void setExpandedTitleColor(@ColorInt int textColor) {
        setExpandedTitleTextColor(ColorStateList.valueOf(textColor));
    }

    /**
     * Sets the text colors of the expanded title.
     *
     * @param textColor the ColorStateList of the title when expanded
     */
    public void setExpandedTitleTextColor(@NonNull ColorStateList textColor) {
        collapsingTextHelper.setExpandedTitleTextColor(textColor);
    }

    /**
     * Sets the horizontal alignment of the expanded title.
     *
     * @param gravity the gravity to apply
     */
    public void setExpandedTextGravity(int gravity) {
        collapsingTextHelper.setExpandedTextGravity(gravity);
    }

    /**
     * Gets the horizontal alignment of the expanded title.
     */
    public int getExpandedTextGravity() {
        return collapsingTextHelper.getExpandedTextGravity();
    }

    /**
     * Returns the horizontal and vertical alignment for the collapsed title.
     */
    public int getCollapsedTextGravity() {
        return collapsingTextHelper.getCollapsedTextGravity();
    }

    /**
     * Sets the horizontal alignment of the collapsed title and the vertical gravity that will be
     * used when there is extra space in the collapsed bounds beyond what is required for the title.
     *
     * @param gravity the gravity to apply.
     */
    public void setCollapsedTextGravity(int gravity) {
        collapsingTextHelper.setCollapsedTextGravity(gravity);
    }

    /**
     * Sets the text color of the collapsed title.
     *
     * @param textColor the textColor of the title when collapsed
     */
    public void setCollapsedTitleTextColor(@ColorInt int textColor) {
        setCollapsedTitleTextColor(ColorStateList.valueOf(textColor));
    }

    /**
     * Sets the text colors of the collapsed title.
     *
     * @param textColor the ColorStateList of the title when collapsed
     */
    public void setCollapsedTitleTextColor(@NonNull ColorStateList textColor) {
        collapsingTextHelper.setCollapsedTitleTextColor(textColor);
    }

    /**
     * Sets the typeface to use for the expanded title.
     *
     * @param typeface typeface to use, or {@code null} to use the default.
     */
    public void setExpandedTitleTypeface(@Nullable Typeface typeface) {
        collapsingTextHelper.setExpandedTitleTypeface(typeface);
    }

    /**
     * Returns the default typeface used for the expanded title.
     */
    @NonNull
    public Typeface getExpandedTitleTypeface() {
        return collapsingTextHelper.getExpandedTitleTypeface();
    }

    /**
     * Sets the typeface to use for the collapsed title.
     *
     * @param typeface typeface to use, or {@code null} to use the default.
     */
    public void setCollapsedTitleTypeface(@Nullable Typeface typeface) {
        collapsingTextHelper.setCollapsedTitleTypeface(typeface);
    }

    /**
     * Returns the default typeface used for the collapsed title.
     */
    @NonNull
    public Typeface getCollapsedTitleTypeface() {
        return collapsingTextHelper.getCollapsedTitleTypeface();
    }

    /**
     * Sets the interpolator used for the title position animation.
     *
     * @param interpolator the interpolator to use
     */
    public void setPositionInterpolator(TimeInterpolator interpolator) {
        collapsingTextHelper.setPositionInterpolator(interpolator);
    }

    /**
     * Sets the title to be displayed by this view, if it is collapsable.
     *
     * @param title the title to display.
     */
    public void setTitle(@Nullable CharSequence title) {
        // The expanded size is chosen before the text reaches the helper, so the helper
        // recalculates with the one- or two-line size.
        refreshExpandedTitleAppearance(title);
        collapsingTextHelper.setTitle(title);
        updateContentDescriptionFromTitle();
    }

    /**
     * Returns the title currently being displayed by this view, if it is visible.
     */
    @Nullable
    public CharSequence getTitle() {
        // Returns null while collapsing text is off, which also clears the content description.
        return collapseTextEnabled ? collapsingTextHelper.getTitle() : null;
    }

    /**
     * Sets the subtitle to be displayed by this view, if it is collapsable.
     *
     * @param subtitle the subtitle to display.
     */
    public void setSubtitle(@Nullable CharSequence subtitle) {
        collapsingTextHelper.setSubtitle(subtitle);
        updateContentDescriptionFromTitle();
    }

    /**
     * Shifts the helper's title vertically and redraws.
     */
    public void translationTitleViewY(float translationY) {
        collapsingTextHelper.translationTitleViewY(translationY);
        invalidate();
    }

    /**
     * The content scrim is painted just before the toolbar's child, so it covers earlier children
     * but stays under the toolbar; with mDrawableChildInvalidate set each child is invalidated
     * again after drawing.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean invalidated = false;
        if (contentScrim != null && scrimAlpha > 0 && isToolbarChild(child)) {
            updateContentScrimBounds(contentScrim, child, getWidth(), getHeight());
            contentScrim.mutate().setAlpha(scrimAlpha);
            contentScrim.draw(canvas);
            invalidated = true;
        }
        boolean invalidated2 = super.drawChild(canvas, child, drawingTime);
        if (mDrawableChildInvalidate) {
            child.invalidate();
        }
        return invalidated || invalidated2;
    }

    /**
     * Runs after the children: a scrim for the case without a toolbar, then the title above
     * everything, then the status bar scrim.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        ensureToolbar();
        if (getVToolbar() == null && contentScrim != null && scrimAlpha > 0) {
            contentScrim.mutate().setAlpha(scrimAlpha);
            contentScrim.draw(canvas);
        }
        // Let the collapsing text helper draw its text
        if (isCollapseTextEnabled() && drawCollapsingTitle) {
            // In fade mode, while the expansion fraction is below the fade threshold, the scrim
            // area is clipped out so the title shows only outside the scrim.
            if (getVToolbar() != null && contentScrim != null && scrimAlpha > 0 && textCollapseMode == 1 && collapsingTextHelper.getExpansionFraction() < collapsingTextHelper.getFadeModeThresholdFraction()) {
                int sc = canvas.save();
                canvas.clipRect(contentScrim.getBounds(), Region.Op.DIFFERENCE);
                collapsingTextHelper.draw(canvas);
                canvas.restoreToCount(sc);
            } else {
                collapsingTextHelper.draw(canvas);
            }
        }

        // Now draw the status bar scrim
        if (statusBarScrim != null && scrimAlpha > 0) {
            final int topInset = getTopInset();
            if (topInset > 0) {
                // Shifted by -currentOffset so it stays at the screen top as the layout scrolls:
                // offset -100 and inset 24 give bounds from 100 to 124.
                statusBarScrim.setBounds(0, -currentOffset, getWidth(), topInset - currentOffset);
                statusBarScrim.mutate().setAlpha(scrimAlpha);
                statusBarScrim.draw(canvas);
            }
        }
    }

    /**
     * Both scrims register this view as their callback, so it must accept them for their
     * invalidations to reach it.
     */
    @Override
    public boolean verifyDrawable(@NonNull Drawable who) {
        return super.verifyDrawable(who) || who == contentScrim || who == statusBarScrim;
    }

    /**
     * Pushes this view's drawable state into both scrims and the helper, and redraws when any of
     * them reports a change.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        int[] state = getDrawableState();

        boolean changed = false;

        Drawable d = statusBarScrim;
        if (d != null && d.isStateful()) {
            changed |= d.setState(state);
        }
        d = contentScrim;
        if (d != null && d.isStateful()) {
            changed |= d.setState(state);
        }
        if (collapsingTextHelper != null) {
            changed |= collapsingTextHelper.setState(state);
        }

        if (changed) {
            invalidate();
        }
    }

    /**
     * Largest downward offset that keeps the child inside this view: height 300, layout top 0,
     * child 56 and bottom margin 0 give 244. It also places the collapsed title where the pinned
     * toolbar ends up.
     */
    private int getMaxOffsetForPinChild(View child) {
        final ViewOffsetHelper offsetHelper = ViewOffsetHelper.getViewOffsetHelper(child);
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return getHeight() - offsetHelper.getLayoutTop() - child.getHeight() - lp.bottomMargin;
    }

    /**
     * Uses the center title in edit mode and the normal title otherwise; a non-toolbar gives an
     * empty rect.
     */
    private Rect getVToolBarTitleViewMarginRect(ViewGroup toolbarView) {
        if (!(toolbarView instanceof VToolbar)) {
            return new Rect();
        }
        VToolbar vToolbar = (VToolbar) toolbarView;
        TextView titleView = vToolbar.isEditMode() ? vToolbar.getCenterTitleView() : vToolbar.getTitleTextView();
        return getViewMarginVToolbar(vToolbar, titleView, true);
    }

    private Rect getVToolBarSubtitleViewMarginRect(ViewGroup toolbarView) {
        if (!(toolbarView instanceof VToolbar)) {
            return new Rect();
        }
        VToolbar vToolbar = (VToolbar) toolbarView;
        TextView subTitileView = vToolbar.getSubtitleTextView();
        return getViewMarginVToolbar(vToolbar, subTitileView, false);
    }

    /**
     * Measures, in toolbar coordinates, the space between the toolbar edges and the text view. For
     * a title the end side reaches the menu, or in edit mode the right button: in LTR the right
     * margin runs to that view's left edge, in RTL the left margin runs to its right edge.
     * Subtitles use their own edges. LTR example: toolbar 0 to 1080, title 150 to 600, menu from
     * 900 give left 150 and right 180.
     */
    public Rect getViewMarginVToolbar(VToolbar mVToolbar, View childView, boolean isTitleView) {

        if (childView == null || childView.getParent() == null) {
            return new Rect();
        }
        VDescendantOffsetUtils.getDescendantRect(mVToolbar, mVToolbar, vtoolbarRect);
        VDescendantOffsetUtils.getDescendantRect(mVToolbar, childView, titleViewRect);
        if (mVToolbar.isEditMode()) {
            VDescendantOffsetUtils.getDescendantRect(mVToolbar, mVToolbar.getRightButton(), endViewRect);
        } else {
            VDescendantOffsetUtils.getDescendantRect(mVToolbar, mVToolbar.getMenuLayout(), endViewRect);
        }


        targetViewMarginRect.top = titleViewRect.top;
        if (isTitleView) {
            if (isRtl) {
                targetViewMarginRect.left = endViewRect.right - vtoolbarRect.left;
                targetViewMarginRect.right = vtoolbarRect.right - titleViewRect.right;
            } else {
                targetViewMarginRect.left = titleViewRect.left - vtoolbarRect.left;
                targetViewMarginRect.right = vtoolbarRect.right - endViewRect.left;
            }
        } else {
            if (isRtl) {
                targetViewMarginRect.left = titleViewRect.left - vtoolbarRect.left;
                targetViewMarginRect.right = vtoolbarRect.right - titleViewRect.right;
            } else {
                targetViewMarginRect.left = titleViewRect.left - vtoolbarRect.left;
                targetViewMarginRect.right = vtoolbarRect.right - titleViewRect.right;
            }
        }
        //非编辑模式下向下偏移一定距离，编辑模式不偏移
        targetViewMarginRect.bottom = vtoolbarRect.height() - titleViewRect.bottom;
        // Rect.offset adds the same amount to both the top and bottom margin values.
        int targetEdigMode = !mVToolbar.isEditMode() ? VResUtils.getDimensionPixelSize(mVToolbar.getContext(), com.torviria.widget.toolbar.R.dimen.torviria_vtoolbar_edit_center_margin_topbottom_rom13_5) : 0;
        targetViewMarginRect.offset(0, targetEdigMode);
        return targetViewMarginRect;
    }

    /**
     * Falls back to the toolbar's title only while the helper has none.
     */
    private void updateTitleFromToolbarIfNeeded() {
        if (getVToolbar() == null) {
            return;
        }
        // If we do not currently have a title
        if (collapseTextEnabled && TextUtils.isEmpty(collapsingTextHelper.getTitle())) {
            setTitle(getToolbarTitle(mVToolbar));
        }
    }

    /**
     * Scrims show once the visible height drops below the trigger: height 300 and offset -200
     * leave 100, below a trigger of 136.
     */
    public final void updateScrimVisibility() {
        if (contentScrim != null || statusBarScrim != null) {
            setScrimsShown(getHeight() + currentOffset < getScrimVisibleHeightTrigger());
        }
    }

    public final int getTopInset() {
        return lastStatusBarInsetRect.top;
    }

    /**
     * fitsSystemWindows follows forceApplySystemWindowInsetTop, and requesting insets makes the
     * listener record or clear the status bar inset.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initOffsetChangeListener(true);
        ViewCompat.setFitsSystemWindows(this, forceApplySystemWindowInsetTop);
        ViewCompat.requestApplyInsets(this);
    }

    /**
     * Checks up to five ancestors and, because a later match replaces an earlier one, keeps the
     * farthest VCoordinatorLayout among them; only a found layout is cached, so a miss searches
     * again next time.
     */
    public VCoordinatorLayout getCoordinatorLayout() {
        if (mCoordinatorLayout != null) {
            return mCoordinatorLayout;
        }
        ViewParent parent = null;
        for (int i = 0; i < 5; i++) {
            if (parent == null) {
                parent = getParent();
            } else {
                parent = parent.getParent();
            }
            if (parent instanceof VCoordinatorLayout) {
                mCoordinatorLayout = (VCoordinatorLayout) parent;
            }
        }
        return mCoordinatorLayout;
    }

    /**
     * Adds the listener, reusing one instance, when initializing and removes it otherwise; without
     * an app bar nothing happens.
     */
    private void initOffsetChangeListener(boolean isInit) {
        VAppBarLayout appBarLayout = getVAppBarLayout();
        if (appBarLayout == null) {
            return;
        }
        disableLiftOnScrollIfNeeded(appBarLayout);
        if (isInit) {
            if (onOffsetChangedListener == null) {
                onOffsetChangedListener = new OffsetUpdateListener();
            }
            appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
        } else {
            appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener);
        }
    }

    /**
     * Disables lift on scroll in AppBarLayout if the text collapse mode is FADE.
     */
    private void disableLiftOnScrollIfNeeded(VAppBarLayout appBarLayout) {
        if (textCollapseMode != 1) {
            return;
        }

        if (appBarLayout.isLiftOnScroll()) {
            appBarLayout.setLiftOnScroll(false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        initOffsetChangeListener(false);
        super.onDetachedFromWindow();
    }

    /**
     * A direct VAppBarLayout parent is used; otherwise the configured id is looked up from the
     * grandparent. The result is cached, and the offset listener also replaces it with the app bar
     * that reports offsets.
     */
    public VAppBarLayout getVAppBarLayout() {
        if (mVAppBarLayout != null) {
            return mVAppBarLayout;
        }
        ViewParent appbarLayoutView = getParent();
        if (appbarLayoutView instanceof VAppBarLayout) {
            mVAppBarLayout = ((VAppBarLayout) appbarLayoutView);
        } else if (appbarLayoutView instanceof View && appbarLayoutView.getParent() instanceof View) {
            mVAppBarLayout = ((VAppBarLayout) ((View) appbarLayoutView.getParent()).findViewById(mVAppbarLayoutId));
        }
        return mVAppBarLayout;
    }

    /**
     * Sets whether we should draw view background based on our scrim.
     */
    public void setScrimsShown(boolean shown) {
        // Animates only after the first layout and outside the layout editor.
        setScrimsShown(shown, ViewCompat.isLaidOut(this) && !isInEditMode());
    }

    public void setScrimsShown(final boolean shown, boolean animate) {
        if (scrimsAreShown != shown) {
            if (animate) {
                animateScrim(shown ? 0xFF : 0x0);
            } else {
                setScrimAlpha(shown ? 0xFF : 0x0);
            }
            scrimsAreShown = shown;
        }
    }

    /**
     * In fade mode the alpha is 1 plus the percentage, clamped to 0..1: percentage -0.3 gives 0.7,
     * which becomes 178 on the 0..255 scale; other modes keep 255.
     */
    private void refreshTextAlpha() {
        float alpha = 1.0f;
        if (textCollapseMode == 1) {
            alpha = Math.min(Math.max(0, COLLAPSING_TITLE_ALPHA_MAX - currentOffsetPercent * (COLLAPSING_TITLE_ALPHA_MIN - COLLAPSING_TITLE_ALPHA_MAX)), 1.0f);
        }
        collapsingTextHelper.setTextAlpha((int) (alpha * 255));
    }

    /**
     * Range 240 and offset -120 give -0.5; a zero range gives 0 instead of dividing by zero. The
     * value is formatted to five decimals in the English locale and parsed back to drop float
     * noise. It writes currentOffset and currentOffsetPercent as a side effect and reads
     * mVAppBarLayout, which must already be set.
     */
    private float calculateCurrentOffsetPercent(int currentOffset) {
        int totalScrollRange = mVAppBarLayout.getTotalScrollRange();
        this.currentOffset = currentOffset;
        if (totalScrollRange == 0) {
            currentOffsetPercent = 0;
        } else {
            currentOffsetPercent = ((float) currentOffset * 1.0f / totalScrollRange);
        }
        //精度转换
        currentOffsetPercent = VStringUtils.parseFloat(VCoordinatorLayoutUtils.format(Locale.ENGLISH, "%.5f", currentOffsetPercent));
        return currentOffsetPercent;
    }

    /**
     * In fade mode with collapsing text the scrim ends at the toolbar's bottom, e.g. 56, leaving
     * the area below uncovered; otherwise it fills the full height.
     */
    private void updateContentScrimBounds(
            @NonNull Drawable contentScrim, @Nullable View target, int width, int height) {
        contentScrim.setBounds(
                0,
                0,
                width,
                textCollapseMode == 1 && target != null && isCollapseTextEnabled()
                        ? target.getBottom()
                        : height);
    }

    private void updateContentScrimBounds(@NonNull Drawable contentScrim, int width, int height) {
        updateContentScrimBounds(contentScrim, getVToolbar(), width, height);
    }

    /**
     * Sets the drawable to use for the content scrim from resources.
     *
     * @param resId drawable resource id
     */
    public void setContentScrimResource(@DrawableRes int resId) {
        Context context = getContext();
        setContentScrim(ContextCompat.getDrawable(context, resId));
    }

    /**
     * Sets the drawable to use for the content scrim.
     *
     * @param drawable the drawable to display
     */
    public void setContentScrim(@Nullable Drawable drawable) {
        // The old drawable's callback is dropped; the new one is mutated so alpha changes stay out
        // of other users of the same drawable state, then sized, hooked up for invalidation and
        // given the current scrim alpha.
        if (contentScrim != drawable) {
            if (contentScrim != null) {
                contentScrim.setCallback(null);
            }
            contentScrim = drawable != null ? drawable.mutate() : null;
            if (contentScrim != null) {
                updateContentScrimBounds(contentScrim, getWidth(), getHeight());
                contentScrim.setCallback(this);
                contentScrim.setAlpha(scrimAlpha);
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Sets the color to use for the content scrim.
     *
     * @param color the color to display
     */
    public void setContentScrimColor(@ColorInt int color) {
        setContentScrim(new ColorDrawable(color));
    }

    /**
     * Gets the drawable used for the content scrim.
     */
    @Nullable
    public Drawable getContentScrim() {
        return contentScrim;
    }

    /**
     * Sets the drawable to use for the status bar scrim from resources.
     *
     * @param resId drawable resource id
     */
    public void setStatusBarScrimResource(@DrawableRes int resId) {
        Context context = getContext();
        setStatusBarScrim(ContextCompat.getDrawable(context, resId));
    }

    /**
     * Gets the drawable used for the status bar scrim.
     */
    @Nullable
    public Drawable getStatusBarScrim() {
        return statusBarScrim;
    }

    /**
     * Sets the drawable to use for the status bar scrim.
     *
     * @param drawable the drawable to display
     */
    public void setStatusBarScrim(@Nullable Drawable drawable) {
        // Same handling as the content scrim, plus drawable state, layout direction and visibility
        // synced to this view.
        if (statusBarScrim != drawable) {
            if (statusBarScrim != null) {
                statusBarScrim.setCallback(null);
            }
            statusBarScrim = drawable != null ? drawable.mutate() : null;
            if (statusBarScrim != null) {
                if (statusBarScrim.isStateful()) {
                    statusBarScrim.setState(getDrawableState());
                }
                statusBarScrim.setLayoutDirection(ViewCompat.getLayoutDirection(this));
                statusBarScrim.setVisible(getVisibility() == VISIBLE, false);
                statusBarScrim.setCallback(this);
                statusBarScrim.setAlpha(scrimAlpha);
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Sets the color to use for the status bar scrim.
     *
     * <p>Set to 0 to have no scrim applied.
     *
     * @param color the color to display
     */
    public void setStatusBarScrimColor(@ColorInt int color) {
        setStatusBarScrim(new ColorDrawable(color));
    }

    /**
     * The toolbar is invalidated too because the content scrim is drawn in drawChild just before
     * it.
     */
    public void setScrimAlpha(int alpha) {
        if (alpha != scrimAlpha) {
            if (contentScrim != null && mVToolbar != null) {
                ViewCompat.postInvalidateOnAnimation(mVToolbar);
            }
            scrimAlpha = alpha;
            ViewCompat.postInvalidateOnAnimation(VCollapsingToolbarLayout.this);
        }
    }

    public int getScrimAlpha() {
        return scrimAlpha;
    }

    /**
     * Keeps the scrims' visibility in step with this view.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        boolean visible = visibility == VISIBLE;
        if (statusBarScrim != null && statusBarScrim.isVisible() != visible) {
            statusBarScrim.setVisible(visible, false);
        }
        if (contentScrim != null && contentScrim.isVisible() != visible) {
            contentScrim.setVisible(visible, false);
        }
    }

    /**
     * One animator is created lazily and reused; its interpolator is chosen by the direction of
     * the first animation and then kept. A running animation is cancelled and a new one starts
     * from the current alpha, so reversing midway does not jump: alpha 128 heading to 0 animates
     * from 128.
     */
    private void animateScrim(int targetAlpha) {
        ensureToolbar();
        if (scrimAnimator == null) {
            scrimAnimator = new ValueAnimator();
            scrimAnimator.setInterpolator(
                    targetAlpha > scrimAlpha
                            ? VAnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR
                            : VAnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
            scrimAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                            setScrimAlpha((Integer) animator.getAnimatedValue());
                        }
                    });
        } else if (scrimAnimator.isRunning()) {
            scrimAnimator.cancel();
        }
        scrimAnimator.setDuration(scrimAnimationDuration);
        scrimAnimator.setIntValues(scrimAlpha, targetAlpha);
        scrimAnimator.start();
    }

    public void printLog() {
    }


    /**
     * Mirrors getTitle, so the description is cleared while collapsing text is off.
     */
    private void updateContentDescriptionFromTitle() {
        setContentDescription(getTitle());
    }

    /**
     * Picks the expanded size by how many lines the title needs at the single-line size, with two
     * or more lines selecting the two-line size. The last measured title is remembered so the same
     * text is not measured twice, and nothing is measured until the expanded bounds have a width,
     * which happens once updateExpandedBounds has run.
     */
    private void refreshExpandedTitleAppearance(CharSequence title) {
        if (mVToolbar == null) {
            return;
        }
        //标题单双行时，需要进行字号调整
        if (VStringUtils.isEmpty("" + title)) {
            return;
        }
        if (curMeasureTitle != null && curMeasureTitle.equals("" + title)) {
            return;
        }
        //没有赋值，不作参考Title样式的调整
        Rect expandedBounds = collapsingTextHelper.getExpandedBounds();
        if (expandedBounds != null && expandedBounds.width() > 0) {
            curMeasureTitle = "" + title;
            int currentLine = collapsingTextHelper.getExpandedTitleRealLines(title, vedpandedTitleTextSize);
            collapsingTextHelper.setExpandedTitleTextSize(currentLine >= 2 ? vedpandedTitleTextSize_2Lines : vedpandedTitleTextSize);
        }
    }

    /**
     * Collapsed and expanded bounds come from the placeholder's rect inside this layout and the
     * toolbar's text margins, after which the helper recalculates; the force flag lets measure and
     * layout compute bounds even while the title is not drawn.
     */
    private void updateTextBounds(@NonNull Rect targetBounds, boolean forceRecalculate) {
        if (!isCollapseTextEnabled() || dummyView == null) {
            return;
        }
        drawCollapsingTitle = ViewCompat.isAttachedToWindow(dummyView) && dummyView.getVisibility() == View.VISIBLE;
        if (drawCollapsingTitle || forceRecalculate) {
            final boolean isRtl = VDisplayUtils.isRtl(getContext());
            Rect rect = new Rect();
            VDescendantOffsetUtils.getDescendantRect(this, dummyView, rect);
            Rect titleMarginRect = getVToolBarTitleViewMarginRect(mVToolbar);
            Rect subtitleMarginRect = getVToolBarSubtitleViewMarginRect(mVToolbar);
            updateCollapsedBounds(isRtl, titleMarginRect, rect);
            updateCollapsedSubtitleBounds(isRtl, subtitleMarginRect, rect);
            updateExpandedBounds(isRtl, targetBounds, titleMarginRect, rect);

            //设置字号大小以免执行recalculate时出现展开缓动大小
            refreshExpandedTitleAppearance(collapsingTextHelper.getTitle());
            // Now recalculate using the new bounds
            collapsingTextHelper.recalculate(forceRecalculate);
        }
    }

    /**
     * The placeholder rect is inset by the title margins and moved down by the pinned child's
     * maximum offset: placeholder 0 to 56, margins 10 top and bottom, offset 244 give top 254 and
     * bottom 290.
     */
    private void updateCollapsedBounds(boolean isRtl, Rect titleMarginRect, Rect dummyRect) {
        int maxOffset = getMaxOffsetForPinChild(toolbarDirectChild == null ? mVToolbar : toolbarDirectChild);
        Rect collapsedBounds = new Rect();
        collapsedBounds.set(
                dummyRect.left + titleMarginRect.left,
                dummyRect.top + maxOffset + titleMarginRect.top,
                dummyRect.right - titleMarginRect.right,
                dummyRect.bottom + maxOffset - titleMarginRect.bottom);
        collapsingTextHelper.setCollapsedTitleBounds(collapsedBounds);
    }

    /**
     * Same as the title, with start and end margins swapped in RTL.
     */
    private void updateCollapsedSubtitleBounds(boolean isRtl, Rect subtitleMarginRect, Rect dummyRect) {
        int maxOffset = getMaxOffsetForPinChild(toolbarDirectChild == null ? mVToolbar : toolbarDirectChild);
        int startMargin = isRtl ? subtitleMarginRect.right : subtitleMarginRect.left;
        int endMargin = isRtl ? subtitleMarginRect.left : subtitleMarginRect.right;
        collapsingTextHelper.setCollapsedSubtitleBounds(
                dummyRect.left + startMargin,
                dummyRect.top + maxOffset + subtitleMarginRect.top,
                dummyRect.right - endMargin,
                dummyRect.bottom + maxOffset - subtitleMarginRect.bottom);
    }

    /**
     * Explicit margins win over the toolbar's title margin dimensions, and start and end swap
     * sides in RTL: width 1080, start 48, end 24 give 48 to 1056 in LTR and 24 to 1032 in RTL. The
     * bottom is measured up from the target height.
     */
    private void updateExpandedBounds(boolean isRtl, Rect targetBounds, Rect titleMarginRect, Rect dummyRect) {
        Rect expandedBounds = new Rect();
        int[] titleMarginDimenPx = VToolbarUtils.getTitleMarginDimenPx(mVToolbar);
        int marginStart = expandedTitleMarginStart == Integer.MAX_VALUE ? titleMarginDimenPx[0] : expandedTitleMarginStart;
        int marginEnd = expandedTitleMarginEnd == Integer.MAX_VALUE ? titleMarginDimenPx[1] : expandedTitleMarginEnd;
        int left = isRtl ? marginEnd : marginStart;
        int right = targetBounds.width() - (isRtl ? marginStart : marginEnd);
        int top = expandedTitleMarginTop != Integer.MAX_VALUE
                ? dummyRect.top + expandedTitleMarginTop
                : dummyRect.top + titleMarginRect.top;
        int bottom = targetBounds.height()
                - (expandedTitleMarginBottom != Integer.MAX_VALUE ? expandedTitleMarginBottom : titleMarginRect.bottom);
        expandedBounds.set(left, top, right, bottom);
        collapsingTextHelper.setExpandedBounds(expandedBounds);
    }

    /**
     * 设置文字折叠模式
     *
     * @param mode 文字模式
     */
    public void setTextCollapseMode(int mode) {
        // Mode 1 also turns off lift on scroll for a direct app bar parent and adds an opaque
        // theme surface scrim if none is set.
        this.textCollapseMode = mode;
        boolean fadeMode = textCollapseMode == 1;
        collapsingTextHelper.setFadeModeEnabled(fadeMode);
        ViewParent appbarLayoutView = getParent();
        if (appbarLayoutView instanceof VAppBarLayout) {
            disableLiftOnScrollIfNeeded((VAppBarLayout) appbarLayoutView);
        }
        if (fadeMode && contentScrim == null) {
            setContentScrimColor(
                    elevationOverlayProvider.compositeOverlayWithThemeSurfaceColorIfNeeded(1.f));
        }
    }

    public int getTextCollapseMode() {
        return textCollapseMode;
    }

    /**
     * Sets the hyphenation frequency
     *
     * @param hyphenationFrequency constant representing the requested hyphenation frequency
     */
    public void setTitleHyphenationFrequency(int hyphenationFrequency) {
        collapsingTextHelper.setTitleHyphenationFrequency(hyphenationFrequency);
    }

    /**
     * Get the hyphenation frequency
     *
     * @return The current hyphenation frequency level
     */
    public int getTitleHyphenationFrequency() {
        return collapsingTextHelper.getTitleHyphenationFrequency();
    }

    /**
     * Sets the title max lines to be displayed by this view, if it is collapsable.
     */
    public void setTitleMaxLines(int maxLines) {
        collapsingTextHelper.setTitleMaxLines(maxLines);
    }

    /**
     * Returns the title max lines
     */
    public int getTitleMaxLines() {
        return collapsingTextHelper.getTitleMaxLines();
    }

    /**
     * Returns the title line count
     */
    public int getTitleLineCount() {
        return collapsingTextHelper.getTitleLineCount();
    }

    /**
     * Sets the lineSpacingExtra of title
     *
     * @param lineSpacingExtra of title
     */
    public void setLineSpacingAdd(float lineSpacingExtra) {
        collapsingTextHelper.setTitleLineSpacingAdd(lineSpacingExtra);
    }

    /**
     * Gets the lineSpacingExtra of title
     *
     * @return lineSpacingExtra of title
     */
    public float getLineSpacingAdd() {
        return collapsingTextHelper.getTitleLineSpacingAdd();
    }

    /**
     * Sets the lineSpacingMultiplier of title
     *
     * @param lineSpacingMultiplier of title
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        collapsingTextHelper.setTitleLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * Gets the lineSpacingMultiplier of title
     *
     * @return lineSpacingMultiplier of title
     */
    public float getLineSpacingMultiplier() {
        return collapsingTextHelper.getTitleLineSpacingMultiplier();
    }

    public void setNeedUpdateFromToolbar(boolean needUpdateFromToolbar) {
        isNeedUpdateFromToolbar = needUpdateFromToolbar;
    }

    /**
     * Returns the toolbar's direct child when known; otherwise the first non-ViewStub child in pin
     * mode, which is cached in toolbarDirectChild and from then on also decides scrim placement
     * and the collapsed title position.
     */
    public View getPinChildView() {
        if (toolbarDirectChild != null) {
            return toolbarDirectChild;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ViewStub)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.collapseMode == LayoutParams.COLLAPSE_MODE_PIN) {
                    toolbarDirectChild = child;
                    return toolbarDirectChild;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 when this view is not inside an app bar.
     */
    public int getScrollFlags() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (!(lp instanceof VAppBarLayout.LayoutParams)) {
            return 0;
        }
        return ((VAppBarLayout.LayoutParams) lp).getScrollFlags();
    }

    /**
     * Assigning the params again makes the new flags take effect through a layout pass.
     */
    public void setScrollFlags(int flags) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (!(lp instanceof VAppBarLayout.LayoutParams)) {
            return;
        }
        VAppBarLayout.LayoutParams appBarLp = (VAppBarLayout.LayoutParams) lp;
        appBarLp.setScrollFlags(flags);
        setLayoutParams(appBarLp);
    }

    /**
     * {@code android.support.design.widget.CollapsingToolbarLayout.LayoutParams} equivalent for
     * {@link VCollapsingToolbarLayout}.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * 不处理vtoolbarTitle特殊处理逻辑
         */
        public static final int VTOOLBAR_TITLE_BY_ROMVERSION = 0;
        /**
         * vtoolbarTitle强制center
         */
        public static final int VTOOLBAR_TITLE_CENTER = VTOOLBAR_TITLE_BY_ROMVERSION + 1;
        /**
         * vtoolbarTitle start特殊处理
         */
        public static final int VTOOLBAR_TITLE_START = VTOOLBAR_TITLE_CENTER + 1;
        /**
         * The view will act as normal, with no collapsing behavior.
         */
        public static final int COLLAPSE_MODE_OFF = 0;
        /**
         * The view will pin in place until it reaches the bottom of the {@link VCollapsingToolbarLayout}.
         */
        public static final int COLLAPSE_MODE_PIN = 1;
        /**
         * The view will scroll in a parallax fashion. See {@link #setParallaxMultiplier(float)} to
         * change the multiplier used.
         */
        public static final int COLLAPSE_MODE_PARALLAX = 2;

        private static final float DEFAULT_PARALLAX_MULTIPLIER = 0.5f;

        /**
         * Read by the offset listener: off leaves the child alone, pin clamps it inside the
         * layout, parallax moves it by the offset times parallaxMult.
         */
        int collapseMode = COLLAPSE_MODE_OFF;
        float parallaxMult = DEFAULT_PARALLAX_MULTIPLIER;
        /**
         * Exposed only through getvIsVToolbarTitleCenter.
         */
        int vIsVToolbarTitleCenter = VTOOLBAR_TITLE_BY_ROMVERSION;

        /**
         * Constructs a new LayoutParams with the specified width and height.
         *
         * @param width  the width, either {@link #MATCH_PARENT}, {@link #WRAP_CONTENT} or a fixed size
         *               in pixels
         * @param height the height, either {@link #MATCH_PARENT}, {@link #WRAP_CONTENT} or a fixed size
         *               in pixels
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Constructs a new LayoutParams with the specified width, height and gravity.
         *
         * @param width   the width, either {@link #MATCH_PARENT}, {@link #WRAP_CONTENT} or a fixed size
         *                in pixels
         * @param height  the height, either {@link #MATCH_PARENT}, {@link #WRAP_CONTENT} or a fixed size
         *                in pixels
         * @param gravity the gravity
         */
        public LayoutParams(
                int width, int height, int gravity) {
            super(width, height, gravity);
        }

        /**
         * Copy constructor to clone the layout params of an existing instance.
         *
         * @param source the layout params to copy from.
         */
        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Copy constructor to clone the layout params of an existing instance.
         *
         * @param source the layout params to copy from.
         */
        public LayoutParams(@NonNull MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull FrameLayout.LayoutParams source) {
            super(source);
        }

        /**
         * Reads collapse mode, title centering and parallax multiplier from the child's XML, with
         * defaults of off, by ROM version and 0.5.
         */
        public LayoutParams(@NonNull Context c, @NonNull AttributeSet attrs) {
            super(c, attrs);

            TypedArray a =
                    c.obtainStyledAttributes(attrs, R.styleable.VCollapsingToolbarLayout_Layout);
            collapseMode =
                    a.getInt(
                            R.styleable.VCollapsingToolbarLayout_Layout_vlayout_collapseMode, COLLAPSE_MODE_OFF);
            vIsVToolbarTitleCenter =
                    a.getInt(
                            R.styleable.VCollapsingToolbarLayout_Layout_vIsVToolbarTitleCenter, VTOOLBAR_TITLE_BY_ROMVERSION);
            setParallaxMultiplier(
                    a.getFloat(
                            R.styleable.VCollapsingToolbarLayout_Layout_vlayout_collapseParallaxMultiplier,
                            DEFAULT_PARALLAX_MULTIPLIER));
            a.recycle();
        }

        public int getCollapseMode() {
            return collapseMode;
        }

        public void setCollapseMode(int collapseMode) {
            this.collapseMode = collapseMode;
        }

        /**
         * Returns the parallax multiplier applied to this view.
         */
        public float getParallaxMultiplier() {
            return parallaxMult;
        }

        public int getvIsVToolbarTitleCenter() {
            return vIsVToolbarTitleCenter;
        }

        /**
         * Sets the parallax multiplier which can be applied to any view set to use {@link
         * #COLLAPSE_MODE_PARALLAX}.
         */
        public void setParallaxMultiplier(float multiplier) {
            parallaxMult = multiplier;
        }
    }

}
