// Stand-in for Firebase's component Provider under the shortened name that app.work.TablesNotifyRunnable
// calls (u7.b_2); Firebase is not among the libraries this project builds with.
package u7;

public interface b_2<T> {
    T get();
}
