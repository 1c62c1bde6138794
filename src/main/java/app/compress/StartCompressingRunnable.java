package app.compress;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

/**
 * App lambda of the compress-one screen, chosen by kind. Kind 4 is the first UI step of a
 * compression: the fragment is put into its busy state. Posted with runOnUiThread.
 */
public final class StartCompressingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public StartCompressingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                ((CompressOneFragment) this.target).startCompressing();
                return;
            default:
                return;
        }
    }
}
