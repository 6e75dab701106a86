/*
 * Builds and shows the app's modal alert dialogs. Each public method gets the styled title and
 * message from builder, adds its buttons, and passes the builder to show, which creates and
 * displays the dialog and colours its buttons. The alias methods at the end only forward to
 * showDialogWithClose or the change-password dialog. Every button handler dismisses its dialog
 * first, and some then finish or start screens through the Activity passed in.
 */
package com.dalvetix.emSigner.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.ChangePassword;
import com.dalvetix.emSigner.activities.MainPage;

import java.io.File;

/**
 * Message dialogs shared by the screens: a plain message with OK, an Open/Cancel dialog for a
 * downloaded file, the change-password prompts and the result of a share.
 */
public class ProgressUtil {

    private static AlertDialog.Builder builder(Context context, String title, String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        // Back and outside taps can't close the dialog, so it ends only through one of its
        // buttons.
        alertDialog.setCancelable(false);
        // The title layout is inflated without a parent because setCustomTitle places it in the
        // dialog.
        View customTitleView = LayoutInflater.from(context).inflate(R.layout.titlebar, null);
        TextView titleTextView = customTitleView.findViewById(R.id.custom_title);
        titleTextView.setText(title);
        titleTextView.setTypeface(UiUtils.getDefaultTypeface(context), Typeface.NORMAL);
        alertDialog.setCustomTitle(customTitleView);
        alertDialog.setMessage(msg);
        return alertDialog;
    }

    /**
     * getButton is read after dialog.show() because the buttons are created when the dialog is
     * shown; a button that was never added comes back null and is skipped.
     */
    private static AlertDialog show(Context context, AlertDialog.Builder alertDialog) {
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        return dialog;
    }

    /**
     * A message with OK. OK closes the dialog and, when closeOnOk is true, finishes activity.
     */
    public static void showDialogWithClose(Context context, String title, String msg, Activity activity, boolean closeOnOk) {
        AlertDialog.Builder alertDialog = builder(context, title, msg);
        alertDialog.setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            // A null activity is allowed here: OK then only dismisses, even when closeOnOk is
            // true.
            if (closeOnOk && activity != null) {
                activity.finish();
            }
        });
        show(context, alertDialog);
    }

    /**
     * Tells where a file was saved. Open shows it in a viewer app; Cancel closes the dialog.
     */
    public static void showOpenCancelDialog(Context context, String title, String msg, Activity activity, String filePath) {
        AlertDialog.Builder alertDialog = builder(context, title, msg);
        // Without a path no Open button is added, so the dialog offers only Cancel.
        if (filePath != null) {
            alertDialog.setPositiveButton(context.getString(R.string.open), (dialog, which) -> {
                dialog.dismiss();
                File file = new File(filePath);
                // The authority is the package name plus ".provider". It must match a FileProvider
                // that the app declares, and that provider's paths must cover this file; the
                // content uri lets the viewer read the file through the permission granted below.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                // The type is looked up from the file name's extension, for example "report.docx"
                // gives "docx". When no type is known for it, the intent falls back to
                // application/pdf.
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mimeType != null ? mimeType : "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no viewer app installed, an info dialog is shown instead; its closeOnOk
                    // is false, so the current screen stays open.
                    showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.no_app_to_open_file), activity, false);
                }
            });
        }
        alertDialog.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        show(context, alertDialog);
    }

    /**
     * Password expired: OK opens ChangePassword.
     */
    public static void showChangePasswordDialog(Context context, String title, String msg, Activity activity) {
        AlertDialog.Builder alertDialog = builder(context, title, msg);
        alertDialog.setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            // The password screen opens on top of the current activity, which is not finished.
            activity.startActivity(new Intent(activity, ChangePassword.class));
        });
        show(context, alertDialog);
    }

    /**
     * Password policy changed: OK opens ChangePassword.
     */
    public static void showChangePasswordAlert(Context context, String title, String msg, Activity activity) {
        // Reuses the expired-password dialog, so both prompts behave the same.
        showChangePasswordDialog(context, title, msg, activity);
    }

    /**
     * Result of a share opened from a swipe (isKill): OK returns to MainPage on a new task with
     * SIGNING_DONE for a pending document or SHARING_DONE for a completed one. Otherwise OK only
     * finishes the screen.
     */
    public static void showShareResultDialog(Context context, String title, String msg, Activity activity, boolean isKill, String status) {
        AlertDialog.Builder alertDialog = builder(context, title, msg);
        alertDialog.setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            // Both isKill and an exact lowercase status are needed. For example, status "Pending"
            // with isKill true skips MainPage and only finishes the screen.
            if (isKill && ("pending".equals(status) || "completed".equals(status))) {
                Intent intent = new Intent(activity, MainPage.class);
                if ("pending".equals(status)) {
                    intent.putExtra("SIGNING_DONE", "SIGNING_DONE");
                } else {
                    intent.putExtra("SHARING_DONE", "SHARING_DONE");
                }
                // NEW_TASK with CLEAR_TASK removes the screens below, so MainPage starts as the
                // only activity in a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            // finish runs on every OK, after MainPage has been started when that branch was taken.
            activity.finish();
        });
        show(context, alertDialog);
    }

    // Other names under which the same dialogs are called

    public static void showAlertDialog(Context context, String title, String msg, Activity activity, boolean closeOnOk) { showDialogWithClose(context, title, msg, activity, closeOnOk); }

    /**
     * Forwards unchanged to showDialogWithClose, as showAlertDialog does.
     */
    public static void showAlert(Context context, String title, String msg, Activity activity, boolean closeOnOk) { showDialogWithClose(context, title, msg, activity, closeOnOk); }

    public static void showMessageDialog(Context context, String title, String msg, Activity activity, boolean closeOnOk) { showDialogWithClose(context, title, msg, activity, closeOnOk); }

    /**
     * Forwards to the same change-password dialog as showChangePasswordDialog.
     */
    public static void showPasswordExpiredAlert(Context context, String title, String msg, Activity activity) { showChangePasswordDialog(context, title, msg, activity); }

    public static void showPasswordPolicyAlert(Context context, String title, String msg, Activity activity) { showChangePasswordAlert(context, title, msg, activity); }
}
