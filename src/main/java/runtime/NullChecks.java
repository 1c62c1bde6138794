package runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * The compress-many and back-key classes' null checks, as the Kotlin compiler emits them: each hands on to the
 * Kotlin runtime's {@link Intrinsics}.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws when a lateinit property is read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
