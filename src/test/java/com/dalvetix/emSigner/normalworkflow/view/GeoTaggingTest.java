package com.dalvetix.emSigner.normalworkflow.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.AttachmentsTestBase;
import com.dalvetix.emSigner.common.models.esignature.Signatory;
import com.dalvetix.emSigner.geotagging.GeoLocationTagging;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The geotag of a new workflow: the attachment step asks GeoLocationTagging for the device's
 * location when it opens, and Send puts it, with the geocoded area, in the request's GeoTagging.
 */
@Config(shadows = GeoTaggingTest.DeviceGeocoder.class)
public class GeoTaggingTest extends AttachmentsTestBase {

    /** The device's geocoder, which finds every point north of the equator in one district, and no address south of it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (latitude < 0) return Collections.emptyList();
            Address area = new Address(Locale.getDefault());
            area.setSubAdminArea("Bengaluru Urban");
            area.setCountryName("India");
            return Collections.singletonList(area);
        }
    }

    @After
    public void forgetTheFix() {
        GeoLocationTagging.latitude = 0; // the coordinates are static: the next test starts without a fix
        GeoLocationTagging.longitude = 0;
    }

    /** The attachment step of a workflow for Alice over a draft, and its Send; answers the request sent. */
    private JsonObject send(int draft) {
        InitNormalWorkflowReq request = new InitNormalWorkflowReq();
        request.documentIds = new ArrayList<>(Collections.singletonList(draft));
        request.workflowType = 1;
        Signatory alice = new Signatory();
        alice.subscriberId = StubServer.ALICE_ID;
        request.signatories = new ArrayList<>(Collections.singletonList(alice));
        NormalWorkflowAddAttachment.request = request;
        NormalWorkflowAddAttachment screen = Robolectric.buildActivity(NormalWorkflowAddAttachment.class, new Intent(context, NormalWorkflowAddAttachment.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the last known location is handed over on the main thread
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(screen.findViewById(R.id.sendFiles));
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("Workflow initiated successfully", latestMessage());
        return JsonParser.parseString(server.lastBody("MobInitiateWorkflow")).getAsJsonObject();
    }

    @Test
    public void theDeviceLocationReachesGeoTaggingAndNoLocationLeavesItOut() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertFalse(send(StubServer.DRAFT_DOC).has("GeoTagging"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertEquals("Bengaluru Urban, India#12.97#77.59", send(StubServer.DRAFT_DOC_2).get("GeoTagging").getAsString());
    }

    @Test
    public void aLocationWithNoKnownAddressIsSentWithoutGeoTagging() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location sea = new Location(LocationManager.GPS_PROVIDER); // the South Atlantic: the geocoder finds no address
        sea.setLatitude(-30.5);
        sea.setLongitude(-20.25);
        sea.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(sea);
        assertFalse(send(StubServer.DRAFT_DOC).has("GeoTagging"));
    }
}
