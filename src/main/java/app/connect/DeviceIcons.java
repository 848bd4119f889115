/*
 * Chooses the drawable resource for a device's icon from its device type, using the tertiary and
 * earphone types to pick a variant for watches, headsets and IoT devices. A null device or an
 * unmatched type gets the phone icon.
 */
package app.connect;

import com.vivo.connectcenter.common.R;
import com.vivo.connectcenter.common.bean.BaseDevice;

public final class DeviceIcons extends AppContext {
    public static int getDeviceIcon(BaseDevice baseDevice) {
        int defaultIcon = R.drawable.device_phone_actived_img;
        if (baseDevice == null) {
            return defaultIcon;
        }
        // All three types are read up front even though most cases use none of them.
        int deviceType = baseDevice.getDeviceType();
        int tertiaryType = baseDevice.getTertiaryType();
        int earphoneType = baseDevice.getEarphoneType();
        switch (deviceType) {
            case 1:
                return R.drawable.device_tv_actived_img;
            case 2:
            // Types 2 and 8 share the pad icon.
            case 8:
                return R.drawable.device_pad_actived_img;
            case 3:
                return R.drawable.device_laptop_actived_img;
            case 4:
                return tertiaryType == 1 ? R.drawable.device_watch_actived_square_img : R.drawable.device_watch_actived_img;
            case 5:
                // Value 1 is tested before 3, so an earphone type of 1 with a tertiary type of 3
                // still yields the half headset icon; any other pair gives the plain headset icon.
                return (earphoneType == 1 || tertiaryType == 1) ? R.drawable.device_headset_half_actived_img : (earphoneType == 3 || tertiaryType == 3) ? R.drawable.device_headset_ear_actived_img : R.drawable.device_headset_actived_img;
            case 6:
                return R.drawable.device_car_actived_img;
            case 10:
                // Tested in order; a tertiary type matching none of these falls back to the same
                // icon as type 1.
                return tertiaryType == 1 ? R.drawable.device_iot_ac_actived_img : tertiaryType == 27 ? R.drawable.device_iot_light_actived_img : tertiaryType == 2 ? R.drawable.device_iot_camera_actived_img : tertiaryType == 18 ? R.drawable.device_iot_socket_actived_img : tertiaryType == 115 ? R.drawable.device_iot_multi_socket_actived_img : tertiaryType == 39 ? R.drawable.device_iot_switch_actived_img : tertiaryType == 123 ? R.drawable.device_iot_router_actived_img : R.drawable.device_iot_ac_actived_img;
            case 11:
                return R.drawable.device_car_key_actived_img;
            case 12:
                return R.drawable.device_printer_actived_img;
            case 13:
                return R.drawable.device_iphone_actived_img;
            case 14:
                return R.drawable.device_ipad_actived_img;
            default:
                return defaultIcon;
        }
    }
}
