/*
 * Handles download-complete broadcasts by matching the finished download's id against the one
 * CheckVersion saved and, on a match, opening the package installer on the APK in the public
 * Downloads folder. On Android 7.0 and later, the file is shared through a FileProvider content
 * URI with read access granted; earlier versions pass a plain file URI.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The defaults differ (-1 here, 0 for the stored id), so a broadcast without an id never
        // matches when nothing was saved.
        long myDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
        SharedPreferences sPreferences = context.getSharedPreferences("downloadapk", Context.MODE_PRIVATE);
        long reference =  sPreferences.getLong("apk",0);
        String packagename = context.getPackageName();
        // Fallback name derived the same way as in CheckVersion, used when no name was saved.
        String newapkname = packagename.substring(packagename.lastIndexOf(".")+1,packagename.length())+".apk";
        String apkname=sPreferences.getString("apkname",newapkname);
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkname  );
        Log.i("initdownload",apkname+"--"+packagename);
        if (reference==myDownloadID) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri;
                try {
                    // The authority must match a FileProvider declared for this package whose
                    // paths cover the Downloads folder, otherwise getUriForFile throws.
                    apkUri= FileProvider.getUriForFile(context, packagename + ".camera_photos.fileprovider", apkFile);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // A receiver's context is not an Activity, so starting an activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    context.startActivity(install);
                } catch (Exception e) {
                e.printStackTrace();
                Log.i("initdownload",e+"--");
            }
            } else {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        }


    }
}
