/*
 * Base for Room insert statements: subclasses supply bind, which fills the statement's
 * placeholders from one object. insert borrows the shared compiled statement from
 * SharedSQLiteStatement, binds it, executes it and hands it back.
 */
package app.work;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

public abstract class EntityInserter extends SharedSQLiteStatement {
    public EntityInserter(RoomDatabase database, int variant) {
        super(database);
        Intrinsics.checkNotNullParameter(database, "database");
    }

    public abstract void bind(SupportSQLiteStatement statement, Object obj);

    /**
     * release(statement) runs in finally, so it still runs when bind or executeInsert throws.
     */
    public final void insert(Object value) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, value);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
