/*
 * Shows an about screen with the app's version name, a support line built from the app name, and
 * colours taken from cached configuration. Window styling is chosen in onCreate before
 * setContentView: either fullscreen without a title, or an ImmersionBar status bar coloured from
 * the "filename" preferences. The back key and the title bar both finish the activity, and
 * onDestroy releases the ImmersionBar when the cached config carries a status bar colour.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuanyuActivity extends BaseActivity {
    TextView backtext,banquaninfo;
    RelativeLayout layout_top;
    RelativeLayout iv_title;
    TextView info_version;
    ImageView zitian_login;
   String imagurlpathunzip;
    List<Map<String, String>> receiveDate = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first map of the cached list is read below, for the display flag and the
        // colours.
        receiveDate = Detail.getCache(null);
        // The value "0" selects fullscreen without a title; any other value keeps the status bar
        // and colours it.
        if (receiveDate.get(0).get("IsClosePhoneState").equalsIgnoreCase("0")){
            // requestWindowFeature has to run before setContentView, which is why styling happens
            // first.
            requestWindowFeature( Window.FEATURE_NO_TITLE);//去title
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去状态栏部分
        }else {
            Log.i("abouttag",receiveDate.get(0).containsKey("StatusbarBgColor")+"--"+"状态栏颜色"+"--");
            SharedPreferences preferences = getSharedPreferences("filename", MODE_PRIVATE);
            String fontcolor = preferences.getString("fontColor", "0");
            String StatusbarBgColor = preferences.getString("statusbarBgColor","");
            Log.i("abouttag","状态栏颜色"+StatusbarBgColor);
            // The colour comes from the "statusbarBgColor" preference with an empty default, not
            // from the cached map logged above.
            ImmersionBar.with(this).transparentStatusBar().statusBarColor(StatusbarBgColor).fitsSystemWindows(true).init();
            // "1" switches the status bar icons to dark, for light bar colours.
            if (fontcolor.equalsIgnoreCase("1")){
                ImmersionBar.with(this).statusBarDarkFont(true).init();
            }
        }
        setContentView(R.layout.layout_guanyu);
        String appname=getResources().getString(R.string.appname);
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        banquaninfo=(TextView) findViewById(R.id.banquaninfo);
        backtext=(TextView)findViewById(R.id.backtext);
        backtext.setText(getResources().getString(R.string.back));
        zitian_login=(ImageView)findViewById(R.id.zitian_login);
        imagurlpathunzip= Environment.getExternalStorageDirectory()+"/"+getPackageName()+"/logo/";
        if (receiveDate!=null&&receiveDate.size()!=0){
            // Color.parseColor throws on a value that is not a colour string such as "#RRGGBB", so
            // the "tihuan" entry must hold one.
            layout_top.setBackgroundColor(Color.parseColor(receiveDate.get(0).get("tihuan")));
        }
        iv_title = (RelativeLayout) findViewById(R.id.iv_title);
        info_version = (TextView) findViewById(R.id.info_version);
        TextView guanyutext=(TextView)findViewById(R.id.guanyutext);
        // The logo text colour is applied only when the key exists and is non-empty; otherwise the
        // layout's colour stays.
        if (receiveDate!=null&&receiveDate.size()!=0&&receiveDate.get(0).containsKey("LogoColor")&&receiveDate.get(0).get("LogoColor").length()!=0){
            guanyutext.setTextColor(Color.parseColor(receiveDate.get(0).get("LogoColor")));
        }
        banquaninfo.setText(appname+"提供技术支持");
        try {
            // The version name shown is the installed package's versionName; lookup failures are
            // only printed, leaving the text as laid out.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
           info_version.setText(info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title bar acts as a back button.
        iv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning false after finish() still lets the key event reach other handlers.
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar is released only when the cached map has a non-empty "statusbarBgColor" and
        // the device runs KitKat or later.
        if (receiveDate!=null&&receiveDate.size()!=0&&receiveDate.get(0).containsKey("statusbarBgColor")&&receiveDate.get(0).get("statusbarBgColor").length()!=0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ImmersionBar.with(this).destroy();
            }
        }
    }
}
