/*
 * Shows a list of AttachmentDetails as RecyclerView rows and handles the actions on each row.
 * onCreateViewHolder inflates a row, and its holder caches the child views. onBindViewHolder fills
 * those views, hides each field that has no value, and wires the info icon to a bottom sheet and
 * the row itself to the item-click callback. From the sheet, download goes straight to the
 * download callback. Delete goes through a confirmation dialog and then either to the delete
 * callback or to a local removal from the list. The constructor stores the caller's list by
 * reference, so the caller's changes appear once the adapter is notified.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.addattachments.IOnDeleteAttachmentCallback;
import com.dalvetix.emSigner.base.addattachment.addattachments.IOnDownloadAttachmentCallback;
import com.dalvetix.emSigner.base.addattachment.addattachments.OnItemClickListener;
import com.dalvetix.emSigner.models.AttachmentDetails;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class AddAttachmentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The list the rows are bound from. It is held by reference, and confirmDelete removes items
     * from it directly.
     */
    private List<AttachmentDetails> attachmentDetailsList;
    /**
     * The constructor sets this to false. In showAttachmentOptions it picks which rule decides
     * whether the delete option is shown.
     */
    private boolean isDateShowing;
    private IOnDeleteAttachmentCallback deleteListener;
    private IOnDownloadAttachmentCallback downloadListener;
    private OnItemClickListener itemClickListener;
    /**
     * Compared against -1 in showAttachmentOptions: any value above -1 makes the download option
     * and its divider visible.
     */
    private int parentDocsId;


    /**
     * The list arrives as a raw List and is assigned unchecked to the typed field, so its items
     * must be AttachmentDetails or onBindViewHolder fails with a ClassCastException.
     */
    public AddAttachmentAdapter(Context mContext, List attachmentDetailsList,
                                IOnDeleteAttachmentCallback deleteListener, IOnDownloadAttachmentCallback downloadListener, OnItemClickListener onItemClickListener, int parentDocsId) {
        this.mContext = mContext;
        this.attachmentDetailsList = attachmentDetailsList;
        this.isDateShowing = false;
        this.deleteListener = deleteListener;
        this.downloadListener = downloadListener;
        this.itemClickListener = onItemClickListener;
        this.parentDocsId = parentDocsId;

    }

    /**
     * Returns the given list only when its size equals the adapter's list, and otherwise returns
     * the adapter's own list. For example, a reduced list of 3 against 5 held items yields the
     * held 5. Only the sizes are compared, not the contents.
     */
    public final List<AttachmentDetails> resolveList(List<AttachmentDetails> reducedList) {
        if (reducedList.size() != attachmentDetailsList.size()) {
            return attachmentDetailsList;
        }
        return reducedList;
    }

    @Override
    public final int getItemCount() {
        return attachmentDetailsList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AttachmentViewViewHolder
        // instances.
        AttachmentViewViewHolder attachmentHolder = (AttachmentViewViewHolder) holder;
        AttachmentDetails attachmentDetails = attachmentDetailsList.get(position);

        // Rows are recycled, so the row and its fields are made visible again before the checks
        // below may hide them.
        attachmentHolder.mainLayout.setVisibility(View.VISIBLE);
        attachmentHolder.size.setVisibility(View.VISIBLE);
        attachmentHolder.uploaded_time.setVisibility(View.VISIBLE);
        attachmentHolder.totalPages.setVisibility(View.VISIBLE);
        attachmentHolder.uploaded_name.setVisibility(View.VISIBLE);
        attachmentHolder.description.setVisibility(View.VISIBLE);
        // An attachment not meant to be shown collapses the whole row with GONE. The field checks
        // below still run, but they only touch children of the hidden row.
        if (attachmentDetails.isShowAttachment()) {
            attachmentHolder.name.setText(attachmentDetails.getAttachmentName());
            attachmentHolder.name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        } else {
            attachmentHolder.mainLayout.setVisibility(View.GONE);
        }

        // The size text is the label, the raw number and the kb string joined: 120 gives "File
        // Size: 120" followed by R.string.kb. A size of zero or less hides the field.
        if (attachmentDetails.getFileSize() > 0) {
            attachmentHolder.size.setText("File Size: " + attachmentDetails.getFileSize() + mContext.getResources().getString(R.string.kb));
            attachmentHolder.size.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        } else {
            attachmentHolder.size.setVisibility(View.GONE);
        }

        if (attachmentDetails.getUploadedDate() != null) {
            String uploadedTime = attachmentDetails.getUploadedDate();
            attachmentHolder.uploaded_time.setText(uploadedTime);
            attachmentHolder.uploaded_time.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        } else {
            attachmentHolder.uploaded_time.setVisibility(View.GONE);
        }

        if (attachmentDetails.getDescription() != null) {
            // Prefixing "" turns the description into a string for setText.
            attachmentHolder.description.setText("" + attachmentDetails.getDescription());
            attachmentHolder.description.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        } else {
            attachmentHolder.description.setVisibility(View.GONE);
        }
        // Each click lambda captures the position as it was at bind time, so the sheet's actions
        // report that position.
        attachmentHolder.info_image.setOnClickListener(view -> {

            showAttachmentOptions(attachmentDetails, position);


        });
        // The listener is called without a null check, so the adapter needs a non-null
        // itemClickListener.
        attachmentHolder.mainLayout.setOnClickListener(view -> {
            itemClickListener.onItemClick(position);
        });

        // The page text is R.string.pgs followed by the count; 4 pages gives that string plus "4".
        // A count of zero or less hides the field.
        if (attachmentDetails.getNoOfPages() > 0) {
            attachmentHolder.totalPages.setText(mContext.getResources().getString(R.string.pgs) + attachmentDetails.getNoOfPages());
            attachmentHolder.totalPages.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        } else {
            attachmentHolder.totalPages.setVisibility(View.GONE);
        }

        if (attachmentDetails.getUploaderName() != null) {
            attachmentHolder.uploaded_name.setText("" + attachmentDetails.getUploaderName());
            attachmentHolder.uploaded_name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        } else {
            attachmentHolder.uploaded_name.setVisibility(View.GONE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, with attachToRoot false because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_attachments, parent, false);
        return new AttachmentViewViewHolder(view);
    }

    /**
     * Caches the row's child views once per inflated row, so each bind skips the findViewById
     * lookups.
     */
    public class AttachmentViewViewHolder extends RecyclerView.ViewHolder {
        private TextView name, size, uploaded_time, uploaded_name, description;
        private ImageView info_image;
        private TextView totalPages;
        private RelativeLayout mainLayout;

        public AttachmentViewViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.mainLayout);
            description = itemView.findViewById(R.id.attachment_log_workflow_description);
            totalPages = itemView.findViewById(R.id.noof_pages_attahment);
            name = itemView.findViewById(R.id.attachment_name);
            size = itemView.findViewById(R.id.sizeofattachment);
            uploaded_time = itemView.findViewById(R.id.uploaded_time_attahment);
            uploaded_name = itemView.findViewById(R.id.uploaded_name_attahment);
            info_image = itemView.findViewById(R.id.info_image);

        }

    }


    /**
     * Builds a new bottom sheet on each tap of the info icon and shows it before looking up its
     * views. The visibility rules below run in order, so a later rule overrides an earlier one.
     */
    void showAttachmentOptions(final AttachmentDetails attachmentDetails, final int position) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View bottomSheetDownloadView = inflater.inflate(R.layout.activity_bottom_bar_up, null);

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
        mBottomSheetDialog.setContentView(bottomSheetDownloadView);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();

        LinearLayout download_layout = bottomSheetDownloadView.findViewById(R.id.download_lyt);
        TextView download_text_view = bottomSheetDownloadView.findViewById(R.id.download_txt);
        LinearLayout delete_layout = bottomSheetDownloadView.findViewById(R.id.delete_lyt);
        TextView delete_text_view = bottomSheetDownloadView.findViewById(R.id.delete_txt);
        View download_line = bottomSheetDownloadView.findViewById(R.id.download_line);
        download_text_view.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        delete_text_view.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        if(parentDocsId>-1){
            download_layout.setVisibility(View.VISIBLE);
            download_line.setVisibility(View.VISIBLE);

        }
        // A documentID of 0 means the attachment has no server id. This check runs after the
        // parentDocsId one, so it hides download even when parentDocsId would show it.
        if (attachmentDetails.getDocumentID() == 0) {
            download_layout.setVisibility(View.GONE);
            download_line.setVisibility(View.GONE);
        }
        // When isDateShowing is true, delete is offered only if the subscriber id in shared
        // preferences equals the uploader id, both turned into strings before comparing. When it
        // is false, delete is offered for every attachment.
        if (isDateShowing) {
            if (attachmentDetails.getDocumentID() == 0) {
                download_layout.setVisibility(View.GONE);
            }
            download_line.setVisibility(View.VISIBLE);
            if (("" + CustomSharedPreferences.getIntPref(mContext, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID)).equals("" + attachmentDetails.getUploadedBy())) {
                delete_layout.setVisibility(View.VISIBLE);
            } else {
                download_line.setVisibility(View.VISIBLE);
            }
        } else {
            delete_layout.setVisibility(View.VISIBLE);
        }

        // Both handlers capture this sheet so they can close it before acting.
        delete_layout.setOnClickListener(view -> showDeleteConfirmation(mBottomSheetDialog, attachmentDetails, position));

        download_layout.setOnClickListener(view -> onDownloadSelected(mBottomSheetDialog, position));

    }

    /**
     * The sheet is closed first, then the confirmation appears in an alert whose body is a plain
     * TextView. The button colours are set only after show(), because getButton returns the
     * buttons only once the dialog exists.
     */
    private void showDeleteConfirmation(final BottomSheetDialog mBottomSheetDialog, final AttachmentDetails attachmentDetails, final int position) {
        mBottomSheetDialog.cancel();
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        final TextView textView = new TextView(mContext);
        textView.setText(mContext.getResources().getString(R.string.doyouwant_to_delete_attachment));
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20);
        textView.setPadding(30, 30, 30, 30);
        textView.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        builder.setView(textView);
        builder.setPositiveButton(mContext.getResources().getString(R.string.ok), (dialog, which) -> confirmDelete(attachmentDetails, position, dialog));
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        final AlertDialog alert = builder.create();
        alert.show();
        final TextView okbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView cancelbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        okbutton.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        cancelbutton.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
    }

    // Attachments without an id were never uploaded, so they are only removed locally
    private void confirmDelete(AttachmentDetails attachmentDetails, int position, DialogInterface dialog) {
        if (attachmentDetails.getDocumentID() != 0) {
            deleteListener.onDeleteAttachment(position);
        } else {
            attachmentDetailsList.remove(position);
            // notifyDataSetChanged rebinds every row, which renews the positions captured by the
            // click lambdas after the removal shifts later items down.
            this.notifyDataSetChanged();
        }
        dialog.dismiss();
    }

    /**
     * Closes the sheet, then passes only the bound position to the download callback.
     */
    private void onDownloadSelected(BottomSheetDialog mBottomSheetDialog, int position) {
        mBottomSheetDialog.cancel();
        downloadListener.onDownloadAttachment(position);
    }
}
