package spring.physics;

/**
 * A do-nothing base, so callers override only onSpringUpdate when needed.
 */
public class SpringListener implements SpringListener2 {
    @Override
    public void onSpringUpdate(SpringSystem _spring) {
    }
}
