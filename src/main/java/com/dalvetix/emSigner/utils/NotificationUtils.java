/*
 * Builds and posts local notifications for the app, and adds a foreground check and a sound
 * helper. showNotification copies a NotificationModel's fields into a fresh model and saves the
 * workflow id, document name, template id and order in CustomSharedPreferences. It then downloads
 * an optional icon bitmap on the calling thread and packs the model as JSON into the intent behind
 * a PendingIntent. showDatedNotification shows a plain message stamped with a parsed creation
 * time. Both post on channel "myChannel" under id 100, so each new notification replaces the one
 * before it.
 */
package com.dalvetix.emSigner.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.NotificationModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class NotificationUtils {

	private static String TAG = NotificationUtils.class.getSimpleName();
	private Context mContext;

	public NotificationUtils(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Starts as true and becomes false only when a process at foreground importance lists this
	 * app's package, so an empty process list counts as background.
	 */
	public static boolean isAppInBackground(Context context) {
		boolean isInBackground = true;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Objects.requireNonNull(am);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

				String[] activeProcesses = processInfo.pkgList;
				for (String activeProcess : activeProcesses) {
					if (activeProcess.equals(context.getPackageName())) {
						isInBackground = false;
					}
				}
			}
		}


		return isInBackground;
	}

	/**
	 * When an icon URL is set, the image download blocks the calling thread until it finishes or
	 * fails.
	 */
	public final void showNotification(NotificationModel pushModelClass, Intent intent) {

		String message = pushModelClass.getMessage();
		String title = pushModelClass.getTitle();
		String wId = pushModelClass.getWorkflowID();
		String sentBy = pushModelClass.getSentby();
		String imageUrl = pushModelClass.getIconUrl();
		String documentName = pushModelClass.getDocumentName();
		int orderBy = pushModelClass.getOrderBy();
		int menuId = pushModelClass.getTemplateId();

		// Only the listed fields are copied, so the icon URL is left out of the JSON handed to the
		// target activity.
		NotificationModel extraModel = new NotificationModel();
		extraModel.setMessage(message);
		extraModel.setTitle(title);
		extraModel.setWorkflowID(wId);
		extraModel.setDocumentName(documentName);
		extraModel.setSentby(sentBy);
		extraModel.setTemplateId(menuId);
		extraModel.setOrderBy(orderBy);

		// Numbers are stored as strings; for example, a template id of 3 is saved as "3".
		CustomSharedPreferences.putStringPref(mContext,wId,CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
		CustomSharedPreferences.putStringPref(mContext,documentName,CustomSharedPreferences.SP_KEY.DOCUMENT_NAME);
		CustomSharedPreferences.putStringPref(mContext,""+menuId,CustomSharedPreferences.SP_KEY.MENUID);
		CustomSharedPreferences.putStringPref(mContext,""+orderBy,CustomSharedPreferences.SP_KEY.PFORDER);



		Bitmap bigPicture = null;

		// Any IOException during the download is logged and leaves bigPicture null, which selects
		// the plain text layout below.
		if (imageUrl != null) {
			try {

				URL url = new URL(imageUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				try {
					connection.setDoInput(true);
					connection.connect();
					try (InputStream input = connection.getInputStream()) {
						bigPicture = BitmapFactory.decodeStream(input);
					}
				} finally {
					connection.disconnect();
				}


			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Gson gson = new Gson();
		String json = gson.toJson(extraModel);

		intent.putExtra("message", json);

		Notification notification;
		NotificationCompat.Builder notificationBuilder;

		NotificationManager notificationManager;

		// A per-call timestamp action keeps this intent distinct, so with FLAG_UPDATE_CURRENT the
		// extras of earlier pending intents are not overwritten.
		intent.setAction(Long.toString(System.currentTimeMillis()));

		final TaskStackBuilder tsb = TaskStackBuilder.create(mContext);
		// Places the target's declared parent activities beneath it, so Back returns through them.
		tsb.addNextIntentWithParentStack(intent);
		PendingIntent pendingIntent = tsb.getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		String NOTIFICATION_CHANNEL_ID = "myChannel";
		String channelName = "myChannelName";


		notificationBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);
		long[] notificationVibration = {0, 500};

		int notificationColor = mContext.getResources().getColor(R.color.colorPrimary);

		// Without an image, the title gets a " Notification" suffix, high priority and a vibration
		// pattern of 0 ms delay followed by 500 ms.
		if (bigPicture == null) {

			ArrayList<CharSequence> inboxLines = new ArrayList<>();

			if (message != null) {
				inboxLines.add(message);
			}

			notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
			notificationBuilder.setTicker(title);
			notificationBuilder.setAutoCancel(true);
			notificationBuilder.setContentTitle(title + " Notification");
			notificationBuilder.setContentIntent(pendingIntent);
			notificationBuilder.setShowWhen(true);
			notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
			notificationBuilder.setVibrate(notificationVibration);
			notificationBuilder.setContentText(message);

		} else {



			IconCompat icon = null;
			icon = IconCompat.createWithBitmap(bigPicture);
			notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
			notificationBuilder.setTicker(title);
			notificationBuilder.setWhen(0);
			notificationBuilder.setAutoCancel(true);
			notificationBuilder.setContentTitle(title);
			notificationBuilder.setContentIntent(pendingIntent);
			notificationBuilder.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

			NotificationCompat.BigTextStyle detailTextStyle = new NotificationCompat.BigTextStyle();
			detailTextStyle.bigText(title);
			notificationBuilder.setStyle(detailTextStyle);

			// setStyle replaces the earlier style, so the expanded view shows the message rather
			// than the title.
			NotificationCompat.BigTextStyle messageTextStyle = new NotificationCompat.BigTextStyle();
			messageTextStyle.bigText(message);
			notificationBuilder.setStyle(messageTextStyle);

			notificationBuilder.setShowWhen(true);
			notificationBuilder.setContentText(message);
			notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
			// The downloaded bitmap becomes the large icon, while the small icon stays the
			// launcher mipmap.
			notificationBuilder.setLargeIcon(bigPicture);

		}
		notification = notificationBuilder.build();
		notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Re-creating an existing channel keeps its user settings, so this runs on every call
		// before posting.
		notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT));

		notificationManager.notify(100, notification);

	}

	public final void playNotificationSound() {
		try {
			// Resolves res/raw/notification in this package through an android.resource URI; a
			// null ringtone or any other failure is caught and only logged.
			Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/raw/notification");
			Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
			r.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showDatedNotification(String title, String message, String createdAt, Intent intent) {

		// A null or empty message posts nothing.
		if (TextUtils.isEmpty(message))
			return;
		// notification icon
		final int icon = R.mipmap.ic_launcher;
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent
		// before a new one is issued.
		final PendingIntent resultPendingIntent =
				PendingIntent.getActivity(
						mContext,
						0,
						intent,
						PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE
				);

		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(mContext, "myChannel");


		// TextUtils.isEmpty(null) is true, so this block always runs.
		if (TextUtils.isEmpty(null)) {

			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

			if (message != null) {
				inboxStyle.addLine(message);
			}

			nBuilder.setSmallIcon(icon);
			nBuilder.setTicker(title);
			nBuilder.setWhen(0);

			nBuilder.setAutoCancel(true);
			nBuilder.setContentTitle(title);
			nBuilder.setContentIntent(resultPendingIntent);
			nBuilder.setStyle(inboxStyle);


			// createdAt is read as year-month-day hour:minute:second in the device's default time
			// zone; on a ParseException the timestamp stays 0.
			final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long unixTime = 0;
			try {
				unixTime = format.parse(createdAt).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			nBuilder.setContentText(message);
			// Replaces the setWhen(0) above with the parsed time.
			nBuilder.setWhen(unixTime);


			nBuilder.setSmallIcon(R.mipmap.ic_launcher);
			nBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));

			Notification noti = nBuilder.build();

			NotificationManager notificationManager =
					(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.createNotificationChannel(new NotificationChannel("myChannel", "myChannelName", NotificationManager.IMPORTANCE_DEFAULT));

			notificationManager.notify(100, noti);

		}
	}

}
