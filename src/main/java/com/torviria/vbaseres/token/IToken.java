package com.torviria.vbaseres.token;

/**
 * IToken 是一个空接口，作为 token 的基本类型标识符。
 */
public interface IToken {}
