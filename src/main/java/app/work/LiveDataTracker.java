package app.work;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class LiveDataTracker {


    public final m1.t_2 database;
    public final Set<LiveData<?>> observers;

    public LiveDataTracker(m1.t_2 database) {
        dd.k_2.f(database, "database");
        this.database = database;
        // This set compares by identity, so two LiveData objects that are equal by equals() are
        // still kept as separate entries.
        Set newSetFromMap = Collections.newSetFromMap(new IdentityHashMap());
        dd.k_2.e(newSetFromMap, "newSetFromMap(IdentityHashMap())");
        observers = newSetFromMap;
    }
}
