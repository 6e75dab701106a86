/*
 * Static helpers with no fields, used by screens for bitmap decoding, saving bytes to disk,
 * stamping images onto PDF pages, color and font lookup by name, error reporting and dialogs.
 * Images reach a PDF in two steps: createPdfImage sizes and places an Image, then addImageToPages
 * draws it through a PdfStamper with a graphics state onto one or more pages. Network failures go
 * through handleVolleyError or handleErrorResponse. These either open the blocking account dialog
 * for 401 and 440, or post an error event on the default EventBus for whatever subscriber displays
 * it. Each dialog helper calls show() before styling its buttons, because AlertDialog only builds
 * them at that point.
 */
package com.dalvetix.emSigner.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.FinishActivityClickListener;
import unnamed.AlertDialogOkListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogCloseClickListener;

/**
 * Every method is static and the class keeps no state, so each call depends only on its arguments
 * and on what the passed Context or Activity provides.
 */
public class UiUtils {

    /**
     * Decodes with Base64.DEFAULT, so line breaks in the input are accepted. Malformed Base64
     * makes Base64.decode throw IllegalArgumentException. Bytes that decode cleanly but are not an
     * image make decodeByteArray return null rather than throw.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        byte[] imageAsBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }



    /**
     * Decodes the file twice: once to read its dimensions without allocating pixels, and once to
     * decode it subsampled. This keeps a large photo from being loaded at full resolution.
     */
    public static Bitmap decodeSampledBitmap(int reqWidth, int reqHeight, String imgPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight in options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Stays 2 when the image already fits inside the requested size, so even a small image is
        // decoded at half its width and height.
        int inSampleSize = 2;
        if (height > reqHeight || width > reqWidth) {
            int max = 0;
            int min = 0;
            // Scales by the image's shorter side against the matching requested side: for a
            // landscape image the height is compared with reqHeight, otherwise the width with
            // reqWidth.
            if (width > height) {
                max = height;
                min = reqHeight;
            } else {
                max = width;
                min = reqWidth;
            }
            // For example, a 4000x3000 file with a request of 800x600 gives 3000/600 = 5. The
            // decoder rounds inSampleSize down to a power of two, so the result is decoded at 1/4
            // scale, 1000x750. A zero requested side makes the float division infinite, and
            // Math.round then returns Integer.MAX_VALUE.
            inSampleSize = Math.round((float) max / (float) min);
        }
        options.inSampleSize = inSampleSize;
        // Must be cleared before the second decodeFile, or that call would again return only
        // bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Writes the bytes to a file derived from baseDir and tempFileName, creating the directory
     * first if needed. I/O errors are printed and swallowed, so the caller gets the same return
     * value whether or not the write succeeded.
     */
    public static File saveBytesToFile(byte[] dataToBeSaved, String tempFileName, File baseDir) {
        // Builds a new File from baseDir's string form; mkdirs creates any missing parents, and
        // its result is ignored.
        File dir = new File(String.valueOf(baseDir));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // Concatenates the directory's string form and tempFileName directly, with no
            // separator added. With baseDir /data/x, the name "/a.pdf" gives /data/x/a.pdf, while
            // "a.pdf" gives /data/xa.pdf. The stream opens with append set to false, so any
            // existing file is overwritten.
            String filePath = baseDir + tempFileName;
            try (FileOutputStream fOut = new FileOutputStream(filePath, false)) {
                fOut.write(dataToBeSaved);
                fOut.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns the directory, not the written file; callers must rebuild the file path
        // themselves.
        return dir;
    }

    /**
     * Maps a color given either as a hex string or as an English name to a color resource.
     * Matching uses case-sensitive equals, so "#FF0000" and "Red" both match, but "red" does not.
     * White matches only the lowercase "#ffffff". A null colorHex throws NullPointerException on
     * the first equals.
     */
    public static int getColorFromName(Activity activity,String colorHex)
    {
            int colorCode=0;
            if (colorHex.equals("#000000") || colorHex.equals("Black")) {
                colorCode = activity.getColor(R.color.black);
            }
            else if(colorHex.equals("#FF0000") || colorHex.equals("Red"))
            {
                colorCode=activity.getColor(R.color.red);

            }
            else if(colorHex.equals("#008000") || colorHex.equals("Green"))
            {
                colorCode=activity.getColor(R.color.green);

            }
            else if(colorHex.equals("#FFFF00") || colorHex.equals("Yellow"))
            {
                colorCode=activity.getColor(R.color.yellow);

            }
            else if(colorHex.equals("#FFB6C1") || colorHex.equals("Pink"))
            {
                colorCode=activity.getColor(R.color.pink);

            }
            else if(colorHex.equals("#480100") || colorHex.equals("Maroon"))
            {
                colorCode=activity.getColor(R.color.marron);

            }
            else if(colorHex.equals("#754098")|| colorHex.equals("Purple"))
            {
                colorCode=activity.getColor(R.color.purple);

            }
            else if(colorHex.equals("#ffffff")|| colorHex.equals("White"))
            {
                colorCode=activity.getColor(R.color.white);

            }

            // Stays 0 when nothing matched. As an ARGB int, 0 is fully transparent black, so
            // callers cannot tell an unknown name from a deliberate transparent color.
            return colorCode;
    }

    /**
     * Wraps the encoded bytes in an Image, scaled to exactly imgW by imgH in PDF units with no
     * aspect-ratio preservation, and fixed at an absolute position taken from the config.
     * addImageToPages then draws it onto the chosen pages.
     */
    public static Image createPdfImage(PfConfig currentConfig, int imgW, int imgH, ByteArrayOutputStream jpegStream) throws BadElementException, IOException {
        Image image = Image.getInstance(jpegStream.toByteArray());
        image.scaleAbsoluteHeight(imgH);
        image.scaleAbsoluteWidth(imgW);
        // PDF coordinates start at the bottom-left of the page, and setAbsolutePosition sets the
        // image's lower-left corner. Subtracting the height therefore makes config.top the image's
        // top edge; for example, top 700 and imgH 50 put the lower-left corner at y 650.
        image.setAbsolutePosition(currentConfig.left, currentConfig.top - imgH);
        return image;
    }

    /**
     * Returns an empty wrap-content LinearLayout with the black_border drawable as background. The
     * caller adds children and attaches it to a parent.
     */
    public static LinearLayout createBorderedLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackground(context.getResources().getDrawable(R.drawable.black_border));
        return linearLayout;
    }

    /**
     * Returns 0 for a null uri, a null cursor or an empty one. The SIZE column holds bytes,
     * so 2048 becomes 2.0. The finally block closes the cursor on both the return and the
     * exception paths.
     */
    public static double getFileSizeKb(Context context, Uri uri) {
        if (uri == null) {
            return 0;
        }

        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.SIZE};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                if (!cursor.moveToFirst()) {
                    return 0;
                }
                double fileSizeBytes = cursor.getDouble(column_index);
                return fileSizeBytes / 1024;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * True only if the profile singleton holds details whose signatureType list contains the exact
     * token "16". It returns false when the details or the list are null.
     */
    public static boolean hasSignatureType16(Activity activity)
    {
        boolean hasSignatureType=false;
        ProfileDetailsResponse profileDetails = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails();
        if (profileDetails != null)
        {
            String signTypesAllowed = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails().signatureType;
            if (signTypesAllowed != null) {
                // Tokens are compared whole and untrimmed. With "2,12,16" this method finds "16",
                // but with "2, 16" the token is " 16" and does not match.
                String[] signatureTypeArray = signTypesAllowed.split(",");
                for (int s = 0; s < signatureTypeArray.length; s++) {
                    if (signatureTypeArray[s].equals("16")) {
                        hasSignatureType=true;
                        break;
                    }
                }
            }
        }
        return hasSignatureType;

    }

    /**
     * Same lookup as hasSignatureType16 but for the token "12". Because tokens are compared whole,
     * a list holding only "112" or "2" returns false here.
     */
    public static boolean hasSignatureType12(Activity activity)
    {
        boolean hasSignatureType=false;
        ProfileDetailsResponse profileDetails = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails();
        if (profileDetails != null)
        {
            String signTypesAllowed = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails().signatureType;
            if (signTypesAllowed != null) {
                String[] signatureTypeArray = signTypesAllowed.split(",");
                for (int s = 0; s < signatureTypeArray.length; s++) {
                    if (signatureTypeArray[s].equals("12")) {
                        hasSignatureType=true;
                        break;
                    }
                }
            }
        }
        return hasSignatureType;

    }

    /**
     * Same lookup for the token "2". Whole-token equality means "12" or "20" in the list does not
     * count; "2,12" returns true only because of its first token.
     */
    public static boolean hasSignatureType2(Activity activity) {

        boolean hasSignatureType=false;
        ProfileDetailsResponse profileDetails = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails();
        if (profileDetails != null)
        {
            String signTypesAllowed = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails().signatureType;
            if (signTypesAllowed != null) {
                String[] signatureTypeArray = signTypesAllowed.split(",");
                for (int s = 0; s < signatureTypeArray.length; s++) {
                    if (signatureTypeArray[s].equals("2")) {
                         hasSignatureType=true;
                         break;
                    }
                }
            }
        }
        return hasSignatureType;
     }

    /**
     * Same lookup for the token "3". An empty signatureType string splits into a single empty
     * token, so the result is false.
     */
    public static boolean hasSignatureType3(Activity activity)
    {
        boolean hasSignatureType=false;
        ProfileDetailsResponse profileDetails = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails();
        if (profileDetails != null)
        {
            String signTypesAllowed = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails().signatureType;
            if (signTypesAllowed != null) {
                String[] signatureTypeArray = signTypesAllowed.split(",");
                for (int s = 0; s < signatureTypeArray.length; s++) {
                    if (signatureTypeArray[s].equals("3")) {
                        hasSignatureType=true;
                        break;
                    }
                }
            }
        }
        return hasSignatureType;

    }

    /**
     * Shows an indeterminate spinner centered over the whole window and returns the spinner.
     */
    public static ProgressBar showProgressBar(Activity activity) {
        // getRootView climbs from the content frame to the window's top view, so the overlay sits
        // above the activity's own layout rather than inside it.
        ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();

        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(progressBar);

        // MATCH_PARENT on both axes makes the wrapper cover the window, and its CENTER gravity
        // places the spinner in the middle.
        parentView.addView(layout, layoutParams);

        // Only the bar is returned, not the RelativeLayout wrapper. To remove the overlay, a
        // caller must reach the wrapper through the bar's parent.
        return progressBar;
    }

    /**
     * Turns a Volley failure into either the account dialog or an error event. A null volleyError
     * does nothing at all, not even posting an event.
     */
    public static void handleVolleyError(VolleyError volleyError, Activity activity) {

        String errorMessage = "";
        if (volleyError != null) {
            volleyError.getMessage();
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse != null) {
                int detailedCode = networkResponse.statusCode;
                // Handle different error codes here
                if (detailedCode == 440) {
                    // For 440 and 401, the dialog replaces the event: the early return skips the
                    // post at the end of the method.
                    showAccountDisabledDialog(activity);
                    return;
                } else if (detailedCode == 401) {
                    showAccountDisabledDialog(activity);
                    return;
                } else if (detailedCode == 500) {
                    errorMessage = activity.getResources().getString(R.string.error_for_server_500);
                } else if (detailedCode == 404) {
                    errorMessage = activity.getResources().getString(R.string.error_for_server_404);
                } else if (detailedCode == 429) {
                    // 429 reuses the 500 message string, so rate limiting and server errors look
                    // the same to the user.
                    errorMessage = activity.getResources().getString(R.string.error_for_server_500);
                }
                else if (detailedCode == 413) {
                    errorMessage = activity.getString(R.string.file_size_exceeds_maximum_limit);
                }
                else {
                    errorMessage = activity.getResources().getString(R.string.error_for_server_all);
                }
            } else {
                // networkResponse is null when Volley got no HTTP response at all, such as after a
                // timeout or a connection failure, so only the generic message is possible.
                errorMessage = activity.getResources().getString(R.string.error_for_server_all);
            }
            // Posts on the default EventBus rather than showing a dialog directly; a subscriber
            // registered elsewhere decides how the title and message are displayed.
            EventBus.getDefault().post(new Events.ErrorEvents(activity.getString(R.string.info), errorMessage, activity));

        }
    }
    /**
     * Same code-to-message mapping as handleVolleyError, but driven by a raw status code and
     * response body. Status 0 is treated as "no response".
     */
    public static void handleErrorResponse(int statusCode, Activity activity, String errorResponse) {
        String errorMessage = "";
        if (statusCode != 0) {
            if (statusCode == 440) {
                showAccountDisabledDialog(activity);
                return;
            }
            else if (statusCode == 401) {
                showAccountDisabledDialog(activity);
                return;
            }
            else if (statusCode == 500) {
                errorMessage = activity.getResources().getString(R.string.error_for_server_500);
            } else if (statusCode == 404) {
                errorMessage = activity.getResources().getString(R.string.error_for_server_404);
            } else if (statusCode == 429) {
                errorMessage = activity.getResources().getString(R.string.error_for_server_500);
            }
            else if (statusCode == 413) {
                errorMessage = activity.getString(R.string.file_size_exceeds_maximum_limit);
            }
            else {
                // Only codes that have no mapping of their own show the server's body text
                // verbatim. For example, 503 with the body "Maintenance" posts "Maintenance",
                // while 404 always posts the fixed 404 string whatever the body says.
                if (errorResponse != null && !errorResponse.isEmpty()) {
                    errorMessage = errorResponse;
                } else {
                    errorMessage = activity.getResources().getString(R.string.error_for_server_all);
                }
            }
        } else {
            // A zero status code gets the generic message, and errorResponse is ignored in this
            // case.
            errorMessage = activity.getResources().getString(R.string.error_for_server_all);
        }
        EventBus.getDefault().post(new Events.ErrorEvents(activity.getString(R.string.info), errorMessage, activity));

    }

    /**
     * Caps the number of characters the field accepts at maxLength.
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        // setFilters replaces the whole filter array, so any filters the field had before, such as
        // an all-caps filter, are dropped.
        editText.setFilters(fArray);
    }

    /**
     * Draws img onto the stamper's over-content layer, which lies above the existing page content.
     * Controls 4 and 6 go to every page listed in intList; any other control goes only to
     * config.pageNo. The image must already carry an absolute position, as createPdfImage sets.
     */
    public static void addImageToPages(PdfStamper stamper, ArrayList intList,PfConfig config,Image img, PdfGState gs) throws DocumentException {
         if (config.controlID==4 || config.controlID==6)
         {
             if(!config.selectedPage.equalsIgnoreCase("current")|| !config.selectedPage.equalsIgnoreCase("page level"))
             {
                 // Page numbers passed to getOverContent are 1-based, so intList must hold values
                 // from 1 to the page count.
                 for (int i = 0; i < intList.size(); i++) {
                     // The list is raw, so each element is cast from Object to Integer; an element
                     // of any other type throws ClassCastException here.
                     int page = (int) intList.get(i);
                     PdfContentByte canvas = stamper.getOverContent(page);
                     // The graphics state is set before addImage so that its settings, such as
                     // opacity, apply to the image drawn next.
                     canvas.setGState(gs);
                     canvas.addImage(img);

                 }
             }
         }
         else
         {
             // Single-page path: only config.pageNo is used, and intList is ignored.
             int page = config.pageNo;
             PdfContentByte canvas = stamper.getOverContent(page);
             // When the stamper returns no canvas for the page, the method returns without drawing
             // anything and without throwing.
             if (canvas == null) {
                 return;
             }
             canvas.setGState(gs);
             canvas.addImage(img);

         }
    }

    /**
     * Shows a modal alert with a custom title view in the app font and one OK button, whose
     * handling is delegated to AlertDialogOkListener with the isError flag.
     */
    public static void showAlertDialog(Context context, String title, String message, boolean isError)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.AlertDialogTheme);
        // Not cancelable, so back and outside taps are ignored and only OK closes the dialog.
        alertDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customTitleView = inflater.inflate(R.layout.titlebar, null);
        TextView titleTextView = customTitleView.findViewById(R.id.custom_title);
        titleTextView.setText(title);
        // Passing Typeface.NORMAL with the loaded typeface keeps the font as loaded, with no
        // synthetic bold or italic.
        titleTextView.setTypeface(getDefaultTypeface(context), Typeface.NORMAL);
        alertDialog.setCustomTitle(customTitleView);

        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(context.getResources().getString(android.R.string.ok), new AlertDialogOkListener(isError));
        AlertDialog dialog = alertDialog.create();
        // getButton returns null until the dialog has been shown, so the button styling below must
        // come after show().
        dialog.show();
        TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTypeface(UiUtils.getDefaultTypeface(context), Typeface.NORMAL);
        positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Shows a yes/no confirmation. Yes is handled by FinishActivityClickListener with the activity
     * and 1, and No by DialogCloseClickListener with 2.
     */
    public static void showExitDialog(Activity activity,String screenName)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity,R.style.AppCompatAlertDialogStyle);

        TextView textView = new TextView(activity);

        // Only the exact, case-sensitive screenName "MainPage" gets the exit_app text; every other
        // value, including "mainpage", gets go_back. A null screenName throws
        // NullPointerException.
        if(screenName.equals("MainPage"))
        {
           textView.setText(activity.getResources().getString(R.string.exit_app));
        }
        else
        {
            textView.setText(activity.getResources().getString(R.string.go_back));
        }

        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        // Padding is in pixels, so on higher-density screens the 30 pixels of padding look
        // smaller.
        textView.setPadding(30,30,30,30);
        textView.setTypeface(UiUtils.getDefaultTypeface(activity), Typeface.NORMAL);
        alertDialogBuilder.setView(textView);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.yes),new FinishActivityClickListener(activity,1));
        alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.no), new DialogCloseClickListener(2));
        AlertDialog dialog = alertDialogBuilder.create();
        // Shown before the buttons are looked up, since they exist only after show(); both are
        // then given colorPrimary.
        dialog.show();
        TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        negativeButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Opens a non-cancelable info dialog with the account_active_disabled message. Both error
     * handlers call it for status 401 and 440.
     */
    public static void showAccountDisabledDialog(Activity activity)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity,R.style.AlertDialogTheme);
        alertDialogBuilder.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customTitleView = inflater.inflate(R.layout.titlebar, null);
        TextView titleTextView = customTitleView.findViewById(R.id.custom_title);
        titleTextView.setText(activity.getString(R.string.info));
        titleTextView.setTypeface(getDefaultTypeface(activity));
        alertDialogBuilder.setCustomTitle(customTitleView);

        alertDialogBuilder.setMessage(activity.getString(R.string.account_active_disabled));
        // The only way out of the dialog is OK, which runs FinishActivityClickListener with the
        // activity and 0.
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(android.R.string.ok),new FinishActivityClickListener(activity,0));
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Sets the TextView's text color from an English color name and returns the view's resulting
     * default text color. Unlike getColorFromName, hex strings are not recognized.
     */
    public static int applyColorByName(Context context, String colorName, TextView textView) {
        // A switch on a String throws NullPointerException for a null colorName. Case labels are
        // case-sensitive, so "red" matches nothing.
        switch (colorName) {
            case "Maroon":
                textView.setTextColor(context.getColor(R.color.marron));
                break;
            case "Purple":
                textView.setTextColor(context.getColor(R.color.purple));
                break;
            case "Yellow":
                textView.setTextColor(context.getColor(R.color.yellow));
                break;
            case "Red":
                textView.setTextColor(context.getColor(R.color.red));
                break;
            case "Pink":
                textView.setTextColor(context.getColor(R.color.pink));
                break;
            case "Black":
                textView.setTextColor(context.getColor(R.color.black));
                break;
            case "Green":
                textView.setTextColor(context.getColor(R.color.green));
                break;
            case "White":
                textView.setTextColor(context.getColor(R.color.white));
                break;
        }
        // With no matching case the view keeps its previous color, and that color is returned. The
        // result is therefore always the view's current color, never 0 as a marker for unknown
        // names.
        return textView.getTextColors().getDefaultColor();
    }

    /**
     * Loads the font from the APK assets on every call, creating a new Typeface each time; nothing
     * is cached.
     */
    public static Typeface getDefaultTypeface(Context context)
    {
        return Typeface.createFromAsset(context.getAssets(), "fonts/FSMatthew-Regular.ttf");
    }

    /**
     * Looks up a font key, which is case-sensitive, loads the matching asset and, for every key
     * except "arial", applies it to the TextView. An unknown key leaves the view untouched and
     * returns null. The return value is always the plain loaded typeface, without the style
     * applied to the view.
     */
    public static Typeface applyFontByName(Context context, String fontName, TextView textView) {
        Typeface typeface = null;
        if (fontName.equals("arial")) {
            // Only loaded here; the caller applies it
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Arial.ttf");
        } else if (fontName.equals("arialbd")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Arial.ttf");
            // Several keys share one regular font file. When the typeface lacks the requested
            // style, TextView.setTypeface(typeface, style) turns on fake bold or skew in the
            // Paint, so "arialbd" renders as a synthesized bold of the regular face.
            textView.setTypeface(typeface, Typeface.BOLD);
        } else if (fontName.equals("ariali")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Arial.ttf");
            textView.setTypeface(typeface, Typeface.ITALIC);
        } else if (fontName.equals("arialbi")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Arial.ttf");
            textView.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (fontName.equals("Amble-Regular")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Amble.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("Amble-Bold")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Amble.ttf");
            textView.setTypeface(typeface, Typeface.BOLD);
        } else if (fontName.equals("Amble-Italic")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Amble.ttf");
            textView.setTypeface(typeface, Typeface.ITALIC);
        } else if (fontName.equals("Amble-BoldItalic")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Amble.ttf");
            textView.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (fontName.equals("Amble-Light")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Amble Light.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("Amble-LightCondensed")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Amble Light Condensed.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("BALLIST")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Ballist.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("BODONI")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bodoni BT.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("BodoniMT")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bodoni MT.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("BODONIN")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bodonin.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("BODO10")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bodoni Book.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("BODONIR")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bodoni SSK Regular.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("calibri")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("calibrib")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
            textView.setTypeface(typeface, Typeface.BOLD);
        } else if (fontName.equals("calibrii")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
            textView.setTypeface(typeface, Typeface.ITALIC);
        } else if (fontName.equals("calibriz")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf");
            textView.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (fontName.equals("CANDIDAN")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Candida BT.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("CANDIDAB")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Candida BT.ttf");
            textView.setTypeface(typeface, Typeface.BOLD);
        } else if (fontName.equals("CANDIDAI")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Candida BT.ttf");
            textView.setTypeface(typeface, Typeface.ITALIC);
        } else if (fontName.equals("chaucer")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Chaucer.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("cour")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Courier New.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("courbd")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Courier New.ttf");
            textView.setTypeface(typeface, Typeface.BOLD);
        } else if (fontName.equals("couri")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Courier New.ttf");
            textView.setTypeface(typeface, Typeface.ITALIC);
        } else if (fontName.equals("courbi")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Courier New.ttf");
            textView.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (fontName.equals("ITCEDSCR")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Edwardian.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("FRMS421N")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Formal Script.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("GARABD")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Garamond.ttf");
            textView.setTypeface(typeface,Typeface.BOLD);
        } else if (fontName.equals("MARIAGEN")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Mariage.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("MyriadProBold")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Myriadpro.ttf");
            textView.setTypeface(typeface,Typeface.BOLD);
        } else if (fontName.equals("PrinceValiant")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Prince Valiant.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("TAHOMA")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("TAHOMABD")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma.ttf");
            textView.setTypeface(typeface,Typeface.BOLD);
        } else if (fontName.equals("TEMPSITC")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tempus Sans itc.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("TrajanPro-Regular")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Trajan Pro.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("TrajanPro-Bold")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Trajan Pro.ttf");
            textView.setTypeface(typeface,Typeface.BOLD);
        } else if (fontName.equals("times")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Times New Roman.ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("timesbd")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Times New Roman.ttf");
            textView.setTypeface(typeface,Typeface.BOLD);
        } else if (fontName.equals("timesi")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Times New Roman.ttf");
            textView.setTypeface(typeface,Typeface.ITALIC);
        } else if (fontName.equals("timesbi")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Times New Roman.ttf");
            textView.setTypeface(typeface,Typeface.BOLD_ITALIC);
        } else if (fontName.equals("ZAFCHAM")) {
            // These keys load files whose names carry the style, and apply them without a style
            // flag, so no synthetic bold or italic is added.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Zafcham (Bold).ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("ZAFCHAMI")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Zafchan (Italic).ttf");
            textView.setTypeface(typeface);
        } else if (fontName.equals("ZapfChancery-MediumItalic")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ZapfChancery(Italic).ttf");
            textView.setTypeface(typeface);
        }


        // Returns null when fontName matched no key; a null fontName throws NullPointerException
        // on the first equals.
        return typeface;
    }

    /**
     * Builds the asset path straight from the given name, then applies the loaded font to the
     * view.
     */
    public static void setFontFromAsset(Context context, String fontName, TextView textView) {
        // For example, "Tahoma" loads fonts/Tahoma.ttf. Asset paths are case-sensitive and the
        // names differ from the keys used by applyFontByName: passing "TAHOMA" here looks for
        // fonts/TAHOMA.ttf, not fonts/Tahoma.ttf.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
        textView.setTypeface(typeface);

    }


}
