/*
 * Gson type token that keeps the HashMap<String, Object> generic type available at runtime.
 */
package com.garbetro.android.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AlytbkActivity$2$2 extends TypeToken<HashMap<String, Object>> {
    public AlytbkActivity$2$2() {
    }
}
