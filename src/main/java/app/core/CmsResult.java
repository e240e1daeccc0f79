package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * A result that several jobs fill, picked by the constructor's kind:
 * 0, a list page (entries in data/items, categories in altData/classes, the next page's address);
 * 1, a play address (url, the headers it needs, title; altData holds the fallback page);
 * 6, a short-video list (title, subtitle, items); a request from a screen (activity, owner);
 * a view-model store with its key; a styled-attribute array read by index.
 */
public class CmsResult {
    public final int kind;
    public Object activity;
    public Object owner;
    public Object url;
    public Object headers;
    public Object title;
    public Object subtitle;
    public Object items;
    public Object classes;
    public Object nextPageUrl;
    public Object data;
    public Object altData;
    public Object queue;
    public Object viewModelStore;
    public Object key;
    public Object storeLazy;
    public Object lazyValue;
    public Object typedArray;
    public Object context;

    public CmsResult(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                ArrayList entries = new ArrayList();
                this.data = entries;
                this.items = entries;
                ArrayList categories = new ArrayList();
                this.altData = categories;
                this.classes = categories;
                break;
            case 1:
                HashMap headerMap = new HashMap();
                this.data = headerMap;
                this.headers = headerMap;
                break;
            case 6:
                this.items = new ArrayList();
                break;
            default:
                this.queue = new LinkedList();
                break;
        }
    }

    /** The store of a navigation host: view models kept under a key. */
    public CmsResult(ViewModelStore store) {
        this.kind = 2;
        this.viewModelStore = store;
    }

    /** Styled attributes read by index, resolved against the context. */
    public CmsResult(Context context, TypedArray array) {
        this.kind = 3;
        this.context = context;
        this.typedArray = array;
    }

    public final Drawable getDrawable(int index) {
        TypedArray array = (TypedArray) typedArray;
        if (array.hasValue(index)) {
            int resId = array.getResourceId(index, 0);
            if (resId != 0) {
                return AppCompatResources.getDrawable((Context) context, resId);
            }
        }
        return array.getDrawable(index);
    }

    public final ColorStateList getColorStateList(int index) {
        TypedArray array = (TypedArray) typedArray;
        if (array.hasValue(index)) {
            int resId = array.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList list = AppCompatResources.getColorStateList((Context) context, resId);
                if (list != null) {
                    return list;
                }
            }
        }
        return array.getColorStateList(index);
    }
}
