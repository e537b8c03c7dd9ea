/*
 * Robolectric tests of the about screen, opened by clicking the guanyu text on a freshly set-up
 * ZitianNewsActivity and building GuanyuActivity from the intent it started. They check its texts
 * and colours, the status-bar font flag driven by the fontColor preference, and full-screen mode
 * driven by the cached Detail record.
 */
package com.oblarel.NewCloudApp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuanyuActivityTest {
    ZitianNewsActivity main;

    @Before
    public void launch() {
        main = Robolectric.buildActivity(ZitianNewsActivity.class).setup().get();
    }

    private GuanyuActivity open() {
        main.findViewById(R.id.guanyu).performClick();
        return Robolectric.buildActivity(GuanyuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Masks out every bit except the light-status-bar flag, so 0 means the dark-font flag is
     * clear.
     */
    private int statusBarFlags(GuanyuActivity guanyu) {
        return guanyu.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Test
    public void showsDetailsAndClosesFromTitle() {
        GuanyuActivity guanyu = open();
        assertEquals("返回", ((TextView) guanyu.findViewById(R.id.backtext)).getText().toString());
        assertEquals("新云应用提供技术支持", ((TextView) guanyu.findViewById(R.id.banquaninfo)).getText().toString());
        assertEquals("1.0", ((TextView) guanyu.findViewById(R.id.info_version)).getText().toString());
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) guanyu.findViewById(R.id.layout_top).getBackground()).getColor());
        assertEquals(Color.parseColor("#1565C0"), ((TextView) guanyu.findViewById(R.id.guanyutext)).getCurrentTextColor());
        assertEquals(Color.parseColor("#1976D2"), guanyu.getWindow().getStatusBarColor());
        // Default preferences leave the dark-font flag clear.
        assertEquals(0, statusBarFlags(guanyu));
        guanyu.findViewById(R.id.iv_title).performClick();
        assertTrue(guanyu.isFinishing());
    }

    @Test
    public void darkFontKeepsStatusBarColour() {
        // Written after the launch, replacing the value onCreate stored from the resource, and
        // before the about screen is built.
        main.getSharedPreferences("filename", 0).edit().putString("fontColor", "1").commit();
        GuanyuActivity guanyu = open();
        assertEquals(Color.parseColor("#1976D2"), guanyu.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, statusBarFlags(guanyu));
    }

    @Test
    public void fullScreenWhenClosePhoneStateIsZero() {
        // getCache(null) returns the list cached by the launch without reparsing, so this put
        // reaches the about screen; the next test's launch reparses and drops it.
        Detail.getCache(null).get(0).put("IsClosePhoneState", "0");
        GuanyuActivity guanyu = open();
        assertTrue(guanyu.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((guanyu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
