/*
 * Builds the activity from the package's launch intent and asserts nothing, so it fails only if
 * launching throws; its output lists what the user would read.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: launches the launcher activity and prints the texts on its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.oblarel.NewCloudApp.appbywta");
        print(Robolectric.buildActivity(ZitianNewsActivity.class, intent).setup().get().getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first; TextView subclasses such as Button print too, and other
     * leaf views print nothing.
     */
    private void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
