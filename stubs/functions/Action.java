// Stand-in for a library's no-argument callback that R8 merged into app.telrotro.TaskRunnable (case 2); the
// library is not served under this name. Only the member that case calls.
package functions;

public interface Action {
    void invoke();
}
