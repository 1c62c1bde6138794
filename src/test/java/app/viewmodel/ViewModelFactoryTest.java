/*
 * Checks how ViewModelFactory picks among its ViewModelInitializer entries when a
 * ViewModelProvider asks it for a class. The provider helper wraps the factory with a new empty
 * store and empty creation extras, so each get call goes through the factory's create that takes
 * extras.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import org.junit.Test;

public class ViewModelFactoryTest {
    public static class Named extends ViewModel {
        final String name;

        public Named(String name) {
            this.name = name;
        }
    }

    public static class Other extends ViewModel {
    }

    private static ViewModelProvider provider(ViewModelFactory factory) {
        return new ViewModelProvider(new ViewModelStore(), factory, CreationExtras.Empty.INSTANCE);
    }

    @Test
    public void theLastInitializerForTheClassWins() {
        // Named is registered twice, and the provider returns the instance from the third
        // initializer, so a later entry for a class replaces an earlier one.
        ViewModelFactory factory = new ViewModelFactory(
                new ViewModelInitializer<>(Named.class, extras -> new Named("first")),
                new ViewModelInitializer<>(Other.class, extras -> new Other()),
                new ViewModelInitializer<>(Named.class, extras -> new Named("last")));
        assertEquals("last", provider(factory).get(Named.class).name);
    }

    @Test
    public void aClassWithoutInitializerOrACallWithoutExtrasIsRefused() {
        ViewModelFactory factory = new ViewModelFactory(new ViewModelInitializer<>(Named.class, extras -> new Named("n")));
        // Other has no initializer, so asking for it is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> provider(factory).get(Other.class));
        // Calling create with the class alone, with no creation extras, throws
        // UnsupportedOperationException instead of using the registered initializer.
        assertThrows(UnsupportedOperationException.class, () -> factory.create(Named.class));
    }
}
