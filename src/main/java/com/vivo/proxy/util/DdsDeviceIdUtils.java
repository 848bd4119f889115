/*
 * A process-wide cache that ties together three identifiers of one device: the BLE id, which is
 * the map key, the VDFS id and the connection-center id. It lets a caller turn any one of them
 * into another. Each lookup first tries the input as a key, then scans all entries for a match on
 * any of the three ids. The BLE and connection-center getters then ask the DdsServiceManager held
 * by DdsClient, and as a last resort return the input unchanged. The two updateDeviceIdInfo
 * overloads create or patch entries, and every map access takes the map's monitor so that scans
 * and writes do not interleave.
 */
package com.vivo.proxy.util;

import android.text.TextUtils;

import com.vivo.proxy.bean.DdsDeviceIdInfo;
import com.vivo.proxy.sdk.DdsClient;
import com.vivo.proxy.service.DdsServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class DdsDeviceIdUtils {
	/**
	 * getBleDeviceId returns an input of at most 6 characters as it is, with no cache or service
	 * lookup.
	 */
	private static final int MAX_BLE_DEVICE_ID_LENGTH = 6;
	private static final String TAG = "DdsDeviceIdUtils";
	/**
	 * Keyed by BLE id; the updateDeviceIdInfo overloads edit stored entries in place rather than
	 * replacing them.
	 */
	private final Map<String, DdsDeviceIdInfo> mDeviceIdInfoMap = new ConcurrentHashMap<>();

	/**
	 * The JVM initializes this holder once, on the first getInstance call, so exactly one instance
	 * is created lazily.
	 */
	public static final class InstanceHolder {
		public static final DdsDeviceIdUtils INSTANCE = new DdsDeviceIdUtils();
	}

	private DdsDeviceIdUtils() {
	}

	/**
	 * Returns "" when no key or entry id matches. A direct key hit returns the input itself, since
	 * keys are BLE ids. If several entries share an id, map iteration order decides which one
	 * wins.
	 */
	private String getBleDeviceIdFromMap(String deviceId) {
		synchronized (this.mDeviceIdInfoMap) {
			DdsDeviceIdInfo deviceIdInfo = this.mDeviceIdInfoMap.get(deviceId);
			if (deviceIdInfo == null) {
				for (DdsDeviceIdInfo tableDeviceIdInfo : this.mDeviceIdInfoMap.values()) {
					if (TextUtils.equals(tableDeviceIdInfo.getBleDeviceId(), deviceId) || TextUtils.equals(tableDeviceIdInfo.getVdfsDeviceId(), deviceId) || TextUtils.equals(tableDeviceIdInfo.getConnCenterId(), deviceId)) {
						return tableDeviceIdInfo.getBleDeviceId();
					}
				}
				return "";
			}
			return deviceId;
		}
	}

	/**
	 * Uses the same matching as getBleDeviceIdFromMap but yields the connection-center id. The
	 * caller treats an empty result as a miss.
	 */
	private String getConnCenterIdFromMap(String deviceId) {
		synchronized (this.mDeviceIdInfoMap) {
			DdsDeviceIdInfo deviceIdInfo = this.mDeviceIdInfoMap.get(deviceId);
			if (deviceIdInfo == null) {
				for (DdsDeviceIdInfo tableDeviceIdInfo : this.mDeviceIdInfoMap.values()) {
					if (TextUtils.equals(tableDeviceIdInfo.getBleDeviceId(), deviceId) || TextUtils.equals(tableDeviceIdInfo.getVdfsDeviceId(), deviceId) || TextUtils.equals(tableDeviceIdInfo.getConnCenterId(), deviceId)) {
						return tableDeviceIdInfo.getConnCenterId();
					}
				}
				return "";
			}
			return deviceIdInfo.getConnCenterId();
		}
	}

	public static DdsDeviceIdUtils getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Uses the same matching again but yields the VDFS id.
	 */
	private String getVdfsDeviceIdFromMap(String deviceId) {
		synchronized (this.mDeviceIdInfoMap) {
			DdsDeviceIdInfo deviceIdInfo = this.mDeviceIdInfoMap.get(deviceId);
			if (deviceIdInfo == null) {
				for (DdsDeviceIdInfo tableDeviceIdInfo : this.mDeviceIdInfoMap.values()) {
					if (TextUtils.equals(tableDeviceIdInfo.getBleDeviceId(), deviceId) || TextUtils.equals(tableDeviceIdInfo.getVdfsDeviceId(), deviceId) || TextUtils.equals(tableDeviceIdInfo.getConnCenterId(), deviceId)) {
						return tableDeviceIdInfo.getVdfsDeviceId();
					}
				}
				return "";
			}
			return deviceIdInfo.getVdfsDeviceId();
		}
	}

	public void clearDeviceIdMap() {
		LogUtils2.debug("DdsDeviceIdUtils", "clearDeviceIdMap");
		synchronized (this.mDeviceIdInfoMap) {
			this.mDeviceIdInfoMap.clear();
		}
	}

	/**
	 * For example, "A1B2C3" is returned at once. A longer id is tried against the cache, then
	 * through getBleDeviceIdByConnId, and if both come back empty the input itself is returned. A
	 * null or empty input gives "".
	 */
	public String getBleDeviceId(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return "";
		}
		if (deviceId.length() <= MAX_BLE_DEVICE_ID_LENGTH) {
			return deviceId;
		}
		String bDFlag = getBleDeviceIdFromMap(deviceId);
		if (TextUtils.isEmpty(bDFlag)) {
			// The manager is looked up under the key "VdfsServiceManager". When it is absent, the
			// remote lookup is skipped and the input is returned.
			DdsServiceManager deviceManager = (DdsServiceManager) DdsClient.getInstance().getManager("VdfsServiceManager");
			if (deviceManager != null) {
				bDFlag = deviceManager.getBleDeviceIdByConnId(deviceId);
			}
			LogUtils2.debug("DdsDeviceIdUtils", "getBleDeviceId DFlag: " + deviceId + ", bDFlag: " + LogUtils2.maskId(bDFlag));
		}
		if (TextUtils.isEmpty(bDFlag)) {
			return deviceId;
		}
		return bDFlag;
	}

	/**
	 * There is no length shortcut here; the order is cache, then getConCenterDeviceId, then the
	 * input.
	 */
	public String getConnCenterId(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return "";
		}
		String cDFlag = getConnCenterIdFromMap(deviceId);
		if (TextUtils.isEmpty(cDFlag)) {
			DdsServiceManager deviceManager = (DdsServiceManager) DdsClient.getInstance().getManager("VdfsServiceManager");
			if (deviceManager != null) {
				cDFlag = deviceManager.getConCenterDeviceId(deviceId);
			}
			LogUtils2.debug("DdsDeviceIdUtils", "getConnCenterId DFlag: " + deviceId + ", cDFlag: " + LogUtils2.maskId(cDFlag));
		}
		if (TextUtils.isEmpty(cDFlag)) {
			return deviceId;
		}
		return cDFlag;
	}

	/**
	 * Consults only the cache, with no service fallback, so an unknown id comes back unchanged.
	 */
	public String getVdfsDeviceId(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return "";
		}
		String vDFlag = getVdfsDeviceIdFromMap(deviceId);
		if (TextUtils.isEmpty(vDFlag)) {
			return deviceId;
		}
		return vDFlag;
	}

	/**
	 * Replaces any entry under the key with deviceIdInfo as a whole.
	 */
	public void putDeviceIdInfo(String bDFlag, DdsDeviceIdInfo deviceIdInfo) {
		LogUtils2.debug("DdsDeviceIdUtils", "putDeviceIdInfo bDFlag: " + LogUtils2.maskId(bDFlag) + ", deviceIdInfo: " + deviceIdInfo);
		synchronized (this.mDeviceIdInfoMap) {
			if (this.mDeviceIdInfoMap.containsKey(bDFlag)) {
				this.mDeviceIdInfoMap.remove(bDFlag);
			}
			this.mDeviceIdInfoMap.put(bDFlag, deviceIdInfo);
		}
	}

	/**
	 * How vDFlag is read depends on the DDS version and deviceType. On version 9 or later, type 64
	 * or 33554432 makes it a connection-center id; any other type makes it a VDFS id. Before
	 * version 9 it is always a VDFS id. The parameter order is the reverse of the other
	 * overload's.
	 */
	public void updateDeviceIdInfo(String vDFlag, String bDFlag, int deviceType) {
		StringBuilder updateSb = new StringBuilder();
		updateSb.append("updateDeviceIdInfo dFlag: ").append(vDFlag);
		updateSb.append(", bDFlag: ").append(LogUtils2.maskId(bDFlag));
		updateSb.append(", connectType: ").append(deviceType);
		LogUtils2.debug("DdsDeviceIdUtils", updateSb.toString());
		synchronized (this.mDeviceIdInfoMap) {
			// putDeviceIdInfo takes this same monitor again, which Java allows because monitors
			// are reentrant.
			DdsDeviceIdInfo deviceIdInfo = this.mDeviceIdInfoMap.get(bDFlag);
			if (DdsClient.getInstance().isDdsVersionGte9()) {
				DdsServiceManager deviceManager = (DdsServiceManager) DdsClient.getInstance().getManager("VdfsServiceManager");
				if (deviceIdInfo == null) {
					// The constructor order is BLE, VDFS, connection-center. For those two types
					// vDFlag fills the third slot and VDFS stays null; for other types the
					// connection-center id is fetched from the manager, or left null if there is
					// no manager.
					putDeviceIdInfo(bDFlag, (deviceType == 64 || deviceType == 33554432) ? new DdsDeviceIdInfo(bDFlag, null, vDFlag) : new DdsDeviceIdInfo(bDFlag, vDFlag, deviceManager != null ? deviceManager.getConCenterDeviceId(bDFlag) : null));
				} else if (deviceType == 64 || deviceType == 33554432) {
					// A stored value is replaced when it is empty, or when the incoming value is
					// non-empty and differs. For example, stored "X" with incoming "" keeps "X",
					// while stored "X" with incoming "Y" becomes "Y".
					if (TextUtils.isEmpty(deviceIdInfo.getConnCenterId()) || (!TextUtils.isEmpty(vDFlag) && !TextUtils.equals(deviceIdInfo.getConnCenterId(), vDFlag))) {
						deviceIdInfo.setConnCenterId(vDFlag);
						LogUtils2.debug("DdsDeviceIdUtils", "updateDeviceIdInfo cloud cDFag: " + LogUtils2.maskId(vDFlag));
					}
				} else {
					if (TextUtils.isEmpty(deviceIdInfo.getVdfsDeviceId()) || (!TextUtils.isEmpty(vDFlag) && !TextUtils.equals(deviceIdInfo.getVdfsDeviceId(), vDFlag))) {
						deviceIdInfo.setVdfsDeviceId(vDFlag);
						LogUtils2.debug("DdsDeviceIdUtils", "updateDeviceIdInfo set vDFlag: " + LogUtils2.maskId(vDFlag));
					}
					// The connection-center id is queried only when it is missing, so an id
					// already stored is never re-fetched or changed here.
					if (TextUtils.isEmpty(deviceIdInfo.getConnCenterId())) {
						String cDFlag = deviceManager != null ? deviceManager.getConCenterDeviceId(bDFlag) : null;
						deviceIdInfo.setConnCenterId(cDFlag);
						LogUtils2.debug("DdsDeviceIdUtils", "updateDeviceIdInfo set cDFlag: " + LogUtils2.maskId(cDFlag));
					}
				}
			} else if (deviceIdInfo == null) {
				// Before version 9, a new entry records only the BLE and VDFS ids.
				putDeviceIdInfo(bDFlag, new DdsDeviceIdInfo(bDFlag, vDFlag, null));
			} else if (TextUtils.isEmpty(deviceIdInfo.getVdfsDeviceId()) || (!TextUtils.isEmpty(vDFlag) && !TextUtils.equals(deviceIdInfo.getVdfsDeviceId(), vDFlag))) {
				deviceIdInfo.setVdfsDeviceId(vDFlag);
				LogUtils2.debug("DdsDeviceIdUtils", "updateDeviceIdInfo old vDFlag: " + LogUtils2.maskId(vDFlag));
			}
		}
	}

	/**
	 * Each of the two ids follows the keep-unless-empty-or-different rule on its own. When there
	 * is no entry, one is created with all three ids as given, including empty ones.
	 */
	public void updateDeviceIdInfo(String bDFlag, String vDFlag, String cDFlag) {
		StringBuilder updateSb = new StringBuilder();
		updateSb.append("updateDeviceIdInfo-2 bDFlag: ").append(LogUtils2.maskId(bDFlag));
		updateSb.append(", vDFlag: ").append(LogUtils2.maskId(vDFlag));
		updateSb.append(", cDFlag: ").append(LogUtils2.maskId(cDFlag));
		LogUtils2.debug("DdsDeviceIdUtils", updateSb.toString());
		synchronized (this.mDeviceIdInfoMap) {
			DdsDeviceIdInfo deviceIdInfo = this.mDeviceIdInfoMap.get(bDFlag);
			if (deviceIdInfo != null) {
				if (TextUtils.isEmpty(deviceIdInfo.getVdfsDeviceId()) || (!TextUtils.isEmpty(vDFlag) && !TextUtils.equals(deviceIdInfo.getVdfsDeviceId(), vDFlag))) {
					deviceIdInfo.setVdfsDeviceId(vDFlag);
					LogUtils2.debug("DdsDeviceIdUtils", "updateDeviceIdInfo-2 set vDFlag: " + LogUtils2.maskId(vDFlag));
				}
				if (TextUtils.isEmpty(deviceIdInfo.getConnCenterId()) || (!TextUtils.isEmpty(cDFlag) && !TextUtils.equals(deviceIdInfo.getConnCenterId(), cDFlag))) {
					deviceIdInfo.setConnCenterId(cDFlag);
					LogUtils2.debug("DdsDeviceIdUtils", "updateDeviceIdInfo-2 set cDFlag: " + LogUtils2.maskId(cDFlag));
				}
			} else {
				putDeviceIdInfo(bDFlag, new DdsDeviceIdInfo(bDFlag, vDFlag, cDFlag));
			}
		}
	}
}
