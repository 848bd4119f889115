/*
 * Keeps one process-wide helper that starts a remote service, holds the binder pool it hands back,
 * and builds manager wrappers from binders looked up by type. connectService records listeners and
 * starts the service at most once while a start is pending; setBinderPool, called later with the
 * pool, clears that pending flag and tells every listener onConnected, or, for a null pool,
 * releases the managers and tells them onLinkToDeath. The three manager getters look up a binder
 * on each call but cache the wrapper in a field until release clears it. The version getters
 * return -1 or null when no pool is held or the remote call fails.
 */
package com.vivo.vdfs.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.vdfs.IDistributedBinderPool;
import com.vivo.vdfs.util.VdfsLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vdfs.proxy.ImmThreads;

public class DistributedSDKHelper {
  public static final int SDK_VERSION_CODE = 5;
  private static final String SDK_VERSION_NAME = "V1.0.0.5";
  private static final String TAG = DistributedSDKHelper.class.getSimpleName();
  private static final String VDFS_ACTION = "vivo.intent.action.vdfs";
  private static final String VDFS_CLASS = "com.vivo.vdfs.service.VDFSService";
  private static final String VDFS_PACKAGE = "com.vivo.vdfs";
  public static final int BINDER_DEVICE_MANAGER = 0;
  public static final int BINDER_FILE_MANAGER = 1;
  public static final int BINDER_INTANT_MESSAGE = 2;
  /**
   * Volatile so the double-checked locking in getInstance never hands out a half-built helper.
   */
  private static volatile DistributedSDKHelper sInstance = null;
  private IDistributedBinderPool mBinderPool;
  private List<IConnectListener> mConnectListenerList = new CopyOnWriteArrayList();
  /**
   * True from a start that startService accepted until setBinderPool runs; while it is set, new
   * listeners are only queued.
   */
  private boolean mConnecting;
  private DistributedDeviceManager mDistributedDeviceManager;
  private DistributedFileManager mDistributedFileManager;
  private DistributedInstantMessage mDistributedInstantMessage;

  public static DistributedSDKHelper getInstance() {
    if (sInstance == null) {
      synchronized (DistributedSDKHelper.class) {
        if (sInstance == null) {
          sInstance = new DistributedSDKHelper();
        }
      }
    }
    return sInstance;
  }

  /**
   * Runs once per process because the helper is a singleton, so ImmThreads.init is called only
   * once.
   */
  private DistributedSDKHelper() {
    ImmThreads.init();
    VdfsLog.i(TAG, "SDKVersionName:V1.0.0.5");
    VdfsLog.i(TAG, "SDKVersionCode:5");
  }

  private boolean isConnected() {
    return this.mBinderPool != null;
  }

  /**
   * Returns null both when no pool is held and when the remote lookup throws, and callers treat
   * both as unavailable.
   */
  private IBinder queryBinder(int type) {
    if (this.mBinderPool == null) {
      return null;
    }
    try {
      return this.mBinderPool.queryBinder(type);
    } catch (RemoteException e) {
      VdfsLog.e(TAG, "queryBinder error !", e);
      return null;
    }
  }

  /**
   * Nulling each field makes the next getter build a fresh wrapper from a newly queried binder
   * instead of returning a released one.
   */
  private void release() {
    VdfsLog.i(TAG, "release...");
    if (this.mDistributedDeviceManager != null) {
      this.mDistributedDeviceManager.release();
      this.mDistributedDeviceManager = null;
    }
    if (this.mDistributedFileManager != null) {
      this.mDistributedFileManager.release();
      this.mDistributedFileManager = null;
    }
    if (this.mDistributedInstantMessage != null) {
      this.mDistributedInstantMessage.release();
      this.mDistributedInstantMessage = null;
    }
  }

  /**
   * Only the first listener while disconnected starts the service; later listeners are queued and
   * told through setBinderPool. While disconnected with no start pending the list is cleared first,
   * so listeners left from a dead connection are dropped.
   */
  public synchronized void connectService(Context context, IConnectListener listener) {
    VdfsLog.i(TAG, "connectService.........");
    if (context != null) {
      if (listener != null) {
        if (!isConnected() && !this.mConnecting) {
          this.mConnectListenerList.clear();
        }
        // A listener already in the list is ignored, so registering it twice gives one
        // onConnected, not two.
        if (!this.mConnectListenerList.contains(listener)) {
          this.mConnectListenerList.add(listener);
          if (isConnected()) {
            // Already connected, so the listener is told at once, still inside the lock, with no
            // service start.
            listener.onConnected();
          } else if (!this.mConnecting) {
            Intent service = new Intent(VDFS_ACTION);
            service.setComponent(new ComponentName("com.vivo.vdfs", VDFS_CLASS));
            service.setPackage("com.vivo.vdfs");
            service.putExtra("bind_package", context.getPackageName());
            service.putExtra("sdk_version_name", SDK_VERSION_NAME);
            service.putExtra("sdk_version_code", SDK_VERSION_CODE);
            // The service is started, not bound here; the connection arrives later when the binder
            // pool is handed to setBinderPool.
            // Pending only once the start is accepted, so a failed start is retried next time.
            this.mConnecting = context.startService(service) != null;
          }
        }
        return;
      }
    }
    VdfsLog.i(TAG, "Context or IConnectListener is null");
  }

  public synchronized void disConnectService(Context context, IConnectListener listener) {
    if (context != null) {
      if (listener != null) {
        // Removing an unknown listener does nothing; when the last one leaves, only the managers
        // are released and the pool is kept, so a later connectService counts as connected and
        // calls onConnected at once.
        if (this.mConnectListenerList.contains(listener)) {
          this.mConnectListenerList.remove(listener);
          if (this.mConnectListenerList.size() <= 0) {
            try {
              release();
            } catch (Exception e) {
              VdfsLog.e(TAG, "disConnectService exception=" + e.toString());
            }
          }
        }
        return;
      }
    }
    VdfsLog.i(TAG, "Context or IConnectListener is null");
  }

  /**
   * Returns -1 when no pool is held or the remote call throws; the other service version getters
   * follow the same pattern.
   */
  public int getDDSVersion() {
    if (this.mBinderPool == null) {
      return -1;
    }
    try {
      return this.mBinderPool.getDDSVersion();
    } catch (RemoteException e) {
      VdfsLog.e(TAG, "getDDSVersion error !", e);
      return -1;
    }
  }

  public DistributedDeviceManager getDistributedDeviceManager() {
    // The binder is queried on every call, so a null result returns null even when a wrapper is
    // already cached.
    IBinder deviceManagerBinder = queryBinder(BINDER_DEVICE_MANAGER);
    if (deviceManagerBinder == null) {
      return null;
    }
    // The wrapper is built once from the first non-null binder; later binders are ignored until
    // release clears the field.
    if (this.mDistributedDeviceManager == null) {
      this.mDistributedDeviceManager = DistributedDeviceManager.getInstance(deviceManagerBinder);
    }
    return this.mDistributedDeviceManager;
  }

  public DistributedFileManager getDistributedFileManager() {
    IBinder fileManagerBinder = queryBinder(BINDER_FILE_MANAGER);
    if (fileManagerBinder == null) {
      return null;
    }
    if (this.mDistributedFileManager == null) {
      this.mDistributedFileManager = DistributedFileManager.getInstance(fileManagerBinder);
    }
    return this.mDistributedFileManager;
  }

  public DistributedInstantMessage getDistributedInstantMessage() {
    IBinder imBinder = queryBinder(BINDER_INTANT_MESSAGE);
    if (imBinder == null) {
      return null;
    }
    if (this.mDistributedInstantMessage == null) {
      this.mDistributedInstantMessage = DistributedInstantMessage.getInstance(imBinder);
    }
    return this.mDistributedInstantMessage;
  }

  public int getFSVersion() {
    if (this.mBinderPool == null) {
      return -1;
    }
    try {
      return this.mBinderPool.getFSVersion();
    } catch (RemoteException e) {
      VdfsLog.e(TAG, "getFSVersion error !", e);
      return -1;
    }
  }

  /**
   * A local constant, so this works without any connection, unlike getVersionCode, which asks the
   * service.
   */
  public int getSDKVersionCode() {
    VdfsLog.i(TAG, getClass().getSimpleName() + "  SDKVersionCode:" + SDK_VERSION_CODE);
    return SDK_VERSION_CODE;
  }

  public String getSDKVersionName() {
    VdfsLog.i(TAG, getClass().getSimpleName() + " SDKVersionName:" + SDK_VERSION_NAME);
    return SDK_VERSION_NAME;
  }

  public int getVersionCode() {
    if (this.mBinderPool == null) {
      return -1;
    }
    try {
      return this.mBinderPool.getVersionCode();
    } catch (RemoteException e) {
      VdfsLog.e(TAG, "getVersionCode error !", e);
      return -1;
    }
  }

  public String getVersionName() {
    if (this.mBinderPool == null) {
      return null;
    }
    try {
      return this.mBinderPool.getVersionName();
    } catch (RemoteException e) {
      VdfsLog.e(TAG, "getVersionName error !", e);
      return null;
    }
  }

  public synchronized void setBinderPool(IDistributedBinderPool binderPool) {
    this.mBinderPool = binderPool;
    this.mConnecting = false;
    VdfsLog.e(TAG, "setBinderPool proxy=" + binderPool);
    // A null pool means the service is gone, so managers are released before listeners hear
    // onLinkToDeath and cannot pick up stale wrappers.
    if (binderPool == null) {
      release();
    }
    if (this.mConnectListenerList.size() > 0) {
      // Every listener is notified each time a pool is set, including ones already told
      // onConnected when they registered.
      for (IConnectListener listener : this.mConnectListenerList) {
        if (binderPool != null) {
          VdfsLog.e(TAG, "setBinderPool onConnected");
          // Each call is wrapped separately so one listener that throws does not stop the rest
          // from being notified.
          try {
            listener.onConnected();
          } catch (Exception e) {
            VdfsLog.e(TAG, "exception =" + e.toString());
          }
        } else {
          VdfsLog.e(TAG, "setBinderPool onLinkToDeath");
          try {
            listener.onLinkToDeath();
          } catch (Exception e2) {
            VdfsLog.e(TAG, "exception =" + e2.toString());
          }
        }
      }
    }
  }

  /**
   * Not synchronized; the copy-on-write list lets it iterate a snapshot even if connectService
   * changes the list at the same time.
   */
  private IBinder.DeathRecipient mBinderPoolDeathRecipient = new IBinder.DeathRecipient() {
    @Override
    public void binderDied() {
      // Unlinks itself from the dead pool binder before dropping the reference, so the recipient
      // is not left attached to it.
      DistributedSDKHelper.this.mBinderPool.asBinder().unlinkToDeath(DistributedSDKHelper.this.mBinderPoolDeathRecipient, 0);
      DistributedSDKHelper.this.mBinderPool = null;
      for (IConnectListener listener : DistributedSDKHelper.this.mConnectListenerList) {
        if (listener != null) {
          listener.onLinkToDeath();
        }
      }
      // The list is emptied after notifying, so clients must call connectService again to hear
      // from a new connection.
      DistributedSDKHelper.this.mConnectListenerList.clear();
    }
  };
}
