package unnamed;

import android.content.DialogInterface;

import com.dalvetix.emSigner.event.Events;

import org.greenrobot.eventbus.EventBus;

/**
 * OK button of UiUtils.showAlertDialog: closes the dialog and, when the flag is set, posts an
 * AlertDialogEvent for the screen that is waiting for it.
 */
public class AlertDialogOkListener implements DialogInterface.OnClickListener {

    private final boolean postEvent;

    public AlertDialogOkListener(boolean postEvent) {
        this.postEvent = postEvent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (postEvent) {
            EventBus.getDefault().post(new Events.AlertDialogEvent());
        }
    }
}
