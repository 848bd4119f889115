package com.vivo.connectcenter.common.bean;

/**
 * 通用数据类的标记接口
 */
public interface IData {

}
