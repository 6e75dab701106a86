package unnamed;

import android.view.View;

import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.adapter.FontResetAdapter;

/**
 * A click handler whose kind chooses the action on owner.
 * Kind 2: Cancel of BaseShowPdf's signing PIN dialog closes it.
 * Kind 4: a sample-font row's radio button takes that font as the signature.
 */
public final class ClickHandler implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public ClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                // Cancel of the signing PIN dialog.
                BaseShowPdf.dismissPinDialog((BaseShowPdf) owner);
                break;
            case 4:
                FontResetAdapter.FontRestViewHolder holder = (FontResetAdapter.FontRestViewHolder) owner;
                holder.captureSelectedFont(holder);
                break;
            default:
                break;
        }
    }
}
