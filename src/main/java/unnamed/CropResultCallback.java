package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.dalvetix.emSigner.dashboard.view.activity.UCropperActivity;

/**
 * Receives the picked image; kind 2 (the signature upload tab) sends it to the crop screen, whose
 * answer comes back to the fragment as request 100 with result 101 and the CROP extra.
 */
public final class CropResultCallback implements ActivityResultCallback<Uri> {
    private final Fragment fragment;
    private final int kind;

    public CropResultCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (kind == 2 && uri != null) {
            Intent intent = new Intent(fragment.getActivity(), UCropperActivity.class);
            intent.putExtra("SEND_IMAGE_DATA", uri.toString());
            fragment.startActivityForResult(intent, 100);
        }
    }
}
