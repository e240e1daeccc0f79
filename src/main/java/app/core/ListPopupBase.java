/*
 * Abstract subtype of PopupBase that adds no members of its own.
 */
package app.core;

public abstract class ListPopupBase extends PopupBase
{
}
