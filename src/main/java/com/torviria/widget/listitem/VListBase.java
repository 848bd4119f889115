/*
 * Abstract ViewGroup base for a list row made of title, subtitle, summary, icon, badge, loading
 * view and one trailing widget (arrow, switch or custom view), plus an optional bottom divider and
 * card-style rounded corners. Nearly every public method first calls isDomesticStyle and, when it
 * is false, hands the whole call to the mVListBaseCompatEX helper instead of using the fields
 * here. On the domestic path the constructor reads dimension resources, then runs
 * initMarginStartEnd, initDividerParams, initCardStyleParams and the subclass's initView in that
 * order, so initView can rely on margins, paint and divider already being set. The measuring
 * helpers and width getters serve layout code outside this class. initLineParams reads child
 * positions, so it must run after the children are laid out and before onDraw paints the divider.
 */
package com.torviria.widget.listitem;

import accessibility.HighTextManager;
import accessibility.LogMessageUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.container.GridManager;
import com.torviria.widget.responsive.grid.container.IGridView;
import com.torviria.widget.responsive.grid.controller.GridRule;
import com.torviria.widget.vclickdrawable.VCardStyleUtils;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 功能：列表三段式布局的基类，预置了一些共用功能
 */
public abstract class VListBase extends ViewGroup implements VListInterface, IGridView {
	/**
	 * Logged by each constructor run on the domestic path and used as the tag for most debug
	 * messages in this class.
	 */
	protected static final String TAG = "vlistitem_6.0.0.3";

	/**
	 * Trailing widget kinds. setWidgetType shows exactly one of the arrow, switch or custom view
	 * for types 2 to 4, and hides all three for WIDGET_NONE or any other value.
	 */
	public final static int WIDGET_NONE = 1;
	public final static int WIDGET_ARROW_RIGHT = 2;
	public final static int WIDGET_SWITCH = 3;
	public final static int WIDGET_CUSTOM = 4;

	/**
	 * Because setWidgetType returns early when the type is unchanged and not custom, calling
	 * setWidgetType(WIDGET_NONE) on a fresh item changes no visibility.
	 */
	protected int mWidgetType = WIDGET_NONE;
	/**
	 * Most resource lookups below use this wrapped context rather than getContext().
	 */
	protected Context mContext; //获取ResMapContext
	// 是否是全局换肤
	protected boolean mIsGlobalTheme = false;
	/**
	 * Read by setCustomWidgetEnable and setWidgetType. When false, disabling the item toggles the
	 * custom widget's enabled state without dimming it.
	 */
	private boolean mEnableCustomWidgetAlpha = true;
	protected VListBaseCompatEx mVListBaseCompatEX;
	protected VListHeadingCompatEx mVListHeadingCompatEx;
	protected VListContentCompatEx mVListContentCompatEx;
	/**
	 * The initial value comes from the system setting at construction. setFollowSystemColor
	 * changes it and reapplies colors.
	 */
	protected boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
	protected boolean mFollowSystemRadius = VThemeIconUtils.getFollowSystemFillet();
	// View
	protected TextView mTitleView;
	protected TextView mSubtitleView;
	protected TextView mSummaryView;
	protected ImageView mIconView;
	protected ImageView mArrowView;
	protected View mSwitchView;
	protected View mCustomWidget;// custom widget view
	protected View mDivider;// divider view
	protected ImageView mBadgeView;
	protected ProgressBar mLoadingView;

	// Data
	protected int mMarginIconTitle12; // margin between icon and title.
	/**
	 * Static, so every constructor run overwrites the value shared by all instances.
	 * initMarginStartEnd copies it into the per-item margins.
	 */
	public static int MARGIN_START_END_24;  //  start margin and end margin at rom13.5 mobile type.
	public static int MARGIN_START_END_23;
	public static int MARGIN_START_END_26;
	public static int MARGIN_START_END_30; //  start margin and end margin at rom13.5 pad type.
	/**
	 * Picked in the constructor from a pad dimension, or on phones from the rom16 or rom13_5
	 * dimension depending on isOS6_0.
	 */
	protected int MIDDLE_MARGIN;
	protected int SUMMARY_WIDGET_MARGIN_10; //  summary margin end.

	/**
	 * Starts false, but initDividerParams turns it on for newer roms. setCardStyle and
	 * showDividerLine change it, and initLineParams and onDraw read it.
	 */
	protected boolean mShowDividerLine = false;
	/**
	 * When true, the divider starts at the title's (or subtitle's) edge instead of spanning the
	 * full width; see initLineParams.
	 */
	private boolean mHalfDividerLine = true;

	/**
	 * Height of the divider strip, read from a dimension in initDividerParams. The four
	 * coordinates below are recomputed by initLineParams and drawn by onDraw.
	 */
	protected float mDividerLineHeight;
	protected float mLineStartX;
	protected float mLineStartY;
	protected float mLineEndX;
	protected float mLineEndY;
	protected Paint mPaint;
	/**
	 * Field initializers run in declaration order, so this reads mCurrentRadius before anything
	 * assigns it and starts as 0. setCornerRadius later sets both to the same value.
	 */
	protected float mDefaultCardRadius = this.mCurrentRadius;
	/**
	 * Which corners of a VListItemSelectorDrawable background get rounded. Written by
	 * updateCornerRadius and setCardStyle, and applied in updateDrawableRadius.
	 */
	private boolean mLeftTopCorner;
	private boolean mRightTopCorner;
	private boolean mRightBottomCorner;
	private boolean mLeftBottomCorner;
	/**
	 * Only stored here. setCardStyle passes the card bleed into these for the outer items of a
	 * group.
	 */
	protected int mItemIncreasePaddingTop;//use for card style
	protected int mItemIncreasePaddingBottom;//use for card style

	/**
	 * A color resource id, not a color value, resolved into mPaint's color. setDividerLineColor
	 * replaces it.
	 */
	protected int mDividerLineColorResId = R.color.torviria_vlistitem_divider_color;

	/**
	 * Set only under a global theme when the themed divider drawable is found. It becomes the
	 * background of the inflated mDivider child.
	 */
	protected Drawable mDividerLineThemeDrawable;
	protected static final float MAX_WIDTH_RATIO = 0.35f;

	/**
	 * Night-mode bits of uiMode. onConfigurationChanged compares against this value to detect a
	 * day/night switch.
	 */
	protected int mCurrentUIMode;
	protected float mCurrentRadius; // 圆角半径
	/**
	 * Set by onConfigurationChanged whenever the night-mode bits change, even when
	 * mDisableUIModeChange blocks the color reset.
	 */
	protected boolean mUIModeChanged = true;
	/**
	 * When true, onConfigurationChanged still records the new mode but skips resetDefaultRes, so
	 * colors set by the caller survive a day/night switch.
	 */
	protected boolean mDisableUIModeChange = false;
	/**
	 * Color resource ids remembered by the set*ColorResId methods. resetDefaultRes and
	 * updateColor's default callback re-resolve them.
	 */
	protected int mDefaultTitleResId;
	protected int mDefaultSubTitleResId;
	protected int mDefaultSummaryResId;
	protected int mDefaultArrowResId;
	protected int mDefaultArrowColorTintResId;
	/**
	 * -1 means not computed yet. Under a global theme, setViewAlpha fills it once from the gray
	 * value of the title's text color and keeps it afterwards.
	 */
	private int mTitleColorGray = -1;
	protected CharSequence mSummaryStr;
	private final int arrowUp = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom14_0;
	private final int arrowDown = R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom14_0;
	private final int arrowBlue = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0;

	protected final static int CORNER_RADIUS_LARGE = 24;
	protected final static int CORNER_RADIUS_MEDIUM = 17;
	protected final static int CORNER_RADIUS_DEFAULT = 12;
	protected final static int CORNER_RADIUS_SMALL = 4;

	protected static final int CORNER_RADIUS_LARGE_LEVEL = 3;
	protected static final int CORNER_RADIUS_MEDIUM_LEVEL = 2;
	protected static final int CORNER_RADIUS_SMALL_LEVEL = 0;

	/**
	 * On the domestic path mSwitchMarginEnd is always mItemMarginEnd minus mSwitchAdjustSpace.
	 * Every setter that changes the end margin recomputes it.
	 */
	protected int mItemMarginStart;
	protected int mItemMarginEnd;
	protected int mSwitchMarginEnd;
	private int mSwitchAdjustSpace;
	protected int mCardStyle = CARD_NONE;
	/**
	 * Extra top or bottom padding for the outer items of a card group, read from a dimension in
	 * initCardStyleParams. It stays 0 on non-domestic styles.
	 */
	private int mDefaultBleed = 0;
	/**
	 * The margin chosen by initMarginStartEnd (pad or phone value). setCardStyle falls back to it
	 * when card style is not available.
	 */
	protected int mDefaultItemMargin = 0;

	/**
	 * Position of the item inside a card group. setCardStyle maps each value to corners, divider
	 * and bleed padding, and CARD_HEADING or any unknown value takes the default branch.
	 */
	public static final int CARD_NONE = 0;
	public static final int CARD_EXCLUSIVE = 1;
	public static final int CARD_TOP = 2;
	public static final int CARD_BOTTOM = 3;
	public static final int CARD_MIDDLE = 4;
	public static final int CARD_HEADING = 500;
	protected int mTitleBadgeMargin = 0; // 标题和小圆点距离
	protected int mBadgeSize = 0;// 小圆点的大小
	/**
	 * A reused fill map handed to the SVG recoloring helper. It is cleared before each use, so
	 * only the ARROW_RIGHT_NORMAL entry is present.
	 */
	private HashMap<String, Integer> arrowFillMap = new HashMap<>();

	/**
	 * Each shorter constructor passes null attrs and 0 style values down to the four-argument
	 * constructor.
	 */
	public VListBase(Context context) {
		this(context, null);
	}

	public VListBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VListBase(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// Must be set before isDomesticStyle and the init methods run, since they all read
		// mContext.
		mContext = ResMapManager.byRomVer(context);
		// For non-domestic styles only two static margins are copied from the compat class. The
		// rest of the setup is skipped, including initView and setWillNotDraw(false).
		if (!isDomesticStyle(context)) {
			MARGIN_START_END_23 = VListBaseCompatEx.MARGIN_START_END_23;
			MARGIN_START_END_26 = VListBaseCompatEx.MARGIN_START_END_26;
			return;
		}
		mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
		// Read by updateColor's default callback to choose between SVG path filling and tinting
		// for the arrow.
		isVOS70 = VRomVersionUtils.isGreaterThanVos6_0(mContext);
		TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.3");
		mMarginIconTitle12 = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_icon_title_margin_rom13_5);
		MARGIN_START_END_24 = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_margin_start_end_rom13_5);
		MARGIN_START_END_30 = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_margin_start_end_pad_rom13_5);
		sIsRom14 = VRomVersionUtils.getMergedRomVersion(context) >= 14.0f || isDomesticStyle(mContext);
		sIsPad = VDeviceUtils.isPad();
		// Pads get their own middle margin. On phones a newer OS selects the rom16 dimension and
		// an older one the rom13_5 dimension.
		MIDDLE_MARGIN = VResUtils.getDimensionPixelSize(mContext, sIsPad
				? R.dimen.torviria_vlistitem_middle_margin_pad_rom13_5
				: (isOS6_0(mContext)? R.dimen.torviria_vlistitem_middle_margin_rom16: R.dimen.torviria_vlistitem_middle_margin_rom13_5));
		SUMMARY_WIDGET_MARGIN_10 = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_summary_margin_end_rom13_5);
		mSwitchAdjustSpace = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_switch_adjust_rom13_5);
		mTitleBadgeMargin = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_title_badge_margin_rom13_5);
		mBadgeSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_badge_size_rom13_5);
		// Order matters here. initMarginStartEnd needs mSwitchAdjustSpace and the static margins
		// read above, initDividerParams needs mIsGlobalTheme, and initView runs last so it sees
		// all of them.
		initMarginStartEnd();
		initDividerParams();
		initCardStyleParams();
		initView();
		// ViewGroup skips onDraw by default, so clearing this flag is what lets onDraw paint the
		// divider line.
		setWillNotDraw(false);
		// Baseline night-mode bits that onConfigurationChanged compares against.
		mCurrentUIMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		VReflectionUtils.setNightMode(this, 0);
		gridAttrParse(attrs, defStyleAttr, defStyleRes);
		VLogUtils.d("VListBase", TAG);
	}

	/**
	 * Measures a child against this view's own measured size minus padding, so the caller must
	 * have set this view's measured dimension first. MATCH_PARENT becomes EXACTLY; other sizes go
	 * through getChildMeasureSpec with the parent spec.
	 */
	public void childMeasure(View child, int widthMeasureSpec, int heightMeasureSpec) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.childMeasure(child, widthMeasureSpec, heightMeasureSpec);
			return;
		}
		ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
		// Without layout params the child gets AT_MOST the padded area in both directions instead
		// of failing.
		if (layoutParams == null) {
			VLogUtils.d(TAG, "getLayoutParams is null , childMeasure error");
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()),
							View.MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()),
							View.MeasureSpec.AT_MOST));
			return;
		}

		int childWidthMeasureSpec;
		if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
			// For example, measured width 1080 with paddings 24 and 24 gives an EXACTLY spec of
			// 1032. Math.max keeps the size at 0 when padding exceeds the width.
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()),
					View.MeasureSpec.EXACTLY);
		} else {
			childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
					+ getPaddingRight(), layoutParams.width);
		}

		int childHeightMeasureSpec;
		if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom())
					, View.MeasureSpec.EXACTLY);
		} else {
			childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop()
					+ getPaddingBottom(), layoutParams.height);
		}
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	/**
	 * Caps width at maxWidth and leaves height UNSPECIFIED, so the text wraps to as many lines as
	 * it needs and the caller can read the resulting measured height.
	 */
	public void measureTextView(TextView view, int maxWidth) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.measureTextView(view, maxWidth);
			return;
		}
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth,
				MeasureSpec.AT_MOST);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	/**
	 * Returns the single-line width of the text plus any left and right compound drawables and
	 * their padding, without running a layout.
	 */
	public float measureTextWidth(TextView textView) {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.measureTextWidth(textView);
		}
		float measureWidth;
		Paint paint = textView.getPaint();
		String textString = textView.getText().toString();
		// The reflective measuring path is tried only when sIsRom14 is set; otherwise plain
		// Paint.measureText is used.
		if (sIsRom14) {
			try {
				// On API 33 the hidden TextView check must report true before the Paint method is
				// resolved. Both Method objects are cached in static fields, so the reflective
				// lookup happens once per process.
				if (Build.VERSION.SDK_INT == 33) {
					if (sIsSolvedMeasureTextNE == null) {
						Class myClass = TextView.class;
						sIsSolvedMeasureTextNE = myClass.getDeclaredMethod("isSolvedMeasureTextUseFLayoutNE");
						sIsSolvedMeasureTextNE.setAccessible(true);
					}
					Object isSolved = sIsSolvedMeasureTextNE.invoke(textView);
					if ((boolean) isSolved) {
						if (sMeasureTextMethod == null) {
							sMeasureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
							sMeasureTextMethod.setAccessible(true);
						}
					}
				} else if (sMeasureTextMethod == null) {
					sMeasureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
					sMeasureTextMethod.setAccessible(true);
				}
				// Any failure drops into the catch and falls back to Paint.measureText. This
				// includes a hidden method that does not exist or has not been resolved.
				Object result = sMeasureTextMethod.invoke(paint, textString);
				measureWidth = Float.parseFloat(result.toString());
			} catch (Exception e) {
				measureWidth = paint.measureText(textString);
				if (LIST_DEBUG) {
					LogMessageUtils.logError(e, new StringBuilder("measureTextUseFLayout error:"), "VListBase");
				}
			}
		} else {
			measureWidth = paint.measureText(textString);
		}
		// getCompoundDrawables returns left, top, right, bottom, so only indexes 0 and 2 add
		// width. Example: text 100 px, a 24 px left drawable and padding 8 give 132.
		Drawable[] drawables = textView.getCompoundDrawables();
		int padding = textView.getCompoundDrawablePadding();
		Drawable drawableLeft = drawables[0];
		if (drawableLeft != null) {
			measureWidth += (drawableLeft.getIntrinsicWidth() + padding);
		}
		Drawable drawableRight = drawables[2];
		if (drawableRight != null) {
			measureWidth += (drawableRight.getIntrinsicWidth() + padding);
		}
		return measureWidth;
	}

	@Override
	public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		GridManager.getInstance().gridAttrParse(getView(), attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void enableCustomWidgetAlpha(boolean enabled) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.enableCustomWidgetAlpha(enabled);
			return;
		}
		// Affects only later enable changes; the current alpha of the custom widget is left as it
		// is.
		mEnableCustomWidgetAlpha = enabled;
	}

	@Override
	public void disableUIModeChange(boolean isDisabled) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.disableUIModeChange(isDisabled);
			return;
		}
		mDisableUIModeChange = isDisabled;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.onConfigurationChanged(newConfig);
			return;
		}
		// Only a change in the night bits counts, so other configuration changes such as rotation
		// do not reset colors.
		int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
		if (mode != mCurrentUIMode) {
			mCurrentUIMode = mode;
			mUIModeChanged = true;
			if (!mDisableUIModeChange) {//如果UI同步开关打开,才更新UI
				resetDefaultRes();
			}
		}
	}

	/**
	 * Uses child positions from getLeft and getRight, so it gives correct values only after the
	 * children have been laid out.
	 */
	public void initLineParams() {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.initLineParams();
			return;
		}
		// In RTL the half line runs from 0 to the title's right edge; in LTR it runs from the
		// title's left edge to the full width. Either way the part beside the icon is left out.
		if (isLayoutRtl()) {
			mLineStartX = 0;
			if (mHalfDividerLine) {
				// If neither title nor subtitle is visible, the previous x value is kept (0 on the
				// first pass).
				if (mTitleView != null && mTitleView.getVisibility() != GONE) {
					mLineEndX = mTitleView.getRight();
				} else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
					mLineEndX = mSubtitleView.getRight();
				}
			} else {
				mLineEndX = getMeasuredWidth();
			}
		} else {
			mLineEndX = getMeasuredWidth();
			if (mHalfDividerLine) {
				if (mTitleView != null && mTitleView.getVisibility() != GONE) {
					mLineStartX = mTitleView.getLeft();
				} else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
					mLineStartX = mSubtitleView.getLeft();
				}
			} else {
				mLineStartX = 0;
			}
		}
		// The line occupies the bottom mDividerLineHeight pixels. For example, measured height 200
		// and line height 1.5 give y from 198.5 to 200.
		mLineStartY = getMeasuredHeight() - mDividerLineHeight;
		mLineEndY = getMeasuredHeight();

		// mDivider exists only under a global theme with a themed drawable. It is laid out across
		// the same x range at the bottom edge, with clipping to padding turned off while it is
		// shown.
		if (mShowDividerLine && !(mDivider == null)) {
			setClipToPadding(false);
			mDivider.setVisibility(View.VISIBLE);
			mDivider.layout((int) mLineStartX, getMeasuredHeight() - mDivider.getMeasuredHeight(), (int) mLineEndX, getMeasuredHeight());
		} else if (mDivider != null) {
			setClipToPadding(true);
			mDivider.setVisibility(GONE);
		}
	}

	/**
	 * Width taken by a visible icon plus the start margin. For example, a 40 px icon with margin
	 * 24 gives 64; a hidden or missing icon gives 0.
	 */
	public int getIconWidth() {
		int iconWidth = 0;
		if (mIconView != null && mIconView.getVisibility() == VISIBLE) {
			iconWidth += mIconView.getMeasuredWidth() + mItemMarginStart;
		}
		return iconWidth;
	}

	/**
	 * Like getIconWidth, plus a visible badge and its gap to the title. For example, icon 40 + 24
	 * and badge 8 + 6 give 78.
	 */
	public int getTitleWidgetWidth() {
		int iconWidth = 0;
		if (mIconView != null && mIconView.getVisibility() == VISIBLE) {
			iconWidth += mIconView.getMeasuredWidth() + mItemMarginStart;
		}
		int badgeWidth = 0;
		if (mBadgeView != null && mBadgeView.getVisibility() == VISIBLE) {
			badgeWidth = badgeWidth + mBadgeView.getMeasuredWidth() + mTitleBadgeMargin;
		}
		return iconWidth + badgeWidth;
	}

	/**
	 * Space the trailing widget needs at the end: its measured width plus the end margin. It is 0
	 * when the type is none or the view is missing or GONE. The switch uses the smaller
	 * mSwitchMarginEnd, so a 52 px switch with end margin 24 and adjust space 4 needs 72.
	 */
	public int getWidgetWidth() {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.getWidgetWidth();
		}
		switch (mWidgetType) {
			case WIDGET_NONE:
				return 0;

			case WIDGET_ARROW_RIGHT:
				if (mArrowView == null || mArrowView.getVisibility() == View.GONE) {
					return 0;
				} else {
					return mArrowView.getMeasuredWidth() + mItemMarginEnd;
				}

			case WIDGET_SWITCH:
				if (mSwitchView == null || mSwitchView.getVisibility() == View.GONE) {
					return 0;
				} else {
					return mSwitchView.getMeasuredWidth() + mSwitchMarginEnd;
				}
			case WIDGET_CUSTOM:
				if (mCustomWidget == null || mCustomWidget.getVisibility() == View.GONE) {
					return 0;
				} else {
					return mCustomWidget.getMeasuredWidth() + mItemMarginEnd;
				}
			default:
				break;
		}
		return 0;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setEnabled(enabled);
			return;
		}
		// Each sub view is dimmed through setViewAlpha and enabled or disabled. The switch is only
		// enabled or disabled, keeping its own look, and the custom widget goes through
		// setCustomWidgetEnable.
		setSubViewEnable(mTitleView, enabled);
		setSubViewEnable(mSubtitleView, enabled);
		setSubViewEnable(mSummaryView, enabled);
		setSubViewEnable(mIconView, enabled);
		setSubViewEnable(mBadgeView, enabled);
		setSubViewEnable(mLoadingView, enabled);
		setSubViewEnable(mArrowView, enabled);
		setCustomWidgetEnable(enabled);
		if (mSwitchView != null) {
			mSwitchView.setEnabled(enabled);
		}
	}

	public void setSubViewEnable(View view, boolean enabled) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setSubViewEnable(view, enabled);
			return;
		}
		if (view != null) {
			setViewAlpha(view, enabled);
			view.setEnabled(enabled);
		}
	}

	/**
	 * Only the direct children of a ViewGroup custom widget are changed. A plain View custom
	 * widget or the container itself is left untouched here, and alpha is skipped when
	 * mEnableCustomWidgetAlpha is false.
	 */
	public void setCustomWidgetEnable(boolean enabled) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setCustomWidgetEnable(enabled);
			return;
		}
		if (!(mCustomWidget instanceof ViewGroup))
			return;

		ViewGroup viewGroup = (ViewGroup) mCustomWidget;
		int childCount = viewGroup.getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				View child = viewGroup.getChildAt(i);
				child.setEnabled(enabled);
				if (mEnableCustomWidgetAlpha) {
					setViewAlpha(child, enabled);
				}
			}
		}
	}

	/**
	 * Enabled always restores alpha 1. Disabled alpha is 0.45 or 0.4 under a global theme,
	 * depending on the title's gray value against COLOR_GRAY_215, and otherwise 0.4 in night mode
	 * and 0.3 in day mode.
	 */
	public void setViewAlpha(View view, boolean enabled) {
		if (view == null) {
			VLogUtils.d(TAG, "view is null");
			return;
		}
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setViewAlpha(view, enabled);
			return;
		}
		if (mIsGlobalTheme) {
			if (mTitleColorGray == -1) {
				// Needs mTitleView. The value is computed once per item, so a later title color
				// change does not update the cached gray value.
				mTitleColorGray = (int) VColorUtils.getColorGray(mTitleView.getCurrentTextColor());
			}
			if (mTitleColorGray > VCardStyleUtils.COLOR_GRAY_215) {
				view.setAlpha(enabled ? 1f : 0.45f);
			} else {
				view.setAlpha(enabled ? 1f : 0.4f);
			}
		} else {
			if (VThemeIconUtils.isNightMode(mContext)) {
				//暗黑模式
				view.setAlpha(enabled ? 1f : 0.4f);
			} else {
				view.setAlpha(enabled ? 1f : 0.3f);
			}
		}
	}

	/**
	 * 功能：设置圆角
	 */
	@Override
	public void setCornerRadius(float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner,
								boolean leftBottomCorner) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setCornerRadius(radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
			return;
		}
		// Unlike updateCornerRadius, this also records the value as mDefaultCardRadius.
		mCurrentRadius = radius;
		mDefaultCardRadius = mCurrentRadius;
		updateCornerRadius(radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
	}


	/**
	 * Stores the radius and corner flags, then re-sets the current background so the overridden
	 * setBackground pushes them into a VListItemSelectorDrawable. With no background the values
	 * are only kept for the next setBackground.
	 */
	public void updateCornerRadius(float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner,
								   boolean leftBottomCorner) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.updateCornerRadius(radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
			return;
		}
		mCurrentRadius = radius;
		mLeftTopCorner = leftTopCorner;
		mRightTopCorner = rightTopCorner;
		mRightBottomCorner = rightBottomCorner;
		mLeftBottomCorner = leftBottomCorner;
		Drawable background = getBackground();
		if (background != null) {
			setBackground(background);
		}
	}

	@Override
	public void setBackground(Drawable background) {
		if (!isDomesticStyle(mContext)) {
			super.setBackground(background);
			return;
		}
		// The radius is applied before super.setBackground, so the drawable already has its
		// corners when the view takes it.
		updateDrawableRadius(background);
		super.setBackground(background);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		if (!isDomesticStyle(mContext)) {
			super.setBackgroundDrawable(background);
			return;
		}
		updateDrawableRadius(background);
		super.setBackgroundDrawable(background);
	}

	/**
	 * Returns true when the drawable is a VListItemSelectorDrawable and took the radius; other
	 * drawables are left unchanged. The float radius is truncated, so 12.8 becomes 12.
	 */
	private boolean updateDrawableRadius(Drawable drawable) {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.updateDrawableRadius(drawable);
		}
		if (drawable instanceof VListItemSelectorDrawable) {
			((VListItemSelectorDrawable) drawable).setCustomRadius((int) mCurrentRadius, mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.onDraw(canvas);
			return;
		}
		// Under a global theme the painted line is skipped, and the themed mDivider child, if it
		// was created, takes its place.
		if (mShowDividerLine && !mIsGlobalTheme) {
			VReflectionUtils.setCanvasNightMode(canvas, 0);
			canvas.drawRect(mLineStartX, mLineStartY, mLineEndX, mLineEndY, mPaint);
		}
	}

	@Override
	public void setMarginEnd(int marginEnd) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setMarginEnd(marginEnd);
			return;
		}
		// requestLayout makes the next measure and layout pass use the new margin; the switch
		// margin follows the end margin.
		mItemMarginEnd = marginEnd;
		mSwitchMarginEnd = mItemMarginEnd - mSwitchAdjustSpace;
		requestLayout();
	}

	@Override
	public void setMarginStart(int marginStart) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setMarginStart(marginStart);
			return;
		}
		// Only the start margin changes, so the switch margin, which is tied to the end margin,
		// stays as it is.
		mItemMarginStart = marginStart;
		requestLayout();
	}

	@Override
	public void setMarginStartAndEnd(int marginStartAndEnd) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setMarginStartAndEnd(marginStartAndEnd);
			return;
		}
		mItemMarginStart = marginStartAndEnd;
		mItemMarginEnd = mItemMarginStart;
		mSwitchMarginEnd = mItemMarginEnd - mSwitchAdjustSpace;
		requestLayout();
	}

	public void setMarginStartAndEnd(int marginStart, int marginEnd) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setMarginStartAndEnd(marginStart, marginEnd);
			return;
		}
		mItemMarginStart = marginStart;
		mItemMarginEnd = marginEnd;
		mSwitchMarginEnd = mItemMarginEnd - mSwitchAdjustSpace;
		requestLayout();
	}

	@Override
	public void setTitle(CharSequence title) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setTitle(title);
			return;
		}
		// An empty or null title hides the view, and GONE takes no space. updateTitlePosition lets
		// the subclass re-place the remaining views.
		mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		mTitleView.setText(title);
		updateTitlePosition();
	}

	@Override
	@Deprecated
	public void setTitleAndColor(CharSequence title, ColorStateList color) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setTitleAndColor(title, color);
			return;
		}
		mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		mTitleView.setText(title);
		mTitleView.setTextColor(color);
		updateTitlePosition();
	}

	/**
	 * Reads the boolean meta-data "torviria.listitem.nativeId" from the app manifest. Once the
	 * value is true it is cached and returned without looking again. A false value or a missing
	 * key leads to a new lookup on every call. Any failure leaves the result false.
	 */
	public boolean isNativeID(Context context) {
		if (mIsNativeID) {
			return mIsNativeID;
		}
		try {
			BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;

			if (bundle != null) {
				Object nativeIdValue = bundle.get("torviria.listitem.nativeId");
				if (nativeIdValue != null) {
					String isNative = nativeIdValue.toString();
					if (!TextUtils.isEmpty(isNative)) {
						mIsNativeID = Boolean.parseBoolean(isNative);
						VLogUtils.i("getIsNativeID mIsNativeID : " + mIsNativeID);
						return mIsNativeID;
					}
				}
			}
		} catch (Exception e) {
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.e(TAG, "getIsNativeID error = ", e);
			}
		}
		return mIsNativeID;
	}

	/**
	 * Cached result of isNativeID. It stays false until a lookup parses true.
	 */
	private boolean mIsNativeID;

	protected boolean mNativeId = false;

	/**
	 * Non-domestic styles run the compat update and then, unlike other methods here, fall through.
	 * The callbacks are registered only on overseas builds: this hands mFollowSystemColor and the
	 * three callbacks to VThemeIconUtils.setSystemColorOS4, which decides which one runs.
	 */
	public void updateColor() {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.updateColor();
		}
		if (VReflectionUtils.isOverSeas()) {
			VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {
				@Override
				public void setMyDynamicColor() {
					if (mTitleView != null) {
						mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
					}
					if (mSubtitleView != null) {
						mSubtitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
					}
					if (mSummaryView != null) {
						mSummaryView.setTextColor(VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 153));
					}
					if (mArrowView != null && !mIsGlobalTheme) {
						// The arrow is recolored by filling its vector path under the
						// ARROW_RIGHT_NORMAL key. Under a global theme the themed arrow is left
						// alone.
						int dynamicColorByType = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 153);
						Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowResId);
						if (arrowFillMap != null) {
							arrowFillMap.clear();
							arrowFillMap.put("ARROW_RIGHT_NORMAL", dynamicColorByType);
						}
						drawable = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, arrowFillMap);
						mArrowView.setImageDrawable(drawable);
					}
					if (mPaint != null) {
						int dynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
						mPaint.setColor(VResUtils.setAlphaComponent(dynamicColorByType, 38));
					}
				}

				@Override
				public void setMyDynamicColorNightMode() {
					if (mTitleView != null) {
						mTitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90));
					}
					if (mSubtitleView != null) {
						mSubtitleView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
					}
					if (mSummaryView != null) {
						mSummaryView.setTextColor(VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99), 153));
					}
					if (mArrowView != null && !mIsGlobalTheme) {
						int dynamicColorByType = VResUtils.setAlphaComponent(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99), 153);
						Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowResId);
						if (arrowFillMap != null) {
							arrowFillMap.clear();
							arrowFillMap.put("ARROW_RIGHT_NORMAL", dynamicColorByType);
						}
						drawable = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, arrowFillMap);
						mArrowView.setImageDrawable(drawable);
					}
					if (mPaint != null) {
						int dynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
						mPaint.setColor(VResUtils.setAlphaComponent(dynamicColorByType, 51));
					}
				}

				@Override
				public void setViewDefaultColor() {
					try {
						if (mTitleView != null && mDefaultTitleResId != -1) {
							mTitleView.setTextColor(mContext.getResources().getColor(mDefaultTitleResId));
						}
						if (mSubtitleView != null && mDefaultSubTitleResId != -1) {
							mSubtitleView.setTextColor(mContext.getResources().getColor(mDefaultSubTitleResId));
						}
						if (mSummaryView != null && mDefaultSummaryResId != 0) {
							mSummaryView.setTextColor(mContext.getResources().getColor(mDefaultSummaryResId));
						}
						if (mArrowView != null && mArrowView.getVisibility() == View.VISIBLE) {
							Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowResId);
							boolean isHighTextEnable = HighTextManager.getInstance().isHighTextEnabled(mContext);
							// A newer OS with high-contrast text turned on switches to the
							// accessibility arrow color. The chosen id is stored, so
							// resetDefaultRes reuses it.
							mDefaultArrowColorTintResId = isVOS70 && isHighTextEnable ? R.color.torviria_vlistitem_arrow_color_accessbility_vos7_0 : R.color.torviria_vlistitem_arrow_color_rom13_0;
							if (!mIsGlobalTheme) {
								// A newer OS fills the vector path; an older OS tints the whole
								// drawable with SRC_IN.
								if (isVOS70) {
									if (arrowFillMap != null) {
										arrowFillMap.clear();
										arrowFillMap.put("ARROW_RIGHT_NORMAL", mContext.getResources().getColor(mDefaultArrowColorTintResId));
									}
									drawable = VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, arrowFillMap);
									mArrowView.setImageDrawable(drawable);
								} else {
									Drawable tintDrawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(mContext,
											mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
									mArrowView.setImageDrawable(tintDrawable);
								}
							} else {
								mArrowView.setImageDrawable(drawable);
							}

						}
					} catch (Exception e) {
						VLogUtils.d(TAG, "setViewDefaultColor failed");
					}

				}
			});
		}
	}

	/**
	 * True for domestic builds above rom 15 and overseas builds above 6. For example, overseas 6.0
	 * gives false and 6.5 gives true.
	 */
	public boolean isOS6_0(Context context) {
		return (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 15.0f) || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6.0f);
	}

	@Override
	public void setTitleColorResId(int titleColorResId) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setTitleColorResId(titleColorResId);
			return;
		}
		// The id is saved only when the view exists, which lets resetDefaultRes reapply it after a
		// day/night switch; the subtitle and summary setters below follow the same rule.
		if (mTitleView != null) {
			mDefaultTitleResId = titleColorResId;
			mTitleView.setTextColor(VResUtils.getColorStateList(mContext, mDefaultTitleResId));
		} else {
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.d(TAG, "setTitleColorResId mTitleView is null");
			}
		}
	}

	@Override
	public void setSummaryColorResId(int summaryColorResId) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setSummaryColorResId(summaryColorResId);
			return;
		}
		if (mSummaryView != null) {
			mDefaultSummaryResId = summaryColorResId;
			mSummaryView.setTextColor(VResUtils.getColorStateList(mContext, mDefaultSummaryResId));
		} else {
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.d(TAG, "setSummaryColorResId mSummaryView is null");
			}
		}
	}

	@Override
	public void setSubTitleColorResId(int subtitleColorResId) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setSubTitleColorResId(subtitleColorResId);
			return;
		}
		if (mSubtitleView != null) {
			mDefaultSubTitleResId = subtitleColorResId;
			mSubtitleView.setTextColor(VResUtils.getColorStateList(mContext, mDefaultSubTitleResId));
		} else {
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.d(TAG, "setSubTitleColorResId mSubtitleView is null");
			}
		}
	}

	@Override
	public void setDividerLineColor(int dividerColor) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setDividerLineColor(dividerColor);
			return;
		}
		// The argument is a color resource id, resolved here. mPaint is created in
		// initDividerParams on the domestic constructor path.
		mDividerLineColorResId = dividerColor;
		mPaint.setColor(VResUtils.getColor(mContext, mDividerLineColorResId));
	}

	/**
	 * Only true triggers updateColor; false does nothing.
	 */
	public void setPreferenceUpdateColor(boolean update) {
		if (!update) {
			return;
		}
		updateColor();
	}

	/**
	 * 功能：设置卡片下间距
	 *
	 * @param increasePaddingBottom 下间距
	 */
	@Override
	public void increasePaddingBottom(int increasePaddingBottom) {
		// The value is only stored; setCardStyle feeds it the bleed for the outer items of a card
		// group.
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.increasePaddingBottom(increasePaddingBottom);
		} else {
			mItemIncreasePaddingBottom = increasePaddingBottom;
		}
	}

	@Override
	public void increasePaddingTop(int increasePaddingTop) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.increasePaddingTop(increasePaddingTop);
		} else {
			mItemIncreasePaddingTop = increasePaddingTop;
		}
	}

	/**
	 * 功能：设置卡片风格
	 */
	@Override
	public void setCardStyle(int cardStyle) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setCardStyle(cardStyle);
			return;
		}
		// Only roms that support card style store the style; otherwise the value is not recorded
		// and only the one-time default setup runs.
		if (enableShowCardStyle(mContext)) {
			mCardStyle = cardStyle;
			switch (cardStyle) {
				// Exclusive item: bleed on both sides, all four corners rounded and no divider.
				case CARD_EXCLUSIVE:
					increasePaddingTop(mDefaultBleed);
					increasePaddingBottom(mDefaultBleed);
					showDividerLine(false, true);
					mLeftTopCorner = true;
					mRightTopCorner = true;
					mLeftBottomCorner = true;
					mRightBottomCorner = true;
					break;
				// Top item: bleed on top, top corners rounded and a divider below it.
				case CARD_TOP:
					increasePaddingTop(mDefaultBleed);
					increasePaddingBottom(0);
					showDividerLine(true, true);
					mLeftTopCorner = true;
					mRightTopCorner = true;
					mLeftBottomCorner = false;
					mRightBottomCorner = false;
					break;
				// Middle item: no bleed, square corners and a divider below it.
				case CARD_MIDDLE:
					increasePaddingTop(0);
					increasePaddingBottom(0);
					showDividerLine(true, true);
					mLeftTopCorner = false;
					mRightTopCorner = false;
					mLeftBottomCorner = false;
					mRightBottomCorner = false;
					break;
				// Bottom item: bleed at the bottom, bottom corners rounded and no divider, since
				// it closes the group.
				case CARD_BOTTOM:
					increasePaddingTop(0);
					increasePaddingBottom(mDefaultBleed);
					showDividerLine(false, true);
					mLeftTopCorner = false;
					mRightTopCorner = false;
					mLeftBottomCorner = true;
					mRightBottomCorner = true;
					break;
				// Covers CARD_NONE, CARD_HEADING and unknown values, which behave like a middle
				// item.
				default:
					increasePaddingTop(0);
					increasePaddingBottom(0);
					showDividerLine(true, true);
					mLeftTopCorner = false;
					mRightTopCorner = false;
					mLeftBottomCorner = false;
					mRightBottomCorner = false;
			}
			// Card margins are set only on the first call, so margins the caller sets afterwards
			// are not overwritten by later style changes.
			if (!hasInitCardStyleParams) {
				setMarginStartAndEnd(VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_card_margin_start_end_rom15_0));
				hasInitCardStyleParams = true;
			}

			showCardListItemSelector();
		} else {
			// Without card support, the first call restores the default margin and the plain list
			// selector once.
			if (!hasInitCardStyleParams) {
				setMarginStartAndEnd(mDefaultItemMargin);
				showListItemSelector();
				hasInitCardStyleParams = true;
			}
		}
	}

	/**
	 * 功能：设置是否显示分割线
	 *
	 * @param showDividerLine 是否显示，true：显示；false：不显示
	 * @param halfDividerLine 是否是半边分割线
	 */
	@Override
	public void showDividerLine(boolean showDividerLine, boolean halfDividerLine) {
		// Only stores the flags; they take effect when initLineParams and onDraw next run.
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.showDividerLine(showDividerLine, halfDividerLine);
			return;
		}
		mShowDividerLine = showDividerLine;
		mHalfDividerLine = halfDividerLine;
	}

	/**
	 * 功能：添加IconView
	 */
	public void addIconView() {
		// On the domestic path this does nothing, so getIconView returns mIconView as it is.
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.addIconView();
		}
	}

	/**
	 * 功能：添加Badge
	 */
	public void addBadgeView() {
		// On the domestic path this does nothing, so getBadgeView returns mBadgeView as it is.
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.addBadgeView();
		}
	}

	/**
	 * Re-resolves the saved color ids after a day/night change so the new mode's resource values
	 * apply. Only visible views are updated.
	 */
	private void resetDefaultRes() {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.resetDefaultRes();
			return;
		}
		if (mTitleView != null && mTitleView.getVisibility() == View.VISIBLE) {
			mTitleView.setTextColor(VResUtils.getColor(mContext, mDefaultTitleResId));
		}
		if (mSubtitleView != null && mSubtitleView.getVisibility() == View.VISIBLE) {
			mSubtitleView.setTextColor(VResUtils.getColor(mContext, mDefaultSubTitleResId));
		}
		if (mSummaryView != null && mSummaryView.getVisibility() == View.VISIBLE) {
			mSummaryView.setTextColor(VResUtils.getColor(mContext, mDefaultSummaryResId));
		}
		if (mArrowView != null && mArrowView.getVisibility() == View.VISIBLE) {
			Drawable drawable = VResUtils.getDrawable(mContext, mDefaultArrowResId);
			if (!mIsGlobalTheme) {
				drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.
						getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
				mArrowView.setImageDrawable(drawable);
			} else {
				mArrowView.setImageDrawable(drawable);
			}
		}
	}

	/**
	 * 功能：更新标题位置
	 */
	public abstract void updateTitlePosition();

	/**
	 * 功能：添加Summary
	 */
	public abstract void addSummaryView();

	/**
	 * Empty here. getSubtitleView calls it before returning mSubtitleView, so a subclass can
	 * create the view on demand.
	 */
	public void addSubtitleView() {
	}

	/**
	 * 功能：添加SwitchView
	 */
	private void addSwitchView() {
		// Creates the switch only once. It starts GONE, and setWidgetType makes it visible right
		// after; a disabled item yields a disabled switch.
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.addSwitchView();
			return;
		}
		if (mSwitchView != null) {
			return;
		}
		mSwitchView = VComponentProxy.createVMoveBoolButton(mContext);//切换为Switch控件
		if (!isEnabled()) {
			mSwitchView.setEnabled(false);
		}
		VComponentProxy.enableFollowSystemColor(mSwitchView, mFollowSystemColor);
		mSwitchView.setId(R.id.switch_btn);
		mSwitchView.setVisibility(GONE);
		ViewGroup.LayoutParams params = generateDefaultLayoutParams();
		addView(mSwitchView, params);
	}

	/**
	 * 功能：添加CustomView
	 *
	 * @param customWidgetId CustomView id
	 */
	private void addCustomWidget(int customWidgetId) {
		// A View can have only one parent and addView throws IllegalStateException otherwise, so
		// the widget is detached first. Its existing layout params are reused when present.
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.addCustomWidget(customWidgetId);
			return;
		}
		if (mCustomWidget == null) {
			return;
		}
		if (mCustomWidget.getParent() instanceof ViewGroup) {
			((ViewGroup) mCustomWidget.getParent()).removeView(mCustomWidget);
		}
		mCustomWidget.setId(customWidgetId);
		LayoutParams params = mCustomWidget.getLayoutParams() != null ? mCustomWidget.getLayoutParams() : generateDefaultLayoutParams();
		addView(mCustomWidget, params);
	}

	@Override
	public void setWidgetType(int widget) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setWidgetType(widget);
			return;
		}
		// A custom type needs a view, which this overload cannot supply.
		if (widget == WIDGET_CUSTOM) {
			throw new IllegalArgumentException("this interface can only pass default types");
		}
		setWidgetType(widget, null);
	}

	public int getWidgetType() {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.getWidgetType();
		}
		return mWidgetType;
	}

	/**
	 * 功能：设置Widget类型
	 *
	 * @param widget   类型值
	 * @param layoutId CustomWidget 布局id
	 */
	@Override
	public void setWidgetType(int widget, int layoutId) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setWidgetType(widget, layoutId);
			return;
		}
		// Inflated without a root, so the layout root gets no layout params and addCustomWidget
		// falls back to generateDefaultLayoutParams.
		View customWidget = LayoutInflater.from(mContext).inflate(layoutId, null);
		if (customWidget == null) {
			return;
		}
		setWidgetType(widget, customWidget);
	}

	/**
	 * 功能：设置Widget类型
	 *
	 * @param widget       类型值
	 * @param customWidget CustomWidget View
	 */
	@Override
	public void setWidgetType(int widget, View customWidget) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setWidgetType(widget, customWidget);
			return;
		}
		if (widget == WIDGET_CUSTOM && customWidget == null) {
			throw new IllegalArgumentException("custom view can't be null");
		}
		// Repeating the same non-custom type does nothing. The custom type is always re-applied,
		// so a new view can replace the old one.
		if (mWidgetType == widget && widget != WIDGET_CUSTOM) {
			return;
		}
		mWidgetType = widget;

		int switchVisibility = View.GONE;
		int arrowVisibility = View.GONE;
		int customWidgetVisibility = View.GONE;

		if (mWidgetType == WIDGET_NONE) {
		} else if (mWidgetType == WIDGET_ARROW_RIGHT) {
			arrowVisibility = View.VISIBLE;
		} else if (mWidgetType == WIDGET_SWITCH) {
			addSwitchView();
			switchVisibility = View.VISIBLE;
		} else if (mWidgetType == WIDGET_CUSTOM) {
			customWidgetVisibility = View.VISIBLE;
			// The previous custom view is detached before mCustomWidget points at the new one.
			if (mCustomWidget != null && mCustomWidget.getParent() instanceof ViewGroup) {
				((ViewGroup) mCustomWidget.getParent()).removeView(mCustomWidget);
			}
			mCustomWidget = customWidget;
			if (!isEnabled()) {
				if (mEnableCustomWidgetAlpha) {
					setViewAlpha(mCustomWidget, false);
				}
				mCustomWidget.setEnabled(false);
			}
			// View.NO_ID is -1, so a view without an id gets R.id.widget.
			addCustomWidget(mCustomWidget.getId() != -1 ? mCustomWidget.getId() : R.id.widget);
		}
		// All three trailing views are updated at the end, so choosing one type hides the other
		// two. A previously used view stays attached but GONE.
		if (mSwitchView != null) {
			mSwitchView.setVisibility(switchVisibility);
		}

		if (mArrowView != null) {
			mArrowView.setVisibility(arrowVisibility);
		}

		if (mCustomWidget != null) {
			mCustomWidget.setVisibility(customWidgetVisibility);
		}
	}

	/**
	 * 功能：设置Summary（内容描述）
	 *
	 * @param summary 文本内容
	 */
	@Override
	public void setSummary(CharSequence summary) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setSummary(summary);
			return;
		}
		// The summary view is created only for non-empty text. Empty text hides an existing
		// summary and clears its text.
		if (!TextUtils.isEmpty(summary)) {
			addSummaryView();
		}
		if (mSummaryView != null) {
			mSummaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
			mSummaryView.setText(summary);
		}
	}

	/**
	 * 功能：获取标题View
	 *
	 * @return 返回标题View对象
	 */
	@Override
	public TextView getTitleView() {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.getTitleView();
		}
		return mTitleView;
	}

	/**
	 * 功能：获取二级标题View（副标题）
	 *
	 * @return 返回二级标题View对象
	 */
	@Override
	public TextView getSubtitleView() {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.getSubtitleView();
		}
		// Calls the add hook first, so the view can exist even when no text was set yet.
		addSubtitleView();
		return mSubtitleView;
	}

	/**
	 * 功能：获取Summary View（内容描述文本）
	 *
	 * @return 返回Summary（内容描述文本）对象
	 */
	@Override
	public TextView getSummaryView() {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.getSummaryView();
		}
		// addSummaryView is abstract, so the subclass decides whether this creates the view before
		// it is returned.
		addSummaryView();
		return mSummaryView;
	}

	/**
	 * 功能：获取ArrowView
	 *
	 * @return 返回ArrowView对象
	 */
	@Override
	public ImageView getArrowView() {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.getArrowView();
		}
		return mArrowView;
	}

	/**
	 * 功能：获取IconView
	 *
	 * @return 返回IconView对象
	 */
	@Override
	public ImageView getIconView() {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.getIconView();
		}
		addIconView();
		return mIconView;
	}

	@Override
	public ImageView getBadgeView() {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.getBadgeView();
		}
		addBadgeView();
		return mBadgeView;
	}

	/**
	 * 功能：获取CustomWidget
	 *
	 * @return 返回CustomWidget对象
	 */
	@Override
	public View getCustomWidget() {
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.getCustomWidget();
		}
		return mCustomWidget;
	}

	@Override
	public void setFollowSystemColor(boolean follow) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setFollowSystemColor(follow);
			return;
		}
		// Only a real change reapplies colors and passes the flag on to an existing switch.
		if (mFollowSystemColor != follow) {
			mFollowSystemColor = follow;
			updateColor();
			if (mSwitchView != null) {
				VComponentProxy.enableFollowSystemColor(mSwitchView, mFollowSystemColor);
			}
		}
	}

	@Override
	public void setFollowFillet(boolean follow) {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.setFollowFillet(follow);
		}
	}

	@Override
	public void setCustomWidgetView(int customWidgetId) {
		// Goes through setWidgetType: the id form inflates the layout, and the view form replaces
		// any earlier custom widget.
		setWidgetType(WIDGET_CUSTOM, customWidgetId);
	}

	@Override
	public void setCustomWidgetView(View customWidget) {
		setWidgetType(WIDGET_CUSTOM, customWidget);
	}

	@Override
	public boolean isLayoutRtl() {
		return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
	}

	@Override
	public boolean highlightBackgroundInternal() {
		// Only a VListItemSelectorDrawable background can be highlighted; any other background
		// returns false.
		if (!isDomesticStyle(mContext)) {
			return mVListBaseCompatEX.highlightBackgroundInternal();
		}
		Drawable drawable = getBackground();
		if(drawable instanceof VListItemSelectorDrawable){
			return ((VListItemSelectorDrawable) drawable).highlightBackgroundInternal();
		}
		return false;
	}

	@Override
	public GridRule getGridRule() {
		return GridManager.getInstance().getGridRule(getView());
	}

	@Override
	public void bindGridRule(GridRule rule) {
		GridManager.getInstance().bindGridRule(getView(), rule, true);
	}

	@Override
	public boolean filterBreakPoint(int point) {
		// Uses this view's current configuration and the grid container's current responsive
		// state, and always returns true.
		filterBreakPoint(point, getView().getContext().getResources().getConfiguration(), GridManager.getInstance().getGridContainer().getResponsiveState(), null);
		return true;
	}

	@Override
	public boolean filterBreakPoint(int point, Configuration originalConfiguration, ResponsiveState currResponsiveStateEnum, Object customContext) {
		GridManager.getInstance().getGridContainer().filterBreakPoint(point, originalConfiguration, currResponsiveStateEnum, customContext);
		return true;
	}

	@Override
	public View getView() {
		return this;
	}

	/**
	 * The static flags are rewritten by every constructor that reaches the domestic path, so they
	 * hold the values of the most recent instance. The two Method fields cache reflection results
	 * for measureTextWidth.
	 */
	protected static boolean sIsRom14 = false;
	private static Method sMeasureTextMethod = null;
	private static Method sIsSolvedMeasureTextNE = null;
	protected static boolean sIsPad = false;
	protected static final boolean LIST_DEBUG = VLogUtils.sIsDebugOn;
	private boolean isVOS70;
	/**
	 * False only for overseas builds with a rom version of 6.0 or lower; for example, overseas 6.0
	 * goes to the compat helper while overseas 6.1 uses this class. It is called at the top of
	 * almost every method, so the rom version is read again each time.
	 */
	public boolean isDomesticStyle(Context context) {
		return (!VReflectionUtils.isOverSeas() || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6.0f));
	}

	/**
	 * Set by the first setCardStyle call on either branch, so later calls do not reset the
	 * margins.
	 */
	private boolean hasInitCardStyleParams;

	private void initCardStyleParams() {
		if (!isDomesticStyle(mContext)) {
			return;
		}
		// Bleed padding used by setCardStyle for the first and last items of a card group.
		mDefaultBleed = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_card_style_bleed);
	}

	/**
	 * Card style needs domestic rom 15 or later, or overseas 7 or later. && binds tighter than ||,
	 * so the two checks are independent.
	 */
	public static boolean enableShowCardStyle(Context context) {
		return !VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) >= 15.0 || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) >= 7.0f);
	}

	private void initMarginStartEnd() {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.initMarginStartEnd();
			return;
		}
		// Pads use the wider pad margin and phones the phone margin. The switch end margin is
		// reduced by the adjust space in both cases.
		if (sIsPad) {
			mItemMarginStart = MARGIN_START_END_30;
			mItemMarginEnd = MARGIN_START_END_30;
			mSwitchMarginEnd = mItemMarginEnd - mSwitchAdjustSpace;
		} else {
			mItemMarginStart = MARGIN_START_END_24;
			mItemMarginEnd = MARGIN_START_END_24;
			mSwitchMarginEnd = mItemMarginEnd - mSwitchAdjustSpace;
		}
		// Remembered as the fallback margin for setCardStyle on roms without card style.
		mDefaultItemMargin = mItemMarginStart;
	}

	private void initDividerParams() {
		if (!isDomesticStyle(mContext)) {
			mVListBaseCompatEX.initDividerParams();
			return;
		}
		// The divider is shown by default on rom 15 or later, or when isGreaterThanVos6_0 reports
		// true.
		mShowDividerLine = VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0f || VRomVersionUtils.isGreaterThanVos6_0(mContext);
		//配置divider
		mDividerLineHeight = sIsPad ?
				mContext.getResources().getDimension(R.dimen.torviria_vlistitem_divider_line_height_pad_rom15_0)
				: mContext.getResources().getDimension(R.dimen.torviria_vlistitem_divider_line_height_rom13_5);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (mIsGlobalTheme) {
			// Looks up a themed divider drawable by name; 0 means not found. In that case no
			// divider child is added, and onDraw also skips the painted line under a global theme.
			int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_linear_view_divider_light", "drawable", "vivo");
			if (globalIdentifier != 0) {
				mDivider = LayoutInflater.from(mContext).inflate(R.layout.torviria_card_theme_divider_rom15_0, null);
				addView(mDivider);
				// A failure to load the themed drawable is only logged; the inflated divider child
				// stays without that background.
				try {
					mDividerLineThemeDrawable = VResUtils.getDrawable(getContext(), globalIdentifier);
					if (mDividerLineThemeDrawable != null) {
						mDivider.findViewById(R.id.card_divider).setBackground(mDividerLineThemeDrawable);
					}
				} catch (Exception e) {
					VLogUtils.e(TAG, "GlobalTheme getDrawable error:", e);
				}
			}
		}
		mPaint.setColor(VResUtils.getColor(mContext, mDividerLineColorResId));
		mPaint.setStrokeWidth(mDividerLineHeight);
		mPaint.setStyle(Paint.Style.FILL);
		// The paint draws a filled rectangle without anti-aliasing; setAntiAlias(false) overrides
		// the flag passed to the constructor.
		mPaint.setAntiAlias(false);
	}

	/**
	 * Called from the constructor after margins, divider and card params are ready. It runs before
	 * any subclass constructor body or subclass field initializer.
	 */
	public abstract void initView();

}
