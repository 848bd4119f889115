/*
 * Carries a request outcome as either a success value or a failure Throwable. Both constructors
 * are private, so instances come only from the two factories.
 */
package com.vivo.tipshelper.data.bean;

/**
 * 请求结果
 */
public final class Result<T> {
    private T value;
    private boolean success;
    private Throwable error;

    /**
     * success(null) is allowed, so callers should test isSuccess rather than checking value for
     * null.
     */
    private Result(T value) {
        this.value = value;
        this.success = true;
    }

    private Result(Throwable error) {
        this.error = error;
        this.success = false;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value);
    }

    public static <T> Result<T> failure(Throwable error) {
        return new Result<>(error);
    }

    public T getValue() {
        return value;
    }

    public boolean isSuccess() {
        return success;
    }

    public Throwable getError() {
        return error;
    }
}
