/*
 * Opens PicViewer for a URI fixed when the listener is built, without touching the compress label.
 */
package ui.compressone.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.caltania.photoreducer.multi.PicViewer;
import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import checks.NullChecks;

public final class OpenPhotoViewerListener implements View.OnClickListener {
    public final Uri uri;
    public final CompressOneFragment fragment;

    public OpenPhotoViewerListener(CompressOneFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.fragment;
        Uri uri = this.uri;
        NullChecks.checkNotNullParameter(fragment, "this$0");
        // A null uri fails here, before any intent is built.
        NullChecks.checkNotNullParameter(uri, "$uri");
        Intent intent = new Intent(fragment.getContext(), PicViewer.class);
        // Uses the same extra key as the original-photo listener, so both listeners hand the
        // viewer their URI under one key.
        intent.putExtra("android.intent.extra.alarm.MESSAGE", uri.toString());
        fragment.startActivity(intent);
    }
}
