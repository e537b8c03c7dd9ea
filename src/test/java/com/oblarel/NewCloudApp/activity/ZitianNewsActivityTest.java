package com.oblarel.NewCloudApp.activity;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZitianNewsActivityTest {
    @Test
    public void launchLoadsConfigurationAndStaysSilentWhenUpToDate() {
        ZitianNewsActivity activity = Robolectric.buildActivity(ZitianNewsActivity.class).setup().get();
        assertEquals(1, ZitianNewsActivity.local_version);
        assertEquals(1, ZitianNewsActivity.low_version);
        assertEquals(1, ZitianNewsActivity.app_version);
        SharedPreferences preferences = activity.getSharedPreferences("filename", 0);
        assertEquals("0", preferences.getString("fontColor", null));
        assertEquals("#1976D2", preferences.getString("statusbarBgColor", null));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
