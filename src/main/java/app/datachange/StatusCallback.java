package app.datachange;

/** 状态监听 */
public interface StatusCallback {

  /**
   * 状态变化
   *
   * @param newStatus 状态
   * @param description 描述
   */
  void onStatusChanged(int newStatus, String description);
}
