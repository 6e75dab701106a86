package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetix.emSigner.login.view.Login;

/**
 * OK/Yes button of UiUtils' dialogs. Case 0 (account disabled or session over) opens Login on a
 * new task and closes the screen; case 1 (exit) closes the screen.
 */
public class FinishActivityClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final int action;

    public FinishActivityClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                Intent intent = new Intent(activity, Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 1:
                activity.finish();
                break;
        }
    }
}
