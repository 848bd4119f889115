/*
 * No-op SpringUpdateListener for subclasses to override.
 */
package spring.physics;

public class SpringListener implements SpringUpdateListener {
    @Override
    public void onSpringUpdate(SpringSystem spring) {
    }
}
