package app.datachange;

import com.vivo.connectcenter.common.bean.BaseDevice;

import java.util.concurrent.CopyOnWriteArrayList;

/** 列表 */
public interface ListCallback {

  /** 列表变化 */
  void onListChanged(CopyOnWriteArrayList<BaseDevice> list);
}
