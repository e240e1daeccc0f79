/*
 * Bundles several unrelated callbacks around one Context: it hands out the connectivity service,
 * measures the action bar height and a screen size class, shows toasts for string results, tries
 * to open a checked string through a list of candidate URIs, starts emoji setup on a background
 * thread and picks a model loader by mode. Every method reads the shared context field, so a
 * constructor or forContext must set it before any call. Only createHandle reads mode.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import com.garbetro.android.R;

import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ActivityHelper implements StringCallback, TimerFactory, MessageCallback2, EmojiLoader, ConnectivitySource {
    /**
     * Fixed at construction; the no-argument constructor, and so forContext, leaves it at 0, which
     * createHandle sends to its default branch.
     */
    public final int mode;
    public Context context;

    @Override
    public final Object get() {
        // Looks the service up by its string name and hands it back as a plain Object.
        return (ConnectivityManager) context.getSystemService("connectivity");
    }

    public int getActionBarHeight() {
        int actionBarHeight;
        // Reads the height from the theme's actionBarStyle; 0 is used when the attribute gives no
        // layout dimension.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        actionBarHeight = a.getLayoutDimension(R.styleable.ActionBar_height, 0);

        // When tabs are not embedded, the height is capped at the stacked maximum: a 64 px bar
        // with a 48 px cap gives 48.
        if (!context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs)) {
            final int maxHeight = Math.min(actionBarHeight,
                    context.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
            actionBarHeight = maxHeight;
        }

        // The TypedArray must be released once read and not touched afterwards.
        a.recycle();
        return actionBarHeight;
    }

    @Override
    public void runEmojiInitAsync(ViewHelpers callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        // Zero core threads and at most one worker, with an unbounded queue, so queued tasks run
        // one after another on a single thread that ends after 15 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0 , 1,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task gets this helper, the callback and the executor itself.
        threadPoolExecutor.execute(new DispatchTask(this, callback, threadPoolExecutor, 14));
    }
    @Override
    public void onSuccess(String s) {
        // Success and failure are handled the same way: close the loading dialog, then show the
        // message.
        AppUtils.dismissLoadingDialog();
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String s) {
        AppUtils.dismissLoadingDialog();
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
    /**
     * Worked example: a 411 x 891 dp screen with smallest width 411 fails both larger tests and
     * has w >= 360, so it gets 3; a width of 540 gives 4.
     */
    public int getScreenSizeClass() {
        final Configuration config = context.getResources().getConfiguration();

        final int w = config.screenWidthDp;
        final int h = config.screenHeightDp;
        final int size;
        // Size class from 2 (smallest) to 5 (largest).
        if (config.smallestScreenWidthDp > 600 || w > 600 || (w > 960 && h > 720) || (w > 720 && h > 960)) {
            size = 5;
        } else if (w >= 500 || (w > 640 && h > 480) || (w > 480 && h > 640)) {
            size = 4;
        } else if (w >= 360) {
            size = 3;
        } else {
            size = 2;
        }
        return size;
    }

    /**
     * Uses the no-argument constructor, so mode is 0 and the context is kept as passed in, not
     * replaced by the application context.
     */
    public static ActivityHelper forContext(Context ctx) {
        ActivityHelper c = new ActivityHelper();
        c.context = ctx;
        return c;
    }


    @Override
    public void onMessage(String s) {
        Context ctx = context;
        // A null message is treated as empty, and surrounding spaces are dropped before the
        // pattern check.
        String str = s != null ? s.trim() : "";
        String regex = AppUtils2.decodeText(981435917, "");
        // Input that does not match the decoded pattern gets a toast and opens nothing.
        if (!str.matches(regex)) {
            ViewUtils.showToast(ctx, "", 558604890, 0);
            return;
        }

        String prefix1 = AppUtils2.decodeText(1779783079, "");
        String prefix2 = AppUtils2.decodeText(1069951788, "");
        String prefix3 = AppUtils2.decodeText(1419627055, "");

        // The fourth candidate is built from the trimmed input through ViewUtils, not by a plain
        // prefix.
        StringBuilder sb = new StringBuilder();
        ViewUtils.appendValue("", 230337210, sb, str);
        String secondUrl = ViewUtils.buildString("", 33304040, sb);

        String[] candidates = new String[]{
                prefix1 + str,
                prefix2 + str,
                prefix3 + str,
                secondUrl
        };

        // Candidates are tried in order and the first one startActivity accepts wins; any
        // exception, such as no activity for that URI, moves on to the next.
        boolean opened = false;
        for (String u : candidates) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
                // NEW_TASK is needed because the context may be the application context, which
                // cannot start an activity without it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);
                opened = true;
                break;
            } catch (Exception ignored) {
            }
        }

        // A toast is shown only when every candidate failed.
        if (!opened) {
            ViewUtils.showToast(ctx, "", 924595282, 0);
        }
    }


    @Override
    public ValueDecoder createHandle(final BackDispatcher cz) {
        // Modes 10 to 12 pick UriModelLoader variants 0 to 2, modes 4 to 6 use this helper as the
        // loader, 15 asks cz for an AssetFileDescriptor loader, and every other mode, including 0,
        // asks cz for an InputStream loader.
        switch (mode) {
            case 10:
                return new UriModelLoader(context, 0);
            case 11:
                return new UriModelLoader(context, 1);
            case 12:
                return new UriModelLoader(context, 2);
            case 4:
            case 5:
            case 6:
                return new ResourceLoader(context, this);
            case 15:
                return new ResourceLoader(context, cz.getLoaderFor(Integer.class, AssetFileDescriptor.class));
            default:
                return new ResourceLoader(context, cz.getLoaderFor(Integer.class, InputStream.class));
        }
    }

    public ActivityHelper() {
        mode = 0;
    }

    public ActivityHelper(Context context, int mode) {
        this.mode = mode;
        // Both branches keep the application context, so mode 8 is stored no differently from any
        // other mode.
        switch (mode) {
            case 8:
                this.context = context.getApplicationContext();
                break;
            default:
                this.context = context.getApplicationContext();
                break;
        }
    }

    /**
     * Unlike the two-argument constructor, this one keeps the context exactly as given.
     */
    public ActivityHelper(Context ctx, int mode, boolean flag) {
        this.mode = mode;
        this.context = ctx;
    }
}
