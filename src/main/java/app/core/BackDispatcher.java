package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * A holder that several owners fill through their own constructor: a popup menu over an anchor
 * (menu and its popup helper), a player's device sheet (sheet, status line, list, screen), a
 * content-resolver query (parsers, query, array pool, resolver), a back dispatcher that runs its
 * registered handlers through one callback, and a keyed store of created objects.
 */
public class BackDispatcher {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object activity;
    public Object statusView;
    public Object sheet;
    public Object popupHelper;
    public Object clickListener;
    public Object parsers;
    public Object query;
    public Object arrayPool;
    public Object resolver;
    public Object callbacks = new LinkedHashSet();
    public Object backStack;
    public Object context;
    public Object config;
    final HashMap<String, Object> store = new HashMap<>();

    /** Popup menu anchored at a view. */
    public BackDispatcher(Context context, View anchor) {
        this.kind = 0;
        this.context = context;
        MenuBuilder menu = new MenuBuilder(context);
        this.first = menu;
        ListPopupHelper helper = new ListPopupHelper(androidx.appcompat.R.attr.popupMenuStyle, 0, context, anchor, menu, false);
        this.popupHelper = helper;
        this.third = helper;
    }

    /** Back dispatcher running each registered handler through the callback. */
    public BackDispatcher(CallbackDispatcher callback) {
        this.kind = 1;
        this.first = callback;
    }

    /** A screen's sheet with its status line and list. */
    public BackDispatcher(Activity activity, Object sheet, Object statusView, Object list, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.fourth = activity;
        this.sheet = sheet;
        this.first = sheet;
        this.statusView = statusView;
        this.second = statusView;
        this.third = list;
    }

    /** A content-resolver query with the parsers and array pool that read its streams. */
    public BackDispatcher(ArrayList parsers, Object query, Object arrayPool, Object resolver, int kind) {
        this.kind = kind;
        this.parsers = parsers;
        this.query = query;
        this.arrayPool = arrayPool;
        this.resolver = resolver;
    }

    /** The settings a service channel starts with. */
    public BackDispatcher(Context context, Object channel, String baseUrl, Object auth, Object settings, Object launch, Object scope) {
        this.kind = 2;
        this.context = context;
        this.first = channel;
        this.second = baseUrl;
        this.third = auth;
        this.fourth = settings;
        this.config = launch;
        this.query = scope;
    }

    public final void register(Object handler) {
        ((LinkedHashSet) callbacks).add(handler);
    }

    /** Runs the registered handlers, newest first, through the callback. */
    public final void dispatch() {
        ArrayList list = new ArrayList((LinkedHashSet) callbacks);
        for (int i = list.size() - 1; i >= 0; i--) {
            ((CallbackDispatcher) first).invoke(list.get(i));
        }
    }

    public final boolean onActionItemClicked(Object mode, MenuItem item) {
        Object listener = clickListener;
        if (listener instanceof MenuItem.OnMenuItemClickListener) {
            return ((MenuItem.OnMenuItemClickListener) listener).onMenuItemClick(item);
        }
        return false;
    }

    /** The object stored under a key, made from the key's class on first use. */
    public final synchronized Object getOrCreate(InitializerKey type, String key) {
        Object value = store.get(key);
        if (value == null) {
            value = ((java.util.function.Function) first).apply(type);
            store.put(key, value);
        }
        return value;
    }

    /** The loader that reads a model class as a data class. */
    public final Object getLoaderFor(Class modelClass, Class dataClass) {
        return ((java.util.function.BiFunction) first).apply(modelClass, dataClass);
    }
}
