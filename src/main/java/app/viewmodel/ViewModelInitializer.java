package app.viewmodel;

import androidx.lifecycle.s0_2;

import cd.l_2;

import app.viewmodel.a_2;

public final class ViewModelInitializer<T extends s0_2> {
    public final l_2<a_2, T> initializer;
    public final Class<T> viewModelClass;

    public ViewModelInitializer(Class<T> clazz, l_2<? super a_2, ? extends T> initializer) {
        this.viewModelClass = clazz;
        // The cast drops the wildcards so the function can be called with any a_2 and typed as
        // returning T; nothing is checked at runtime.
        this.initializer = (l_2<a_2, T>) (l_2) initializer;
    }
}
