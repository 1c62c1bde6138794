package app.work;

import androidx.room.DelegatingOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.IOException;

/**
 * Only getDelegate() returns, and it returns null. Every other member raises NullPointerException through
 * throw null.
 */
public final class NoOpDatabaseHelper implements SupportSQLiteOpenHelper, DelegatingOpenHelper {
    @Override
    public final SupportSQLiteOpenHelper getDelegate() {
        return null;
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        throw null;
    }

    // Abstract: of the database's operations only close() is given, and it raises NullPointerException too.
    public abstract static class NoOpDatabaseConnection implements SupportSQLiteDatabase {
        @Override
        public final void close() throws IOException {
            throw null;
        }
    }
}
