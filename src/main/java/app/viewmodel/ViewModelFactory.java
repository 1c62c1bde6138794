package app.viewmodel;

import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0;

import dd.k_2;

public final class ViewModelFactory implements u0.b_2 {
    public final ViewModelInitializer<?>[] initializers;

    public ViewModelFactory(ViewModelInitializer<?>... initializers) {
        k_2.f(initializers, "initializers");
        // The varargs array is stored as passed, so later changes to it by the caller are seen
        // here.
        this.initializers = initializers;
    }

    @Override
    public final s0_2 a(Class cls) {
        // Creating a model without extras always throws; only b is supported.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final s0_2 b(Class modelClass, InitialCreationExtras initialExtras) {
        s0_2 created;
        s0_2 viewModel = null;
        // The last initializer registered for the class wins.
        for (ViewModelInitializer<?> viewModelInitializer : this.initializers) {
            if (k_2.a(viewModelInitializer.viewModelClass, modelClass)) {
                Object obj = viewModelInitializer.initializer.invoke(initialExtras);
                // A later match whose result is not an s0_2 sets viewModel back to null, so b
                // throws even if an earlier initializer succeeded.
                if (obj instanceof s0_2) {
                    created = (s0_2) obj;
                } else {
                    created = null;
                }
                viewModel = created;
            }
        }
        // Also reached when no initializer matches modelClass at all.
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
    }
}
