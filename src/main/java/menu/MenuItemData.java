package menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.widget.view.VMenuItemView;

import com.airbnb.lottie.LottieDrawable;

/**
 * 标题栏菜单项数据: one item of the toolbar's menu layout (VActionMenuViewInternal). Its view is the
 * VMenuItemView that draws it; the item is handed to the menu click listeners as a MenuItem.
 */
public class MenuItemData implements MenuItem {
    public final Context context;
    /**
     * 菜单项id; it is also the icon type or icon resId that the default icon lookup takes.
     */
    public int id;
    public int order;
    public int groupId;
    public VMenuItemView view;
    /**
     * A separate icon view, when the item has one besides its VMenuItemView; null otherwise.
     */
    public View iconView;
    public CharSequence title;
    public CharSequence titleCondensed;
    public CharSequence contentDescription;
    public CharSequence tooltipText;
    public Drawable icon;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    public ColorStateList textColor;
    /**
     * 使用备用(横屏)图标大小
     */
    public boolean altIconSizeEnabled;
    public int uiMode;
    /**
     * Asset path of the lottie icon shown by this item, null for a plain icon.
     */
    public String lottiePath;
    public Intent intent;
    public char numericShortcut;
    public char alphabeticShortcut;
    public boolean checkable;
    public boolean checked;
    public boolean visible = true;
    public boolean enabled = true;
    public OnMenuItemClickListener clickListener;

    public MenuItemData(Context context) {
        this.context = context;
    }

    public View getView() {
        return view;
    }

    public void setUiMode(int uiMode) {
        this.uiMode = uiMode;
        if (view != null) {
            view.setCurMenuViewUIMode(uiMode);
        }
    }

    public String getLottiePath() {
        return lottiePath;
    }

    /**
     * Shows a loaded lottie drawable as the icon; isScreenLand picks the land (alt) icon size.
     */
    public void setLottieIcon(LottieDrawable lottieDrawable, boolean isScreenLand) {
        altIconSizeEnabled = isScreenLand;
        setIcon(lottieDrawable);
    }

    @Override
    public int getItemId() {
        return id;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.title = title;
        if (view != null) {
            // the item shows its title only while it has no icon
            view.setText(icon == null ? title : null);
            if (contentDescription == null) {
                view.setContentDescription(title);
            }
        }
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        return setTitle(context.getString(title));
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        this.titleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return titleCondensed != null ? titleCondensed : title;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        if (view != null) {
            view.setText(icon == null ? title : null);
            view.setIcon(icon);
        }
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        return setIcon(iconRes == 0 ? null : context.getDrawable(iconRes));
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public MenuItem setIconTintList(ColorStateList tint) {
        this.iconTintList = tint;
        if (view != null) {
            view.applyIconTint(tint, iconTintMode);
        }
        return this;
    }

    @Override
    public ColorStateList getIconTintList() {
        return iconTintList;
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode tintMode) {
        this.iconTintMode = tintMode;
        if (view != null) {
            view.applyIconTint(iconTintList, tintMode);
        }
        return this;
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return iconTintMode;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        this.numericShortcut = numericChar;
        this.alphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        this.numericShortcut = numericChar;
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return numericShortcut;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        this.alphabeticShortcut = alphaChar;
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return alphabeticShortcut;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        this.visible = visible;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public boolean isVisible() {
        return view != null ? view.getVisibility() == View.VISIBLE : visible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (view != null) {
            view.setEnabled(enabled);
        }
        return this;
    }

    @Override
    public boolean isEnabled() {
        return view != null ? view.isEnabled() : enabled;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.clickListener = menuItemClickListener;
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        return this;
    }

    @Override
    public View getActionView() {
        return null;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return this;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        if (view != null) {
            view.setContentDescription(contentDescription);
        }
        return this;
    }

    @Override
    public CharSequence getContentDescription() {
        return contentDescription;
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {
        this.tooltipText = tooltipText;
        return this;
    }

    @Override
    public CharSequence getTooltipText() {
        return tooltipText;
    }
}
