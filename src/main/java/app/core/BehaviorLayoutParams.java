/*
 * Holds margin layout parameters plus anchor, gravity, keyline, inset-edge and nested-scroll
 * state, and an optional ViewBehavior attached to the view. Only the attribute-set constructor
 * reads styled attributes. When a behavior class name is given, it completes the name and creates
 * the behavior through a reflective constructor cached per thread, then attaches it. The other
 * constructors copy only the size and margins from their source and reset every other field to its
 * default. setBehavior is the later way to swap behaviors and fires detach and attach callbacks.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {
    public View anchorView;
    public int anchorId;
    public int anchorGravity;
    public int gravity;
    /**
     * Becomes true once a behavior attribute is present or setBehavior runs, even when the
     * resulting behavior is null.
     */
    public boolean behaviorResolved;
    public boolean didBlockInteraction;
    /**
     * Tracked separately for touch (type 0) and non-touch (type 1) nested scrolls, as read back by
     * isNestedScrollAccepted.
     */
    public boolean didAcceptNestedScrollTouch;
    public boolean didAcceptNestedScrollNonTouch;
    public ViewBehavior behavior;
    public final Rect bounds;
    public View anchoredBy;
    public int insetEdge;
    public int dodgeInsetEdges;
    public int keyline;
    public int offsetX;
    public int offsetY;
    public BehaviorLayoutParams(int width, int height) {
        super(width, height);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        // A value of -1 marks keyline and anchorId as unset.
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.bounds = new Rect();
    }
    public BehaviorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.bounds = new Rect();
        // Indices 0 to 6 of AttrIds.themeAttrs map to gravity, anchor id, anchor gravity, behavior
        // name, dodge edges, inset edge and keyline.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.themeAttrs);
        this.gravity = obtainStyledAttributes.getInteger(0, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(1, -1);
        this.anchorGravity = obtainStyledAttributes.getInteger(2, 0);
        this.keyline = obtainStyledAttributes.getInteger(6, -1);
        this.insetEdge = obtainStyledAttributes.getInt(5, 0);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(4, 0);
        this.behaviorResolved = obtainStyledAttributes.hasValue(3);
        if (behaviorResolved) {
            String string = obtainStyledAttributes.getString(3);
            String str = CoordinatorLayout.WIDGET_PACKAGE_NAME;
            if (TextUtils.isEmpty(string)) {
                this.behavior = null;
            } else {
                // Resolve relative or unqualified behavior class names
                if (string.startsWith(".")) {
                    // A leading dot is relative to the app package, so ".MyBehavior" becomes the
                    // package name followed by ".MyBehavior".
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0) {
                    String str2 = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(str2)) {
                        string = str2 + '.' + string;
                    }
                }
                try {
                    // The constructor cache is per thread, so no locking is needed, and each
                    // thread looks up a name once.
                    ThreadLocal<Map<String, Constructor<ViewBehavior>>> threadLocal = CoordinatorLayout.sConstructors;
                    Map<String, Constructor<ViewBehavior>> map = threadLocal.get();
                    if (map == null) {
                        map = new HashMap<>();
                        threadLocal.set(map);
                    }
                    Constructor<ViewBehavior> constructor = map.get(string);
                    if (constructor == null) {
                        // The class is loaded without initialization and must have a public
                        // constructor matching CONSTRUCTOR_PARAMS, which newInstance calls with
                        // the context and attribute set.
                        Constructor<ViewBehavior> declaredConstructor = (Constructor<ViewBehavior>) Class.forName(string, false, context.getClassLoader()).getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        declaredConstructor.setAccessible(true);
                        map.put(string, declaredConstructor);
                        constructor = declaredConstructor;
                    }
                    this.behavior = constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    // Any lookup or instantiation failure becomes an unchecked exception naming
                    // the resolved class.
                    throw new RuntimeException(MathUtils.concat("Could not inflate Behavior subclass ", string), e);
                }
            }
        }
        // The array is recycled only after all attributes are read. The behavior is attached
        // afterwards, once every field is set.
        obtainStyledAttributes.recycle();
        ViewBehavior viewBehavior = this.behavior;
        if (viewBehavior != null) {
            viewBehavior.onAttachedToLayoutParams(this);
        }
    }
    /**
     * Only width and height are copied, and anchor, gravity and behavior start from their
     * defaults.
     */
    public BehaviorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.bounds = new Rect();
    }
    public BehaviorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.bounds = new Rect();
    }
    public BehaviorLayoutParams(BehaviorLayoutParams behaviorLayoutParams) {
        // Casting selects the margin-copying superclass constructor. The source's behavior and
        // anchor settings are not carried over.
        super((ViewGroup.MarginLayoutParams) behaviorLayoutParams);
        this.behaviorResolved = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.bounds = new Rect();
    }
    /**
     * Any type other than 0 or 1 reports false.
     */
    public final boolean isNestedScrollAccepted(int i) {
        if (i == 0) {
            return this.didAcceptNestedScrollTouch;
        }
        if (i != 1) {
            return false;
        }
        return this.didAcceptNestedScrollNonTouch;
    }
    public final void setBehavior(ViewBehavior viewBehavior) {
        ViewBehavior viewBehavior2 = this.behavior;
        // Setting the current instance again does nothing and fires no callbacks.
        if (viewBehavior2 != viewBehavior) {
            if (viewBehavior2 != null) {
                viewBehavior2.onDetachedFromLayoutParams();
            }
            this.behavior = viewBehavior;
            this.behaviorResolved = true;
            if (viewBehavior != null) {
                viewBehavior.onAttachedToLayoutParams(this);
            }
        }
    }
}
