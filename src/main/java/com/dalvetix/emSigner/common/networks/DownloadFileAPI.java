/*
 * Fetches documents from the server through Retrofit and writes their Base64 payloads as files
 * under public external storage, then tells a caller-supplied callback where they landed. Each
 * public method reads the auth token from CustomSharedPreferences, enqueues an asynchronous
 * request, and does all decoding and disk writes inside onResponse. Folders are named from the
 * current time in dd-MM-yyyy HH:mm:ss form, with colons turned into dots on Android P and later
 * under Downloads/emSigner. Document names taken from responses or from signData are reduced by
 * fileNameOf before they are joined to a folder. HTTP errors go to UiUtils.handleErrorResponse,
 * and transport failures go to an alert dialog.
 */
package com.dalvetix.emSigner.common.networks;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.IDownloadFileCallback;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftResponse;
import com.dalvetix.emSigner.dashboard.model.draftsResponseModel.DraftResponseRoot;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.security.SecureRandom;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.BitmapTextHelper;

/**
 * Holds no state; each public method returns as soon as its request is enqueued, so results arrive
 * later on the Retrofit callbacks.
 */
public class DownloadFileAPI {

    // keeps only the last path component of a name received from the server
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        // Null returns null; otherwise only the part after the last separator is kept, so
        // "docs/../x.pdf" gives "x.pdf" and "a.pdf" stays "a.pdf".
        return new File(name).getName();
    }

    // downloads a certificate and stores it as Certificate.pdf in a timestamped folder
    public static void downloadCertificate(Activity context, IDownloadFileCallback intrefaceRef, int certserialNumber) {

        // block touches while the request runs
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The stored token goes straight to the service method as its first argument.
        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);

        HashMap<String, String> paramValues = new HashMap<>();
        paramValues.put("Authorization", authToken);

        // enqueue returns at once, and the touch block set above stays in place while the request
        // is pending.
        ApiClient.createService(context)
                .downloadCertificate(authToken, certserialNumber).enqueue(new Callback<Root>() {
            @Override
            public void onResponse(Call<Root> call, Response<Root> response) {

                // The touch flag is handed to BitmapTextHelper.isResponseSuccessful with the
                // response, and the body is read only when that call returns true.
                if (BitmapTextHelper.isResponseSuccessful(context,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
                    Root rp = response.body();
                    // A body with isSuccess false, or with a null response, is reported through
                    // onDownloadError with the first server message, so both of those branches
                    // need at least one entry in messages.
                    if (rp.isSuccess) {
                        if (response.body().response != null) {
                            // The response field's toString is taken as the Base64 text of the
                            // PDF.
                            String data = response.body().response.toString();
                            Calendar c = Calendar.getInstance();
                            // The timestamp has one-second resolution, so two certificate
                            // downloads in the same second resolve to the same folder, and the
                            // later write replaces Certificate.pdf because the stream opens with
                            // append false.
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            File folder;
                            // Before P the folder is "emSigner Docs/Certificates/<time>" directly
                            // under the public storage root; from P on it is
                            // Downloads/emSigner/<time>.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                folder = Environment.getExternalStoragePublicDirectory("emSigner Docs/Certificates/" + df.format(c.getTime()));
                            } else {
                                String storageLoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                                String folderName = df.format(c.getTime());
                                // Turns the HH:mm:ss part of the folder name into HH.mm.ss, so the
                                // P+ folder name contains no colons.
                                folderName = folderName.replaceAll(":", ".");
                                folder = new File(BitmapTextHelper.joinPath(storageLoc, "/emSigner/", folderName));
                            }
                            // mkdirs also creates missing parents; if it cannot, opening the
                            // stream below fails with FileNotFoundException and the error callback
                            // runs.
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }

                            String file_path = folder + "/" + "Certificate.pdf";
                            try (FileOutputStream fis = new FileOutputStream(file_path, false)) {
                                fis.write(Base64.decode(data, Base64.NO_WRAP));
                                fis.flush();
                                fis.close();

                            } catch (FileNotFoundException e) {
                                // IO failures are reported as a download error, so
                                // onDownloadComplete is not reached.
                                if (intrefaceRef != null) {
                                    intrefaceRef.onDownloadError(context.getString(R.string.info), context.getString(R.string.cannot_able_open_file));
                                }
                                return;
                            } catch (IOException e) {
                                if (intrefaceRef != null) {
                                    intrefaceRef.onDownloadError(context.getString(R.string.info), context.getString(R.string.cannot_able_open_file));
                                }
                                return;
                            }
                            // Reached only after the write completed, and the callback receives
                            // both the saved path and the raw Base64 text.
                            if (intrefaceRef != null) {
                                intrefaceRef.onDownloadComplete(file_path, response.body().response.toString());
                            }
                        } else if (intrefaceRef != null) {
                            intrefaceRef.onDownloadError(context.getString(R.string.info), rp.messages.get(0).toString());
                        }
                    } else if (intrefaceRef != null) {
                        intrefaceRef.onDownloadError(context.getString(R.string.info), rp.messages.get(0).toString());
                    }
                } else {

                    // When isResponseSuccessful returns false, the error body text, or the message
                    // of the IOException raised while reading it, goes with the HTTP code to
                    // UiUtils.handleErrorResponse, and the caller's callback is not called.
                    String responseBody; try { responseBody = response.errorBody().string(); } catch (IOException e) { responseBody = e.getMessage(); }
                    int errorCode = response.code();
                    UiUtils.handleErrorResponse(errorCode, context, responseBody);

                }

            }

            @Override
            public void onFailure(Call<Root> call, Throwable throwable) {
                    // A transport failure clears the touch block and shows a dialog. The caller's
                    // callback is not told.
                    context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    UiUtils.showAlertDialog(context, context.getString(R.string.info),context.getString(R.string.error_for_server_all),false);
            }
        });

    }

    //download file from drafts
    public static void downloadDraftDocument(DraftResponse signData, ShowPdf showPdfIntrefaceRef, Activity context, int documentSerialNO) {

        // This method never sets the touch-block flag, and it reports through
        // ShowPdf.onDownloadStatus with a status word, a message and a path; signData is read only
        // in the fallback branch further down.
        HashMap<String, String> paramValues = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        ApiClient.createService(context).draftsGetDocumentResponsefromBaseNav(paramValues, documentSerialNO).enqueue(new Callback<DraftResponseRoot>() {
            @Override
            public void onResponse(Call<DraftResponseRoot> call, Response<DraftResponseRoot> response) {
                // Uses plain response.isSuccessful(), not the BitmapTextHelper check used by the
                // other two methods.
                if (response.isSuccessful()) {
                    DraftResponseRoot rp = response.body();
                    if (rp.isSuccess) {
                        // An empty document list gives an Error status with the generic server
                        // error text and no path.
                        if (rp.response.size() > 0){

                            File folder;
                            Calendar c = Calendar.getInstance();
                            System.out.println("Current time =&gt; " + c.getTime());
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                // Before P the first document's name is joined directly to the
                                // timestamp with no separator, so "contract.pdf" gives "emSigner
                                // Docs/contract.pdf<time>", and every document of the response is
                                // written into that one folder.
                                folder = Environment.getExternalStoragePublicDirectory("emSigner Docs/" + fileNameOf(rp.response.get(0).DocumentName) + df.format(c.getTime()));
                            } else {
                                String storageLoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                                String folderName = df.format(c.getTime());
                                folderName = folderName.replaceAll(":", ".");
                                folder = new File(BitmapTextHelper.joinPath(storageLoc, "/emSigner/", folderName));
                            }


                            String file_path = null;
                            int i;
                            ArrayList<String> filelist = new ArrayList<String>();


                            try {
                                // If the built folder text is anything other than "null", this
                                // branch writes the files and returns; the else branch rebuilds
                                // the folder from signData.documentName and the current
                                // milliseconds and runs the same write loop.
                                if (!folder.toString().equals("null")) {
                                    i = 0;
                                    int duplicateFileCount = 0;
                                    // duplicateFileCount counts repeats across the whole response,
                                    // not per name, and the inner loop rewrites the same "(n)"
                                    // path n times; for a.pdf, a.pdf, b.pdf, b.pdf the files are
                                    // a.pdf, (1)a.pdf, b.pdf and (2)b.pdf, the last one written
                                    // twice.
                                    while (i < rp.response.size()) {
                                        // Only the first pass creates the folder, because later
                                        // passes find it already there.
                                        if (!folder.exists()) {
                                            folder.mkdirs();

                                        }
                                        String filename = fileNameOf(rp.response.get(i).DocumentName);
                                        String docData = rp.response.get(i).Base64FileData;


                                        if (filelist.contains(filename)) {
                                            duplicateFileCount = duplicateFileCount + 1;
                                            int j = 0;
                                            while (j < duplicateFileCount) {
                                                file_path = folder + "/" + "(" + duplicateFileCount + ")" + filename;
                                                FileOutputStream fis = new FileOutputStream(file_path, false);
                                                fis.write(Base64.decode(docData, Base64.NO_WRAP));
                                                fis.flush();
                                                fis.close();

                                                filelist.add(filename);
                                                j++;
                                            }

                                        } else {
                                            // file_path is built from the name as received, and
                                            // ".pdf" is appended afterwards, so it only changes
                                            // the "1"-prefixed path and the name stored in
                                            // filelist; "report" is saved as report, but filelist
                                            // records report.pdf.
                                            file_path = folder + "/" + filename;

                                            if (!filename.contains(".pdf")) {
                                                filename = filename + ".pdf";
                                            }

                                            File fileCreated = new File(file_path);
                                            // If that name already exists in the folder, for
                                            // example from an earlier download in the same second,
                                            // the file is written as "1<name>" instead, and an
                                            // existing file at that second path is replaced.
                                            if (fileCreated.exists()) {
                                                file_path = folder + "/" + "1" + filename;
                                            }

                                            FileOutputStream fis = new FileOutputStream(file_path, false);
                                            fis.write(Base64.decode(docData, Base64.NO_WRAP));
                                            fis.flush();
                                            fis.close();
                                            filelist.add(filename);
                                        }

                                        i++;
                                    }

                                    // Only the last written path is passed, while the message
                                    // names the folder holding all the files; the return skips the
                                    // second status call after this branch.
                                    if (showPdfIntrefaceRef != null) {
                                        showPdfIntrefaceRef.onDownloadStatus("Success", "file downloaded successfully at " + folder, file_path);
                                    }
                                    return;
                                } else {

                                    c = Calendar.getInstance();
                                    System.out.println("Current time =&gt; " + c.getTime());
                                    // The millisecond count contains no colons, so the replaceAll
                                    // on P+ leaves it unchanged; before P, signData.documentName
                                    // is prefixed directly to it.
                                    String folderName = String.valueOf(System.currentTimeMillis());
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                        folder = Environment.getExternalStoragePublicDirectory("emSigner Docs/" + fileNameOf(signData.documentName) + folderName);
                                    } else {
                                        String storageLoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                                        folderName = folderName.replaceAll(":", ".");
                                        folder = new File(storageLoc + "/emSigner/" + folderName);


                                    }


                                    filelist = new ArrayList<String>();


                                    file_path = null;
                                    i = 0;
                                    int duplicateFileCount = 0;
                                    while (i < rp.response.size()) {
                                        if (!folder.exists()) {
                                            folder.mkdirs();

                                        }
                                        String filename = fileNameOf(rp.response.get(i).DocumentName);
                                        String docData = rp.response.get(i).Base64FileData;

                                        if (filelist.contains(filename)) {
                                            duplicateFileCount = duplicateFileCount + 1;
                                            int j = 0;
                                            while (j < duplicateFileCount) {
                                                file_path = folder + "/" + "(" + duplicateFileCount + ")" + filename;
                                                FileOutputStream fis = new FileOutputStream(file_path, false);
                                                fis.write(Base64.decode(docData, Base64.NO_WRAP));
                                                fis.flush();
                                                fis.close();
                                                filelist.add(filename);

                                                j++;
                                            }

                                        }
                                        else {

                                            // Unlike the main loop, this branch neither appends
                                            // ".pdf" nor checks for an existing file, so a file of
                                            // the same name is replaced.
                                            file_path = folder + "/" + filename;

                                            FileOutputStream fis = new FileOutputStream(file_path, false);
                                            fis.write(Base64.decode(docData, Base64.NO_WRAP));
                                            fis.flush();
                                            fis.close();
                                            filelist.add(filename);

                                        }
                                        i++;
                                    }
                                }


                                // Reached only from the fallback branch, because the main branch
                                // has already returned.
                                if (showPdfIntrefaceRef != null) {
                                    showPdfIntrefaceRef.onDownloadStatus("Success", "file downloaded successfully at " + folder, file_path);
                                }

                            } catch (FileNotFoundException e) {

                                // IO failures are reported as an error status.
                                if (showPdfIntrefaceRef != null)
                                    showPdfIntrefaceRef.onDownloadStatus("Error", context.getResources().getString(R.string.cannot_able_open_file), null);
                            } catch (IOException e) {
                                // Both IO exception types end in the same Error status with a null
                                // path, and files written before the failure stay on disk.
                                if (showPdfIntrefaceRef != null)
                                    showPdfIntrefaceRef.onDownloadStatus("Error", context.getResources().getString(R.string.cannot_able_open_file), null);
                            }


                        } else {

                            if (showPdfIntrefaceRef != null)
                                showPdfIntrefaceRef.onDownloadStatus("Error", context.getResources().getString(R.string.error_for_server_all), null);

                        }


                    } else {

                        // Reading messages.get(0) needs at least one server message here.
                        if (showPdfIntrefaceRef != null)
                            showPdfIntrefaceRef.onDownloadStatus("Error", rp.messages.get(0), null);

                    }
                } else {

                    // Same error handling as in downloadCertificate; ShowPdf receives no status on
                    // this path.
                    String responseBody; try { responseBody = response.errorBody().string(); } catch (IOException e) { responseBody = e.getMessage(); }
                    int errorCode = response.code();
                    UiUtils.handleErrorResponse(errorCode, context, responseBody);


                }
            }

            @Override
            public void onFailure(Call<DraftResponseRoot> call, Throwable throwable) {
                    // This method set no touch flag, so none is cleared here, and ShowPdf receives
                    // no status.
                    UiUtils.showAlertDialog(context, context.getString(R.string.info),context.getString(R.string.error_for_server_all),false);
            }
        });

    }

    /**
     * Downloads every file of a workflow document into one timestamped folder while touches are
     * blocked, and reports through IDownloadFileCallback.onDownloadStatus with a localized status
     * word, a message and the last saved path. All handling of a successful response sits inside a
     * catch of Exception, so any failure ends in a single error status.
     */
    public static void downloadDocument(int documentSerialNO, FragmentNavSignatureDetails signData, IDownloadFileCallback intrefaceRef, Activity context) {


        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> paramValues = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        ApiClient.createService(context).getDocDownloadFile(paramValues, String.valueOf(documentSerialNO)).enqueue(new Callback<com.dalvetix.emSigner.retrofit.downloadWorkFlowDocuments.Root>() {
            @Override
            public void onResponse(Call<com.dalvetix.emSigner.retrofit.downloadWorkFlowDocuments.Root> call, Response<com.dalvetix.emSigner.retrofit.downloadWorkFlowDocuments.Root> response) {
                if (BitmapTextHelper.isResponseSuccessful(context,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
                    com.dalvetix.emSigner.retrofit.downloadWorkFlowDocuments.Root rp = response.body();
                    try {

                        if (rp.isSuccess) {
                            // messages.get(0) is read even on success, so an empty messages list
                            // throws and ends in the catch below.
                            String message = rp.messages.get(0);

                            if (rp.response != null) {
                                File folder;
                                Calendar c = Calendar.getInstance();
                                System.out.println("Current time =&gt; " + c.getTime());
                                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

                                    // Before P the layout is emsigner_docs/<time>/<displayName>, a
                                    // folder named after the document inside the time folder; from
                                    // P on it is Downloads/emSigner/<time with dots>.
                                    folder = Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.emsigner_docs) + "/" + df.format(c.getTime()) + "/" + fileNameOf(signData.displayName));
                                } else {


                                    String storageLoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                                    String folderName = df.format(c.getTime());
                                    folderName = folderName.replaceAll(":", ".");
                                    folder = new File(storageLoc + "/emSigner/" + folderName);
                                }


                                ArrayList<String> filelist = new ArrayList<String>();

                                int i;
                                if (!folder.exists()) {
                                    // mkdir creates only the last level; if it fails because
                                    // parents are missing, the mkdirs inside the loop creates the
                                    // full path.
                                    folder.mkdir();
                                }

                                // One value in 0..9999 is drawn per call. Collisions of a first-seen
                                // name in this download use the same number.
                                Random random = new SecureRandom();
                                int randomNum = random.nextInt(10000);

                                String file_path = null;

                                if (!folder.toString().equals("null")) {
                                    i = 0;
                                    int duplicateFileCount = 0;
                                    while (i < rp.response.size()) {
                                        if (!folder.exists()) {
                                            folder.mkdirs();

                                        }
                                        String filename = fileNameOf(rp.response.get(i).documentName);
                                        String docData = rp.response.get(i).base64FileData;


                                        FileOutputStream fis;
                                        // Only names with ".pdf" already present in filelist count
                                        // as repeats: for a.pdf, a.pdf the files are a.pdf then
                                        // (1)a.pdf, but for x, x filelist holds x.pdf, so the
                                        // second x takes the else branch, finds x.pdf and is saved
                                        // as, say, 4821x.pdf using randomNum.
                                        if (filelist.contains(filename)) {
                                            duplicateFileCount = duplicateFileCount + 1;
                                            int j = 0;
                                            while (j < duplicateFileCount) {
                                                if (!filename.contains(".pdf")) {
                                                    filename = filename + ".pdf";
                                                }
                                                file_path = folder + "/" + "(" + duplicateFileCount + ")" + filename;
                                                File fileCreated = new File(file_path);
                                                if (fileCreated.exists()) {
                                                    // filename contains ".pdf" at this point. For
                                                    // "a.pdf", [0] is "a" and a new number is drawn
                                                    // each time, giving for example "a4821.pdf".
                                                    String[] splitted = filename.split("\\.");
                                                    // A name with several dots keeps only the text
                                                    // before the first dot, so "my.report.pdf" becomes
                                                    // "my" plus the new number plus ".pdf".
                                                    file_path = folder + "/" + splitted[0] + random.nextInt(10000) + ".pdf";

                                                }


                                                fis = new FileOutputStream(file_path, false);
                                                // The finally block closes the stream even when the
                                                // write throws, and the exception still reaches the
                                                // outer catch.
                                                try {
                                                    fis.write(Base64.decode(docData, Base64.NO_WRAP));
                                                    fis.flush();
                                                } finally {
                                                    fis.close();
                                                }
                                                filelist.add(filename);

                                                j++;
                                            }

                                        } else {
                                            if (!filename.contains(".pdf")) {
                                                filename = filename + ".pdf";
                                            }
                                            file_path = folder + "/" + filename;

                                            File fileCreated = new File(file_path);
                                            if (fileCreated.exists()) {
                                                // The per-call randomNum is put in front of the
                                                // name, for example 4821a.pdf, and a file already at
                                                // that path is replaced because append is false.
                                                file_path = folder + "/" + randomNum + filename;
                                            }

                                            fis = new FileOutputStream(file_path, false);
                                            try {
                                                fis.write(Base64.decode(docData, Base64.NO_WRAP));
                                                fis.flush();
                                            } finally {
                                                fis.close();
                                            }
                                            filelist.add(filename);
                                        }


                                        i++;
                                    }

                                    // Passes the last path written and names the folder in the
                                    // message.
                                    if (intrefaceRef != null) {
                                        intrefaceRef.onDownloadStatus(context.getResources().getString(R.string.success), "File has been successfully downloaded at " + folder, file_path);
                                    }


                                } else {
                                    // The fallback folder puts the millisecond count before
                                    // displayName before P, and uses Downloads/emSigner/<millis>
                                    // from P on.
                                    String folderName = String.valueOf(System.currentTimeMillis());
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                        folder = Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.emsigner_docs) + "/" + folderName + fileNameOf(signData.displayName));
                                    } else {
                                        String storageLoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                                        folderName = folderName.replaceAll(":", ".");
                                        folder = new File(storageLoc + "/emSigner/" + folderName);
                                    }
                                    i = 0;
                                    int duplicateFileCount = 0;
                                    filelist = new ArrayList<String>();


                                    // randnum is drawn from 0 to randomNum minus 1; if randomNum
                                    // is 0, nextInt throws IllegalArgumentException, which the
                                    // outer catch turns into an error status.
                                    int randnum = random.nextInt(randomNum);
                                    while (i < rp.response.size()) {
                                        if (!folder.exists()) {
                                            folder.mkdirs();

                                        }
                                        String filename = fileNameOf(rp.response.get(i).documentName);
                                        String docData = rp.response.get(i).base64FileData;


                                        FileOutputStream fis;
                                        if (filelist.contains(filename)) {
                                            duplicateFileCount = duplicateFileCount + 1;
                                            int j = 0;
                                            while (j < duplicateFileCount) {
                                                // The "(n)" path uses the name as received, while
                                                // the randnum path on a clash uses the name after
                                                // ".pdf" has been appended.
                                                file_path = folder + "/" + "(" + duplicateFileCount + ")" + filename;
                                                if (!filename.contains(".pdf")) {
                                                    filename = filename + ".pdf";
                                                }
                                                File fileCreated = new File(file_path);
                                                if (fileCreated.exists()) {
                                                    file_path = folder + "/" + randnum + filename;

                                                }


                                                // The one-argument constructor truncates the file,
                                                // just as append false does elsewhere.
                                                fis = new FileOutputStream(file_path);
                                                fis.write(Base64.decode(docData, Base64.NO_WRAP));
                                                fis.flush();
                                                fis.close();
                                                filelist.add(filename);
                                                j++;
                                            }

                                        } else {
                                            file_path = folder + "/" + filename;

                                            // The existence test checks the name before ".pdf" is
                                            // added, and on a clash the path becomes the text
                                            // before the first dot, plus randnum, plus ".pdf".
                                            File fileCreated = new File(folder, filename);
                                            if (!filename.contains(".pdf")) {
                                                filename = filename + ".pdf";
                                            }

                                            if (fileCreated.exists()) {
                                                String[] splitted = filename.split("\\.");
                                                file_path = folder + "/" + splitted[0] + randnum + ".pdf";

                                            }
                                            fis = new FileOutputStream(file_path, false);
                                            fis.write(Base64.decode(docData, Base64.NO_WRAP));
                                            fis.flush();
                                            fis.close();
                                            filelist.add(filename);

                                        }
                                        i++;
                                    }

                                    if (intrefaceRef != null) {
                                        intrefaceRef.onDownloadStatus(context.getResources().getString(R.string.success), "File successfully downloaded at " + folder, file_path);
                                    }


                                }


                            } else {
                                if (intrefaceRef != null)
                                    intrefaceRef.onDownloadStatus(context.getResources().getString(R.string.error), context.getResources().getString(R.string.error_for_server_all), null);

                            }


                        } else {
                            if (intrefaceRef != null)
                                intrefaceRef.onDownloadStatus(context.getString(R.string.error), rp.messages.get(0).toString(), null);

                        }
                    } catch (Exception e) {

                        // IO errors, Base64 decoding errors and list-index errors all end here
                        // with one error status and a null path.
                        e.printStackTrace();
                        intrefaceRef.onDownloadStatus(context.getResources().getString(R.string.error), context.getResources().getString(R.string.cannot_able_open_file), null);

                    }
                } else {

                    // Same error-body handling as the other two methods; the caller's callback is
                    // not called.
                    String responseBody; try { responseBody = response.errorBody().string(); } catch (IOException e) { responseBody = e.getMessage(); }
                    int errorCode = response.code();
                    UiUtils.handleErrorResponse(errorCode, context, responseBody);

                }
            }

            @Override
            public void onFailure(Call<com.dalvetix.emSigner.retrofit.downloadWorkFlowDocuments.Root> call, Throwable throwable) {
                    // On a transport failure the touch block is lifted and a dialog is shown, but
                    // the callback is not told.
                    context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    UiUtils.showAlertDialog(context, context.getString(R.string.info),context.getString(R.string.error_for_server_all),false);
            }
        });


    }




}
