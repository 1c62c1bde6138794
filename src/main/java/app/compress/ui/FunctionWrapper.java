/*
 * Bridges a Kotlin no-argument function to the splash screen's KeepOnScreenCondition. Each poll of
 * shouldKeepOnScreen invokes the function and unboxes its Boolean result.
 */
package app.compress.ui;

import com.caltania.photoreducer.multi.MainActivity.AlwaysFalseSupplier;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts the wrapped function to the splash screen's keep condition; equality and hash code follow the function, so two
 * wrappers of one function are equal.
 */
public final class FunctionWrapper implements androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition, kotlin.jvm.internal.FunctionAdapter {
    public final kotlin.jvm.functions.Function0 function;

    public FunctionWrapper(AlwaysFalseSupplier function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        return a();
    }

    public final boolean a() {
        // The result is cast to Boolean and unboxed, so a function returning null or a non-Boolean
        // throws here.
        return ((Boolean) this.function.invoke()).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // Both interfaces are required, so a plain KeepOnScreenCondition lambda is never equal to
        // a wrapper.
        if (!(obj instanceof androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition) || !(obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(this.function, ((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final kotlin.Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
