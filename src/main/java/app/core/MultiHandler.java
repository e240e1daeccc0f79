/*
 * One class implements many unrelated callback interfaces and picks its behaviour from the kind
 * code and the object held in target. Each interface method casts target to the type it needs, so
 * an instance only works for the methods that match the type it was built with; any other call
 * fails with ClassCastException. Some constructors build target themselves, while the two-argument
 * one takes both values from the caller. The callbacks cover text collection from HTML nodes into
 * a StringBuilder, JSON response dispatch onto SessionUtils.mainHandler, navigation menu handling
 * for MainActivity, inset padding for a navigation rail and a floating toolbar, digest feeding,
 * nested-scroll flinging and cache eviction. The only state is the two final fields set once at
 * construction.
 */
package app.core;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garbetro.android.MainActivity;
import com.garbetro.android.R;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.json.JSONObject;

public final class MultiHandler implements Handler2, ItemCallback2, ValueProvider2, OnApplyWindowInsetsListener, TimerFactory, FetchResult,
        Rewindable, ByteSink, SessionController, MenuCallback3, WindowInsetsListener, Scrollable {
  // Selects which of the implemented behaviours this instance provides.
  public final int kind;
  /**
   * Delegate for every interface method; its runtime type must match the method being called.
   */
  public final Object target;

  /**
   * The caller must pair kind with a target of the matching type, because nothing here checks it.
   */
  public MultiHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * 5242880 is 5 × 1024 × 1024; the mark is set here so that resetAndGet can later rewind the
   * stream to this point.
   */
  public MultiHandler(InputStream stream, PrimitiveArrayPool pool) {
    kind = 14;
    target = new RecyclableStream(stream, pool);
    ((RecyclableStream) target).mark(5242880);
  }

  public MultiHandler(Context context) {
    kind = 15;
    ActivityHelper helper = new ActivityHelper(context, 9, false);
    target = helper;
  }

  /**
   * Kind 24 holds a Throttle built with 500L. Any other kind wraps a fresh kind-24 MultiHandler,
   * which itself takes the case-24 branch, so nesting stops after one level.
   */
  public MultiHandler(int kind) {
    this.kind = kind;
    switch (kind) {
      case 24:
        target = new Throttle(500L);
        return;
      default:
        target = new MultiHandler(24);
        return;
    }
  }

  public MultiHandler(TextView view) {
    kind = 3;
    target = new TextViewHelper(view);
  }

  public MultiHandler(EditText text) {
    kind = 2;
    target = new AnimationHolder(text, 18);
  }

  /**
   * On SDK 25 and later the three values go into InputContentInfoWrapper; on older SDKs they go
   * into a ConfigManager built with code 23 and false.
   */
  public MultiHandler(Uri uri, ClipDescription description, Uri linkUri) {
    kind = 12;
    if (Build.VERSION.SDK_INT >= 25) {
      target = new InputContentInfoWrapper(uri, description, linkUri);
    } else {
      target = new ConfigManager(uri, description, linkUri, 23, false);
    }
  }

  private void ignoreMenu(MenuBuilder menu) {}

  private void ignoreMenuUpdate(MenuBuilder menu) {}

  /**
   * A zero velocity returns false and leaves the view alone. For any other value, reset first
   * aborts a running scroller animation, then the velocity is truncated toward zero: 1234.9
   * becomes 1234, and -0.5 passes the zero check but becomes 0.
   */
  @Override
  public boolean canScrollBy(float velocity) {
    if (velocity == 0.0F) {
      return false;
    }
    reset();
    ((NestedScrollView) target).OOo0((int) velocity);
    return true;
  }

  @Override
  public void stop() {
    // Posting runs the callback on the handler's thread whatever thread calls stop; 4 is the code
    // handed to CallbackRunnable.
    Handler handler = SessionUtils.mainHandler;
    ResponseCallback callback = (ResponseCallback) target;
    handler.post(new CallbackRunnable(callback, 4));
  }

  /**
   * Appends a node's text to the shared builder. Text outside a form ancestor, and not CDataNode2,
   * goes through appendNormalized, which is told whether the builder already ends in a space.
   * Other text is appended as is. Before a block element, or one named "", one space is added when
   * the builder is non-empty and not already ending in a space, so text from neighbouring blocks
   * stays apart.
   */
  @Override
  public void onItemDeleted(Item node, int depth) {
    StringBuilder builder = (StringBuilder) target;
    if (node instanceof TextNode) {
      TextNode textNode = (TextNode) node;
      String text = textNode.getText();
      if (!HtmlElement.hasFormAncestor(textNode.parent) && !(textNode instanceof CDataNode2)) {
        ArrayHolderB.appendNormalized(builder, text, TextNode.endsWithSpace(builder));
        return;
      }
      builder.append(text);
      return;
    }
    if (node instanceof HtmlElement) {
      HtmlElement element = (HtmlElement) node;
      if (builder.length() > 0 && (element.tag.block || element.isNamed("")) && !TextNode.endsWithSpace(builder)) {
        builder.append(' ');
      }
    }
  }

  @Override
  public void attach(HttpResponse2 response) {
    ResponseCallback callback = (ResponseCallback) target;
    // Try-with-resources closes the response on every path, including when body.string or the JSON
    // parse throws.
    try (HttpResponse2 closing = response) {
      ResponseBody body = closing.body;
      String content;
      // A missing body is treated as empty content, which then takes the failure branch below.
      if (body != null) {
        content = body.string();
      } else {
        content = "";
      }
      // Only a successful response with non-empty text is parsed. A missing int field gives 0 and
      // a missing string field gives "", and both go to ResolveTask with the parsed object.
      if (closing.isSuccessful() && !TextUtils.isEmpty(content)) {
        JSONObject object = new JSONObject(content);
        int code = object.optInt(AppUtils2.decode(1511142394, ""), 0);
        String message = object.optString(AppUtils2.decode(1513961878, ""), "");
        SessionUtils.mainHandler.post(new ResolveTask(code, callback, object, message));
      } else {
        // Code 2 marks an unsuccessful or empty response; the catch path below posts code 3
        // instead.
        SessionUtils.mainHandler.post(new CallbackRunnable(callback, 2));
      }
      return;
    } catch (Exception e) {
      // Reading, parsing or closing failed.
    }
    SessionUtils.mainHandler.post(new CallbackRunnable(callback, 3));
  }

  /**
   * Kind 26 rejects every item. Otherwise target must be a MenuItemClickListener3, or false is
   * returned. Only the four bottom-bar ids can return true; every other item runs its action and
   * returns false.
   */
  @Override
  public boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item) {
    switch (kind) {
      case 26:
        return false;
      default: {
        MenuItemClickListener3 listener = target instanceof MenuItemClickListener3 ? (MenuItemClickListener3) target : null;
        if (listener != null) {
          MainActivity activity = ((MenuItemClickListener3) listener).activity;
          int itemId = item.getItemId();
          String title;
          if (item.getTitle() != null) {
            // A null title becomes "" and other titles are trimmed, so title matching below
            // ignores surrounding whitespace.
            title = item.getTitle().toString().trim();
          } else {
            title = "";
          }
          // getIdentifier returns 0 when no resource has that name, so the identifier != 0 guards
          // below stop such a lookup from matching an item whose id is 0; the title comparisons
          // still apply.
          int identifier = activity.getResources()
                  .getIdentifier(AppUtils2.decode(1915271549, ""), AppUtils2.decode(1513919244, ""),
                  activity.getPackageName());
          int identifier1 = activity.getResources()
                  .getIdentifier(AppUtils2.decode(1179003860, ""), AppUtils2.decode(1513919244, ""),
                  activity.getPackageName());
          int identifier2 = activity.getResources()
                  .getIdentifier(AppUtils2.decode(461343915, ""), AppUtils2.decode(1513919244, ""),
                  activity.getPackageName());
          int identifier3 = activity.getResources()
                  .getIdentifier(AppUtils2.decode(1121031328, ""), AppUtils2.decode(1513919244, ""),
                  activity.getPackageName());
          // Items other than the four bottom-bar ids are matched in order: the default-page item,
          // then the theme item, then the three stored-value actions.
          if (itemId != R.id.nav_home && itemId != R.id.nav_features && itemId != R.id.nav_chat
                  && itemId != R.id.nav_mine) {
            if (itemId != R.id.nav_default_page && !AppUtils2.decode(276269169, "").equals(title)) {
              if (itemId != R.id.nav_theme_color
                      && !AppUtils2.decode(2145640892, "").equals(title)
                      && !AppUtils2.decode(2145529685, "").equals(title)) {
                if (identifier != 0 && itemId == identifier
                        || AppUtils2.decode(1785440985, "").equals(title)) {
                  // An empty stored value skips the copy, so nothing happens when the preference
                  // is unset.
                  String value = ViewUtils.readPref("", 878567641, activity.prefs, "");
                  if (!value.isEmpty()) {
                    ArrayUtils.copyText(activity, AppUtils2.decode(1785440985, ""), value);
                  }
                } else if (identifier1 != 0 && itemId == identifier1
                        || AppUtils2.decode(2092874651, "").equals(title)
                        || AppUtils2.decode(2084634414, "").equals(title)) {
                  String value = ViewUtils.readPref("", 2072276950, activity.prefs, "");
                  if (!value.isEmpty()) {
                    // Sends the stored text as EXTRA_TEXT through a chooser, with the chooser
                    // title taken from the same decoded string used in the title match above.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType(AppUtils2.decode(1787498623, ""));
                    intent.putExtra("android.intent.extra.TEXT", value);
                    activity.startActivity(Intent.createChooser(intent, AppUtils2.decode(2084634414, "")));
                  }
                } else if (identifier2 != 0 && itemId == identifier2
                        || identifier3 != 0 && itemId == identifier3
                        || AppUtils2.decode(2096134807, "").equals(title)
                        || AppUtils2.decode(1657045716, "").equals(title)
                        || AppUtils2.decode(1527279152, "").equals(title)) {
                  String value = ViewUtils.readPref("", 104780215, activity.prefs, "");
                  if (!value.isEmpty()) {
                    try {
                      // A value that begins with none of the five prefixes is expanded into five
                      // candidate strings, each built as prefix + value + suffix, and handed to
                      // openExternalViewer. A value that begins with any of them is opened
                      // directly with ACTION_VIEW.
                      if (!value.startsWith(AppUtils2.decode(271332357, ""))
                              && !value.startsWith(AppUtils2.decode(572667096, ""))
                              && !value.startsWith(AppUtils2.decode(1530244826, ""))
                              && !value.startsWith(AppUtils2.decode(645495759, ""))
                              && !value.startsWith(AppUtils2.decode(441468730, ""))) {
                        activity.openExternalViewer(new String[]{
                                AppUtils2.decode(1779905859, "") + value + AppUtils2.decode(1141524062, ""),
                                AppUtils2.decode(1779905859, "") + value + AppUtils2.decode(1102686264, ""),
                                AppUtils2.decode(2102917512, "") + value + AppUtils2.decode(1141524062, ""),
                                AppUtils2.decode(524471640, "") + value + AppUtils2.decode(141414162, ""),
                                AppUtils2.decode(180151715, "") + value + AppUtils2.decode(1102686264, "")});
                      } else {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(value));
                        // 268435456 is 0x10000000 (FLAG_ACTIVITY_NEW_TASK) and 67108864 is
                        // 0x04000000 (FLAG_ACTIVITY_CLEAR_TOP).
                        intent.addFlags(268435456 | 67108864);
                        activity.startActivity(intent);
                      }
                    } catch (Exception e) {
                      // No activity can handle the link.
                    }
                  }
                }
                // Runs after the three action branches whether or not any of them matched or did
                // anything.
                activity.drawerLayout.Ooo0();
              } else {
                // Theme selection popup anchored at the theme item.
                View navView = activity.navigationView;
                View found = navView.findViewById(R.id.nav_theme_color);
                // Falling back to the navigation view keeps anchor non-null, so the anchor check
                // below does not throw here.
                View anchor = found != null ? found : navView;
                BackDispatcher popupMenu = new BackDispatcher(activity, anchor);
                ListPopupHelper helper = (ListPopupHelper) popupMenu.popupHelper;
                helper.overlapAnchor = true;
                MenuCallback popup = helper.popup;
                if (popup != null) {
                  popup.setShowIcons(true);
                }
                // The resolved colorOnSurface value tints every icon added to the popup.
                TypedValue value = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.colorOnSurface, value, true);
                int tint = value.data;
                // Adds three entries at positions 0, 1 and 2 with ids 1, 2 and -1.
                // CallbackDispatcher code 28 receives the preferences that the choice is applied
                // to.
                EdgeToEdgeHelper.addItem(activity, popupMenu, 0, 1, AppUtils2.decode(1789733866, ""),
                        R.drawable.ic_theme_light, tint);
                EdgeToEdgeHelper.addItem(activity, popupMenu, 1, 2, AppUtils2.decode(1895660913, ""),
                        R.drawable.ic_theme_dark, tint);
                EdgeToEdgeHelper.addItem(activity, popupMenu, 2, -1, AppUtils2.decode(411069530, ""),
                        R.drawable.ic_theme_system, tint);
                SharedPreferences preferences = activity.getSharedPreferences(AppUtils2.decode(1791693111, ""), 0);
                popupMenu.clickListener = new CallbackDispatcher(28, preferences);
                // Shows the popup only when it is not already showing; a helper without an
                // anchorView throws IllegalStateException.
                if (!helper.isShowing()) {
                  if (helper.anchorView == null) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                  }
                  helper.show(0, 0, false, false);
                }
              }
            } else {
              // Default start page popup anchored at the default page item.
              View navView = activity.navigationView;
              View found = navView.findViewById(R.id.nav_default_page);
              View anchor = found == null ? navView : found;
              BackDispatcher popupMenu = new BackDispatcher(activity, anchor);
              ListPopupHelper helper = (ListPopupHelper) popupMenu.popupHelper;
              helper.overlapAnchor = true;
              MenuCallback popup = helper.popup;
              if (popup != null) {
                popup.setShowIcons(true);
              }
              TypedValue value = new TypedValue();
              activity.getTheme().resolveAttribute(R.attr.colorOnSurface, value, true);
              int tint = value.data;
              // Entry ids are the bottom-bar destination ids, so the id of the clicked entry names
              // a destination for ClickHandler3, which receives the preferences, the activity, the
              // navigation view and code 5.
              EdgeToEdgeHelper.addItem(activity, popupMenu, 0, R.id.nav_home, AppUtils2.decode(1513074568, ""),
                      R.drawable.ic_nav_home, tint);
              EdgeToEdgeHelper.addItem(activity, popupMenu, 1, R.id.nav_features, AppUtils2.decode(1513495593, ""),
                      R.drawable.ic_nav_features, tint);
              EdgeToEdgeHelper.addItem(activity, popupMenu, 2, R.id.nav_mine, AppUtils2.decode(1513146500, ""),
                      R.drawable.ic_nav_mine, tint);
              SharedPreferences preferences = activity.getSharedPreferences(AppUtils2.decode(1791693111, ""), 0);
              popupMenu.clickListener = new ClickHandler3(preferences, activity, navView, 5);
              if (!helper.isShowing()) {
                if (helper.anchorView == null) {
                  throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                helper.show(0, 0, false, false);
              }
            }
          } else if (itemId != R.id.nav_chat || activity.chatEnabled) {
            activity.bottomBar.setSelectedItemId(itemId);
            return true;
          }
        }
        return false;
      }
    }
  }

  /**
   * After a block element, adds one space when the next sibling is a text node or an element whose
   * tag is not formatAsBlock, and the builder does not already end in a space. This keeps the
   * block's text from running into the inline content that follows.
   */
  @Override
  public void onItemUpdated(Item node, int depth) {
    StringBuilder builder = (StringBuilder) target;
    if (node instanceof HtmlElement) {
      HtmlElement element = (HtmlElement) node;
      Item next = node.nextSibling();
      if (element.tag.block && (next instanceof TextNode || next instanceof HtmlElement && !((HtmlElement) next).tag.formatAsBlock)
              && !TextNode.endsWithSpace(builder)) {
        builder.append(' ');
      }
    }
  }

  /**
   * Rewinds to the mark set in the stream constructor and returns the same stream object, so the
   * caller can read it again from that point.
   */
  @Override
  public Object resetAndGet() {
    RecyclableStream stream = (RecyclableStream) target;
    stream.reset();
    return stream;
  }

  @Override
  public Object provide() {
    // Kind 4 builds a LoadCallback from the pair's two halves. Every other kind treats target as a
    // TooltipPopup and casts its seven fields, in order, to four TaskExecutors, two JobListeners
    // and a ConfigManager for EngineJob.
    switch (kind) {
      case 4: {
        ValuePair pair = (ValuePair) target;
        return new LoadCallback((LoadTarget) pair.first, (ConfigManager) pair.second);
      }
      default: {
        TooltipPopup popup = (TooltipPopup) target;
        return new EngineJob((TaskExecutor) popup.context, (TaskExecutor) popup.contentView, (TaskExecutor) popup.messageView,
                (TaskExecutor) popup.layoutParams, (JobListener) popup.bounds, (JobListener) popup.anchorLocation,
                (ConfigManager) popup.screenLocation);
      }
    }
  }

  @Override
  public void finish() {
    ((RecyclableStream) target).release();
  }

  /**
   * Acts only when DrawerLayout.oOo0 accepts the view and OO0o does not return 2. It then calls
   * OoO0 with true and returns true; otherwise it returns false.
   */
  @Override
  public boolean openDrawer(View view) {
    DrawerLayout layout = (DrawerLayout) target;
    if (DrawerLayout.oOo0(view) && layout.OO0o(view) != 2) {
      layout.OoO0(view, true);
      return true;
    }
    return false;
  }

  @Override
  public void writeBuffer(ByteBuffer buffer) {
    // MessageDigest.update(ByteBuffer) consumes the buffer up to its limit, so the position is
    // restored before each digest. For example, with position 10 and limit 50, every digest gets
    // bytes 10 to 49, and the buffer ends at its limit.
    int position = buffer.position();
    for (MessageDigest digest : (MessageDigest[]) target) {
      ((Buffer) buffer).position(position);
      digest.update(buffer);
    }
  }

  /**
   * A null key is rejected by checkNotNull. getValue resolves the lazy cleaner, and an absent key
   * does nothing. The entry is marked disposable before removal, and the store of the removed
   * entry is cleared when it has one.
   */
  public void evictEntry(String key) {
    Preconditions2.checkNotNull("key", key);
    StaleEntryCleaner cleaner = (StaleEntryCleaner) ((SynchronizedLazy) ((CmsResult) target).lazyValue).getValue();
    CacheEntry3 entry = (CacheEntry3) cleaner.entries.get(key);
    if (entry != null) {
      entry.disposable = true;
      CacheEntry3 removed = (CacheEntry3) cleaner.entries.remove(key);
      if (removed != null) {
        EntryStore store = removed.store;
        if (store != null) {
          store.clear();
        }
      }
    }
  }

  @Override
  public void writeBytes(byte[] data, int offset, int length) {
    MessageDigest[] digests = (MessageDigest[]) target;
    for (MessageDigest digest : digests) {
      digest.update(data, 0, length);
    }
  }

  @Override
  public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets, InsetsConfig padding) {
    InsetsCompat impl = insets.impl;
    Insets2 systemInsets = impl.getInsets(519);
    Insets2 cutoutInsets = impl.getInsets(128);
    NavigationRailView rail = (NavigationRailView) target;
    // Top, bottom and start each use the rail's Boolean override when it is set, and fall back to
    // getFitsSystemWindows when it is null.
    Boolean fitTop = rail.oO0o;
    if (fitTop != null ? fitTop.booleanValue() : rail.getFitsSystemWindows()) {
      padding.top += systemInsets.top;
    }
    Boolean fitBottom = rail.oOO0;
    if (fitBottom != null ? fitBottom.booleanValue() : rail.getFitsSystemWindows()) {
      padding.bottom += systemInsets.bottom;
    }
    Boolean fitStart = rail.oOo0;
    if (fitStart != null ? fitStart.booleanValue() : rail.getFitsSystemWindows()) {
      // In RTL the start edge is the right side, so right insets are used; in LTR left insets are
      // used. The larger of the two inset values is added: with left insets of 0 and 48 and a
      // start padding of 16, start becomes 64.
      if (AppUtils.isRtl(view)) {
        int start = padding.start;
        padding.start = Math.max(systemInsets.right, cutoutInsets.right) + start;
      } else {
        int start = padding.start;
        padding.start = Math.max(systemInsets.left, cutoutInsets.left) + start;
      }
    }
    // The end padding is passed through unchanged, and the same insets object is returned, so
    // views later in the dispatch still see all of it.
    view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
    return insets;
  }

  @Override
  public float getOffset() {
    // Negates the scroll view's vertical scroll factor.
    return -((NestedScrollView) target).getVerticalScrollFactorCompat();
  }

  @Override
  public void reset() {
    ((NestedScrollView) target).O0Oo.abortAnimation();
  }

  @Override
  public ValueDecoder createHandle(BackDispatcher dispatcher) {
    // The dispatcher is not used; target must itself be a MultiHandler, which gets wrapped in a
    // WrappedDecoder.
    return new WrappedDecoder((MultiHandler) target);
  }

  @Override
  public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
    FloatingToolbarLayout layout = (FloatingToolbarLayout) target;
    // When all four layout flags are false the insets are left unread and the layout is not
    // touched.
    if (!layout.OoO0 && !layout.O0oO && !layout.Ooo0 && !layout.O0Oo) {
      return insets;
    }
    // Stores bottom, top, right and left into the layout's fields before calling Oo0O on it, and
    // returns the insets as received.
    Insets2 bars = insets.impl.getInsets(655);
    layout.O00O = bars.bottom;
    layout.OO0o = bars.top;
    layout.oO0O = bars.right;
    layout.OOo0 = bars.left;
    layout.Oo0O();
    return insets;
  }

  public void startSession() {
    ((ActivityHost) target).store.begin();
  }

  @Override
  public void onMenuChanged(MenuBuilder menu) {}

  @Override
  public String toString() {
    // Only kind 25 prints its provider; every other kind uses Object.toString.
    switch (kind) {
      case 25:
        return "NavControllerViewModel(provider=" + (CmsResult) target + ")";
      default:
        return super.toString();
    }
  }
}
