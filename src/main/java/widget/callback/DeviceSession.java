/*
 * Generic callback handed an int value and an object of type T.
 */
package widget.callback;

public interface DeviceSession<T> {


    void onResult(int neutral, T dialog);


}
