// Stand-in for androidx.arch.core's SafeIterableMap and its entry iterator under the shortened names that
// app.work.TablesNotifyRunnable calls (m.b_2, m.b_2.e_2); the real iterator classes are private to that
// library. Entries are kept and walked in insertion order.
package m;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2<K, V> implements Iterable<Map.Entry<K, V>> {
    private final LinkedHashMap<K, V> entries = new LinkedHashMap<>();

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new e_2<>(entries.entrySet().iterator());
    }

    /** Walks the entries of the map. */
    public static class e_2<K, V> implements Iterator<Map.Entry<K, V>> {
        private final Iterator<Map.Entry<K, V>> delegate;

        e_2(Iterator<Map.Entry<K, V>> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public Map.Entry<K, V> next() {
            return delegate.next();
        }
    }
}
