/*
 * ViewModelProvider.Factory that builds view models from class-keyed initializer functions.
 * create, given CreationExtras, runs every initializer whose class equals the requested one and
 * passes the extras to it. It returns the last match's result. If no initializer matches, or the
 * last match returns something that is not a ViewModel, it throws IllegalArgumentException naming
 * the class.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelInitializer<?>[] initializers;

    public ViewModelFactory(ViewModelInitializer<?>... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final ViewModel create(Class cls) {
        // Always throws, so providers must call the overload that takes CreationExtras.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras initialExtras) {
        ViewModel created;
        ViewModel viewModel = null;
        // The last initializer registered for the class wins.
        for (ViewModelInitializer<?> viewModelInitializer : this.initializers) {
            // Classes are compared for equality, so an initializer registered for a superclass
            // does not match a request for a subclass.
            if (Intrinsics.areEqual(viewModelInitializer.viewModelClass, modelClass)) {
                // Every matching initializer is invoked, including earlier ones whose results are
                // then overwritten.
                Object obj = viewModelInitializer.initializer.invoke(initialExtras);
                // A later match whose result is not a ViewModel sets viewModel back to null, so create
                // throws even if an earlier initializer succeeded.
                if (obj instanceof ViewModel) {
                    created = (ViewModel) obj;
                } else {
                    created = null;
                }
                viewModel = created;
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        // For a class named com.example.Foo, the message reads "No initializer set for given class
        // com.example.Foo".
        throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
    }
}
