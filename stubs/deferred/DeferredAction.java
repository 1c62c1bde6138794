// Stand-in for a library's deferred action that R8 merged into app.telrotro.TaskRunnable (case 1); the
// library is not served under this name. Only the members that case calls; nothing in the project makes one.
package deferred;

public abstract class DeferredAction {
    public boolean pending;
    public Object value;

    public abstract void apply(Object value, boolean deferred);
}
