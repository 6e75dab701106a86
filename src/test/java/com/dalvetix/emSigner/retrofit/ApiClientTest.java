/*
 * Checks the base URL of the Retrofit service built by ApiClient.createService: with the stored
 * region the request URL starts with the stub server's URL, and without it the constant is used.
 * request() only builds the call, so nothing is sent.
 */
package com.dalvetix.emSigner.retrofit;

import android.app.Activity;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.utils.AppConstants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** The service is built on the region stored under SELECTED_REGION, else on AppConstants.A_BASE_URL. */
public class ApiClientTest extends AppTestBase {

    @Test
    public void baseUrlComesFromTheStoredRegion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(server.baseUrl() + "MobGetRegionURL",
                ApiClient.createService(activity).getRegions(new HashMap<>()).request().url().toString());

        // A new service is created after removing the key, so the region preference is read again
        // and the constant takes over.
        CustomSharedPreferences.removePref(activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        assertEquals(AppConstants.A_BASE_URL + "MobGetRegionURL",
                ApiClient.createService(activity).getRegions(new HashMap<>()).request().url().toString());
    }
}
