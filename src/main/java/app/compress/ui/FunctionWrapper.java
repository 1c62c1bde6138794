package app.compress.ui;

import com.caltania.photoreducer.multi.MainActivity.AlwaysFalseSupplier;

import dd.k_2;

/**
 * Adapts the wrapped function to a boolean a(); equality and hash code follow the function, so two
 * wrappers of one function are equal.
 */
public final class FunctionWrapper implements j1.c_2.a_2, dd.g_2 {
    public final cd.a_2 function;

    public FunctionWrapper(AlwaysFalseSupplier function) {
        k_2.f(function, "function");
        this.function = function;
    }

    @Override
    public final boolean a() {
        // The result is cast to Boolean; any other type throws ClassCastException.
        return ((Boolean) this.function.invoke()).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        // Only objects implementing both interfaces can be equal.
        if (!(obj instanceof j1.c_2.a_2) || !(obj instanceof dd.g_2)) {
            return false;
        }
        return k_2.a(this.function, ((dd.g_2) obj).getFunctionDelegate());
    }

    @Override
    public final rc.a_2<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
