/*
 * Main screen: onCreate copies the first record cached by Detail into the font and status-bar
 * colour preferences and into static version fields, reads the installed versionCode, then runs an
 * update check with null arguments. Clicking the check-update text runs the check again with that
 * text as its first argument, and the about text opens GuanyuActivity. The version fields are
 * public and static, so tests overwrite them between onCreate and a click.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;

import java.util.Map;

public class ZitianNewsActivity extends BaseActivity {
    public static int local_version, low_version, app_version;
    public static String upgraderemindinfos, app_update_url;
    TextView checkupdate, guanyu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zitiannews);
        // get(0) throws IndexOutOfBoundsException when the resource yields no records, and the
        // parseInt calls below throw on a missing or non-numeric value, so onCreate fails in
        // either case.
        Map<String, String> detail = Detail.getCache(this).get(0);
        getSharedPreferences("filename", MODE_PRIVATE).edit().putString("fontColor", detail.get("fontColor"))
                .putString("statusbarBgColor", detail.get("statusbarBgColor")).commit();
        low_version = Integer.parseInt(detail.get("low_version"));
        app_version = Integer.parseInt(detail.get("app_version"));
        app_update_url = detail.get("app_update_url");
        upgraderemindinfos = detail.get("upgraderemindinfos");
        try {
            // If the lookup throws, local_version keeps its previous value, 0 before any run.
            local_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        new CheckVersion(this, this).checkVersion(null, null);
        checkupdate = (TextView) findViewById(R.id.checkupdate);
        guanyu = (TextView) findViewById(R.id.guanyu);
        checkupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CheckVersion(ZitianNewsActivity.this, ZitianNewsActivity.this).checkVersion(checkupdate.getText().toString(), null);
            }
        });
        guanyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZitianNewsActivity.this, GuanyuActivity.class));
            }
        });
    }
}
