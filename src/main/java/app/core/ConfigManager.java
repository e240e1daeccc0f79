package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.data.bean.CmsConfigBean;
import com.google.android.material.motion.MaterialBackHandler;
import com.google.android.material.motion.MaterialBackOrchestrator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One name for several small holders, told apart by {@link #mode}:
 * 0 the app's remote configuration (the one {@link #getInstance()}: its HTTP client, the last document the
 * config request brought, and the fallback when that request fails);
 * 1 the back-gesture listener of a sheet or drawer (behavior and view);
 * 4 a reader source (base address, key, kind);
 * 9 the answer to a chat message action;
 * 11 a source-cache writer (encoder, data, options);
 * 18 a pool of recycled objects (a fixed buffer, a factory and a resetter);
 * 23 the content info of a committed image (uri, description, link uri).
 */
public class ConfigManager implements ListPool, ApiCallback {
    public static volatile ConfigManager instance;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    // mode 0
    public Object client;
    public volatile CmsConfigBean bean;
    public volatile Map configMap;

    // mode 4
    public Object kind;
    public Object baseUrl;
    public Object apiKey;
    public Object key;
    public Object categoryConfig;

    // other holders that callers fill in or read
    public Object referenceQueue;
    public final HashMap active = new HashMap();
    public Object account;
    public Object scope;
    public Object accountName;
    public Object engine;
    public Object job;
    public Object callback;
    public Object assetManager;
    public Object configuration;
    public Object ringtoneManager;

    public ConfigManager(int mode, boolean unused) {
        this(null, null, null, mode);
    }

    public ConfigManager(Object behavior, View view) {
        this(behavior instanceof MaterialBackHandler ? new MaterialBackOrchestrator((MaterialBackHandler) behavior, view) : null,
                behavior, view, 1);
    }

    public ConfigManager(Object first, Object second, Object third, int mode, boolean unused) {
        this(first, second, third, mode);
    }

    public ConfigManager(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        if (mode == 0) {
            HttpClientBuilder builder = new HttpClientBuilder();
            builder.useDefaults();
            this.client = new HttpClient(builder);
        }
    }

    public static ConfigManager getInstance() {
        ConfigManager m = instance;
        if (m == null) {
            synchronized (ConfigManager.class) {
                m = instance;
                if (m == null) {
                    m = new ConfigManager(null, null, null, 0);
                    instance = m;
                }
            }
        }
        return m;
    }

    /** Takes a configuration document (its JSON text and the bean made from it) as the current one. */
    public final void apply(String json, CmsConfigBean bean) {
        Map map = null;
        try {
            map = toMap(new JSONObject(json));
        } catch (Exception ignored) {
        }
        this.configMap = map;
        this.bean = bean;
    }

    /** The config request failed: without a document the start ends on the failure path, on the main thread. */
    public final void loadFallback(UpdateHandler updateHandler) {
        final CmsConfigBean current = bean;
        mainHandler.post(() -> {
            if (current != null) {
                updateHandler.applyCmsConfig(current);
            } else {
                updateHandler.showFailureAndExit();
            }
        });
    }

    public final Map getConfigMap() {
        return configMap;
    }

    public final Map getConfig() {
        return configMap;
    }

    /** The backend section (address, app id and key, member features). */
    public final Map getVipConfig() {
        CmsConfigBean b = bean;
        if (b == null || b.getYiruyiBackend() == null) {
            return null;
        }
        try {
            return toMap(new JSONObject(new JsonMapper().toJson(b.getYiruyiBackend())));
        } catch (Exception e) {
            return null;
        }
    }

    /** The remote API data: source addresses and keys. */
    public final Map getSettingsMap() {
        CmsConfigBean b = bean;
        return b == null ? null : b.getRemoteApiData();
    }

    /** Per-tool addresses from the learning-tools section, by tool name. */
    public final Map<String, String> getOverrides() {
        CmsConfigBean b = bean;
        return b == null || b.getLearningTools() == null ? null : b.getLearningTools().toMap();
    }

    public final Map<String, String> loadOverrides() {
        return getOverrides();
    }

    public static Map toMap(JSONObject json) {
        HashMap map = new HashMap();
        Iterator it = json.keys();
        while (it.hasNext()) {
            String name = (String) it.next();
            Object value = json.opt(name);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof JSONArray || value == JSONObject.NULL) {
                value = value == JSONObject.NULL ? null : value.toString();
            } else if (value != null) {
                value = String.valueOf(value);
            }
            map.put(name, value);
        }
        return map;
    }

    // mode 1: back gestures
    public final void startListening(boolean priorityOverlay) {
        if (first instanceof MaterialBackOrchestrator) {
            MaterialBackOrchestrator orchestrator = (MaterialBackOrchestrator) first;
            if (priorityOverlay) {
                orchestrator.startListeningForBackCallbacksWithPriorityOverlay();
            } else {
                orchestrator.startListeningForBackCallbacks();
            }
        }
    }

    public final void stopListening() {
        if (first instanceof MaterialBackOrchestrator) {
            ((MaterialBackOrchestrator) first).stopListeningForBackCallbacks();
        }
    }

    public final void refresh(boolean priorityOverlay) {
        startListening(priorityOverlay);
    }

    // mode 4: reader source
    public final boolean isValid() {
        return !TextUtils.isEmpty((String) baseUrl);
    }

    public final boolean isConfigured() {
        return isValid() && kind != null;
    }

    public final String getSourceId() {
        return kind + "|" + baseUrl + "|" + apiKey;
    }

    // active references: a collected reference leaves the table
    public final void processReference(Object ref) {
        synchronized (active) {
            active.values().remove(ref);
        }
    }

    // mode 18: pool
    @Override
    public final Object acquire() {
        Object item = ((FixedBuffer) first).acquire();
        return item != null ? item : ((ValueProvider2) second).provide();
    }

    @Override
    public final boolean release(Object item) {
        return ((FixedBuffer) first).release(item);
    }

    // mode 9: chat message action
    @Override
    public final void onMessagesLoaded(JSONObject json) {
        Context context = (Context) first;
        String message = json.optString(AppUtils2.decodeText(1513961878, ""), "");
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onLoadFailed(String message) {
        Toast.makeText((Context) first, message, Toast.LENGTH_SHORT).show();
    }
}
