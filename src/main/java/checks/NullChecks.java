package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The compress-one listeners' null checks, as the Kotlin compiler emits them: each hands on to the Kotlin runtime's
 * {@link Intrinsics}.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /** Throws when a lateinit property is read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
