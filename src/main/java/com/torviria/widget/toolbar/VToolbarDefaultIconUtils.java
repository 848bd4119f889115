/*
 * Keeps one shared table of default toolbar icon drawables, each entry tied to an icon type, a rom
 * version and a drawable resId. The constructor fills the table once, and get() hands out that
 * single instance. getDefaultIconInfos first calls ensureMergOs, which on its first run may add
 * theme-provided edit, back and add drawables under the caller's version. It then scans the table
 * for an entry whose type or resId equals the requested value, preferring the exact version and
 * otherwise taking the highest version it saw. A result of 0 means no drawable was found.
 */
package com.torviria.widget.toolbar;

import android.content.Context;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;

public class VToolbarDefaultIconUtils extends VToolbarDefaultIconBaseUtils implements VToolBarDefaultIcon {
    /**
     * Set by the first ensureMergOs call on the singleton and never cleared, so the theme lookup
     * runs at most once for the life of that instance, even when later calls pass a different
     * version.
     */
    private boolean hasAddMergOsIcon = false;

    /**
     * Types 3857, 3859 and 3874 get the same three drawables at 14f as 3907, 3909 and 3908, so
     * both sets of types resolve to identical resources.
     */
    public VToolbarDefaultIconUtils() {
        // 编辑、返回、添加按钮的图标
        putDefaultIconInfos(3907, 14f, R.drawable.torviria_vtoolbar_icon_edit_rom13_5);//编辑
        putDefaultIconInfos(3909, 14f, R.drawable.torviria_toolbar_icon_back_rom13_5);//返回
        putDefaultIconInfos(3908, 14f, R.drawable.torviria_vtoolbar_icon_add_rom13_5);//添加
        // 关联标识符初始化
        putDefaultIconInfos(3857, 14f, R.drawable.torviria_vtoolbar_icon_edit_rom13_5);
        putDefaultIconInfos(3859, 14f, R.drawable.torviria_toolbar_icon_back_rom13_5);
        putDefaultIconInfos(3874, 14f, R.drawable.torviria_vtoolbar_icon_add_rom13_5);

        // 以下属originui默认提供的图标
        putDefaultIconInfos(3856, 13.5f, R.drawable.torviria_vtoolbar_icon_save_rom13_5);
        putDefaultIconInfos(3858, 13.5f, R.drawable.torviria_vtoolbar_icon_menu_rom13_5);
        putDefaultIconInfos(3860, 13.5f, R.drawable.torviria_vtoolbar_icon_share_rom13_5);
        putDefaultIconInfos(3861, 13.5f, R.drawable.torviria_vtoolbar_icon_more_rom13_5);
        putDefaultIconInfos(3862, 13.5f, R.drawable.torviria_vtoolbar_icon_timer_rom13_5);
        putDefaultIconInfos(3863, 13.5f, R.drawable.torviria_vtoolbar_icon_unlock_rom13_5);
        putDefaultIconInfos(3864, 13.5f, R.drawable.torviria_vtoolbar_icon_contact_rom13_5);
        putDefaultIconInfos(3865, 13.5f, R.drawable.torviria_vtoolbar_icon_list_rom13_5);
        putDefaultIconInfos(3866, 13.5f, R.drawable.torviria_vtoolbar_icon_sort_rom13_5);
        putDefaultIconInfos(3867, 13.5f, R.drawable.torviria_vtoolbar_icon_scan_rom13_5);
        putDefaultIconInfos(3868, 13.5f, R.drawable.torviria_vtoolbar_icon_delete_rom13_5);
        putDefaultIconInfos(3869, 13.5f, R.drawable.torviria_vtoolbar_icon_previous_rom13_5);
        putDefaultIconInfos(3870, 13.5f, R.drawable.torviria_vtoolbar_icon_next_rom13_5);
        putDefaultIconInfos(3871, 13.5f, R.drawable.torviria_vtoolbar_icon_settings_rom13_5);
        putDefaultIconInfos(3872, 13.5f, R.drawable.torviria_vtoolbar_icon_video_rom13_5);
        putDefaultIconInfos(3873, 13.5f, R.drawable.torviria_vtoolbar_icon_search_rom13_5);
        putDefaultIconInfos(3875, 13.5f, R.drawable.torviria_vtoolbar_icon_complete_rom13_5);
        putDefaultIconInfos(3876, 13.5f, R.drawable.torviria_vtoolbar_icon_message_rom13_5);
        putDefaultIconInfos(3877, 13.5f, R.drawable.torviria_vtoolbar_icon_option_rom13_5);
        putDefaultIconInfos(3878, 13.5f, R.drawable.torviria_vtoolbar_icon_choose_rom13_5);
        putDefaultIconInfos(3879, 13.5f, R.drawable.torviria_vtoolbar_icon_email_rom13_5);
        putDefaultIconInfos(3880, 13.5f, R.drawable.torviria_vtoolbar_icon_voice_rom13_5);
        putDefaultIconInfos(3881, 13.5f, R.drawable.torviria_vtoolbar_icon_adjust_font_rom13_5);
        putDefaultIconInfos(3884, 13.5f, R.drawable.torviria_vtoolbar_icon_camera_rom13_5);
        putDefaultIconInfos(3885, 13.5f, R.drawable.torviria_vtoolbar_icon_convert_doc_rom13_5);
        putDefaultIconInfos(3886, 13.5f, R.drawable.torviria_vtoolbar_icon_delivery_rom13_5);
        putDefaultIconInfos(3887, 13.5f, R.drawable.torviria_vtoolbar_icon_details_rom13_5);
        putDefaultIconInfos(3888, 13.5f, R.drawable.torviria_vtoolbar_icon_export_rom13_5);
        putDefaultIconInfos(3889, 13.5f, R.drawable.torviria_vtoolbar_icon_filter_rom13_5);
        putDefaultIconInfos(3890, 13.5f, R.drawable.torviria_vtoolbar_icon_fun_description_rom13_5);
        putDefaultIconInfos(3891, 13.5f, R.drawable.torviria_vtoolbar_icon_game_data_rom13_5);
        putDefaultIconInfos(3892, 13.5f, R.drawable.torviria_vtoolbar_icon_help_rom13_5);
        putDefaultIconInfos(3893, 13.5f, R.drawable.torviria_vtoolbar_icon_history_rom13_5);
        putDefaultIconInfos(3894, 13.5f, R.drawable.torviria_vtoolbar_icon_home_rom13_5);
        putDefaultIconInfos(3895, 13.5f, R.drawable.torviria_vtoolbar_icon_label_rom13_5);
        putDefaultIconInfos(3896, 13.5f, R.drawable.torviria_vtoolbar_icon_like_rom13_5);
        putDefaultIconInfos(3897, 13.5f, R.drawable.torviria_vtoolbar_icon_listen_off_rom13_5);
        putDefaultIconInfos(3898, 13.5f, R.drawable.torviria_vtoolbar_icon_listen_on_rom13_5);
        putDefaultIconInfos(3899, 13.5f, R.drawable.torviria_vtoolbar_icon_music_recognizer_rom13_5);
        putDefaultIconInfos(3900, 13.5f, R.drawable.torviria_vtoolbar_icon_palace_grid_rom13_5);
        putDefaultIconInfos(3901, 13.5f, R.drawable.torviria_vtoolbar_icon_picture_rom13_5);
        putDefaultIconInfos(3902, 13.5f, R.drawable.torviria_vtoolbar_icon_projection_screen_rom13_5);
        putDefaultIconInfos(3903, 13.5f, R.drawable.torviria_vtoolbar_icon_scan_card_rom13_5);
        putDefaultIconInfos(3904, 13.5f, R.drawable.torviria_vtoolbar_icon_schedule_rom13_5);
        putDefaultIconInfos(3905, 13.5f, R.drawable.torviria_vtoolbar_icon_shop_cart_rom13_5);
        putDefaultIconInfos(3906, 13.5f, R.drawable.torviria_vtoolbar_icon_traffic_switch_rom13_5);
        putDefaultIconInfos(3910, 13.5f, R.drawable.torviria_vtoolbar_icon_ring_bell_rom13_5);
        putDefaultIconInfos(3913, 13.5f, R.drawable.torviria_vtoolbar_icon_close_x_rom13_5);

        // 初始化13.0资源未支持的图标
        putDefaultIconInfos(3882, 13.5f, 0);//初始化占位
        putDefaultIconInfos(3883, 13.5f, 0);//初始化占位
        putDefaultIconInfos(3920, 13.5f, 0);//初始化占位
        putDefaultIconInfos(3921, 13.5f, 0);//初始化占位
        putDefaultIconInfos(3922, 13.5f, 0);//初始化占位
        putDefaultIconInfos(3911, 13.5f, 0);//初始化占位
        putDefaultIconInfos(3912, 13.5f, 0);//初始化占位

    }

    //保证该方法resId此次调用可以获取到当前rom版本
    private synchronized void ensureMergOs(Context context, float romVersion) {
        // Locks on this instance but reads and writes the flag on get(). The flag is set before
        // the version test, so a first call with a version above 13.5 registers nothing, and any
        // later call, even with 13.0, also returns here.
        if (get().hasAddMergOsIcon) {
            return;
        }
        get().hasAddMergOsIcon = true;//只初始化一次
        // Theme drawables are only added for versions up to and including 13.5; with 14.0 the
        // built-in 14f entries stay the only ones for these types.
        if (romVersion > 13.5f) {
            return;
        }
        // Each name is looked up in the global theme's drawable resources. The three results are
        // checked on their own, so a theme may supply one icon while the others fall back.
        int edit = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_create_center_internet_light", "drawable", "vivo");
        int back = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_back_center_internet_light", "drawable", "vivo");
        int add = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_title_new_center_internet_light", "drawable", "vivo");
        // Any id that VResUtils rejects is replaced by the bundled drawable, so each entry added
        // below carries either a theme or a bundled resId.
        edit = VResUtils.isAvailableResId(edit) ? edit : R.drawable.torviria_vtoolbar_icon_edit_rom13_5;//编辑
        back = VResUtils.isAvailableResId(back) ? back : R.drawable.torviria_toolbar_icon_back_rom13_5;//返回
        add = VResUtils.isAvailableResId(add) ? add : R.drawable.torviria_vtoolbar_icon_add_rom13_5;//添加
        get().putDefaultIconInfos(3907, romVersion, edit);//编辑
        get().putDefaultIconInfos(3909, romVersion, back);//返回
        get().putDefaultIconInfos(3908, romVersion, add);//添加
    }


    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * get().
     */
    private static volatile VToolbarDefaultIconUtils instance;

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from building two
     * tables.
     */
    public static VToolbarDefaultIconUtils get() {
        if (instance == null) {
            synchronized (VToolbarDefaultIconUtils.class) {
                if (instance == null) {
                    instance = new VToolbarDefaultIconUtils();
                }
            }
        }
        return instance;
    }

    /**
     * iconType may be a type or a drawable resId, since both fields are compared. With entries for
     * one type at 13.5f and 14f, asking for 13.5f hits the first and breaks at once. Asking for
     * 13.0f matches neither exactly, so upperIcon ends on the 14f entry, because the scan keeps
     * the larger version, not the nearest one.
     */
    @Override
    public int getDefaultIconInfos(int iconType, Context context, float version) {
        // Runs before the scan so that theme icons for this version are already in the table on
        // the very first lookup.
        ensureMergOs(context, version);
        VToolbarDefaultIconInfo exactIcon = null;
        VToolbarDefaultIconInfo upperIcon = null;
        for (VToolbarDefaultIconInfo icon : defaultIconMaps.values()) {
            /*
             * iconType此参数表示图标类型：可传iconType类型标识符、或图标resId
             * 若传入resId可通过关联标识符定位到iconType标识符
             *
             * */
            if (iconType == icon.getIconType() || iconType == icon.getIconResId()) {//可通过关联标识符循环定位
                // Plain float equality, so 13.5f only matches a stored 13.5f; a computed value
                // that differs in the last bit falls to the fallback branch.
                if (icon.getRomversion() == version) {//精准版本定位
                    exactIcon = icon;
                    break;
                } else {
                    if (null == upperIcon) {
                        upperIcon = icon;//上一版本定位
                    } else if (icon.getRomversion() >= upperIcon.getRomversion()) {//循环查找最新版本
                        upperIcon = icon;
                    }
                }
            }
        }
        if (null != exactIcon) {
            return exactIcon.getIconResId();
        } else if (null != upperIcon) {
            return upperIcon.getIconResId();
        }
        return 0;//为资源异常
    }

}
