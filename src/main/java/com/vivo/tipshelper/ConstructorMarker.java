package com.vivo.tipshelper;

/**
 * 单例持有者创建实例时使用的构造函数标记
 */

class ConstructorMarker {
}
