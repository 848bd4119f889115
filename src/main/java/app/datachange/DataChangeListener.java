package app.datachange;

import com.vivo.connectcenter.common.bean.DataChangeInfo;

import java.util.ArrayList;

/**
 * 数据变化监听器接口
 *
 */
public interface DataChangeListener {

  /**
   * 数据添加回调
   *
   * @param dataChangeInfo 新添加的数据信息
   */
  default void onDataAdded(DataChangeInfo dataChangeInfo) {
  }

  /**
   * 数据更新回调
   *
   * @param dataChangeInfo 更新后的数据信息
   */
  default void onDataUpdated(DataChangeInfo dataChangeInfo) {
  }

  /**
   * 数据删除回调
   *
   * @param dataChangeInfo 被删除的数据信息
   */
  default void onDataRemoved(DataChangeInfo dataChangeInfo) {
  }

  /**
   * 数据列表更新回调
   *
   * @param dataChangeInfoList 更新后的数据列表
   */
  default void onListUpdated(ArrayList<DataChangeInfo> dataChangeInfoList) {
  }

}
