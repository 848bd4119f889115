/*
 * Declares what a title bar must offer for an immersive effect: a background color, overall alpha,
 * height, a reveal offset, and a separate color and alpha for both the back icon and the title.
 */
package app.immersive;

public interface ImmersiveTitleBar {

  /** 设置背景色 */
  void setImmColor(int color);

  /** 设置整体透明度 */
  void setImmAlpha(float alpha);

  /** 获取TitleBar高度 */
  int getImmHeight();

  /** 设置露出偏移量 */
  void setImmAlphaOffset(int offset);

  /** 获取露出偏移量 */
  int getImmAlphaOffset();

  /** 设置返回按钮颜色 */
  void setImmBackIconColor(int color);

  /** 设置返回按钮透明度 */
  void setImmBackIconAlpha(float alpha);

  /** 设置标题 */
  void setImmTitleText(String title);

  /** 设置标题颜色 */
  void setImmTitleColor(int color);

  /** 设置标题透明度 */
  void setImmTitleAlpha(float alpha);
}
