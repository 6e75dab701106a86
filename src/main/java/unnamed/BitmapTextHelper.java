package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Small shared helpers: text of input fields, one-entry header maps, string joins, the common
 * response check that also releases a window flag, and Bitmap to Base64 encoding. Alias names
 * delegate to the one method that does the job.
 */
public class BitmapTextHelper {

    /**
     * Trimmed text of the field, never null.
     */
    public static String getEditTextValue(EditText editText) {
        return String.valueOf(editText.getText()).trim();
    }

    /**
     * Trimmed text of the field, or null when it is empty after trimming.
     */
    public static String getTextOrNull(EditText editText) {
        String text = getEditTextValue(editText);
        return text.isEmpty() ? null : text;
    }

    /**
     * A HashMap holding the single pair key=value, used for request headers.
     */
    public static HashMap<String, String> createHeaderMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Clears the window flag set while the request ran, then tells whether the HTTP call
     * succeeded (2xx).
     */
    public static boolean isResponseSuccessful(Activity activity, int flags, Response<?> response) {
        activity.getWindow().clearFlags(flags);
        return response.isSuccessful();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static String concatenate(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * Appends text to the builder and shows the result in the view.
     */
    public static void appendAndSetText(StringBuilder builder, String text, TextView textView) {
        textView.setText(builder.append(text));
    }

    /**
     * Compresses the bitmap into the stream and returns the stream's bytes as Base64.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream stream, int base64Flags) {
        bitmap.compress(format, quality, stream);
        return Base64.encodeToString(stream.toByteArray(), base64Flags);
    }

    // Other names under which the same helpers are called

    public static String textOf(EditText editText) { return getEditTextValue(editText); }

    public static String getText(EditText editText) { return getEditTextValue(editText); }

    public static String getTextValue(EditText editText) { return getEditTextValue(editText); }

    public static String getInputText(EditText editText) { return getEditTextValue(editText); }

    public static String getFieldText(EditText editText) { return getEditTextValue(editText); }

    public static String editTextValue(EditText editText) { return getTextOrNull(editText); }

    public static String inputFieldValue(EditText editText) { return getTextOrNull(editText); }

    public static HashMap<String, String> createHeader(String key, String value) { return createHeaderMap(key, value); }

    public static HashMap<String, String> singleEntryMap(String key, String value) { return createHeaderMap(key, value); }

    public static HashMap<String, String> hashMapOf(String key, String value) { return createHeaderMap(key, value); }

    public static HashMap<String, String> mapOf(String key, String value) { return createHeaderMap(key, value); }

    public static HashMap<String, String> singletonMap(String key, String value) { return createHeaderMap(key, value); }

    public static boolean checkResponse(Activity activity, int flags, Response<?> response) { return isResponseSuccessful(activity, flags, response); }

    public static boolean isResponseOk(Activity activity, int flags, Response<?> response) { return isResponseSuccessful(activity, flags, response); }

    public static boolean isSuccessful(Activity activity, int flags, Response<?> response) { return isResponseSuccessful(activity, flags, response); }

    public static boolean isSuccessfulResponse(Activity activity, int flags, Response<?> response) { return isResponseSuccessful(activity, flags, response); }

    public static boolean validateResponse(Activity activity, int flags, Response<?> response) { return isResponseSuccessful(activity, flags, response); }

    public static String buildName(String first, String second, String third) { return concat(first, second, third); }

    public static String joinPath(String first, String second, String third) { return concat(first, second, third); }

    public static String joinPath(StringBuilder builder, String first, String second) { return concatenate(builder, first, second); }

    public static void appendToView(StringBuilder builder, String text, TextView textView) { appendAndSetText(builder, text, textView); }

    public static String encodeBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream stream, int base64Flags) { return encodeBitmapToBase64(bitmap, format, quality, stream, base64Flags); }

    public static String compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream stream, int base64Flags) { return encodeBitmapToBase64(bitmap, format, quality, stream, base64Flags); }

}
