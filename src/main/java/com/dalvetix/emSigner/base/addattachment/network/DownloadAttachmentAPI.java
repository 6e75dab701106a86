/*
 * Fetches one document's stored content by ID, decodes its Base64 data and writes it to a
 * timestamped folder in shared storage. The touch-blocking flag set before the request is cleared
 * first in either callback. Only the first element of the response list is used. An empty or
 * missing body, or a Base64 field holding the text "null", is reported as an ErrorEvent. A failed
 * write also posts an ErrorEvent, and a completed write posts a SuccessEvent with the saved path.
 */
package com.dalvetix.emSigner.base.addattachment.network;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Base64;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.model.DownloadAttachmentResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class DownloadAttachmentAPI {

    private Activity mContext;

    public
    DownloadAttachmentAPI(Activity context) {

        mContext = context;

    }

    public final void
    downloadAttachment(int documentId) {

        // The token is passed straight to the service method rather than in a header map, as the
        // other calls in this package do.
        final String auth_token = CustomSharedPreferences.getStringPref(mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);

        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ApiClient.createService(mContext).getDraftsDocDetailsById(auth_token, documentId).enqueue(new Callback<Root<List<DownloadAttachmentResponse>>>() {
            @Override
            public void
            onResponse(Call<Root<List<DownloadAttachmentResponse>>> call, Response<Root<List<DownloadAttachmentResponse>>> response) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                if (response.isSuccessful()) {

                    if (response.body() == null || response.body().response == null || response.body().response.isEmpty()) {
                        EventBus.getDefault().post(new Events.ErrorEvents("Info", mContext.getResources().getString(R.string.json_null), mContext));

                    } else {

                        // Any further list elements are ignored.
                        DownloadAttachmentResponse attachment = response.body().response.get(0);
                        // Only the last path component of the server's name is kept, so a name
                        // such as "docs/x.pdf" becomes "x.pdf".
                        String documentName = fileNameOf(attachment.documentName);
                        String base64 = "";

                        base64 = attachment.base64FileData;

                        // Only the four-character text "null" counts as missing data here.
                        if (null != base64 && base64.equals("null")) {

                            EventBus.getDefault().post(new Events.ErrorEvents("Info", mContext.getResources().getString(R.string.error_for_server_500), mContext));

                        } else {

                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            String formattedDate = df.format(calendar.getTime());

                            StorageManager sm = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);

                            StorageVolume vol = sm.getStorageVolumes().get(0);

                            File myDirec;
                            // Colons become dots, so "14:07:09" turns into "14.07.09" in the
                            // folder name.
                            formattedDate = formattedDate.replaceAll(":", ".");

                            if ((new File(Environment.getExternalStorageDirectory() + "/emSigner Docs/" + documentName + formattedDate)).toString().equals("null")) {

                                myDirec = Environment.getExternalStoragePublicDirectory("emSigner Docs/" + documentName + System.currentTimeMillis());
                            }

                            // Below Android P the folder sits under "emSigner Docs" in shared
                            // storage and is named from the document name plus the timestamp. From
                            // P on it is "emSigner/<timestamp>" inside the Downloads directory,
                            // and the document name appears only in the file name.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

                                myDirec = Environment.getExternalStoragePublicDirectory("emSigner Docs/" + documentName + formattedDate);

                            } else {

                                String downloadLocation = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                                formattedDate = formattedDate.replaceAll(":", ".");
                                myDirec = new File(downloadLocation + "/emSigner/" + formattedDate);
                            }


                            // The result of mkdirs is not checked. If the folder cannot be made,
                            // the stream fails to open below and control lands in the catch.
                            if (!myDirec.exists()) {
                                myDirec.mkdirs();
                            }

                            String filePath = myDirec.toString() + "/" + documentName;

                            FileOutputStream os = null;
                            try {
                                // Canonical paths resolve ".." and symbolic links, so the file
                                // must sit directly inside myDirec. Otherwise the thrown
                                // IOException takes the generic error path.
                                File target = new File(filePath).getCanonicalFile();
                                if (!myDirec.getCanonicalFile().equals(target.getParentFile())) {
                                    throw new java.io.IOException("Invalid file name");
                                }
                                // Passing false truncates an existing file of the same name
                                // instead of appending to it.
                                os = new FileOutputStream(filePath, false);
                                // Invalid Base64 makes decode throw IllegalArgumentException,
                                // which the broad catch also handles.
                                byte[] data = Base64.decode(base64, Base64.NO_WRAP);
                                os.write(data);
                                os.flush();
                                os.close();
                            } catch (Exception e) {
                                if (os != null) {
                                    try { os.close(); } catch (IOException ignored) { }
                                }
                                EventBus.getDefault().post(new Events.ErrorEvents(mContext.getString(R.string.info), "Unable to download the file", mContext));
                                // Returning here keeps the success event from being posted after a
                                // failure.
                                return;
                            }
                            EventBus.getDefault().post(new Events.SuccessEvent(mContext.getResources().getString(R.string.success), "file downloaded successfully at " + filePath));
                        }
                    }
                } else {
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), mContext, error);
                }
            }

            @Override
            public void
            onFailure(Call<Root<List<DownloadAttachmentResponse>>> call, Throwable t) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * A null name stays null; otherwise the directory parts are dropped.
     */
    private static String fileNameOf(String name) {
        return name == null ? null : new File(name).getName();
    }
}
