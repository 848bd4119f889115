package app.datachange;

import java.util.concurrent.CopyOnWriteArrayList;

/** 列表 */
public interface ListCallback {

  /** 列表变化 */
  void onListChanged(CopyOnWriteArrayList list);
}
