/*
 * Robolectric tests of the update check reached through ZitianNewsActivity's check-update button.
 * Each test sets the static low and app versions, clicks, and inspects the latest dialog or toast;
 * confirmDownloads then checks the queued DownloadManager request and the id stored in
 * preferences, which the completion test feeds back as broadcasts.
 */
package com.oblarel.NewCloudApp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {
    ZitianNewsActivity main;
    ShadowDownloadManager downloads;

    @Before
    public void launch() {
        main = Robolectric.buildActivity(ZitianNewsActivity.class).setup().get();
        downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Both values are written after setup's own check has run, so only the click sees them; the
     * dialog returned is whichever was shown last.
     */
    Dialog checkUpdate(int low_version, int app_version) {
        ZitianNewsActivity.low_version = low_version;
        ZitianNewsActivity.app_version = app_version;
        main.findViewById(R.id.checkupdate).performClick();
        return ShadowDialog.getLatestDialog();
    }

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns the DownloadManager id saved under "apk" in the downloadapk preferences, so callers
     * can match it against completion broadcasts.
     */
    long confirmDownloads(Dialog dialog) {
        dialog.findViewById(R.id.dialogconfirmupdate).performClick();
        assertFalse(dialog.isShowing());
        SharedPreferences preferences = main.getSharedPreferences("downloadapk", 0);
        assertEquals("appbywta.apk", preferences.getString("apkname", null));
        long id = preferences.getLong("apk", -1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(Uri.parse("http://localhost:8080/appbywta.apk"), request.getUri());
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "appbywta.apk");
        assertEquals(Uri.fromFile(apk), request.getDestination());
        return id;
    }

    @Test
    public void forcedUpdate() {
        // Low version 2 gives the forced dialog; confirming it before storage permissions are
        // granted starts EasyPermissions' settings holder activity and queues no download.
        Dialog dialog = checkUpdate(2, 2);
        assertEquals("版本升级", text(dialog, R.id.updatetextview));
        assertEquals("当前版本已停用，请更新后使用", text(dialog, R.id.updatetext));
        dialog.findViewById(R.id.dialogconfirmupdate).performClick();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(0, downloads.getRequestCount());
        // With both storage permissions granted, a fresh check and confirm queues the download.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        confirmDownloads(checkUpdate(2, 2));
    }

    @Test
    public void optionalUpdateAndCancel() {
        // Low 1 with app 2 gives the optional dialog; cancel closes it without queueing, and a
        // second check still downloads.
        Dialog dialog = checkUpdate(1, 2);
        assertEquals("发现新版本，是否更新？", text(dialog, R.id.updatetext));
        dialog.findViewById(R.id.dialogcancelremind).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, downloads.getRequestCount());
        confirmDownloads(checkUpdate(1, 2));
    }

    @Test
    public void upToDateSaysSoOnlyWhenAsked() {
        // The check run during setup, with the resource's versions, showed neither a dialog nor a
        // toast.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        // Equal versions through the button produce only the up-to-date toast.
        checkUpdate(1, 1);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadCompleteInstallsTheApkOfItsId() {
        // Points external storage at the public directory root, which the expected content URI's
        // download/appbywta.apk path depends on.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        long id = confirmDownloads(checkUpdate(1, 2));
        // Sends a completion for a foreign id first, then for ours, so a receiver that ignored the
        // id would start two installs.
        for (long sent : new long[] {id + 1, id}) {
            main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, sent));
        }
        // Broadcasts are delivered on the main looper, so it is drained before reading started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.oblarel.NewCloudApp.appbywta.camera_photos.fileprovider/download/appbywta.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        // Only the matching id started an install.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }
}
