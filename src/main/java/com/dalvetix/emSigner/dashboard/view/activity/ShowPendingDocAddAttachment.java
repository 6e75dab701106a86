/*
 * Shows the attachments of a pending document with the send control hidden. onCreate sets the base
 * class's type before the base setup runs, then hides sendFiles and blocks touches behind a
 * progress indicator. It titles the action bar in the default typeface and asks GetAttachmentAPI
 * to load attachments for parentsDocsId.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.BaseAddAttachments;
import com.dalvetix.emSigner.base.addattachment.network.GetAttachmentAPI;
import com.dalvetix.emSigner.utils.CustomTypefaceSpan;
import com.dalvetix.emSigner.utils.UiUtils;

public class ShowPendingDocAddAttachment extends BaseAddAttachments {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base setup runs.
        type = "ParentDocumentID=";
        super.onCreate(savedInstanceState);
        sendFiles.setVisibility(View.GONE);
        showProgress();
        SpannableString s = new SpannableString(getResources().getString(R.string.attachments));
        s.setSpan(new CustomTypefaceSpan(UiUtils.getDefaultTypeface(this)), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new GetAttachmentAPI().loadAttachments(parentsDocsId, this);

    }

    @Override
    public final void onAttachmentsLoaded() {
        // Takes the id from the PARENT_DOCUMENT_ID extra, or -1 when the extra is absent.
        parentsDocsId = getIntent().getIntExtra("PARENT_DOCUMENT_ID", -1);
    }
}
