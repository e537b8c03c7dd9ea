/*
 * Parses the raw JSON resource, an array of objects, into a list of string maps kept in a static
 * field; a null context skips parsing and returns the last list built, or the initial empty one.
 */
package com.oblarel.NewCloudApp.utility;

import android.content.Context;

import com.oblarel.NewCloudApp.appbywta.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class Detail {
    static List<Map<String, String>> receiveDate = new ArrayList<>();

    public static List<Map<String, String>> getCache(Context context) {
        if (context != null) {
            try {
                Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.detail), "UTF-8");
                // The \\A delimiter matches only at the start of input, so next() returns the
                // whole resource as one token; an empty resource makes it throw, which is caught
                // below.
                JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
                scanner.close();
                // A failure after this point leaves the new list partly filled.
                receiveDate = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString gives numbers as their text, e.g. 2 becomes "2", which
                        // ZitianNewsActivity parses back with parseInt.
                        map.put(key, object.getString(key));
                    }
                    receiveDate.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return receiveDate;
    }
}
