/*
 * Groups two ObjectPool fields and a SolverVariable array; it defines no methods.
 */
package util.pool;

import androidx.constraintlayout.core.SolverVariable;

/**
 * Cache of SolverVariables
 */
public final class VariableCache {

    public ObjectPool baseStack;
    public ObjectPool variableStack;
    public SolverVariable[] reusableVariables;

}
