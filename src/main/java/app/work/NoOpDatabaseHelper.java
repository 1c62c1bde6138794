package app.work;

import java.io.IOException;

/**
 * Only a() returns, and it returns null. Every other member raises NullPointerException through
 * throw null.
 */
public final class NoOpDatabaseHelper implements q1.c_2, m1.c_2 {
    @Override
    public final q1.c_2 a() {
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
    public final q1.b_2 getWritableDatabase() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        throw null;
    }

    public static final class NoOpDatabaseConnection implements q1.b_2 {
        @Override
        public final void close() throws IOException {
            throw null;
        }
    }
}
