package com.torviria.vbaseres.token;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UniversalTokenFactory 用于管理不同类型的 Token 工厂。
 * 提供一个统一的入口来根据 token 类型获取其对应的实现。
 *
 * @param <T> 泛型参数，必须是枚举类型并实现 IToken 接口。
 */
public class UniversalTokenFactory<T extends Enum<T> & IToken> implements TokenFactory<T> {

    // 存储不同 Token 类型对应的工厂实例
    private final Map<Class<?>, TokenFactory<?>> factoryRegistry = new ConcurrentHashMap<>();

    /**
     * 通过 token 类型获取对应的 token 实现。
     *
     * @param token 具体的 token 类型（继承自 IToken）
     * @return 返回对应的 IToken 实现
     */
    @SuppressWarnings("unchecked")
    @Override
    public IToken getToken(T token) {
        // 根据传入的 token 类型从注册表中获取对应的工厂
        TokenFactory<T> factory = (TokenFactory<T>) factoryRegistry.get(token.getClass());

        // Fails fast when no factory was registered for this class.
        if (factory == null) {
            // 如果找不到对应的工厂，抛出异常
            throw new IllegalArgumentException("Unregistered token type: " + token.getClass());
        }

        // 使用工厂对应的方法获取实际的 token
        return factory.getToken(token);
    }

    /**
     * 注册一个新的工厂到 UniversalTokenFactory 中。
     *
     * @param clazz  token 类型的 Class 对象
     * @param factory 对应的 token 工厂实例
     */
    public <U extends Enum<U> & IToken> void registerFactory(Class<U> clazz, TokenFactory<U> factory) {
        // Registering the same class again replaces the previous factory.
        factoryRegistry.put(clazz, factory);
    }
}
