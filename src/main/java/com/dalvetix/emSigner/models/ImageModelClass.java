/*
 * Holds an image entry with a label, a source string and a timestamp. setDateTime stores the time
 * both as milliseconds and as a Calendar, and toString formats that Calendar for display.
 */
package com.dalvetix.emSigner.models;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ImageModelClass implements Serializable {
    Bitmap image;
    String label;
    String imgSrc;
    private Calendar dateTime;
    int count;
    boolean haveimage;
    boolean status;
    String subText;
    private Uri uri;
    private String uid;
    int listItemPosition;
    private Long dateTimeLong;

    // Format used to display the date and time
    protected SimpleDateFormat df = new SimpleDateFormat("MMMM d, yy  h:mm a");

    public final String getImgSrc() {
        return imgSrc;
    }

    public final void setCount(int count) {
        this.count = count;
    }
   /**
    * The Calendar is built in the device's default time zone, so the same millisecond value can
    * show different clock times on devices set to different zones.
    */
   public final void setDateTime(long dateTime) {
      dateTimeLong = dateTime;
       Calendar calendar = Calendar.getInstance();
       calendar.setTimeInMillis(dateTime);
       this.dateTime = calendar;
    }

    public final void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

   // Displays the date and time in the pattern, e.g. December 1, 18  12:07 PM
    final public String toString() {
        String dateTime = "";
        // setDateTime must run first because this formats the stored Calendar; the month name
        // follows the default locale, e.g. an English locale in UTC turns a time of 0 into
        // "January 1, 70  12:00 AM".
        String usedDateFormat = df.format(this.dateTime.getTime());
        dateTime += usedDateFormat;
        return dateTime;
    }
}
