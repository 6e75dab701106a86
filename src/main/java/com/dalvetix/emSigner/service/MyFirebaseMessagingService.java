/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. For each message, onMessageReceived
 * first checks for a notification payload while the app is in the foreground; in that case it
 * broadcasts the raw data locally and plays a sound. It then turns the data map into a JSONObject
 * and passes it, with the notification title, to showWorkflowNotification. That method reads the
 * workflow fields and saves several of them to shared preferences. It then posts a notification
 * whose intent opens MainPage, plain in the foreground or dated in the background. New tokens are
 * forwarded on the EventBus.
 */
package com.dalvetix.emSigner.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.NotificationModel;
import com.dalvetix.emSigner.utils.BundleKeyValue;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * Only the background branch of showWorkflowNotification assigns this field; the other paths
     * create their own local NotificationUtils.
     */
    private NotificationUtils notificationUtils;

    /**
     * The first block runs outside the try, while JSON building and the notification step sit
     * inside it, so their exceptions are caught and do not leave this callback.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        remoteMessage.toString();


        // The local broadcast and sound happen only for messages that carry a notification
        // payload; data-only messages go straight to the JSON step.
        if (remoteMessage.getNotification() != null) {


            remoteMessage.getData().toString();

            // Collects WorkflowId, PForder, DocumentName and TemplateId from the data map, using
            // null for any key that is absent.
            Map actMap = new HashMap();


            Map map = remoteMessage.getData();
            String workflowIdValue = (String) map.getOrDefault("WorkflowId", null);

            actMap.put("WorkflowId", workflowIdValue);
            Map pfOrderData = remoteMessage.getData();
            String pfOrderValue = (String) pfOrderData.getOrDefault("PForder", null);

            actMap.put("PForder", pfOrderValue);

            Map docNameData = remoteMessage.getData();
            String docNameValue = (String) docNameData.getOrDefault("DocumentName", null);

            actMap.put("DocumentName", docNameValue);

            Map templateData = remoteMessage.getData();

            String templateIdValue = (String) templateData.getOrDefault("TemplateId", null);


            actMap.put("TemplateId", templateIdValue);


            String dataString = remoteMessage.getData().toString();


            // In the foreground, receivers of the "pushNotification" action get the data map's
            // toString form under "message", which is not JSON text.
            if (!NotificationUtils.isAppInBackground(this.getApplicationContext())) {
                Intent pushNotification = new Intent("pushNotification");

                pushNotification.putExtra("message", dataString);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                NotificationUtils notificationUtils = new NotificationUtils(this.getApplicationContext());
                notificationUtils.playNotificationSound();
            }
        }


        // The notification title, or null for data-only messages; it becomes the model's message,
        // not its title.
        String title = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;


        JSONObject object;

        try {
            // Both branches build the JSON from the same data map.
            if (remoteMessage.getData().size() > 0) {

                // Each data entry becomes a string-valued JSON property, because FCM data values
                // are strings.
                object = new JSONObject(remoteMessage.getData());
                title = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;
            } else {

                if (remoteMessage.getData() == null) {
                    return;
                }

                remoteMessage.getData().toString();
                remoteMessage.getData().toString();

                object = new JSONObject(remoteMessage.getData());
                title = remoteMessage.getNotification().getTitle();
            }

            // showWorkflowNotification catches its own exceptions, so the catch below mainly
            // covers building the JSON and reading the title.
            showWorkflowNotification(title, object);
        } catch (Exception e) {

            e.getMessage();

        }


    }

    /**
     * Publishes each refreshed registration token on the default EventBus; subscribers to
     * Events.OnNewFirebaseToken decide where it goes.
     */
    @Override
    public final void onNewToken(String token) {
        EventBus.getDefault().post(new Events.OnNewFirebaseToken(token));


    }


    /**
     * Needs six keys; if any is missing, getString or getInt throws JSONException, and nothing is
     * stored or shown. getInt converts a numeric string, so "OrderBy":"2" gives 2, while "abc"
     * throws. The workflow key read here is "WorkflowID".
     */
    public final void showWorkflowNotification(String message, JSONObject object) {
        object.toString();

        try {

            String workflowId = object.getString("WorkflowID");
            String documentName = object.getString("DocumentName");
            // The title shown in the background notification comes from the data key "title",
            // separate from the message parameter.
            String title = object.getString("title");
            int orderBy = object.getInt("OrderBy");
            int templateId = object.getInt("TemplateId");
            String sentBy = object.getString("SentBy");
            NotificationModel model = new NotificationModel();


            model.setDocumentName(documentName);
            model.setWorkflowID(workflowId);
            model.setTitle(title);
            model.setOrderBy(orderBy);
            model.setTemplateId(templateId);
            model.setMessage(message);

            model.setSentby(sentBy);
            if (workflowId != null) {

                Bundle bundle = new Bundle();
                bundle.putString("workflowid", workflowId);
                bundle.putString("documentName", documentName);
                bundle.putString("sentby", sentBy);
                bundle.putString("OrderBy", orderBy + "");
                bundle.putString("TemplateId", templateId + "");

                // Preferences are written before either notification branch runs, storing the
                // template id under MENUID and the order under PFORDER.
                CustomSharedPreferences.putStringPref(this.getApplicationContext(), workflowId, CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
                CustomSharedPreferences.putStringPref(this.getApplicationContext(), documentName, CustomSharedPreferences.SP_KEY.DOCUMENT_NAME);
                CustomSharedPreferences.putStringPref(this.getApplicationContext(), templateId + "", CustomSharedPreferences.SP_KEY.MENUID);
                CustomSharedPreferences.putStringPref(this.getApplicationContext(), orderBy + "", CustomSharedPreferences.SP_KEY.PFORDER);


                // In the foreground, a plain notification carries the model JSON under
                // BundleKeyValue.MESSAGE; in the background, a dated notification carries it under
                // the literal key "message".
                if (!NotificationUtils.isAppInBackground(this.getApplicationContext())) {


                    Intent intent = new Intent(getApplicationContext(), MainPage.class);

                    NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                    intent.putExtra(BundleKeyValue.MESSAGE, new Gson().toJson(model));

                    notificationUtils.showNotification(model, intent);

                } else {

                    Intent intent = new Intent(this.getApplicationContext(), MainPage.class);


                    intent.putExtra("message", (new Gson()).toJson(model));

                    // The pattern gives the dot-separated year, month, day, hour, minute and
                    // second of the current time, which is passed as the notification's date text.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());


                    Context mContext;
                    mContext = this.getApplicationContext();

                    String SchemaJson = (new Gson()).toJson(model);

                    String formattedDate = simpleDateFormat.format(timestamp);

                    notificationUtils = new NotificationUtils(mContext);
                    // NEW_TASK is required when starting an activity from a non-activity context,
                    // and CLEAR_TASK with it clears any existing task, so MainPage opens as the
                    // new root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationUtils.showDatedNotification(title, SchemaJson, formattedDate, intent);

                }
            }
        } catch (JSONException e) {

            e.getMessage();
            // JSON problems such as a missing key or a non-numeric OrderBy are logged here; other
            // failures, such as from the notification helpers, are logged by the next handler.
            Log.e(TAG, "Could not read workflow notification payload", e);

        } catch (Exception e) {

            e.getMessage();
            Log.e(TAG, "Could not show workflow notification", e);

        }
    }


}
