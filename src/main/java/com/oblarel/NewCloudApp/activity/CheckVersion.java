/*
 * Decides whether to offer an app update by comparing the static version numbers held on
 * ZitianNewsActivity, and shows a non-cancelable dialog when one is due. Below the minimum
 * version, the dialog shows the server's reminder text and checks storage permissions on Android
 * 6.0 and later. Below only the latest version, it shows a generic new-version message. Confirming
 * builds an APK file name, queues a DownloadManager request into the public Downloads folder, and
 * saves the file name and download id in the "downloadapk" preferences, where
 * DownLoadBroadcastReceiver finds them when the download completes.
 */
package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblarel.NewCloudApp.appbywta.R;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CheckVersion {
    Context context;
    Activity activity;
    private long cachesize;
    /**
     * Starts as the name passed to checkVersion; the confirm handlers overwrite it with the final
     * file name ending in ".apk".
     */
    public String apkname;
    public CheckVersion(Context context,Activity activity){
     this.context=context;
     this.activity=activity;
    }
    /**
     * A null title suppresses the up-to-date toast, so callers can run a silent check; title has
     * no other effect.
     */
    public void checkVersion(String title,String newapkname) {
        apkname=newapkname;
        // The forced branch is tested first, so with local 3, low 5 and latest 7 the reminder-text
        // dialog appears, not the generic one.
        if (ZitianNewsActivity.local_version<ZitianNewsActivity.low_version) {
            final RelativeLayout layouts=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_updatedialog,null);
            final AlertDialog buildes= new AlertDialog.Builder(context).create();
            buildes.setCancelable(false);
            buildes.show();
            // The custom layout is installed after show() so the AlertDialog's own layout, which
            // it sets up when first shown, does not replace it; the findViewById calls below then
            // search this layout.
            buildes.getWindow().setContentView(layouts);
            TextView updatetextview=(TextView)buildes.findViewById(R.id.updatetextview);
            updatetextview.setText(context.getResources().getString(R.string.appupgrade));
            TextView updatetext=(TextView)buildes.findViewById(R.id.updatetext);
            updatetext.setText(ZitianNewsActivity.upgraderemindinfos);
              RelativeLayout dialogcancelremind=(RelativeLayout)buildes.findViewById(R.id.dialogcancelremind);
              RelativeLayout dialogconfirmupdate=(RelativeLayout)buildes.findViewById(R.id.dialogconfirmupdate);
           // Cancel only closes the dialog; nothing is downloaded or stored.
           dialogcancelremind.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   buildes.dismiss();
               }
           });
           dialogconfirmupdate.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Uri uri = Uri.parse(ZitianNewsActivity.app_update_url);
                   // With no name given, the last segment of the package name is used, e.g. a
                   // package "x.y.reader" gives "reader.apk"; otherwise ".apk" is appended to the
                   // given name.
                   if (apkname==null||apkname.length()==0){
                       String packagename=context.getPackageName();
                       apkname=packagename.substring(packagename.lastIndexOf(".")+1,packagename.length())+".apk";
                   }else {
                       apkname=apkname+".apk";
                   }
                   // Android 6.0 and later need the storage permissions granted at runtime before
                   // writing to the public Downloads folder.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                       String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                       if (EasyPermissions.hasPermissions(context, mPermissionList)) {
                           initDownloadManager(uri,apkname);
                       } else {
                           // Without the permissions, no download is queued; the user is sent to
                           // the app's settings screen instead, and the update dialog still closes
                           // below.
                           new AppSettingsDialog.Builder(activity).setTitle("申请权限").setRationale("更新软件，需要用到读写权限，请前往后台设置").build().show();
                       }
                   }else {
                       initDownloadManager(uri,apkname);
                   }
                   buildes.dismiss();
               }
           });
        } else if (ZitianNewsActivity.local_version < ZitianNewsActivity.app_version) {
            final RelativeLayout layouts=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_updatedialog,null);
            final AlertDialog buildes= new AlertDialog.Builder(context).create();
            buildes.setCancelable(false);
            buildes.show();
            buildes.getWindow().setContentView(layouts);
            TextView updatetextview=(TextView)buildes.findViewById(R.id.updatetextview);
            updatetextview.setText(context.getResources().getString(R.string.appupgrade));
            TextView updatetext=(TextView)buildes.findViewById(R.id.updatetext);
            updatetext.setText(context.getResources().getString(R.string.newversion));
            RelativeLayout dialogcancelremind=(RelativeLayout)buildes.findViewById(R.id.dialogcancelremind);
            RelativeLayout dialogconfirmupdate=(RelativeLayout)buildes.findViewById(R.id.dialogconfirmupdate);
            dialogcancelremind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildes.dismiss();
                }
            });
            dialogconfirmupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(ZitianNewsActivity.app_update_url);
                    if (apkname==null||apkname.length()==0){
                        String packagename=context.getPackageName();
                        apkname=packagename.substring(packagename.lastIndexOf(".")+1,packagename.length())+".apk";
                    }else {
                        apkname=apkname+".apk";
                    }
                    initDownloadManager(uri,apkname);
                    buildes.dismiss();
                }
            });
        } else {
            // No update is due here, and the toast only shows for a non-null title.
            if (title!=null){
                Toast.makeText(context,R.string.isnewversion,Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * The file name must contain a dot, since the substring below cuts at its last one.
     */
    private void initDownloadManager(Uri uri, final String apkname1){
           DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
           DownloadManager.Request request = new DownloadManager.Request(uri);
           String newname=apkname1.substring(0,apkname1.lastIndexOf("."));
           Log.i("initdownload",newname+apkname1);
           // The file lands in the public Downloads directory under the given name; the receiver
           // rebuilds this same path to find it.
           request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkname1);
           request.setDescription("新版本下载");
           // The system notification stays visible while downloading and after completion.
           request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
           request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // enqueue returns the id that the completion broadcast carries as EXTRA_DOWNLOAD_ID.
            long reference = dManager.enqueue(request);
        SharedPreferences sPreferences = context.getSharedPreferences("downloadapk", Context.MODE_PRIVATE);
        // The name and the id are saved so the receiver, which runs separately, can match the
        // broadcast and locate the file.
        sPreferences.edit().putString("apkname", apkname1).commit();
        sPreferences.edit().putLong("apk", reference).commit();
    }
}
