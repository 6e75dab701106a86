package com.dalvetix.emSigner.base.showpdf;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Entries of the document's action sheet. Kind 0 recalls and 2 declines the workflow, both after
 * asking for remarks; 1 opens the workflow's attachments. BottomSheetNavClickListener runs them
 * as its kinds 3 to 5.
 */
public final class RecallDeclineClickListener extends BottomSheetNavClickListener {

    public RecallDeclineClickListener(BaseShowPdf showPdf, BottomSheetDialog dialog, int kind) {
        super(showPdf, dialog, kind + 3);
    }
}
