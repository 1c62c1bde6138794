package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelInitializer<T extends ViewModel> {
    public final Function1<CreationExtras, T> initializer;
    public final Class<T> viewModelClass;

    public ViewModelInitializer(Class<T> clazz, Function1<? super CreationExtras, ? extends T> initializer) {
        this.viewModelClass = clazz;
        // The cast drops the wildcards so the function can be called with any CreationExtras and typed as
        // returning T; nothing is checked at runtime.
        this.initializer = (Function1<CreationExtras, T>) (Function1) initializer;
    }
}
