/*
 * Builds one wrapper per accessibility action when the class loads, keeping some of them in public
 * constants, and pairs each platform AccessibilityNodeInfo.AccessibilityAction with the id it was
 * made from and an optional argument class. Every constructor leads to the five-argument one,
 * which either keeps a supplied platform action or builds a new one from the id and label. Actions
 * that only exist from a given SDK level are passed as null on older devices, so they fall back to
 * a freshly built action carrying the resource id. Equality, hashing and getActionId go through
 * the platform action, while toString starts from actionType.
 */
package app.core;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps a platform accessibility action together with its id, an optional
 * command and an optional argument class.
 */
public final class AccessibilityActionWrapper
{
	public static final AccessibilityActionWrapper CLICK;
	public static final AccessibilityActionWrapper CLEAR_FOCUS;
	public static final AccessibilityActionWrapper DISMISS;
	public static final AccessibilityActionWrapper EXPAND;
	public static final AccessibilityActionWrapper FOCUS;
	public static final AccessibilityActionWrapper SCROLL_BACKWARD;
	public static final AccessibilityActionWrapper SCROLL_DOWN;
	public static final AccessibilityActionWrapper SCROLL_FORWARD;
	public static final AccessibilityActionWrapper SCROLL_IN_DIRECTION;
	public static final AccessibilityActionWrapper SCROLL_TO_POSITION;
	public static final AccessibilityActionWrapper SCROLL_UP;
	public static final AccessibilityActionWrapper SET_PROGRESS;

	/**
	 * Either the object passed to the five-argument constructor or one built from id and label;
	 * getActionId and toString cast it to AccessibilityNodeInfo.AccessibilityAction, so a supplied
	 * object of another type throws ClassCastException there.
	 */
	public final Object platformAction;
	/**
	 * The id given to the constructor; toString names the action from this value, not from the
	 * platform action's own id.
	 */
	public final int actionType;
	public final Handler2 extras;
	/**
	 * Describes the arguments the action takes, or null when it takes none; the label constructor
	 * always leaves it null.
	 */
	public final Class argumentClass;
	
	static
	{
		// The (CharSequence) casts pick the label overload: a bare null would fit both the
		// CharSequence and the Class constructor, and the call would not compile as ambiguous.
		FOCUS = new AccessibilityActionWrapper(AccessibilityNodeInfo.ACTION_FOCUS,
				(CharSequence) null);
		CLEAR_FOCUS = new AccessibilityActionWrapper(
				AccessibilityNodeInfo.ACTION_CLEAR_FOCUS,
				(CharSequence) null);
		new AccessibilityActionWrapper(4, (CharSequence) null);
		new AccessibilityActionWrapper(8, (CharSequence) null);
				
		CLICK = new AccessibilityActionWrapper(AccessibilityNodeInfo.ACTION_CLICK,
				(CharSequence) null);
		new AccessibilityActionWrapper(32, (CharSequence) null);
		new AccessibilityActionWrapper(64, (CharSequence) null);
		new AccessibilityActionWrapper(128, (CharSequence) null);
		// Passing a Class selects the other two-argument overload, which leaves the label null and
		// records the argument type.
		new AccessibilityActionWrapper(256, GranularityArguments.class);
		new AccessibilityActionWrapper(512, GranularityArguments.class);
		new AccessibilityActionWrapper(1024, HtmlElementArguments.class);
		new AccessibilityActionWrapper(2048, HtmlElementArguments.class);

		SCROLL_FORWARD = new AccessibilityActionWrapper(
				AccessibilityNodeInfo.ACTION_SCROLL_FORWARD,
				(CharSequence) null);

		SCROLL_BACKWARD = new AccessibilityActionWrapper(
				AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD,
				(CharSequence) null);
		new AccessibilityActionWrapper(16384, (CharSequence) null);
		new AccessibilityActionWrapper(32768, (CharSequence) null);
		new AccessibilityActionWrapper(65536, (CharSequence) null);
		new AccessibilityActionWrapper(131072, SelectionArguments.class);
		EXPAND = new AccessibilityActionWrapper(AccessibilityNodeInfo.ACTION_EXPAND,
				(CharSequence) null);
		new AccessibilityActionWrapper(524288, (CharSequence) null);

		DISMISS = new AccessibilityActionWrapper(AccessibilityNodeInfo.ACTION_DISMISS,
				(CharSequence) null);
		new AccessibilityActionWrapper(2097152, TextArguments.class);

		// A non-null framework action is kept as it is, so the label is ignored and the resource
		// id only fills actionType.
		new AccessibilityActionWrapper(
				AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
				android.R.id.accessibilityActionShowOnScreen,
				null,
				null,
				null);
				
		SCROLL_TO_POSITION =
				new AccessibilityActionWrapper(
						AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
						android.R.id.accessibilityActionScrollToPosition,
						null,
						null,
						ScrollToPositionArguments.class);
		                 
		// Vertical scroll actions
		SCROLL_UP =
				new AccessibilityActionWrapper(
						AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
						android.R.id.accessibilityActionScrollUp,
						null,
						null,
						null);
		
		new AccessibilityActionWrapper(
				AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
				android.R.id.accessibilityActionScrollLeft,
				null,
				null,
				null);
		
		SCROLL_DOWN =
				new AccessibilityActionWrapper(
						AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
						android.R.id.accessibilityActionScrollDown,
						null,
						null,
						null);
		
		new AccessibilityActionWrapper(
				AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
				android.R.id.accessibilityActionScrollRight,
				null,
				null,
				null);
		
		// Read once for all the checks below; each one passes null below its needed level, and the
		// constructor then builds a plain action from the resource id, e.g. on SDK 28 the page-up
		// entry becomes new AccessibilityAction(android.R.id.accessibilityActionPageUp, null).
		int sdk = Build.VERSION.SDK_INT;
		
		new AccessibilityActionWrapper(
				sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
				android.R.id.accessibilityActionPageUp,
				null,
				null,
				null);

		new AccessibilityActionWrapper(
				sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
				android.R.id.accessibilityActionPageDown,
				null,
				null,
				null);

		new AccessibilityActionWrapper(
				sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
				android.R.id.accessibilityActionPageLeft,
				null,
				null,
				null);

		new AccessibilityActionWrapper(
				sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
				android.R.id.accessibilityActionPageRight,
				null,
				null,
				null);
		
		new AccessibilityActionWrapper(
				AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
				android.R.id.accessibilityActionContextClick,
				null,
				null,
				null);
		
		SET_PROGRESS =
				new AccessibilityActionWrapper(
						AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
						android.R.id.accessibilityActionSetProgress,
						null,
						null,
						ProgressArguments.class);
		
		new AccessibilityActionWrapper(
				sdk >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
				android.R.id.accessibilityActionMoveWindow,
				null,
				null,
				MoveWindowArguments.class);

		new AccessibilityActionWrapper(
				sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
				android.R.id.accessibilityActionShowTooltip,
				null,
				null,
				null);
		
		new AccessibilityActionWrapper(
				sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
				android.R.id.accessibilityActionHideTooltip,
				null,
				null,
				null);
		
		new AccessibilityActionWrapper(
				sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
				android.R.id.accessibilityActionPressAndHold,
				null,
				null,
				null);
		
		new AccessibilityActionWrapper(
				sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
				android.R.id.accessibilityActionImeEnter,
				null,
				null,
				null);
		
		new AccessibilityActionWrapper(
				sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
				android.R.id.accessibilityActionDragStart,
				null,
				null,
				null);

		new AccessibilityActionWrapper(
				sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
				android.R.id.accessibilityActionDragDrop,
				null,
				null,
				null);

		new AccessibilityActionWrapper(
				sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
				android.R.id.accessibilityActionDragCancel,
				null,
				null,
				null);
		
		new AccessibilityActionWrapper(
				sdk >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
				android.R.id.accessibilityActionShowTextSuggestions,
				null,
				null,
				null);
		 
		// Api34Impl.scrollInDirectionAction supplies the framework action on SDK 34 and above;
		// otherwise the resource id is wrapped like the other gated actions.
		SCROLL_IN_DIRECTION =
				new AccessibilityActionWrapper(
						sdk >= 34
								? Api34Impl.scrollInDirectionAction()
								: null,
						android.R.id.accessibilityActionScrollInDirection,
						null,
						null,
						null);
		
		// The value is not used.
		int extensionLevel = BuildInfo.VALUE;
		
		// Needs both SDK 36 and an extension version of at least 3600001; the && stops before
		// SdkExtension.version() is called on older releases. The id is given as a number rather
		// than as an android.R.id constant.
		new AccessibilityActionWrapper(
				sdk >= 36
						&& SdkExtension.version()
								>= 3600001
								? Api36Impl.action()
								: null,
				16908383,
				null,
				null,
				null);
	}

	/**
	 * Creates a new custom action.
	 *
	 * @param id The custom action's identifier.
	 * @param label The action's label, which may be presented to the user.
	 */
	public AccessibilityActionWrapper(int id, CharSequence label)
	{
		// Custom-action constructor: there is no framework object and no argument class, so a new
		// platform action is built from id and label.
		this(null, id, label, null, null);
	}

	public AccessibilityActionWrapper(int id, Class cls)
	{
		// For ids whose actions take arguments described by cls; the label is null.
		this(null, id, null, null, cls);
	}

	/**
	 * Every other constructor delegates here; handler1 is stored in extras unchanged.
	 */
	public AccessibilityActionWrapper(
		Object obj,
		int id,
		CharSequence label,
		Handler2 handler1,
		Class cls
	)
	{
		actionType = id;
		extras= handler1;
		// With obj null a new AccessibilityAction(id, label) is created, e.g. (null, 42, "Open",
		// null, null) gives an action with id 42 and label Open; a non-null obj is used as given
		// and the label is dropped.
		if (obj == null)
		{
			platformAction = new AccessibilityNodeInfo.AccessibilityAction(id, label);
		}
		else
		{
			platformAction = obj;
		}
		argumentClass = cls;
	}

	/**
	 * Returns the id of the wrapped platform action.
	 *
	 * @return The action's platform identifier.
	 */
	public int getActionId()
	{
		// Reads the id back from the platform object rather than returning actionType.
		return ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getId();
	}

	/**
	 * Equality depends only on platformAction; actionType, extras and argumentClass are ignored,
	 * so wrappers around equal platform actions compare equal even with different argument
	 * classes.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (other == null)
		{
			return false;
		}
		if (!(other instanceof AccessibilityActionWrapper))
		{
			return false;
		}
		AccessibilityActionWrapper action = (AccessibilityActionWrapper) other;

		if (platformAction == null)
		{
			if (action.platformAction != null)
			{
				return false;
			}
		}
		else if (!platformAction.equals(action.platformAction))
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Matches equals by hashing only platformAction, with 0 for null.
		return platformAction != null ? platformAction.hashCode() : 0;
	}

	@Override
	public String toString()
	{
		StringBuilder builder =
				new StringBuilder("AccessibilityActionCompat: ");
		// If actionName returns ACTION_UNKNOWN and the platform action has a label, the label is
		// shown instead, e.g. an unknown id 42 labelled Open prints "AccessibilityActionCompat:
		// Open"; with no label the name stays ACTION_UNKNOWN.
		String stringRepresentation = NodeInfoCompat.actionName(actionType);
		if (stringRepresentation.equals("ACTION_UNKNOWN")
				&& ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getLabel() != null)
		{
			stringRepresentation =
					((AccessibilityNodeInfo.AccessibilityAction) platformAction).getLabel().toString();
		}
		builder.append(stringRepresentation);
		return builder.toString();
	}
}
