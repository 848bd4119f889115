package spring.physics;

/**
 * A listener that may be registered with a {@link SpringSystem} to receive callbacks on what's
 * happening with the {@link SpringSystem} in response to time passing and physics being in action.
 */
public interface SpringUpdateListener {

  /**
   * Called whenever the spring's position or velocity changes.
   */
  void onSpringUpdate(SpringSystem spring);

}
