/*
 * Pairs a Room database with a set of LiveData objects.
 */
package app.work;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataTracker {


    public final RoomDatabase database;
    public final Set<LiveData<?>> observers;

    public LiveDataTracker(RoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.database = database;
        // IdentityHashMap backing makes membership depend on reference identity, not equals(), so
        // two equal LiveData instances are separate entries.
        Set newSetFromMap = Collections.newSetFromMap(new IdentityHashMap());
        Intrinsics.checkNotNullExpressionValue(newSetFromMap, "newSetFromMap(IdentityHashMap())");
        observers = newSetFromMap;
    }
}
