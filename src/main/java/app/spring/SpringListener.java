/*
 * Callbacks for spring state; SpringSimulator calls only onSpringEndStateChange, from setEndValue.
 */
package app.spring;

public interface SpringListener {
    void onSpringActivate();

    void onSpringAtRest();

    void onSpringEndStateChange();

    void onSpringUpdate();
}
