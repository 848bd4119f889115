/*
 * Stand-in for the phone's device service (package com.vivo.vdfs): the device table it keeps.
 * The table is read from a JSON file named by the Java system property "connectcenter.devices"
 * (default: stubs/devices.json), and read again when the file has changed since the last read
 * (the table's lists and look-ups see the edit). Each entry carries the fields of the app's
 * BindDevice bean plus "bound", "bleDeviceId", "protocol", "services" (ServiceInfo fields),
 * "options" (service id to option keys), "propertyInfo" (a JSON string) and "switches"; the top
 * level carries "account" ("loggedIn", false unless the file says otherwise, "openId", "token"),
 * "appAuthorStatus" (1 when this app is authorised), "upnpAuthorized" (whether the casting server
 * is authorised; unknown when absent), "multiDeviceSwitch" (the phone's multi-device switch),
 * "countryCodeSupported" and "local".
 */
package com.vivo.vdfs.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.vivo.cowork.servicemanager.BindDevice;
import com.vivo.cowork.servicemanager.ScanDevice;
import com.vivo.cowork.servicemanager.ServiceCap;
import com.vivo.cowork.servicemanager.ServiceInfo;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceTable {
    public static final String PROPERTY = "connectcenter.devices";
    public static final String DEFAULT_FILE = "stubs/devices.json";

    /** One device of the table and its state. */
    public static final class Entry {
        public final String deviceId;
        public String bleDeviceId;
        public String name;
        public String deviceType;
        public String protocol;
        public boolean bound;
        public int connectState;
        public int usingState;
        public String usingServiceId;
        public JsonObject source;
        public List<ServiceInfo> services = new ArrayList<>();
        public Map<String, List<String>> options = new HashMap<>();
        public Map<String, Boolean> switches = new HashMap<>();
        public Map<String, Integer> serviceUsing = new HashMap<>();
        public String propertyInfo = "";

        Entry(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Entry> devices = new LinkedHashMap<>();
    public boolean accountLoggedIn;
    public String accountOpenId = "";
    public String accountToken = "";
    public int appAuthorStatus;
    /** The casting (UPnP) server's authorisation: null when the file does not say. */
    public Boolean upnpAuthorized;
    public boolean multiDeviceSwitch;
    public boolean countryCodeSupported = true;
    public String localDeviceId = "";
    public String localName = "";
    public String bluetoothName = "";

    /** The file the table was read from (null for a parsed table) and its time and size at that read. */
    private Path file;
    private FileTime fileTime;
    private long fileSize;

    /** The table from the file the system property names, or the default file. */
    public static DeviceTable load() {
        Path path = Paths.get(System.getProperty(PROPERTY, DEFAULT_FILE));
        DeviceTable table = read(path);
        table.file = path;
        return table;
    }

    private static DeviceTable read(Path path) {
        try {
            FileTime time = Files.getLastModifiedTime(path);
            long size = Files.size(path);
            DeviceTable table;
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                table = parse(JsonParser.parseReader(reader).getAsJsonObject());
            }
            table.fileTime = time;
            table.fileSize = size;
            return table;
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("device table " + path + " cannot be read", e);
        }
    }

    /**
     * Reads the file again when it has changed since the last read (a device added, removed or
     * renamed there): the file's devices and settings replace the table's, states the app set
     * included. A file that cannot be read now leaves the table as it was.
     */
    private synchronized void reloadIfChanged() {
        if (file == null) {
            return;
        }
        try {
            if (Files.getLastModifiedTime(file).equals(fileTime) && Files.size(file) == fileSize) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        DeviceTable fresh;
        try {
            fresh = read(file);
        } catch (IllegalStateException e) {
            return;
        }
        fileTime = fresh.fileTime;
        fileSize = fresh.fileSize;
        devices.clear();
        devices.putAll(fresh.devices);
        accountLoggedIn = fresh.accountLoggedIn;
        accountOpenId = fresh.accountOpenId;
        accountToken = fresh.accountToken;
        appAuthorStatus = fresh.appAuthorStatus;
        upnpAuthorized = fresh.upnpAuthorized;
        multiDeviceSwitch = fresh.multiDeviceSwitch;
        countryCodeSupported = fresh.countryCodeSupported;
        localDeviceId = fresh.localDeviceId;
        localName = fresh.localName;
        bluetoothName = fresh.bluetoothName;
    }

    public static DeviceTable parse(JsonObject root) {
        DeviceTable table = new DeviceTable();
        if (root.has("account") && root.get("account").isJsonObject()) {
            JsonObject account = root.getAsJsonObject("account");
            table.accountLoggedIn = account.has("loggedIn") && account.get("loggedIn").getAsBoolean();
            table.accountOpenId = string(account, "openId");
            table.accountToken = string(account, "token");
        }
        table.appAuthorStatus = root.has("appAuthorStatus") ? root.get("appAuthorStatus").getAsInt() : 0;
        table.upnpAuthorized = root.has("upnpAuthorized") ? root.get("upnpAuthorized").getAsBoolean() : null;
        table.multiDeviceSwitch = root.has("multiDeviceSwitch") && root.get("multiDeviceSwitch").getAsBoolean();
        if (root.has("countryCodeSupported")) {
            table.countryCodeSupported = root.get("countryCodeSupported").getAsBoolean();
        }
        if (root.has("local")) {
            JsonObject local = root.getAsJsonObject("local");
            table.localDeviceId = string(local, "deviceId");
            table.localName = string(local, "name");
            table.bluetoothName = string(local, "bluetoothName");
        }
        JsonArray array = root.has("devices") ? root.getAsJsonArray("devices") : new JsonArray();
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            Entry entry = new Entry(string(object, "deviceId"));
            entry.source = object;
            entry.bleDeviceId = string(object, "bleDeviceId");
            entry.name = string(object, "name");
            entry.deviceType = string(object, "deviceType");
            entry.protocol = string(object, "protocol");
            entry.bound = object.has("bound") && object.get("bound").getAsBoolean();
            entry.connectState = object.has("connectState") ? object.get("connectState").getAsInt() : 0;
            entry.usingState = object.has("usingState") ? object.get("usingState").getAsInt() : 0;
            if (object.has("services")) {
                List<ServiceInfo> services = GSON.fromJson(object.get("services"), new TypeToken<List<ServiceInfo>>() { }.getType());
                entry.services.addAll(services);
            }
            if (object.has("options")) {
                Map<String, List<String>> options = GSON.fromJson(object.get("options"), new TypeToken<Map<String, List<String>>>() { }.getType());
                entry.options.putAll(options);
            }
            if (object.has("switches")) {
                Map<String, Boolean> switches = GSON.fromJson(object.get("switches"), new TypeToken<Map<String, Boolean>>() { }.getType());
                entry.switches.putAll(switches);
            }
            if (object.has("serviceCaps")) {
                for (JsonElement cap : object.getAsJsonArray("serviceCaps")) {
                    JsonObject capObject = cap.getAsJsonObject();
                    entry.serviceUsing.put(string(capObject, "serviceId"), capObject.has("usingState") ? capObject.get("usingState").getAsInt() : 0);
                }
            }
            entry.propertyInfo = string(object, "propertyInfo");
            table.devices.put(entry.deviceId, entry);
        }
        return table;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    public synchronized Entry find(String deviceId) {
        reloadIfChanged();
        if (deviceId == null) {
            return null;
        }
        Entry entry = devices.get(deviceId);
        if (entry != null) {
            return entry;
        }
        for (Entry candidate : devices.values()) {
            if (deviceId.equals(candidate.bleDeviceId)) {
                return candidate;
            }
        }
        return null;
    }

    public synchronized List<Entry> entries() {
        reloadIfChanged();
        return new ArrayList<>(devices.values());
    }

    /** The bean the app reads for a device, built from the file's fields and the current state. */
    public synchronized BindDevice toBindDevice(Entry entry) {
        BindDevice device = GSON.fromJson(entry.source, BindDevice.class);
        device.setConnectState(entry.connectState);
        device.setUsingState(entry.usingState);
        device.setUsingServiceId(entry.usingServiceId);
        List<ServiceCap> caps = device.getServiceCaps();
        if (caps != null) {
            for (ServiceCap cap : caps) {
                Integer using = entry.serviceUsing.get(cap.getServiceId());
                if (using != null) {
                    cap.setUsingState(using);
                }
            }
        }
        device.setServiceCount(entry.services.size());
        return device;
    }

    public synchronized List<BindDevice> boundDevices() {
        reloadIfChanged();
        List<BindDevice> list = new ArrayList<>();
        for (Entry entry : devices.values()) {
            if (entry.bound) {
                list.add(toBindDevice(entry));
            }
        }
        // The service keeps its bound devices in their sort order.
        list.sort(java.util.Comparator.comparingInt(BindDevice::getSort));
        return list;
    }

    /** Devices of the type (all types for null or "") that are found and not bound. */
    public synchronized List<ScanDevice> scan(String deviceType) {
        reloadIfChanged();
        List<ScanDevice> list = new ArrayList<>();
        for (Entry entry : devices.values()) {
            boolean typeMatches = deviceType == null || deviceType.isEmpty() || deviceType.equals(entry.deviceType);
            if (typeMatches && !entry.bound) {
                // "using": the service the found device runs now (a TV that is cast to), empty when idle.
                String using = entry.usingServiceId == null ? "" : entry.usingServiceId;
                ScanDevice device = new ScanDevice(entry.deviceId, entry.name, entry.deviceType, false, entry.protocol, using, "", 0);
                device.setModel(string(entry.source, "model"));
                device.setCompany(string(entry.source, "manufacturer"));
                list.add(device);
            }
        }
        return list;
    }
}
