/*
 * Plain holder of five mutable float fields, each starting at zero.
 */
package app.physics;

public final class SpringParams {
    public float valueA;
    public float valueB;
    public float valueC;
    public float valueD;
    public float valueE;
}
