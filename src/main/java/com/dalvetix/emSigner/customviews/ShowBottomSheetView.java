/*
 * Builds and shows a bottom-sheet menu of actions for one entry in a document list, and reports
 * the chosen action back as a numeric code. The caller builds it with a context and a click
 * listener, then calls showBottomSheet with a screen title and the entry's position. Each call
 * inflates a fresh layout, shows a new dialog and looks up every row. The title decides which rows
 * are made visible. On the waiting-for-others screen, the signed-in subscriber id from shared
 * preferences is compared with the entry's originator id to decide the originator-only rows. Each
 * row's click closes the dialog and passes its code and the position to the listener.
 */
package com.dalvetix.emSigner.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.IBottomSheetClickListener;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * One instance can show the sheet many times; every call to showBottomSheet replaces the dialog
 * and all view fields below, so they always refer to the most recently shown sheet.
 */
public class ShowBottomSheetView {

    private static final String TAG = "ShowBottomSheetView";
    /**
     * Created anew by each showBottomSheet call, and dismissed by every row's click handler before
     * the listener is notified.
     */
    private BottomSheetDialog dialog;
    /**
     * The root view inflated from R.layout.bottom_bar_up; every row, label and divider field is
     * found inside it.
     */
    private View bottom_sheet;
    private LinearLayout initiate_lyt, inactive_lyt, recall_lyt, doc_log_lyt, comment_lyt, remark_lyt, download_lyt, attach_lyt, share_lyt, signingorder_lyt, bulk_dwd_lyt, bulk_sign_lyt, signorreviewdocuments, viewdocuments,link_dcouments_lyt,link_documents_lyt,custom_status_lyt,reminder_lyt;

    private TextView initiate_txt, signorreview_txt, view_txt,  remarks_txt, doc_log_txt, custom_status_txt, viewattachments_txt, signingorder_txt,link_documents_txt, doc_decline_txt, doc_delegate_txt, doc_inactive_txt, doc_recall_txt, bulk_sign_txt, bulk_download_txt,reminder_txt;
    private View   sign_line, view_line, bulk_sign_line, comment_line, inactive_line, recall_line, doc_log_line, attachment_line, remark_line, download_line, bulk_download_line, signingorder_line, initiate_line, share_line,link_documents_line,custom_status_line,reminder_line;
    private Context mContext;
    private TextView comment_txt;
    /**
     * May be null; each click handler checks it, so with no listener a click only closes the
     * sheet.
     */
    private IBottomSheetClickListener listener;


    FragmentNavSignatureDetails myPendingSignatureObject;
    /**
     * Only stores its arguments; nothing is inflated or shown until showBottomSheet is called.
     */
    public ShowBottomSheetView(Context mContext, FragmentNavSignatureDetails myPendingSignatureObjectforshare, IBottomSheetClickListener listener)
    {
        this.mContext = mContext;
        this.listener = listener;
        this.myPendingSignatureObject=myPendingSignatureObjectforshare;
    }


    /**
     * The title picks which rows become visible, and dataposition is passed back unchanged with
     * every click code. The list is read only under "WaitingForOthersNav", where dataposition must
     * be a valid index into it or get throws IndexOutOfBoundsException. A null title makes the
     * String switch throw NullPointerException.
     */
    public final void showBottomSheet(String title, int dataposition, ArrayList<FragmentNavSignatureDetails> mPendingSignatureData) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's top-level layout params are not resolved
        // against a parent; the dialog's setContentView supplies the container instead.
        bottom_sheet = inflater.inflate(R.layout.bottom_bar_up, null);

        // The dialog is shown before the rows are configured; the views already exist after
        // inflation, so the visibility changes and listeners below still apply to the sheet while
        // it is on screen.
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(bottom_sheet);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // Each findViewById must match an id in bottom_bar_up, or the field is null and the later
        // setTypeface, setVisibility or setOnClickListener call on it throws NullPointerException.
        initiate_lyt = bottom_sheet.findViewById(R.id.initiate_layout);
        inactive_lyt = bottom_sheet.findViewById(R.id.inactive_lyt);
        recall_lyt = bottom_sheet.findViewById(R.id.recall_lyt);
        doc_log_lyt = bottom_sheet.findViewById(R.id.doc_log_lyt);
        comment_lyt = bottom_sheet.findViewById(R.id.comment_lyt);
        remark_lyt = bottom_sheet.findViewById(R.id.remark_lyt);
        // This field and link_documents_lyt below are looked up with the same id, so visibility
        // set through one and the click listener set through the other act on a single row.
        link_dcouments_lyt = bottom_sheet.findViewById(R.id.link_documents_lyt);
        custom_status_lyt = bottom_sheet.findViewById(R.id.custom_status_lyt);
        reminder_lyt = bottom_sheet.findViewById(R.id.reminder_lyt);
        reminder_txt = bottom_sheet.findViewById(R.id.reminder_txt);

        reminder_line = bottom_sheet.findViewById(R.id.reminder_line);
        link_documents_line = bottom_sheet.findViewById(R.id.link_documents_line);
        custom_status_line = bottom_sheet.findViewById(R.id.custom_status_line);
        link_documents_lyt = bottom_sheet.findViewById(R.id.link_documents_lyt);
        signorreviewdocuments = bottom_sheet.findViewById(R.id.signorreviewdocuments);
        viewdocuments = bottom_sheet.findViewById(R.id.viewdocuments);
        inactive_line = bottom_sheet.findViewById(R.id.inactive_line);
        initiate_line = bottom_sheet.findViewById(R.id.initiate_line);
        recall_line = bottom_sheet.findViewById(R.id.recall_line);
        comment_line = bottom_sheet.findViewById(R.id.comment_line);
        doc_log_line=bottom_sheet.findViewById(R.id.doclog_line);
        attachment_line=bottom_sheet.findViewById(R.id.viewattachments_line);
        share_line=bottom_sheet.findViewById(R.id.share_line);
        download_line = bottom_sheet.findViewById(R.id.download_line);
        remark_line = bottom_sheet.findViewById(R.id.remark_line);
        attach_lyt = bottom_sheet.findViewById(R.id.viewattachments_lyt);
        bulk_sign_lyt = bottom_sheet.findViewById(R.id.bulk_sign_lyt);
        bulk_dwd_lyt = bottom_sheet.findViewById(R.id.bulk_download_lyt);
        share_lyt = bottom_sheet.findViewById(R.id.share_lyt);
        download_lyt = bottom_sheet.findViewById(R.id.download_lyt);
        signingorder_lyt=bottom_sheet.findViewById(R.id.signingorder_lyt);
        signingorder_line=bottom_sheet.findViewById(R.id.signingorder_line);
        bulk_sign_line = bottom_sheet.findViewById(R.id.bulk_sign_line);
        remarks_txt = bottom_sheet.findViewById(R.id.remark_txt);
        initiate_txt = bottom_sheet.findViewById(R.id.initiate_txt);
        comment_txt = bottom_sheet.findViewById(R.id.comment_txt);
        signorreview_txt = bottom_sheet.findViewById(R.id.signorreview_txt);
        sign_line = bottom_sheet.findViewById(R.id.sign_line);
        view_txt = bottom_sheet.findViewById(R.id.view_txt);
        view_line = bottom_sheet.findViewById(R.id.view_line);
        doc_log_txt=bottom_sheet.findViewById(R.id.doc_log_txt);
        link_documents_txt = bottom_sheet.findViewById(R.id.link_documents_txt);
        custom_status_txt = bottom_sheet.findViewById(R.id.custom_status_txt);
        viewattachments_txt=bottom_sheet.findViewById(R.id.viewattachments_txt);
        signingorder_txt=bottom_sheet.findViewById(R.id.signingorder_txt);
        doc_decline_txt = bottom_sheet.findViewById(R.id.doc_decline_txt);
        doc_delegate_txt = bottom_sheet.findViewById(R.id.doc_delegate_txt);
        doc_inactive_txt = bottom_sheet.findViewById(R.id.doc_inactive_txt);
        doc_recall_txt = bottom_sheet.findViewById(R.id.doc_recall_txt);
        doc_recall_txt = bottom_sheet.findViewById(R.id.doc_recall_txt);
        bulk_sign_txt = bottom_sheet.findViewById(R.id.bulk_sign_txt);
        bulk_download_txt = bottom_sheet.findViewById(R.id.bulk_download_txt);

        // One typeface from UiUtils is applied in NORMAL style to each label, so every row label
        // renders in the same font.
        Typeface typefaceReguar = UiUtils.getDefaultTypeface(mContext);
        comment_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        doc_log_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        viewattachments_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        signingorder_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        doc_decline_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        doc_delegate_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        doc_inactive_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        doc_recall_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        bulk_sign_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        bulk_download_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        initiate_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        signorreview_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        view_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        remarks_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        reminder_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        custom_status_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        link_documents_txt.setTypeface(typefaceReguar, Typeface.NORMAL);
        // The document log and attachments rows belong to every sheet; no case below names them.
        doc_log_lyt.setVisibility(View.VISIBLE);
        attach_lyt.setVisibility(View.VISIBLE);

        // Each case only turns rows VISIBLE and never hides them, except the non-originator
        // branch. A title that matches no case reaches default, which leaves only the document log
        // and attachments rows made visible by this method.
        switch (title) {

            // Recalled documents get remarks, comments, signing order and inactivate rows, but no
            // sign, view, share or download rows.
            case "RecalledNav":
                remark_lyt.setVisibility(View.VISIBLE);
                remark_line.setVisibility(View.VISIBLE);
                comment_lyt.setVisibility(View.VISIBLE);
                comment_line.setVisibility(View.VISIBLE);
                signingorder_lyt.setVisibility(View.VISIBLE);
                inactive_lyt.setVisibility(View.VISIBLE);
                inactive_line.setVisibility(View.VISIBLE);

                break;
            // Pending documents are the only ones that show the sign-or-review row, together with
            // comments, signing order, share and download.
            case "PendingNav":
                signorreviewdocuments.setVisibility(View.VISIBLE);
                sign_line.setVisibility(View.VISIBLE);
                comment_lyt.setVisibility(View.VISIBLE);
                comment_line.setVisibility(View.VISIBLE);
                signingorder_lyt.setVisibility(View.VISIBLE);
                share_lyt.setVisibility(View.VISIBLE);
                share_line.setVisibility(View.VISIBLE);
                download_lyt.setVisibility(View.VISIBLE);
                download_line.setVisibility(View.VISIBLE);

                break;
            // Completed documents get the widest set: view, download, comments, share, inactivate,
            // linked documents, custom status and signing order.
            case "CompletedNav":
                viewdocuments.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                download_lyt.setVisibility(View.VISIBLE);
                download_line.setVisibility(View.VISIBLE);
                comment_lyt.setVisibility(View.VISIBLE);
                comment_line.setVisibility(View.VISIBLE);
                share_lyt.setVisibility(View.VISIBLE);
                share_line.setVisibility(View.VISIBLE);
                inactive_lyt.setVisibility(View.VISIBLE);
                link_documents_lyt.setVisibility(View.VISIBLE);
                custom_status_lyt.setVisibility(View.VISIBLE);
                custom_status_line.setVisibility(View.VISIBLE);
                inactive_line.setVisibility(View.VISIBLE);
                signingorder_lyt.setVisibility(View.VISIBLE);
                signingorder_line.setVisibility(View.VISIBLE);

                break;

            // Declined documents get the same remarks, comments and signing order rows as recalled
            // ones, without inactivate.
            case "DeclinedNav":
                remark_lyt.setVisibility(View.VISIBLE);
                remark_line.setVisibility(View.VISIBLE);
                comment_lyt.setVisibility(View.VISIBLE);
                comment_line.setVisibility(View.VISIBLE);
                signingorder_lyt.setVisibility(View.VISIBLE);

                break;

            // Drafts are the only case that shows the initiate row, alongside comments, share and
            // inactivate.
            case "DraftsNav":
                initiate_lyt.setVisibility(View.VISIBLE);
                initiate_line.setVisibility(View.VISIBLE);
                comment_lyt.setVisibility(View.VISIBLE);
                comment_line.setVisibility(View.VISIBLE);
                share_lyt.setVisibility(View.VISIBLE);
                share_line.setVisibility(View.VISIBLE);
                inactive_lyt.setVisibility(View.VISIBLE);

                break;

            case "WaitingForOthersNav":
                // The stored int subscriber id is turned into a string by concatenation, and the
                // entry's originatorId is converted the same way below. For example, a stored id
                // of 42 gives "42", which equals an originatorId of 42 converted to "42".
                String subscribers_id = "" + CustomSharedPreferences.getIntPref(mContext, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);

                // Only the originator of the document may inactivate, recall or remind
                if (subscribers_id.equals("" + mPendingSignatureData.get(dataposition).originatorId)) {

                    inactive_lyt.setVisibility(View.VISIBLE);
                    inactive_line.setVisibility(View.VISIBLE);
                    recall_lyt.setVisibility(View.VISIBLE);
                    recall_line.setVisibility(View.VISIBLE);
                    share_lyt.setVisibility(View.VISIBLE);
                    share_line.setVisibility(View.VISIBLE);
                    reminder_lyt.setVisibility(View.VISIBLE);
                    signingorder_line.setVisibility(View.VISIBLE);


                } else {
                    // For a non-originator the inactivate and recall rows are set GONE; share and
                    // reminder are not made visible in this branch.
                    inactive_lyt.setVisibility(View.GONE);
                    recall_lyt.setVisibility(View.GONE);
                }
                // These rows are shown on this screen whether or not the current subscriber is the
                // originator.
                viewdocuments.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                comment_line.setVisibility(View.VISIBLE);
                comment_lyt.setVisibility(View.VISIBLE);
                download_lyt.setVisibility(View.VISIBLE);
                download_line.setVisibility(View.VISIBLE);
                signingorder_lyt.setVisibility(View.VISIBLE);

                break;
            default:

                break;
        }


        // Code 1 is reported for bulk sign; no case in the switch makes this row visible.
        bulk_sign_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(1, dataposition);
            }
        });
        // Code 13 is reported for the sign-or-review row, which is shown only under "PendingNav".
        signorreviewdocuments.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(13, dataposition);
            }
        });
        // Code 14 is reported for view, which is made visible under "CompletedNav" and
        // "WaitingForOthersNav".
        viewdocuments.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(14, dataposition);
            }
        });
        // Code 6 is reported for bulk download; no case in the switch makes this row visible.
        bulk_dwd_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(6, dataposition);
            }
        });
        // Code 4 is reported for the document log row, which every sheet shows.
        doc_log_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(4, dataposition);
            }
        });
        comment_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(19, dataposition);
            }
        });
        // Code 15 is reported for remarks, which are made visible only under "RecalledNav" and
        // "DeclinedNav".
        remark_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(15, dataposition);
            }
        });
        comment_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(5, dataposition);
            }
        });
        // Code 9 is reported for inactivate. Under "WaitingForOthersNav" this row is reachable
        // only by the document's originator.
        inactive_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(9, dataposition);
            }
        });

        // Code 19 is reported for custom status, which is shown only under "CompletedNav".
        custom_status_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(19, dataposition);
            }
        });
        // Code 18 is reported for linked documents, which are made visible only under
        // "CompletedNav".
        link_dcouments_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(18, dataposition);
            }
        });
        // Code 12 is reported for the attachments row, shown in every sheet.
        attach_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(12, dataposition);
            }
        });
        // Code 10 is reported for recall, made visible only under "WaitingForOthersNav" when the
        // current subscriber is the originator.
        recall_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(10, dataposition);
            }
        });
        signingorder_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(15, dataposition);
            }
        });
        // Code 17 is reported for initiate, which is shown only under "DraftsNav".
        initiate_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(17, dataposition);
            }
        });
        signingorder_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(11, dataposition);
            }
        });
        // Code 8 is reported for share.
        share_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(8, dataposition);
            }
        });
        // Code 7 is reported for download.
        download_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(7, dataposition);
            }
        });
        // Code 16 is reported for reminder, which is made visible only for the originator under
        // "WaitingForOthersNav".
        reminder_lyt.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onBottomSheetItemClick(16, dataposition);
            }
        });
    }

}
