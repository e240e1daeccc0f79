/*
 * A static pass-through to Notification.MessagingStyle.addHistoricMessage that returns the style
 * it was given, so calls can be chained.
 */
package app.core;

import android.app.Notification;

public abstract class MessagingStyleHelper2 {

	public static Notification.MessagingStyle addHistoricMessage(Notification.MessagingStyle messagingStyle, Notification.MessagingStyle.Message message) {
		return messagingStyle.addHistoricMessage(message);
	}
}
