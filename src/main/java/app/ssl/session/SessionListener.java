/*
 * Generic listener that delivers a typed result, or a status code with a message.
 */
package app.ssl.session;

public interface SessionListener<T> {
    void notifyData(T data);

    void notifyStatus(int detailCode, String message);
}
