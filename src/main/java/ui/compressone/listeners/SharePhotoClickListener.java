/*
 * Shares a fixed image URI through the system chooser, after first resetting the fragment's
 * compress label.
 */
package ui.compressone.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import checks.NullChecks;
import core.AppController;

public final class SharePhotoClickListener implements View.OnClickListener {
    public final Uri imageUri;
    public final CompressOneFragment fragment;

    public SharePhotoClickListener(CompressOneFragment fragment, Uri imageUri) {
        this.fragment = fragment;
        this.imageUri = imageUri;
    }

    @Override
    public final void onClick(View v) {
        CompressOneFragment fragment = this.fragment;
        Uri uri = this.imageUri;
        NullChecks.checkNotNullParameter(fragment, "this$0");
        NullChecks.checkNotNullParameter(uri, "$value");
        fragment.showCompressLabel();
        Intent intent = new Intent("android.intent.action.SEND");
        // The wildcard image type lets any app that accepts images appear in the chooser.
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        // Called on the app-wide AppController instance just before the chooser starts.
        AppController.Companion.getInstance().prepareForExternalActivity();
        fragment.startActivity(Intent.createChooser(intent, ""));
    }
}
