/*
 * Handles an HTTP response for YyssActivity and posts every outcome to the activity's handler.
 * Stop, failure, a missing key and a parse error each post a ToolRunnable with its own code, while
 * success posts a TaskDispatcher carrying the parsed list. The JSON is first read as a
 * string-keyed map. The value under one decoded key is then converted through Gson a second time
 * into a list of string-keyed maps.
 */
package com.garbetro.android.tools;

import android.os.Handler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppUtils2;
import app.core.HttpResponse2;
import app.core.SessionController;
import app.core.TaskDispatcher;
import app.core.ToolRunnable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class YyssResponseCallback implements SessionController {
    public final YyssActivity activity;

    public YyssResponseCallback(YyssActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void stop() {

        // stop posts ToolRunnable code 0. Below, code 3 marks an unsuccessful or bodiless
        // response, code 1 a null map or a missing key, and code 2 a parse exception.
        activity.handler.post(
                new ToolRunnable(this,0)
        );
    }

    @Override
    public final void attach(HttpResponse2 response) {

        Handler handler = activity.handler;

        // The body is checked before o00o is called on it, so a null body never reaches that read.
        if (!response.isSuccessful() || response.body == null) {

            handler.post(
                    new ToolRunnable(this,3)
            );

            return;
        }

        String json = response.body.o00o();

        try {

            Gson gson = new Gson();

            Type type =
                    new TypeToken<HashMap<String, Object>>() {}.getType();

            HashMap<String, Object> map =
                    (HashMap) gson.fromJson(json, type);

            // Gson returns a null map for an empty body, which is treated the same as a missing
            // key.
            if (map == null

                    || !map.containsKey(
                    AppUtils2.decodeText(1656897031, "")
            )) {

                handler.post(
                        new ToolRunnable(this,1)
                );

                return;
            }

            Type listType =
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();

            // Serializing the value again and parsing it with listType turns Gson's generic nested
            // objects into the declared ArrayList of HashMaps. A null value at the key gives null
            // items, which is still posted.
            ArrayList items =
                    (ArrayList) gson.fromJson(

                            gson.toJson(

                                    map.get(
                                            AppUtils2.decodeText(1656897031, "")
                                    )

                            ),

                            listType
                    );

            handler.post(
                    new TaskDispatcher(19,this, items)
            );

        } catch (Exception e) {

            // Any Gson failure, such as a top-level JSON value that is not an object, posts code
            // 2.
            handler.post(
                    new ToolRunnable(this,2)
            );
        }
    }
}
