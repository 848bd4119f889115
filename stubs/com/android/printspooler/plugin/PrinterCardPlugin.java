package com.android.printspooler.plugin;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.connect.center.plugins.DeviceCardPlugin;
import com.vivo.connect.center.plugins.IResult;
import com.vivo.connect.center.plugins.model.DeviceParameters;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device-card plugin that the system print spooler app ships
 * ("com.android.printspooler"; the plugin comes from another app, so it cannot be had here). The
 * host finds it the way it finds every plugin: a service of that package with the action
 * "com.vivo.connbase.connectcenter.action.PLUGIN_DEVICE_CARD" whose class is this one.
 * It answers from its input, the global settings:
 * <ul>
 * <li>"stub_print_plugin_scan_result": the JSON list of printers a scan finds (the scan-device
 * list the host parses); a scan reports it to every callback; empty finds nothing; unset: the
 * found, not bound printers of the device table (stubs/devices.json) are found;</li>
 * <li>"stub_print_plugin_property_NAME": the value of property NAME of a property query
 * (request 6); an unset property answers code -1.</li>
 * </ul>
 * Its card is a text view with the device name.
 */
public class PrinterCardPlugin implements DeviceCardPlugin {
    public static final String PACKAGE_NAME = "com.android.printspooler";
    public static final String KEY_SCAN_RESULT = "stub_print_plugin_scan_result";
    public static final String KEY_PROPERTY_PREFIX = "stub_print_plugin_property_";

    private final List<IPluginCallback> callbacks = new CopyOnWriteArrayList<>();
    private Context context;
    private TextView cardView;
    private DeviceParameters device;
    private boolean scanning;
    private boolean expanded;
    private List<Object> requestedConnections;

    @Override
    public void onCreate(Context hostContext, Context pluginContext) {
        context = pluginContext != null ? pluginContext : hostContext;
    }

    @Override
    public void fromConnectCenter(int code, Bundle data, IResult result) {
        if (code == 5 && data != null) {
            data.setClassLoader(DeviceParameters.class.getClassLoader());
            DeviceParameters parameters = data.getParcelable("device_info");
            if (parameters != null) {
                setup(parameters);
            }
            if (result != null) {
                result.onResult(0, null);
            }
        } else if (code == 6) {
            String property = data == null ? null : data.getString("property");
            String value = TextUtils.isEmpty(property) ? null : readSetting(KEY_PROPERTY_PREFIX + property);
            if (result != null) {
                Bundle answer = new Bundle();
                answer.putString("property", property);
                answer.putString("value", value);
                result.onResult(value == null ? -1 : 0, answer);
            }
        } else if (result != null) {
            result.onResult(-1, null);
        }
    }

    @Override
    public View getWidgetView(DeviceParameters parameters) {
        if (context == null) {
            return null;
        }
        // Each host holder gets a view of its own: a view may have one parent only.
        cardView = new TextView(context);
        setup(parameters);
        return cardView;
    }

    @Override
    public void setup(DeviceParameters parameters) {
        device = parameters;
        if (cardView != null && parameters != null) {
            cardView.setText(parameters.getDeviceName());
        }
    }

    @Override
    public void onCardExpendChange(DeviceParameters parameters, boolean expanded) {
        this.expanded = expanded;
        if (parameters != null) {
            device = parameters;
        }
    }

    @Override
    public void startScan(IResult result) {
        scanning = true;
        String printers = readSetting(KEY_SCAN_RESULT);
        if (printers == null && context != null) {
            printers = foundPrinters();
        }
        if (!TextUtils.isEmpty(printers)) {
            for (IPluginCallback callback : callbacks) {
                callback.onScanResult(PACKAGE_NAME, printers);
            }
        }
        if (result != null) {
            result.onResult(0, null);
        }
    }

    @Override
    public void stopScan(IResult result) {
        scanning = false;
        if (result != null) {
            result.onResult(0, null);
        }
    }

    @Override
    public void onRequestDeviceConnection(List list) {
        // Kept for the print service to act on; nothing is bound here.
        requestedConnections = list == null ? null : new java.util.ArrayList<Object>(list);
    }

    public List<Object> getRequestedConnections() {
        return requestedConnections;
    }

    @Override
    public void addPluginCallback(IPluginCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removePluginCallback(IPluginCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onDestroy() {
        callbacks.clear();
        scanning = false;
        cardView = null;
        device = null;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public DeviceParameters getDevice() {
        return device;
    }

    /** The found, not bound printers of the device table, as the scan-device list the host parses. */
    private static String foundPrinters() {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (com.vivo.vdfs.service.DeviceTable.Entry entry : com.vivo.vdfs.service.DeviceTable.load().entries()) {
            if ("PRINTER".equals(entry.deviceType) && !entry.bound) {
                com.google.gson.JsonObject printer = new com.google.gson.JsonObject();
                printer.addProperty("deviceId", entry.deviceId);
                printer.addProperty("name", entry.name);
                printer.addProperty("deviceType", entry.deviceType);
                printer.addProperty("cardState", entry.connectState);
                list.add(printer);
            }
        }
        return list.size() == 0 ? "" : list.toString();
    }

    private String readSetting(String key) {
        if (context == null) {
            return null;
        }
        return Settings.Global.getString(context.getContentResolver(), key);
    }
}
