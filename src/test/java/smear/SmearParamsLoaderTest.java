package smear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Loading smear parameters from the public static fields of a config class. */
public class SmearParamsLoaderTest {

    /** A config class that lacks every field the loader looks for. */
    public static final class EmptyConfig {
    }

    /** FeatherTime is read with getInt, so a float field of that name cannot be loaded. */
    public static final class FloatFeatherTime {
        /**
         * getInt on a float field throws IllegalArgumentException, which the loader wraps.
         */
        public static final float FeatherTime = 1.5f;
    }

    @Test
    public void fieldsAreCopiedByNameIntoTheParams() {
        SmearParams params = new SmearParams();
        // Each param is read from the static field of the same name with a capital first letter,
        // such as FeatherTime into featherTime.
        SmearParamsLoader.loadParams(params, CircleSearchParams.class);
        assertEquals(CircleSearchParams.FeatherTime, params.featherTime);
        assertEquals(CircleSearchParams.BrushWidth, params.brushWidth, 0f);
        assertEquals(CircleSearchParams.ColorPathColor5, params.colorPathColor5);
    }

    @Test
    public void missingOrMistypedFieldFailsWithTheConfigName() {
        try {
            SmearParamsLoader.loadParams(new SmearParams(), EmptyConfig.class);
            fail();
        } catch (RuntimeException e) {
            // The first missing field stops loading, and the message names the config class by its
            // simple name.
            assertEquals("Failed to create SmearParams from EmptyConfig", e.getMessage());
            assertTrue(e.getCause() instanceof NoSuchFieldException);
        }
        try {
            SmearParamsLoader.loadParams(new SmearParams(), FloatFeatherTime.class);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }
}
