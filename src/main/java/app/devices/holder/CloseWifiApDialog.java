package app.devices.holder;

/** 开启WLAN并关闭热点弹窗的确认操作 */
public final class CloseWifiApDialog implements ScreenCannotSearchViewHolder.DialogAction {
}
