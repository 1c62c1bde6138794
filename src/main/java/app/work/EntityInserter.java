package app.work;

public abstract class EntityInserter extends m1.z {
    public EntityInserter(m1.t_2 database, int variant) {
        super(database);
        dd.k_2.f(database, "database");
    }

    public abstract void bind(q1.f_2 statement, Object obj);

    /**
     * d(statement) runs in finally, so it still runs when bind or q0 throws.
     */
    public final void insert(Object value) {
        q1.f_2 statement = a();
        try {
            bind(statement, value);
            statement.q0();
        } finally {
            d(statement);
        }
    }
}
