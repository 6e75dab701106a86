package unnamed;

import android.util.Base64;
import android.view.View;

import com.dalvetix.emSigner.dashboard.view.activity.ViewCertificate;
import com.dalvetix.emSigner.dashboard.view.fragmentsNav.PendingNavFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A click handler whose kind chooses the action; owner and arg are the objects that action needs.
 * Kind 2: the download row of ViewCertificate saves a copy of the certificate file.
 * Kind 3: the eSignature row of the pending list's bulk sheet starts the bulk signature.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final int kind;
    private final Object owner;
    private final Object arg;

    public ActivityClickListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                ViewCertificate.saveCertificate((ViewCertificate) owner, fileToBase64((String) arg));
                break;
            case 3:
                PendingNavFragment.startBulkSignature((PendingNavFragment) owner, (BottomSheetDialog) arg);
                break;
            default:
                break;
        }
    }

    /**
     * The file's bytes as Base64 without line breaks, or "" when it cannot be read.
     */
    private static String fileToBase64(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
