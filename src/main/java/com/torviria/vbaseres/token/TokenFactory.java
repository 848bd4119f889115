package com.torviria.vbaseres.token;

/**
 * 通用的 TokenFactory 接口，根据不同类型管理各自的 Token。
 */
public interface TokenFactory<T extends Enum<T> & IToken>  {
    /**
     * T must be an enum that implements IToken, so each constant can act as a cache key.
     */
    IToken getToken(T type);
}
