/*
 * Serves two roles over four loosely typed fields. As a builder it validates and stores cipher
 * suite and TLS version arrays and passes them to an mu or FetchResult2. As an ApiCallback it
 * applies chat list responses to a ChatFragment. cipherSuites and target hold String arrays for
 * the setters, an activity and a ChatFragment for the callbacks, and an ExecuteParameter and entry
 * array for buildExecutor. Each method casts these fields without checking, so an object must be
 * filled for one role only.
 */
package app.core;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.garbetro.android.ChatFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChatResponseHandler implements ApiCallback {
    /**
     * The no-argument constructor sets this to true. Every setter throws while it is false, and
     * the callbacks stop the refresh indicator only while it is true.
     */
    public boolean cleartextPermitted;
    public boolean tlsRequired;
    public Object cipherSuites;
    public Object target;

    public ChatResponseHandler() {
        this.cleartextPermitted = true;
    }

    public void setCipherSuites(String... strArr) {
        Preconditions2.requireNonNull("cipherSuites", strArr);
        if (!this.cleartextPermitted) {
            throw new IllegalArgumentException("no cipher suites for cleartext connections");
        }
        if (strArr.length == 0) {
            throw new IllegalArgumentException("At least one cipher suite is required");
        }
        // Stores a copy, so later changes to the caller's array do not alter the stored suites.
        String[] strArr2 = (String[]) strArr.clone();
        this.cipherSuites = strArr2;
    }

    public void setCipherSuiteObjects(gp... cipherSuiteArr) {
        Preconditions2.requireNonNull("cipherSuites", cipherSuiteArr);
        if (!this.cleartextPermitted) {
            throw new IllegalArgumentException("no cipher suites for cleartext connections");
        }
        // Collects each element's Oo0O string in order; a null element throws NullPointerException
        // here.
        ArrayList arrayList = new ArrayList(cipherSuiteArr.length);
        for (gp item : cipherSuiteArr) {
            arrayList.add(item.Oo0O);
        }
        String[] strings = (String[]) arrayList.toArray(new String[0]);
        // Routing through setCipherSuites applies the same checks, so an empty input array is
        // rejected there.
        setCipherSuites(Arrays.copyOf(strings, strings.length));
    }

    public void setTlsVersions(String... strArr) {
        Preconditions2.requireNonNull("tlsVersions", strArr);
        if (!this.cleartextPermitted) {
            throw new IllegalArgumentException("no TLS versions for cleartext connections");
        }
        if (strArr.length == 0) {
            throw new IllegalArgumentException("At least one TLS version is required");
        }
        this.target = (String[]) strArr.clone();
    }

    /**
     * There is no requireNonNull here, so a null array throws NullPointerException when its length
     * is read.
     */
    public void setTlsVersionsObjects(bc2... tlsVersionArr) {
        if (!this.cleartextPermitted) {
            throw new IllegalArgumentException("no TLS versions for cleartext connections");
        }
        ArrayList arrayList = new ArrayList(tlsVersionArr.length);
        for (bc2 item : tlsVersionArr) {
            arrayList.add(item.OoO0);
        }
        String[] tlsVersions = (String[]) arrayList.toArray(new String[0]);
        setTlsVersions(Arrays.copyOf(tlsVersions, tlsVersions.length));
    }

    @Override
    public void onLoadFailed(String msg) {
        // Clearing loadRequested first lets the fragment request again, whatever happens below.
        ChatFragment chatFragment = ((ChatFragment) this.target);
        chatFragment.loadRequested = false;
        if (this.cleartextPermitted) {
            SmartRefreshLayout layout = chatFragment.refreshLayout;
            if (layout != null) {
                layout.finishRefresh(0);
            }
        }
        // The toast appears only when tlsRequired is false and the fragment's ooO0 returns true.
        // Duration 0 is Toast.LENGTH_SHORT.
        if (!this.tlsRequired) {
            ChatFragment chatFragment2 = ((ChatFragment) this.target);
            if (chatFragment2.ooO0()) {
                Toast.makeText(chatFragment2.O0OOo(), msg, 0).show();
            }
        }
    }

    @Override
    public void onMessagesLoaded(JSONObject json) {
        FragmentActivity activity = ((FragmentActivity) this.cipherSuites);
        ChatFragment chatFragment = ((ChatFragment) this.target);
        ArrayList arrayList = chatFragment.entries;
        chatFragment.loadRequested = false;
        chatFragment.hasLoaded = true;
        chatFragment.lastRefreshTime = System.currentTimeMillis();
        if (this.cleartextPermitted) {
            SmartRefreshLayout layout = chatFragment.refreshLayout;
            if (layout != null) {
                layout.finishRefresh(0);
            }
        }
        if (chatFragment.ooO0()) {
            JSONObject optJSONObject = json.optJSONObject(AppUtils2.decodeText(1511158205, ""));
            // A response without this object leaves the list untouched and skips refreshList,
            // although the load flags are already updated.
            if (optJSONObject == null) {
                return;
            }
            chatFragment.retryCount = optJSONObject.optInt(AppUtils2.decodeText(63785278, ""), 0);
            JSONArray optJSONArray = optJSONObject.optJSONArray(AppUtils2.decodeText(1510878857, ""));
            HashSet loadStringSet = ChatFragment.loadStringSet(activity, AppUtils2.decodeText(814444093, ""));
            HashSet loadStringSet2 = ChatFragment.loadStringSet(activity, AppUtils2.decodeText(952404412, ""));
            // Every response that has the object rebuilds the list from scratch, so entries
            // missing from the response disappear.
            arrayList.clear();
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    if (optJSONObject2 != null) {
                        int optInt = optJSONObject2.optInt(AppUtils2.decodeText(216757007, ""), 0);
                        String valueOf = String.valueOf(optInt);
                        int optInt2 = optJSONObject2.optInt(AppUtils2.decodeText(772994664, ""), 0);
                        // Skips an entry whose id is non-zero, whose id is in the second stored
                        // set, and whose second integer is 0 or less. For example, id 7 in the set
                        // with value 0 is dropped, but with value 3 it is kept. Id 0 is never
                        // skipped.
                        if (!(optInt == 0 || !loadStringSet2.contains(valueOf) || optInt2 > 0)) {
                            continue;
                        } else {
                            // A kept id from the set is removed from it, and the reduced set is
                            // saved to preferences.
                            if (optInt != 0 && loadStringSet2.contains(valueOf) && optInt2 > 0) {
                                loadStringSet2.remove(valueOf);
                                ChatFragment.getPrefs(activity).edit().putStringSet(AppUtils2.decodeText(952404412, ""), loadStringSet2).apply();
                            }
                            // A missing name defaults to fixed text for id 0, and otherwise to a
                            // prefix followed by the id.
                            String optString = optJSONObject2.optString(AppUtils2.decodeText(1521471839, ""), optInt == 0 ? AppUtils2.decodeText(1896832212, "") : AppUtils2.decodeText(1513229336, "") + optInt);
                            String optString2 = optJSONObject2.optString(AppUtils2.decodeText(69500662, ""), "");
                            long optLong = optJSONObject2.optLong(AppUtils2.decodeText(213682755, ""), 0);
                            // The flag is true for id 0, when the entry's own field equals 1, or
                            // when the id is in the first stored set.
                            boolean contains = optInt == 0 || optJSONObject2.optInt(AppUtils2.decodeText(989748890, ""), 0) == 1 || loadStringSet.contains(valueOf);
                            // A timestamp of 0 or less gives a fixed label for flagged entries and
                            // an empty string otherwise. A positive one is read as seconds,
                            // multiplied by 1000 and formatted in the default locale.
                            arrayList.add(new CacheRecord(optInt, optString, optString2, optLong <= 0 ? contains ? AppUtils2.decodeText(1512872159, "") : "" : new SimpleDateFormat(AppUtils2.decodeText(297587280, ""), Locale.getDefault()).format(new Date(optLong * 1000)), optLong, optInt2, contains));
                        }
                    }
                }
            }
            Collections.sort(arrayList, new ItemComparator(6));
            chatFragment.refreshList();
        }
    }

    public mu buildConnectionSpec() {
        // Casts cipherSuites and target to String[], so they must be null or set by the string
        // setters.
        return new mu(this.cleartextPermitted, this.tlsRequired, (String[]) this.cipherSuites, (String[]) this.target);
    }

    public FetchResult2 buildExecutor() {
        ExecuteParameter executeParameter = (ExecuteParameter) this.cipherSuites;
        if (executeParameter != null) {
            // When tlsRequired is true, the stored cleartextPermitted is kept. Otherwise it is
            // overwritten from the entries, so three entries with the last one disabled yield
            // false.
            if (!this.tlsRequired) {
                SpecEntry[] objArr = (SpecEntry[]) this.target;
                // Enabled only when there is at least one entry and every entry is enabled.
                boolean cleartextPermitted = true;
                if (objArr == null || objArr.length == 0) {
                    cleartextPermitted = false;
                } else {
                    for (SpecEntry obj : objArr) {
                        if (!obj.mapEnabled) {
                            cleartextPermitted = false;
                            break;
                        }
                    }
                }
                this.cleartextPermitted = cleartextPermitted;
            }
            return new FetchResult2(this, (Feature[]) this.target, this.cleartextPermitted);
        }
        throw new IllegalArgumentException("execute parameter required");
    }

    /**
     * Leaves cleartextPermitted false, so every setter throws until it is set.
     */
    public ChatResponseHandler(int i) {
    }
}
