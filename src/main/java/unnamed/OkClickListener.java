package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetix.emSigner.activities.MainPage;

/**
 * OK of a success dialog. Kind 1 (document declined): closes the dialog and opens MainPage on a
 * new, cleared task.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int kind;

    public OkClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1) {
            Intent intent = new Intent(activity, MainPage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
