package app.physics;

import android.content.Context;

import java.lang.ref.WeakReference;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * Estimates how long a damped spring takes to settle within valueTolerance, with one Solution
 * subclass per damping regime.
 */
public final class SpringEstimator {
    public float damping;
    public float mass;
    public float sampleCount;
    public Solution solution;
    public float startPosition;
    public float startTime;
    public float stiffness;
    public float targetValue;
    public float valueTolerance;
    public float slopeTolerance;
    public WeakReference<Context> contextRef;

    /**
     * Critically damped case: x(t) = (c1 + c2·t)·e^(r·t).
     */
    public final class CriticalSolution extends Solution {
        public final float c1;
        public final float c2;
        public final float r;

        public CriticalSolution(float c1, float c2, float r) {
            super();
            LogUtils2.verbose("SpringEstimateUtils", "Solution3 c1=" + c1 + " , c2=" + c2 + " , r=" + r);
            this.c1 = c1;
            this.c2 = c2;
            this.r = r;

            // Start guess from the closed form; a negative, infinite or NaN value is replaced by
            // 0.
            float estimate = (-((c2 * 2.0f) / r + c1)) / c2;
            float derivativeAtEstimate;
            float zeroOfDerivative;

            // An invalid initial estimate starts the search at zero; a valid one is filtered first.
            if (estimate < 0.0f || Float.isInfinite(estimate) || Float.isNaN(estimate)) {
                estimate = 0.0f;
            } else {
                float displacementAtEstimate = displacement(estimate);
                int filteringIterations = 0;

                // Phase 1: Filtering.
                // Halve the estimate while the displacement is still within the tolerance.
                while (Math.abs(displacementAtEstimate) < valueTolerance - 0.0f) {
                    filteringIterations++;
                    if (filteringIterations > 999.0f) {
                        result = estimate;
                        return;
                    }
                    estimate = (estimate + 0.0f) / 2.0f; // Basically estimate = estimate / 2
                    displacementAtEstimate = displacement(estimate);
                }
            }

            // Phase 2: Root Finding (Newton-Raphson).
            // Refine 'estimate' until the displacement is within the tolerance.
            float displacementAtEstimate = displacement(estimate);
            derivativeAtEstimate = derivative(estimate);

            int maxIterations = 0;
            zeroOfDerivative = estimate;

            while (Math.abs(displacementAtEstimate) > valueTolerance - 0.0f) {
                maxIterations++;
                // After 999 Newton steps without converging the result is -1.
                if (maxIterations > 999.0f) {
                    result = -1.0f;
                    return;
                }
                // Newton-Raphson step: t_new = t_old - f(t_old) / f'(t_old)
                zeroOfDerivative -= displacementAtEstimate / derivativeAtEstimate;

                // Give up on negative, NaN or infinite times.
                if (zeroOfDerivative < 0.0f || Float.isNaN(zeroOfDerivative) || Float.isInfinite(zeroOfDerivative)) {
                    // A step that leaves the valid time range ends the search with 0.
                    result = 0.0f;
                    return;
                }

                displacementAtEstimate = displacement(zeroOfDerivative);
                derivativeAtEstimate = derivative(zeroOfDerivative);
            }
            result = zeroOfDerivative;
        }

        @Override
        public final float derivative(float x) {
            float exp = (float) Math.pow(Math.E, r * x);
            return c2 * exp + (x * c2 + c1) * r * exp;
        }

        @Override
        public final float displacement(float x) {
            return (float) (((double) (c1 + (c2 * x))) * Math.pow(Math.E, r * x));
        }

        @Override
        public final float getResult() {
            return result;
        }
    }

    /**
     * Overdamped case: x(t) = c1·e^(r1·t) + c2·e^(r2·t).
     */
    public final class OverdampedSolution extends Solution {
        public final float c1;
        public final float c2;
        public final float r1;
        public final float r2;

        public OverdampedSolution(float c1Val, float c2Val, float r1Val, float r2Val) {
            super();
            StringBuilder sb = new StringBuilder("Solution2 c1=");

            sb.append(c1Val);
            sb.append(" , c2=");
            sb.append(c2Val);
            sb.append(" , r1=");
            sb.append(r1Val);
            sb.append(" , r2=");
            sb.append(r2Val);

            LogUtils2.verbose("SpringEstimateUtils", sb.toString());
            this.c1 = c1Val;
            this.c2 = c2Val;
            this.r1 = r1Val;
            this.r2 = r2Val;
            LogUtils2.verbose("SpringEstimateUtils", "Solution2 doEstimateDuration");

            // Uses logarithmic subtraction to find an initial estimate of the time.
            float estimate = (((float) Math.log(Math.abs(c1Val * r1Val * r1Val))) -
                    ((float) Math.log(Math.abs((-c2Val) * r2Val * r2Val)))) / (r2Val - r1Val);
            float zeroOfDerivative = 0.0f;
            float derivativeAtEstimate;
            int filteringIterations = 0;

            // An invalid estimate starts the search at zero.
            if (estimate < 0.0f || Float.isInfinite(estimate) || Float.isNaN(estimate)) {
                estimate = 0.0f;
            } else {
                float displacementAtEstimate = displacement(estimate);

                // Halve a valid estimate while the displacement is still within 'valueTolerance'.
                while (Math.abs(displacementAtEstimate) < valueTolerance - zeroOfDerivative) {
                    filteringIterations++;
                    if (filteringIterations > 999.0f) {
                        result = estimate;
                        return;
                    }
                    estimate = (estimate + zeroOfDerivative) / 2.0f;
                    displacementAtEstimate = displacement(estimate);
                }
            }

            // Root finding phase using Newton's method.
            float displacementAtEstimate = displacement(estimate);
            derivativeAtEstimate = derivative(estimate);
            filteringIterations = 0;

            while (Math.abs(displacementAtEstimate) > valueTolerance - 0.0f) {
                filteringIterations++;
                if (filteringIterations > 999.0f) {
                    result = 0.0f;
                    break;
                }
                // Newton's update: t_root_approx = t_root_approx - displacement(t_root_approx) / derivative(t_root_approx).
                estimate -= displacementAtEstimate / derivativeAtEstimate;

                // Stop with zero if we hit a negative time or NaN/infinite value.
                float res = estimate;
                if (res < 0.0f || Float.isNaN(res) || Float.isInfinite(res)) {
                    result = 0.0f;
                    return;
                }
                // Recalculate displacement and derivative for next iteration.
                displacementAtEstimate = displacement(estimate);
                derivativeAtEstimate = derivative(estimate);
            }
            // Reached only after the break above; the result becomes -1, overriding the 0 written
            // before the break.
            if (filteringIterations > 999.0f) {
                result = -1.0f;
            } else {
                // Success! Store the solution.
                result = estimate;
            }
        }

        @Override
        public final float derivative(float x) {
            return (c1 * r1 * ((float) Math.pow(Math.E, r1 * x))) + (c2 * r2 * ((float) Math.pow(Math.E, r2 * x)));
        }

        @Override
        public final float displacement(float x) {
            return (c1 * ((float) Math.pow(Math.E, r1 * x))) + (c2 * ((float) Math.pow(Math.E, r2 * x)));
        }

        @Override
        public final float getResult() {
            return result;
        }
    }

    /**
     * Underdamped case: x(t) = e^(decay·t)·(c1·cos(ωt) + c2·sin(ωt)).
     */
    public final class UnderdampedSolution extends Solution {
        public final float c1;
        public final float c2;
        public final float angularFrequency;
        public final float decayRate;

        public UnderdampedSolution(float c1, float c2, float angularFreq, float decay) {
            super();
            this.c1 = c1;
            this.c2 = c2;
            this.angularFrequency = angularFreq;
            this.decayRate = decay;
            LogUtils2.verbose("SpringEstimateUtils", "Solution3 doEstimateDuration");

            // Metrics and frequencies
            float ratio = (float) Math.sqrt((damping * damping) / (mass * 4.0f * stiffness));
            float wn = (float) Math.sqrt(stiffness / mass);
            float wd = (float) Math.sqrt(1.0f - (ratio * ratio)) * wn;
            // Half a damped period: for wd = π this step is 1.
            float omega = 3.1415927f / wd;

            float phaseAngle = (float) Math.atan(c2 / c1);

            // A NaN phase (c1 and c2 both 0) returns 0 at once.
            if (Float.isNaN(phaseAngle)) {
                result = 0.0f;
                return;
            }

            // The moment to start analysis (phase aligned with zero crossing point)
            float tx0 = ((float) Math.acos(0.0d) + phaseAngle) % 3.1415927f / angularFreq;
            // Phase-shifted time that bounds the search interval
            float ti = (((float) Math.acos(0.0d)) + ((float) Math.atan(wd / (ratio * wn))) + phaseAngle) % 3.1415927f / wd;

            LogUtils2.verbose("SpringEstimateUtils", "tx0=" + tx0 + " , ti=" + ti);

            int iterations = 0;
            float costTime = 0.0f;
            float velocity = derivative(tx0);

            // Step 1: advance half a period at a time until the velocity is within slopeTolerance
            while (!(Math.abs(velocity) <= slopeTolerance)) {
                if (iterations >= 999.0f) {
                    result = -1.0f;
                    return;
                }
                tx0 += omega;
                velocity = derivative(tx0);
                costTime += omega;
                ti += omega;
                iterations++;
            }
            if (iterations >= 999.0f) {
                result = -1.0f;
                return;
            }

            // Step 2: search the half period that contains the settling point
            if (costTime <= ti && ti < tx0 || costTime == tx0) {
                result = findRoot(ti, omega + ti);
                LogUtils2.verbose("SpringEstimateUtils", "res=" + result);
            } else if (costTime < tx0 && tx0 < ti) {
                result = findRoot(Math.max(0.0f, ti - omega), ti);
            } else {
                result = -1.0f;
            }
        }

        @Override
        public final float derivative(float x) {
            float exp = (float) Math.pow(Math.E, decayRate * x);
            double angle = x * angularFrequency;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            return (c1 * cos + c2 * sin) * (decayRate * exp) + (c2 * angularFrequency * cos - angularFrequency * c1 * sin) * exp;
        }

        @Override
        public final float displacement(float time) {
            float expTerm = (float) Math.pow(Math.E, decayRate * time);
            float cosTerm = (float) Math.cos(angularFrequency * time) * c1;
            float sinTerm = (float) Math.sin(angularFrequency * time) * c2;
            return (cosTerm + sinTerm) * expTerm;
        }

        @Override
        public final float getResult() {
            return result;
        }
    }

    /**
     * result is written by each subclass constructor; samples is scratch space reused by findRoot
     * and interpolate.
     */
    public abstract class Solution {
        public float result = 0.0f;
        public final float[] samples = new float[17];

        /**
         * Finds where the displacement crosses the tolerance within the interval [tStart, tEnd].
         * Samples the displacement at 17 points, narrows the crossing by interpolation, and finally refines it with Newton's method.
         */
        public final float findRoot(float tStart, float tEnd) {
            // samples has 17 slots, so step covers the interval only if sampleCount is 16; any
            // other value samples a shorter or longer span.
            float step = (tEnd - tStart) / ((float) sampleCount);
            float val = valueTolerance;
            int i = 0;
            while (true) {
                if (i >= 17) {
                    break;
                }
                // Sample the displacement at 17 equally spaced points
                samples[i] = displacement((((float) i) * step) + tStart);
                i++;
            }
            boolean hasRoot = false;
            for (int root = 1; root < 17; root++) {
                float[] samples = this.samples;
                float tolerance = valueTolerance;
                // Check if displacement - tolerance changes sign
                if ((samples[root] - tolerance) * (samples[root - 1] - tolerance) < 0.0f) {
                    val = tolerance;
                    hasRoot = true;
                    break;
                } else if ((samples[root] + tolerance) * (samples[root - 1] + tolerance) < 0.0f) {
                    val = -tolerance;
                    hasRoot = true;
                    break;
                }
            }
            // Without a crossing the start of the interval is returned as the result.
            if (!hasRoot) return tStart; // No crossing found in this sub-interval

            float root = interpolate(val, tStart, tEnd); // Get a coarse root approximate

            // Phase 1: narrowing
            // Re-sample up to the current estimate and interpolate again while it is still within the tolerance
            while (Math.abs(displacement(root)) < valueTolerance && (tEnd - root) >= 0.0625f) {
                step = (root - tStart) / ((float) sampleCount);
                for (int i2 = 0; i2 < 17; i2++) {
                    samples[i2] = displacement((((float) i2) * step) + tStart);
                }
                float lastRoot = root;
                root = interpolate(val, tStart, lastRoot);
                tEnd = lastRoot;
            }

            // Phase 2: Newton-Raphson refinement until the displacement is within the tolerance
            float displacementAtRoot = displacement(root);
            float derivativeAtRoot = derivative(root);
            int iterations = 0;
            while (!(Math.abs(displacementAtRoot) <= valueTolerance)) {
                float iter = iterations + 1.0f;
                // After 999 steps without converging the result is -1.
                if (iterations >= 999.0f) {
                    return -1.0f; // Not converged
                }
                // Move along tangent to find the true zero crossing
                root -= displacementAtRoot / derivativeAtRoot;
                displacementAtRoot = displacement(root);
                derivativeAtRoot = derivative(root);
                iterations = (int) iter;
            }
            return iterations <= 999.0f ? root : -1.0f;
        }

        /**
         * Linear interpolation between discrete sample points to estimate where the displacement
         * crosses the target value.
         */
        public final float interpolate(float target, float start, float end) {
            // Sample spacing; must match the spacing findRoot used to fill samples.
            float delta = (end - start) / ((float) sampleCount);
            LogUtils2.verbose("SpringEstimateUtils", "delta=" + delta);

            // The sign of the derivative at the middle of the range decides which crossing is searched for.
            boolean isIncreasing = derivative((end + start) / 2.0f) > 0.0f;

            for (int i = 1; i < 17; i++) {
                float current = samples[i];
                float previous = samples[i - 1];
                float dy = current - previous;
                float position;
                if (isIncreasing && !(current < target)) {
                    if (dy != 0.0f) {
                        // Linear interpolation between sample i-1 and i, e.g. previous 0, current
                        // 2, target 1 gives position i-0.5.
                        return ((target - previous) / dy + (i - 1)) * delta + start;
                    }
                    position = i - 1;
                } else {
                    if (isIncreasing || current > target) {
                        continue;
                    }
                    position = dy != 0.0f ? i - (current - target) / dy : i - 1;
                }
                return position * delta + start;
            }
            // With no crossing found the end of the range is used.
            return end; // Default to the end if no crossing found
        }

        public abstract float derivative(float x);

        public abstract float displacement(float x);

        public abstract float getResult();
    }
}
