/*
 * Static helpers that read and write typed values in one private SharedPreferences file, named by
 * share_db_preferenced_db. Each SP_KEY constant's name() is the stored key. Reads fall back to
 * false, -1 or SIMPLE_NULL when a key is absent. The put helpers use commit, which writes
 * synchronously on the calling thread.
 */
package com.dalvetix.emSigner.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomSharedPreferences {
    /**
     * getStringPref returns this for a missing key, so a stored value equal to it cannot be told
     * apart from an absent one.
     */
    public static final String SIMPLE_NULL = "";
    public static final String share_db_preferenced_db = "share_db_preferenced_db";

    /*
     to remove perticuler key
     */
    public static void removePref(Context context, SP_KEY key) {
        // After removal, reads of this key return the defaults used by the getters below.
        SharedPreferences prefs = context.getSharedPreferences(
                share_db_preferenced_db, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key.name()).apply();
        editor.commit();
    }

    /*
     to get BooleanValues according to Keys
     */
    public static boolean getBooleanPref(Context context, SP_KEY key) {
        SharedPreferences prefs = context.getSharedPreferences(
                share_db_preferenced_db, Context.MODE_PRIVATE);
        return prefs.getBoolean(key.name(), false);
    }

    /*
     to get Int Values according to Keys
     */
    public static int getIntPref(Context context, SP_KEY key) {
        SharedPreferences prefs = context.getSharedPreferences(
                share_db_preferenced_db, Context.MODE_PRIVATE);
        // -1 marks an absent key, so a stored -1 cannot be told apart from a missing entry.
        return prefs.getInt(key.name(), -1);
    }

    /*
     to get String Values according to Keys
     */
    public static String getStringPref(Context context, SP_KEY key) {
        SharedPreferences prefs = context.getSharedPreferences(
                share_db_preferenced_db, Context.MODE_PRIVATE);
        return prefs.getString(key.name(), SIMPLE_NULL);
    }

    /*
     to put Values according to Keys
     */
    public static void putBooleanPref(Context context, boolean value, SP_KEY key) {
        SharedPreferences prefs = context.getSharedPreferences(
                share_db_preferenced_db, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key.name(), value);
        // commit reports whether the write succeeded, but the result is ignored here.
        editor.commit();
    }

    /*
     to put String Values according to Keys
     */
    public static void putStringPref(Context context, String value, SP_KEY key) {
        SharedPreferences prefs = context.getSharedPreferences(
                share_db_preferenced_db, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key.name(), value);
        editor.commit();
    }

    /**
     * Keys for SharedPreferences
     */
    public enum SP_KEY {
        /**
         * Values are stored under name(), so reordering these constants is harmless. Renaming one
         * makes values saved under the old name unreachable through the new constant.
         */
        PFORDER, NOTIFICATIONS_ENABLED,PASSWORD, IS_ESIGNATURE_PINSET,
        SELECTED_REGION,SIGNING_DONE,IS_HSM_ENABLED,IS_LOCATION_ENABLED,IS_PIN_REQUIRED,IS_AZURE_ENABLED,
        MENUID,BIO_METERIC_URL,
        PIN,SIGNATURE_DATA,INITIALS_DATA,AUTH_TOKEN,IMAGES_FILE_PATH,EMAIL,STATUS,
        DOCUMENT_NAME,PENDING_COUNT,RECALLED_COUNT,BITMAP_1,BITMAP_2,BITMAP_3,COMPLETED_COUNT,DECLINED_COUNT,DOCUMENT_ID,
        FULLNAME,PLANNAME,
        ALL_DOCUMENTS_COUNT,POSITION_1,PAGE_TYPE,SUBSCRIBER_ID,WORKFLOW_ID,FIRSTTIME_LAUNCHING,OTP_LOGIN_FAILED,DRAFTS_COUNT,COMPANY_STAMP,COMMENTS,
        UPDATE_CHECK_URL
    }
}
