/*
 * Dispatches a tap on a signing-options sheet row: only kind 1 with a pending-list fragment as
 * owner does anything, starting the bulk eSign with the sheet.
 */
package unnamed;

import android.view.View;

import com.dalvetix.emSigner.dashboard.view.fragmentsNav.PendingNavFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A row of a signing-options sheet. Kind 1 on the pending list starts the bulk eSign.
 */
public final class SheetOptionClickListener implements View.OnClickListener {
    private final int kind;
    private final Object owner;
    private final Object sheet;

    public SheetOptionClickListener(int kind, Object owner, Object sheet) {
        this.kind = kind;
        this.owner = owner;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // The instanceof check keeps other owners away from the casts; the sheet is then assumed
        // to be a bottom-sheet dialog.
        if (kind == 1 && owner instanceof PendingNavFragment) {
            PendingNavFragment.startBulkESign((PendingNavFragment) owner, (BottomSheetDialog) sheet);
        }
    }
}
