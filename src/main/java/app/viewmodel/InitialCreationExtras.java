package app.viewmodel;

import app.viewmodel.a_2;

import dd.k_2;

public final class InitialCreationExtras extends a_2 {
    public InitialCreationExtras(int i) {
        // The int argument is ignored; this starts from a_2.a_3.b.
        this(a_2.a_3.b);
    }

    public InitialCreationExtras(a_2 initialExtras) {
        k_2.f(initialExtras, "initialExtras");
        // Entries of initialExtras are added with putAll, once, at construction.
        this.a.putAll(initialExtras.a);
    }
}
