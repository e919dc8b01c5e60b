package app.compat;

import java.lang.reflect.Field;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

/**
 * Selects the {@link c_2} implementation based on the Android SDK version of
 * the running device.
 *
 * <p>
 * For a known SDK level below 34 it returns a {@link b_2}. Otherwise, including
 * when the SDK level is unknown, it returns a {@link y4.a_2}.
 */
public class SdkAwareFactory extends kotlin.internal.PlatformImplementations {

    /**
     * Returns a {@code c_2} implementation suited to the current API level.
     *
     * <p>
     * The SDK level is read once, when {@link SdkVersion} is initialized, using
     * reflection into {@code android.os.Build.VERSION.SDK_INT}:
     * </p>
     * <ul>
     * <li>If {@code SDK_INT < 34}, returns {@link b_2}.</li>
     * <li>Otherwise, returns {@link y4.a_2}.</li>
     * </ul>
     *
     * @return a new instance of the selected implementation
     */
    @Override
    public final Random defaultPlatformRandom() {
        // A null SDK level fails the first test, so an unknown level selects y4.a_2. Only known
        // levels 1 to 33 select b_2. Level 34 and above also select y4.a_2.
        boolean isPreApi34 = (SdkVersion.sdkInt != null) && (SdkVersion.sdkInt < 34);
        return isPreApi34 ? new FallbackThreadLocalRandom() : new kotlin.random.jdk8.PlatformThreadLocalRandom();
    }

    /**
     * Holder for the device's SDK version, resolved when the class is
     * initialized.
     *
     * <p>
     * The {@code sdkInt} field is set to:
     * <ul>
     * <li>The integer SDK_INT if it can be read and is positive, or</li>
     * <li>{@code null} if the reflection lookup fails or SDK_INT ≤ 0.</li>
     * </ul>
     * </p>
     */
    public static final class SdkVersion {
        /**
         * The current device SDK level, or null if unknown.
         */
        public static final Integer sdkInt = resolveSdkInt();

        /**
         * Uses reflection to read {@code Build.VERSION.SDK_INT} at runtime.
         *
         * @return the SDK_INT value, or null if it cannot be read or is not positive
         */
        private static Integer resolveSdkInt() {
            Integer value = null;
            try {
                // The class is looked up by name, so if android.os.Build$VERSION is absent the
                // failure is an exception caught below rather than a link error. Any Throwable
                // leaves value null.
                Class<?> clazz = Class.forName("android.os.Build$VERSION");
                Field field = clazz.getField("SDK_INT");
                Object raw = field.get(null);
                if (raw instanceof Integer) {
                    value = (Integer) raw;
                }
            } catch (Throwable ignore) {
                // treat as unknown SDK
            }
            // A zero or negative reading counts as unknown, the same as a failed lookup. Callers
            // therefore see either a positive level or null.
            if (value == null || value <= 0) {
                return null;
            }
            return value;
        }
    }
}
