/*
 * Draws a divider line as a View whose background is the line colour and whose measured thickness
 * is taken from a stored height. The constructor picks ROM- and device-dependent default colour
 * and height, lets XML attributes override them, then applies the colour through refreshColors.
 * refreshColors hands a set of callbacks to VThemeIconUtils, which decides whether a dynamic
 * system colour or the default/custom colour is used. The colour is re-applied when uiMode
 * changes, when the view becomes visible, and after any colour setter, while height and
 * orientation changes only trigger a new layout. The IGridView methods forward responsive-grid
 * work to the shared GridManager instance.
 */
package com.torviria.widget.dividerline;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.container.GridManager;
import com.torviria.widget.responsive.grid.container.IGridView;
import com.torviria.widget.responsive.grid.controller.GridRule;

/**
 * Description:控件对外类<p>
 * 1、Function：提供view分割线的功能。<p>
 *      - 提供View的显示和更改分割线<p>
 *      - 提供颜色配置来源 <p>
 *
 * 2、Parameter：提供以下属性<p>
 *      - 分割线颜色：dividerColor ， 支持代码和xml属性设置<p>
 *      - 分割线高度：dividerHeight ， 支持代码和xml属性设置 <p>
 *      - 分割线方向：android:orientation ， 支持代码和xml属性设置<p>
 *      - 分割线颜色来源：followColor，支持代码设置，true：来自控件内部控制器，false:来自代码设置setDividerColor<p>

 */
public class VDivider extends View implements IGridView {
    private final static String tag = "VDivider";
    private int mDefOrientation = 0;
    /**
     * Default colour from initColors, replaced by the XML dividerColor when one was given.
     */
    private int mDefColor;
    /**
     * Custom colour from the setters; 0 means none, so setViewDefaultColor falls back to
     * mDefColor.
     */
    private int mCusColor;
    /**
     * Set only when XML supplied a colour, so onConfigurationChanged can keep it after initColors
     * overwrites mDefColor.
     */
    private boolean mHasXmlColor;
    private int mCurColor;
    /**
     * Default thickness in pixels; onMeasure uses mCurHeight, which starts from this value.
     */
    private int mDefHeight;
    private int mCurHeight;
    private int mCurOrientation;
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;
    /**
     * The last seen uiMode; onConfigurationChanged compares against it so colours are rebuilt only
     * when uiMode actually changes.
     */
    private int mCurrentUiMode;
    private boolean mIsVOS = false;
    private float mRomVersion;
    private final Context mContext;
    /** 是否响应系统主题色 */
    private boolean mIsSystemColor = true;

    private boolean mIsGlobalTheme;
    /**
     * Drawable id resolved in the constructor; it is applied as the background only when a global
     * theme is active and the build is not overseas.
     */
    private int globalThemeDividerResId = 0;
    /**
     * Colour resource id from setDividerColors; when non-zero, setViewDefaultColor re-reads the
     * colour from it on every refresh.
     */
    private int cusColorId;

    public VDivider(Context context) {
        this(context,null);
    }

    public VDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        VReflectionUtils.setNightMode(this,0);
        mContext = context;
        mIsVOS = VReflectionUtils.isOverSeas();
        mRomVersion = VRomVersionUtils.getMergedRomVersion(mContext);
        mCurrentUiMode = getResources().getConfiguration().uiMode;
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        globalThemeDividerResId = VGlobalThemeUtils.getGlobalIdentifier(context, globalThemeDividerResId, mIsGlobalTheme, "vigour_linear_view_divider_light", "drawable", "vivo");
        // initColors runs before the attributes are read, so the XML values below override the ROM
        // defaults rather than the other way round.
        initColors();
        // The current height and orientation start from the defaults and are overwritten below
        // only when the XML supplies them.
        mCurHeight = mDefHeight;
        mCurOrientation = mDefOrientation;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.VDivider,defStyleAttr,0);

        int defColor = R.styleable.VDivider_dividerColor;
        if(a.hasValue(defColor)){
            mDefColor = a.getColor(defColor,mDefColor);
            mHasXmlColor = true;
        }
        int defHeight = R.styleable.VDivider_dividerHeight;
        if(a.hasValue(defHeight)){
            mDefHeight = a.getDimensionPixelSize(defHeight,mDefHeight);
            mCurHeight = mDefHeight;
        }

        int orientation = R.styleable.VDivider_android_orientation;
        if(a.hasValue(orientation)){
            mDefOrientation = a.getInt(orientation,mDefOrientation);
            mCurOrientation = mDefOrientation;
        }

        a.recycle();

        // Colour is applied only after the XML colour has been stored in mDefColor, so the first
        // refresh already uses it.
        refreshColors();
        VLogUtils.d(tag, BuildConfig.AAR_VERSION +"mIsVOS="+mIsVOS+" mRomVersion="+mRomVersion);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, BuildConfig.AAR_VERSION);

        //响应式栅格
        gridAttrParse(attrs, defStyleAttr, 0);
    }

    /**
     * Chooses the default colour and height. Non-overseas builds branch on a merged ROM version of
     * 15.0 or higher, and fold or pad devices replace the height. Overseas builds choose among
     * three tiers from the Vos version checks. For example, mRomVersion 14.0 on a pad uses the
     * rom13_0 colour with the pad rom13_0 height.
     */
    private void initColors(){
        if(!mIsVOS){
            if (mRomVersion >= 15.0f) {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_rom15_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_rom15_0);
                if (VDeviceUtils.isFold()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_fold_rom15_0);
                } else if (VDeviceUtils.isPad()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_pad_rom15_0);
                }
            } else {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_rom13_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_rom13_0);
                if (VDeviceUtils.isFold()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_fold_rom13_0);
                } else if (VDeviceUtils.isPad()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_pad_rom13_0);
                }
            }
        }else{
            if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_rom15_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_vos7_0);
            } else if (VRomVersionUtils.isGreaterThanVos5_0(mContext)) {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_vos6_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_vos6_0);
            } else {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_vos5_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_vos5_0);
            }
        }
    }

    /**
     * Which callback runs is decided inside VThemeIconUtils from mIsSystemColor and the system
     * state; this method only supplies the behaviour for each case.
     */
    private void refreshColors(){
        VThemeIconUtils.setSystemColorOS4(mContext,mIsSystemColor,new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                // The neutral dynamic tone at index 10 is applied with alpha component 38. The
                // night callback uses index 90 with alpha 51.
                int color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                mCurColor = VResUtils.setAlphaComponent(color, 38);
                setBackgroundColor(mCurColor);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                int color = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                mCurColor = VResUtils.setAlphaComponent(color, 51);
                setBackgroundColor(mCurColor);
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColors) {
                setViewDefaultColor();
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColors) {
                setViewDefaultColor();
            }

            @Override
            public void setSystemColorRom13AndLess(float systemVersion) {
                setViewDefaultColor();
            }

            @Override
            public void setViewDefaultColor() {
                if(cusColorId != 0){
                    mCusColor = mContext.getResources().getColor(cusColorId);
                }
                mCurColor = mCusColor == 0 ? mDefColor : mCusColor;
                VDivider.this.setBackgroundColor(mCurColor);
                if(!mIsVOS && mIsGlobalTheme){
                    VDivider.this.setBackground(VResUtils.getDrawable(mContext,globalThemeDividerResId));
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a uiMode change, such as a day/night switch, rebuilds the colours; other
        // configuration changes are ignored here.
        if(mCurrentUiMode != newConfig.uiMode){
            mCurrentUiMode = newConfig.uiMode;
            // initColors overwrites mDefColor with the ROM default, so the XML colour is saved
            // first and restored. Height is not restored, but the displayed mCurHeight is left
            // untouched.
            int xmlColor = mDefColor;
            initColors();
            if (mHasXmlColor) {
                mDefColor = xmlColor;
            }
            refreshColors();
        }
    }

    /**
     * 功能：修改分割线颜色<p>
     * 作用：推荐使用setDividerColors(int... colorIds)<p>
     */
    @Deprecated()
    public void setDividerColor(int dividerColor){
        // Passing 0 clears the custom colour: setViewDefaultColor treats mCusColor == 0 as unset
        // and shows mDefColor.
        if(mCusColor != dividerColor){
            mCurColor = mCusColor = dividerColor;
            refreshColors();
        }
    }

    /**
     * 功能：设置分隔线颜色, 传一个颜色资源id数组, 只使用第一个<p>
     * colorIds=={ 数据类型为int: 颜色资源id, 如 android.R.color.holo_red_dark }
     *
     * @param colorIds 颜色资源id数组, 为空时不处理
     */
    public void setDividerColors(int... colorIds) {
        // An empty array is ignored. Only the first id is used, and repeating the current id does
        // nothing.
        if(colorIds.length < 1){
            return;
        }
        if(cusColorId != colorIds[0]){
            cusColorId = colorIds[0];
            mCurColor = mCusColor = mContext.getResources().getColor(colorIds[0]);
            refreshColors();
        }
    }

    /**
     * 功能：修改分割线高度<p>
     * 作用：请注意控件大小，不合适的背景需要自行修改<p>
     * 这个不需要刷新coler
     */
    public void setDividerHeight(int dividerHeight){
        // Only requests a layout, because the height is applied in onMeasure and the colour does
        // not depend on it.
        if(mCurHeight != dividerHeight) {
            mCurHeight = dividerHeight;
            requestLayout();
        }
    }

    /**
     * 功能：设置分割线与theme颜色同步<p>
     * 作用：设置分割线与theme颜色同步<p>
     */
    public void setFollowColor(boolean isFollowColor) {
        // Always refreshes, even when the flag is unchanged, so the new colour source takes effect
        // immediately.
        mIsSystemColor = isFollowColor;
        refreshColors();
    }

    /**
     * 功能：设置分割线方向<p>
     * VDivider.HORIZONTAL    表示水平*<p>
     * VDivider.VERTICAL    表示垂直*<p>
     * 这个不需要刷新coler
     */
    public void setOrientation(int orientation){
        // onMeasure treats 0 as horizontal and any other value, not only 1, as vertical.
        if (mCurOrientation != orientation) {
            mCurOrientation = orientation;
            requestLayout();
        }
    }

    /**
     * 功能：更改控件显示<p>
     * 作用：请注意控件大小与当前设置大小的匹配，不合适的背景需要自行修改<p>
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass call is kept, but its size along the divider's thickness is then
        // replaced. Horizontal uses the spec width and mCurHeight as height; vertical uses
        // mCurHeight as width and the spec height. For example, a horizontal spec width of 1080
        // with mCurHeight 2 measures 1080 by 2.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(mCurOrientation == HORIZONTAL){
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),mCurHeight);
        }else{
            setMeasuredDimension(mCurHeight,MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        //重新可见时刷新颜色
        if (visibility == View.VISIBLE) {
            // Colours are refreshed whenever the view becomes visible again.
            refreshColors();
        }
    }

    //-----------------响应式栅格start-----------------

    /**
     * 注册栅格
     *
     * @param rule 栅格规则[栅格断点规则/多列控制规则/...]
     */
    @Override
    public void bindGridRule(GridRule rule) {
        // Registration is keyed on this view in the GridManager singleton; getGridRule reads the
        // rule back with the same key.
        GridManager.getInstance().bindGridRule(getView(), rule, true);
    }

    /**
     * 获取栅格注册规则
     *
     * @return 栅格注册规则
     */
    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule(getView());
    }


    /**
     * 在窗口化触发断点变化后,触发View属性(包括:LayoutParams)变化,Visibility变化完成后使用
     *
     * @param curBreakPoint 栅格断点
     * @return 子类处理
     */
    @Override
    public boolean filterBreakPoint(int curBreakPoint) {
        // 委托给四参数的 filterBreakPoint 完成更新
        Configuration currentConfig = getView().getContext().getResources().getConfiguration();
        // Takes the live configuration and the grid container's current state, then delegates to
        // the four-argument version with null layout params. Both versions report true.
        ResponsiveState state =
                GridManager.getInstance().getGridContainer().getResponsiveState();
        filterBreakPoint(curBreakPoint, currentConfig, state, null);
        return true;
    }


    /**
     * 在栅格注册断点变化前优先于控件View完成部分属性适配
     *
     * @param curBreakPoint      栅格断点
     * @param originalConfig     当前窗口配置
     * @param originalState      当前响应信息(参考: @{@link ResponsiveState})
     * @param originalLayoutParams 当前窗口的原始布局(LayoutParams)入参
     * @return 子类处理
     */
    @Override
    public boolean filterBreakPoint(int curBreakPoint, Configuration originalConfig, ResponsiveState originalState, Object originalLayoutParams) {
        // The breakpoint is forwarded unchanged to the grid container, which does the actual
        // adaptation.
        GridManager.getInstance().getGridContainer().filterBreakPoint(curBreakPoint, originalConfig, originalState, originalLayoutParams);
        return true;
    }

    /**
     * 获取添加适配栅格后的有效控件，即本实例
     *
     * @return 添加适配栅格后的有效控件
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * 属性获取 例如：在View构造方法中调用
     *
     * @param attrs 属性集合
     */
    @Override
    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Called from the constructor, so the grid attributes come from the same attrs and
        // defStyleAttr as the divider attributes, with no default style resource.
        GridManager.getInstance().gridAttrParse(getView(), attrs, defStyleAttr, defStyleRes);
    }

    //-----------------响应式栅格end-----------------
}
