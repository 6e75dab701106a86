/*
 * Takes an image URI from the intent, refuses an image over the size limit, and otherwise opens
 * the uCrop cropper on it, writing the crop to a new JPEG in the cache directory. The crop comes
 * back through onActivityResult, which passes the output URI to the caller as the CROP string
 * extra with result code 101.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.UUID;

public class UCropperActivity extends AppCompatActivity {
    String sourceUri;
    String destionationUri;
    Uri uri;
    protected double filesizesinMB;

    /**
     * Compared with sizes from getFileSizeKb, so it is in KB: 13824 KB is 13.5 MB.
     */
    protected double filesizelimit = 13824.00;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop is returned with 101. On RESULT_ERROR the cropper's error intent is
        // passed back, and on cancel the activity finishes with no result set.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP)
        {
            final Uri resultUri = UCrop.getOutput(data);
            Intent intent = new Intent();
            // The URI is sent as a string, so a null output arrives as "null".
            intent.putExtra("CROP", "" + resultUri);
            setResult(101, intent);
            finish();
        }
        else if (resultCode == UCrop.RESULT_ERROR)
        {
            UCrop.getError(data);
            setResult(UCrop.RESULT_ERROR, data);
            finish();
        }
        else if (requestCode == UCrop.REQUEST_CROP)
            finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropper);

        Intent intent = getIntent();
        if (intent.getExtras() != null)
        {
            sourceUri = intent.getStringExtra("SEND_IMAGE_DATA");
            uri = Uri.parse(sourceUri);
        }

        double reqImageSize;

        if(uri != null)
        {
            reqImageSize = UiUtils.getFileSizeKb(this, uri);
            // The total starts at 0 in each new instance, so it equals this image's size. For
            // example, a 14000 KB image exceeds 13824, shows the dialog, resets the total and
            // returns without starting the cropper.
            filesizesinMB =filesizesinMB+reqImageSize;
            if(filesizesinMB>filesizelimit){
                ProgressUtil.showDialogWithClose(this,
                        getString(R.string.info),
                        getString(R.string.file_size_exceeds_maximum_limit),
                        this,false);
                filesizesinMB=0;
                return;
            }
        }

        destionationUri = UUID.randomUUID().toString() + ".jpg";
            UCrop.Options options = new UCrop.Options();
            // The crop frame is held to 16:9 and the saved image is scaled to at most 500 by 400
            // pixels.
            UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destionationUri)))
                    .withOptions(options)
                    .withAspectRatio(16, 9)
                    .withMaxResultSize(500, 400)
                    .start(this);
    }

}
