/*
 * CreationExtras whose entries start as a copy of another instance's entries, or as an empty set
 * through the int constructor. Lookups by key read only this instance's own map.
 */
package app.viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class InitialCreationExtras extends CreationExtras {
    public InitialCreationExtras(int i) {
        // The int argument is ignored; this starts from CreationExtras.Empty.
        this(CreationExtras.Empty.INSTANCE);
    }

    public InitialCreationExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // The entries are copied once at construction, so later changes to initialExtras do not
        // show up here.
        getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(CreationExtras.Key<T> key) {
        // A key that was never put returns null.
        return (T) getMap$lifecycle_viewmodel_release().get(key);
    }
}
