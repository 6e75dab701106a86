/*
 * Dismisses the dialog on any click, whichever button fired it.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Button that only closes its dialog.
 */
public class DialogCloseClickListener implements DialogInterface.OnClickListener {

    private final int kind;

    public DialogCloseClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
