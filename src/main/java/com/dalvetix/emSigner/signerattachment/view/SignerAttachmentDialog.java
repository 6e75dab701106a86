/*
 * Builds and runs the dialog in which a signer picks one file to attach before continuing. Only
 * the first entry of the supplied requirement list is used: it fills the signer name and the
 * allowed-format and size text. Choosing a file posts a CHOOSE_FILE_TYPE event. The host feeds the
 * result back through setSelectedFileName and validateChosenFile, which checks format and size and
 * keeps the file details only if both pass. Proceed is allowed only when the label no longer reads
 * "No File Choosen"; it then dismisses the dialog and posts a PROCEED_TYPE event with the stored
 * file details.
 */
package com.dalvetix.emSigner.signerattachment.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.signerattachment.model.SignerAttachmentDetails;
import com.dalvetix.emSigner.utils.ProgressUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignerAttachmentDialog {
    private TextView signerTv;
    private TextView selectedFileNameTv;
    private Button chooseFileBtn;
    private TextView allowedTv;
    private Button proceedBtn;
    private Button cancelBtn;
    private Dialog dialog;
    private Context mContext;
    private Activity mActivity;
    /**
     * Comma-joined list of allowed formats, built once in the constructor.
     */
    private String allowedFileFormat="";
    /**
     * Set only when a file passes both checks in validateChosenFile; it stays null until then.
     */
    private FileDetails fileDetails;
    private List<SignerAttachmentDetails> response;

    public SignerAttachmentDialog(List<SignerAttachmentDetails> response, Context context, Activity activity) {
        this.response = response;
        this.mContext = context;
        this.mActivity = activity;
        dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.signer_attachment_layout);
        signerTv = dialog.findViewById(R.id.signer_tv);
        selectedFileNameTv = dialog.findViewById(R.id.selected_file_name_tv);
        chooseFileBtn = dialog.findViewById(R.id.choose_files_btn);
        allowedTv = dialog.findViewById(R.id.allowed_format_tv);
        proceedBtn = dialog.findViewById(R.id.proceed_button);
        cancelBtn = dialog.findViewById(R.id.cancel_btn);

        SignerAttachmentDetails details;
        String signerName;
        if(response!=null) {
             // A non-null list must hold at least one entry here, and only that first entry drives
             // the dialog.
             details = response.get(0);

            if (details != null) {
                signerName = details.profileName;
                signerTv.setText(signerName);
                // The field starts out empty, so on construction this branch always runs.
                if (allowedFileFormat.isEmpty()) {
                    List<String> fileFormats = response.get(0).fileFormat;
                    StringBuilder builder = new StringBuilder();
                    // Joins with commas and no spaces, so ["pdf","docx"] becomes "pdf,docx".
                    for (int i = 0; i < fileFormats.size(); i++) {
                        String format = fileFormats.get(i);
                        if (i != 0) {
                            builder.append(",");
                        }
                        builder.append(format);
                    }
                    allowedFileFormat=builder.toString();

                }
                // With maxSize 5.0 this reads "Allowed Format: pdf,docx 5.0MB size allowed",
                // because a double prints with its decimal part.
                allowedTv.setText("Allowed Format: " + allowedFileFormat + " " + details.maxSize + "MB size allowed");
            }
        }

        cancelBtn.setOnClickListener(new CancelClickHandler(this));
        proceedBtn.setOnClickListener(new ClickHandler(this));
        chooseFileBtn.setOnClickListener(new ChooseFileClickHandler());
    }

    public void showDialog(){
        if(dialog!=null){
            dialog.show();
        }
    }

    public void setSelectedFileName(String fileName){
        selectedFileNameTv.setText(fileName);
    }

    public void validateChosenFile(String fileName, double documentSize, FileDetails fileDetails) {
        boolean isSuccess = false;
        // Needs the same non-null, non-empty list as the constructor, because there is no check
        // before get(0).
        SignerAttachmentDetails details = response.get(0);

        if(details!=null) {
            List<String> fileFormats = details.fileFormat;

            for (int i = 0; i < fileFormats.size(); i++) {
                String format = fileFormats.get(i);
                // The whole first argument must equal a format entry, ignoring case: "PDF" matches
                // "pdf", but "a.pdf" matches only if the list holds that exact string.
                if (fileName.toLowerCase().equals(format.toLowerCase())) {
                    isSuccess = true;
                    break;
                }
            }
            if (!isSuccess) {

               // The message names only the first allowed format, even when the list holds more
               // than one.
               ProgressUtil.showDialogWithClose(mActivity, mActivity.getString(R.string.info),
                        "Only " + details.fileFormat.get(0).toString() + " file can be allowed.", mActivity, false);
                // Resetting the label to this exact text is what makes proceed refuse to continue.
                selectedFileNameTv.setText("No File Choosen");
                return;
            }
            // Strictly greater than fails: with maxSize 5.0, a size of 5.2 is rejected and 5.0 is
            // accepted.
            if(documentSize > details.maxSize){
                selectedFileNameTv.setText("No File Choosen");
                ProgressUtil.showDialogWithClose(mActivity, mContext.getString(R.string.info),
                        "The File size exceed "+details.maxSize+" which is the limit set for your documents", mActivity, false);
                return;
            }

            // A rejected file leaves any details stored by an earlier successful check in place.
            this.fileDetails=fileDetails;
        }
    }

    /**
     * Cancel only closes the dialog and posts no event.
     */
    private static class CancelClickHandler implements View.OnClickListener {
        private final SignerAttachmentDialog dialog;

        public CancelClickHandler(SignerAttachmentDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismissDialog();
        }
    }

    /**
     * Routes the proceed button to proceed(), which holds the gating rule.
     */
    private static class ClickHandler implements View.OnClickListener {
        private final SignerAttachmentDialog dialog;

        public ClickHandler(SignerAttachmentDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.proceed();
        }
    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    private void proceed() {
        // Gating relies on the label text, so it must match the reset string used in
        // validateChosenFile exactly.
        if(!selectedFileNameTv.getText().equals("No File Choosen")) {
            dialog.dismiss();
            // The dialog closes before the event is posted, and the event carries whatever
            // fileDetails holds at that moment.
            EventBus.getDefault().post(new Events.OnSignerAttachmentClickEvent("PROCEED_TYPE", fileDetails));
        }else{
            // Nothing is posted here, and the dialog stays open so the user can pick a file.
            ProgressUtil.showDialogWithClose(mContext, mContext.getString(R.string.info), mContext.getString(R.string.kindly_upload_file_to_proceed_further), mActivity, false);
        }
    }

    // Holds no reference to the dialog; asks the host screen to pick a file
    private static class ChooseFileClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // File details are null here because no file exists yet; the receiver tells the two
            // event kinds apart by their type strings.
            EventBus.getDefault().post(new Events.OnSignerAttachmentClickEvent("CHOOSE_FILE_TYPE", null));
        }
    }
}
