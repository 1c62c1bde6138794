/*
 * On a click, restores the fragment's compress label and opens PicViewer with the fragment's
 * photoUri passed as text.
 */
package ui.compressone.listeners;

import android.content.Intent;
import android.view.View;

import com.caltania.photoreducer.multi.PicViewer;
import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import checks.NullChecks;

public final class OpenOriginalViewerListener implements View.OnClickListener {
    public final CompressOneFragment fragment;

    public OpenOriginalViewerListener(CompressOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CompressOneFragment fragment = this.fragment;
        NullChecks.checkNotNullParameter(fragment, "this$0");
        fragment.showCompressLabel();
        Intent intent = new Intent(fragment.getContext(), PicViewer.class);
        // String.valueOf turns a null photoUri into the text "null" instead of throwing, so the
        // viewer is still started.
        intent.putExtra("android.intent.extra.alarm.MESSAGE", String.valueOf(fragment.photoUri));
        fragment.startActivity(intent);
    }
}
