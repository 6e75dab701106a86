package unnamed;

import android.content.DialogInterface;

/**
 * Button that only closes its dialog.
 */
public class y1 implements DialogInterface.OnClickListener {

    private final int kind;

    public y1(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
