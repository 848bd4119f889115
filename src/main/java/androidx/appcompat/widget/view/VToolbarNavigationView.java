/*
 * Navigation (back) slot of the toolbar, whose default child is a back image button filling the
 * frame. The constructor reads the tint colour resource from style attributes and the toolbar's
 * minimum sizes for portrait and landscape. setNavigationIcon loads a font-symbol drawable, or
 * falls back to a plain drawable. The colour hooks all pass through setIconTint, which tints only
 * icons recognised as toolbar defaults unless an explicit tint list is set. applyIconTint colours
 * font symbols directly and other drawables through the image tint.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarDefaultIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vfontsymbol.FontSymbolHelper;

public class VToolbarNavigationView extends VToolbarFrameLayoutMergVCheckBox {
    /**
     * Explicit tint list. When it is non-null, it takes priority in setIconTint over the colour a
     * hook supplies.
     */
    public ColorStateList iconTintList;
    public final VToolbar toolbar2;
    public final Context context2;
    public Drawable navigationIcon;
    /**
     * Resource id last passed to setNavigationIcon. setIconTint maps it to an internal default
     * icon to decide whether to tint.
     */
    public int navigationIconResId = 0;
    public int iconColorResId;
    public ImageView.ScaleType scaleType;
    public int minWidth = 0;
    public int minHeight = 0;
    public int landMinWidth = 0;
    public int landMinHeight = 0;

    @Override
    public final View createChildView() {
        VToolbarNavigationBackView viewChild = new VToolbarNavigationBackView(getContext(), null, R.attr.vToolbarNavigationButtonStyle, 0);
        viewChild.setId(R.id.torviria_vtoolbar_navigation_view_btn_rom14_0);
        // Clears any tint coming from the button style. Tint is applied later by applyIconTint.
        viewChild.setImageTintList(null);
        ImageView.ScaleType scaleType = this.scaleType;
        if (scaleType != null) {
            viewChild.setScaleType(scaleType);
        }
        return viewChild;
    }

    public VToolbarNavigationView(Context context, VToolbar toolbar) {
        super(context, toolbar, R.attr.vToolbarNavigationButtonStyle);
        this.context2 = context;
        this.toolbar2 = toolbar;
        setId(R.id.torviria_vtoolbar_navigation_view_rom14_0);
        // This array is passed in, so loadStyleAttributes neither obtains nor recycles its own. It
        // is recycled below once reading is done.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.VNavigationView, R.attr.vToolbarNavigationButtonStyle, 0);
        loadStyleAttributes(ta, false);
        // Two-element arrays holding width, then height.
        int[] wh = VToolbarUtils.romMergeNavigationView_minWidthHeight(toolbar);
        this.minWidth = wh[0];
        this.minHeight = wh[1];
        ta.recycle();
        int[] wh2 = VToolbarUtils.romMergeNavigationView_minWidthHeight_landstyle(toolbar);
        this.landMinWidth = wh2[0];
        this.landMinHeight = wh2[1];
    }

    public void setNavigationIcon(int resId) {
        this.navigationIcon = null;
        this.navigationIconResId = resId;
        // If there is no child yet, only the id is stored and the drawable stays null.
        if (this.childView == null) {
            return;
        }
        // Tries the font-symbol drawable first. If the helper does not recognise it as a valid
        // symbol, the plain resource drawable is loaded instead.
        this.navigationIcon = VToolbarDefaultIconUtils.get().getSymbolDrawable(this.context2, resId);
        if (!FontSymbolHelper.getInstance().isValid(this.navigationIcon)) {
            this.navigationIcon = VResUtils.getDrawable(this.context2, resId);
        }
        ((VToolbarNavigationBackView) this.childView).setImageDrawable(this.navigationIcon);
        // A non-zero id means the resource is one of the toolbar's default icons, so colours are
        // refreshed to tint it.
        int defaultId = VToolBarDefaultIcon.getInternalResource(this.navigationIconResId, this.context2, this.toolbar2.getRomVersion());
        if (defaultId != 0) {
            VToolbar toolbar = this.toolbar2;
            Context context = this.context2;
            VToolbarUtils.refreshSystemColor(context, toolbar, this);
        }
    }

    public void setNavigationIconScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        View view = this.childView;
        if (view == null) {
            return;
        }
        ((VToolbarNavigationBackView) view).setScaleType(scaleType);
    }

    @Override
    public final FrameLayout.LayoutParams createChildLayoutParams() {
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lps.gravity = Gravity.CENTER;
        return lps;
    }

    public final void loadStyleAttributes(TypedArray typedArray, boolean isFromUpdate) {
        // When the caller supplies no array, one is obtained here and recycled below. An array
        // supplied by the caller is left for the caller to recycle.
        boolean obtainedHere = typedArray == null;
        if (obtainedHere) {
            typedArray = this.context2.obtainStyledAttributes(null, R.styleable.VNavigationView, R.attr.vToolbarNavigationButtonStyle, 0);
        }
        // The tint resource comes from the style and defaults to the menu icon colour. It is then
        // passed through romMergeNavigationIcon_Menuicon_colorResId, and then through the
        // global-theme lookup using the toolbar's global-theme flag.
        this.iconColorResId = typedArray.getResourceId(R.styleable.VNavigationView_android_tint, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
        int merged = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(this.toolbar2, this.iconColorResId);
        this.iconColorResId = merged;
        this.iconColorResId = VGlobalThemeUtils.getGlobalIdentifier(this.context2, merged, this.toolbar2.isApplyGlobalTheme(), "window_Title_Color_light", "color", "vivo");
        if (obtainedHere) {
            typedArray.recycle();
        }
        // When called as an update, the new colour is applied immediately. When called from the
        // constructor, no refresh happens here.
        if (isFromUpdate) {
            VToolbarUtils.refreshSystemColor(this.context2, this.toolbar2, this);
        }
    }

    public Drawable getNavigationIcon() {
        View view = this.childView;
        if (view == null) {
            return null;
        }
        return ((VToolbarNavigationBackView) view).getDrawable();
    }

    @Override
    public final void setMyDynamicColor() {
        // Dynamic-colour mode uses the MY_NEUTRAL entry at MY_INDEX_10 instead of iconColorResId.
        setIconTint(ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(this.context2, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10)));
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        Context context = this.context2;
        // The night, day, older-ROM and default hooks each build a state list from iconColorResId.
        // They differ only in which hook the toolbar calls.
        ColorStateList iconSrc = VViewUtils.generateStateListColorsByColorResId(context, this.iconColorResId);
        setIconTint(iconSrc);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        Context context = this.context2;
        ColorStateList iconSrc = VViewUtils.generateStateListColorsByColorResId(context, this.iconColorResId);
        setIconTint(iconSrc);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        Context context = this.context2;
        ColorStateList iconSrc = VViewUtils.generateStateListColorsByColorResId(context, this.iconColorResId);
        setIconTint(iconSrc);
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        Context context = this.context2;
        ColorStateList iconSrc = VViewUtils.generateStateListColorsByColorResId(context, this.iconColorResId);
        setIconTint(iconSrc);
    }

    @Override
    public final void setViewDefaultColor() {
        Context context = this.context2;
        ColorStateList iconSrc = VViewUtils.generateStateListColorsByColorResId(context, this.iconColorResId);
        setIconTint(iconSrc);
    }

    private void setIconTint(ColorStateList iconSrc) {
        int defaultId = VToolBarDefaultIcon.getInternalResource(this.navigationIconResId, this.context2, this.toolbar2.getRomVersion());
        // An explicit tint list always applies. Otherwise, the icon is tinted only when its id
        // maps to an available internal default resource and a colour list exists; any other icon
        // is left untinted.
        if (this.iconTintList != null) {
            applyIconTint(this.iconTintList, PorterDuff.Mode.SRC_IN);
        } else if (!VResUtils.isAvailableResId(defaultId) || iconSrc == null) {
        } else {
            applyIconTint(iconSrc, PorterDuff.Mode.SRC_IN);
        }
    }

    public final void applyIconTint(ColorStateList iconTintList, PorterDuff.Mode iconTintMode) {
        View view = this.childView;
        if (view == null) {
            return;
        }
        // Font-symbol drawables are coloured through the helper rather than the ImageView tint.
        // Their state is therefore synced with the button, and they are redrawn manually.
        if (FontSymbolHelper.getInstance().isValid(this.navigationIcon)) {
            FontSymbolHelper.getInstance().setColor(this.navigationIcon, 0, iconTintList);
            this.navigationIcon.setState(((VToolbarNavigationBackView) this.childView).getDrawableState());
            this.navigationIcon.invalidateSelf();
            return;
        }
        // This is a reference comparison: the tint is set only when a different object is passed,
        // which avoids a redundant update.
        if (((VToolbarNavigationBackView) this.childView).getImageTintList() != iconTintList) {
            ((VToolbarNavigationBackView) this.childView).setImageTintList(iconTintList);
        }
        if (((VToolbarNavigationBackView) this.childView).getImageTintMode() != iconTintMode) {
            ((VToolbarNavigationBackView) this.childView).setImageTintMode(iconTintMode);
        }
    }
}
