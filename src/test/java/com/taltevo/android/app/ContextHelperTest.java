/*
 * Checks how ContextHelper builds the app-context query string and its URL-safe Base64 form from
 * the saved launchpad type and the current workbench, community and address models. The state
 * carries forward through the test, so each assertion depends on what the lines before it set.
 */
package com.taltevo.android.app;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.rest.launchpadbase.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContextHelperTest {

    @Test
    public void requestContextFollowsTheSavedLaunchpadType() {
        // Each helper gets its own id (11, 22, 33), so the expected strings show which model each
        // parameter came from.
        WorkbenchHelper.setCurrent(new AddressModel(11L, null, null));
        CommunityHelper.setCurrent(new AddressModel(22L, null, null));
        AddressHelper.setCurrent(new AddressModel(33L, null, "{\"type\":1}"));
        assertEquals(0, ContextHelper.getCurrentLaunchpadType());
        assertEquals("organizationId=11", ContextHelper.getAppContextUrlParams());
        ContextHelper.setCurrentLaunchpadType(1);
        assertEquals("communityId=22", ContextHelper.getAppContextUrlParams());
        ContextHelper.setCurrentLaunchpadType(2);
        assertEquals(2, ContextHelper.getCurrentLaunchpadType());
        // The address JSON has type 1, so type 2 adds the address id as familyId.
        assertEquals("communityId=22&familyId=33", ContextHelper.getAppContextUrlParams());
        AddressHelper.setCurrent(new AddressModel(44L, null, "{\"type\":2}"));
        // With address type 2, id 44 is sent as organizationId in place of familyId.
        assertEquals("communityId=22&organizationId=44", ContextHelper.getAppContextUrlParams());

        // The expected endings '-' and '_' are characters that only the URL-safe Base64 alphabet
        // uses.
        assertEquals("Pz8-", ContextHelper.base64SafeUrlEncode("??>"));
        assertEquals("Pz8_", ContextHelper.base64SafeUrlEncode("???"));
        String encoded = ContextHelper.base64SafeUrlEncode(ContextHelper.getAppContext(1));
        assertEquals("{\"communityId\":22}", new String(Base64.decode(encoded, Base64.URL_SAFE)));
        // A null context encodes to an empty string rather than throwing.
        assertEquals("", ContextHelper.base64SafeUrlEncode((AppContext) null));
    }
}
