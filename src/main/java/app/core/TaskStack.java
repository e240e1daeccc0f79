/*
 * Serves two unrelated roles, chosen by the constructor and recorded in kind. Built from a Context
 * (kind 1), it collects intents, inserts parent activity chains, and starts them together as one
 * task stack. Built from a header map (kind 0), it parses the cookie header into a name-to-value
 * map. iterator follows kind and yields either the cookie names or the intents.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TaskStack implements Iterable {
  public final int kind;
  public final Object context;
  public final ArrayList intents;

  public TaskStack(Context context) {
    this.kind = 1;
    this.intents = new ArrayList();
    this.context = context;
  }

  public void addParentStack(ComponentName componentName) {
    Context context = (Context)this.context;
    ArrayList arrayList = this.intents;
    // Parents are inserted at this fixed index, so each older ancestor lands in front of the one
    // before it: for child A with parent B and grandparent C, [C, B] follows the intents already
    // present.
    int i = arrayList.size();
    try {
      for (Intent parentIntent = AppUtils.getParentIntent(context, componentName); parentIntent != null;
      parentIntent = AppUtils.getParentIntent(context, parentIntent.getComponent())) {
        arrayList.add(i, parentIntent);
      }
    } catch (PackageManager.NameNotFoundException e) {
      // A component that cannot be resolved while walking the parents is rethrown as
      // IllegalArgumentException.
      throw new IllegalArgumentException(e);
    }
  }

  public void startActivities2() {
    ArrayList arrayList = this.intents;
    if (arrayList.isEmpty()) {
      throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
    }
    Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
    // Only the root intent gets the extra flags, and they go on a copy, so the stored intent is
    // unchanged.
    intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
    ((Context)this.context).startActivities(intentArr, null);
  }

  public void verifyDrained() {
    Iterator it = this.intents.iterator();
    if (it.hasNext()) {
      throw DrawableUtils.createException(it);
    }
  }

  @Override
  public final Iterator iterator() {
    switch (this.kind) {
      case 0:
        return ((HashMap) this.context).keySet().iterator();
      default:
        return this.intents.iterator();
    }
  }

  public TaskStack(HashMap headers) {
    this.kind = 0;
    this.context = new HashMap();
    this.intents = new ArrayList();
    String cookieHeader = (String) headers.get("cookie");
    if (cookieHeader != null) {
      // Pairs are split on ';' and trimmed; a pair whose '=' split gives other than two parts,
      // such as "a=" or "a=b=c", is skipped, and a later duplicate name overwrites an earlier one.
      // For example, "a=1; b=2" yields a→1 and b→2.
      String[] pairs = cookieHeader.split(";");
      for (String pair : pairs) {
        pair = pair.trim();
        String[] keyValue = pair.split("=");
        if (keyValue.length == 2) {
          ((HashMap) this.context).put(keyValue[0], keyValue[1]);
        }
      }
    }
  }
}
