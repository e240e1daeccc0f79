/*
 * Gson type token that keeps the ArrayList<HashMap<String, Object>> element type available at
 * runtime, for list-shaped JSON.
 */
package com.garbetro.android.tools;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class AlytbkActivity$2$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public AlytbkActivity$2$3() {
    }
}
