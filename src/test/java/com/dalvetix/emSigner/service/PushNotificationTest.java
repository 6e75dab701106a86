/*
 * Feeds MyFirebaseMessagingService.onMessageReceived a RemoteMessage built from a Bundle, then
 * inspects notifications through Robolectric's NotificationManager shadow. documentData supplies
 * the data keys all three tests share. The first test adds a gcm.n.title, checks the
 * notification's title and text, and follows its content intent into MainPage. There it checks the
 * pending tab, the extras of the ShowPendingDocsPdf start and a later row tap. The second sends
 * data keys only, and the third marks the app's process as not in the foreground and checks that
 * the notification has a registered channel.
 */
package com.dalvetix.emSigner.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push about a template workflow: its notification, and the tap that opens the document from the pending list. */
public class PushNotificationTest extends AppTestBase {

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheNamedDocument() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        Bundle push = documentData(); // as the push service hands it over: gcm.n.* the notification, plain keys the data
        push.putString("gcm.n.title", "Leave Application - Alice is waiting for your signature");
        // setupService creates the service and the message is delivered by a direct call, with no
        // push service involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The expected title is the data key title with " Notification" after it, while the text
        // comes from the gcm.n.title entry.
        assertEquals("Document to sign Notification", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Leave Application - Alice is waiting for your signature", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainPage.class.getName(), tap.getComponent().getClassName());
        // The data travels as JSON text in the message extra, with the workflow id quoted as a
        // string.
        assertTrue(tap.getStringExtra("message").contains("\"WorkflowID\":\"" + StubServer.WF_PENDING_FLEXI + "\""));

        // Building MainPage from the tap intent must land on the pending tab and then start the
        // document screen by itself.
        ActivityController<MainPage> page = Robolectric.buildActivity(MainPage.class, tap).setup();
        MainPage main = page.get();
        assertEquals(R.id.pendingNavFragment, Navigation.findNavController(main, R.id.nav_host_fragment_main).getCurrentDestination().getId());
        Intent[] opened = new Intent[1];
        waitFor("the pushed document", () -> (opened[0] = nextStarted(main)) != null);
        assertEquals(ShowPendingDocsPdf.class.getName(), opened[0].getComponent().getClassName());
        // The extras mirror the push data: workflowid from WorkflowID, MENU_ID from TemplateId,
        // and PF_ORDER 2 from OrderBy "2".
        assertEquals(StubServer.WF_PENDING_FLEXI, opened[0].getIntExtra("workflowid", 0));
        assertEquals(StubServer.TEMPLATE_FLEXI, opened[0].getIntExtra("MENU_ID", 0));
        assertEquals(2, opened[0].getIntExtra("PF_ORDER", 0));
        assertEquals(2, opened[0].getIntExtra("WORKFLOW_TYPE", 0));
        // The default passed is true, so a missing extra fails this check instead of passing as
        // false.
        assertFalse(opened[0].getBooleanExtra("Originatorid", true));
        // ShowPendingDocsPdf keeps its fetched response in a static field, which is read here
        // directly.
        assertEquals("2002", ShowPendingDocsPdf.response.documentId.get(0)); // the document of WF_PENDING_FLEXI

        // back from the viewer, a tap on another pending row opens that row's workflow
        page.pause().stop().restart().resume();
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        waitFor("the pending rows", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.swipe_layout).performClick(); // Purchase Agreement, from Alice
        waitFor("the tapped document", () -> (opened[0] = nextStarted(main)) != null);
        assertEquals(StubServer.WF_PENDING, opened[0].getIntExtra("workflowid", 0));
        // A row tap also stores the workflow id, as text, in the shared preferences.
        assertEquals(String.valueOf(StubServer.WF_PENDING), CustomSharedPreferences.getStringPref(main, CustomSharedPreferences.SP_KEY.WORKFLOW_ID));
    }

    @Test
    public void aDataOnlyPushStillShowsItsNotification() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        Bundle push = documentData(); // data keys only, no gcm.n.* notification part
        // Without any gcm.n keys the service must still build the notification from the data
        // alone, with the same title.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Document to sign Notification", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aPushInTheBackgroundShowsItsNotificationOnAChannel() throws Exception {
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, new String[]{context.getPackageName()});
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE; // the app's process runs, but not in the foreground
        // The shadowed ActivityManager reports only this one process, so the service sees the app
        // as running in the background.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(app));
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(documentData()));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0).getChannelId()); // without a channel the system drops it
        // The id alone is not enough: the channel must also be registered with the manager.
        assertNotNull(manager.getNotificationChannel(shown.get(0).getChannelId()));
    }

    /** The data part of a push that names a document waiting for the user. */
    private static Bundle documentData() {
        Bundle push = new Bundle();
        // Push data values are all strings, so ids and the order are stored as text, as the
        // service receives them.
        push.putString("WorkflowID", String.valueOf(StubServer.WF_PENDING_FLEXI));
        push.putString("DocumentName", "Leave Application - Alice");
        push.putString("title", "Document to sign");
        push.putString("OrderBy", "2");
        push.putString("TemplateId", String.valueOf(StubServer.TEMPLATE_FLEXI));
        push.putString("SentBy", StubServer.ALICE_EMAIL);
        return push;
    }
}
