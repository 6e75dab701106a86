package com.dalvetix.emSigner.base.showpdf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.dalvetix.emSigner.R;

/**
 * Kind 0: the "inactive" sheet entry; asks for confirmation, and the confirm button marks the
 * document inactive through ShowPdfDialogClickListener. Kind 1: Cancel of the create-PIN dialog.
 */
public final class InactiveDocumentClickListener implements View.OnClickListener {
    private final BaseShowPdf showPdf;
    private final int kind;

    public InactiveDocumentClickListener(BaseShowPdf showPdf, int kind) {
        this.showPdf = showPdf;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            Dialog dialog = new Dialog(showPdf);
            dialog.setContentView(R.layout.inactive_document);
            Button inactiveBtn = dialog.findViewById(R.id.inactive_btn);
            Button cancelBtn = dialog.findViewById(R.id.cancel_btn);
            inactiveBtn.setOnClickListener(new ShowPdfDialogClickListener(showPdf, dialog, showPdf, 0));
            cancelBtn.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } else {
            showPdf.create_newDialog.dismiss();
        }
    }
}
