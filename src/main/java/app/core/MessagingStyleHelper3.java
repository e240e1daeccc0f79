/*
 * Static wrappers that build a Notification.MessagingStyle for a Person and set whether that style
 * is a group conversation, returning the style.
 */
package app.core;

import android.app.Notification;
import android.app.Person;

public abstract class MessagingStyleHelper3 {

    public static Notification.MessagingStyle createMessagingStyle(Person person) {
        return new Notification.MessagingStyle(person);
    }

    public static Notification.MessagingStyle withGroupConversation(Notification.MessagingStyle style, boolean groupConversation) {
        return style.setGroupConversation(groupConversation);
    }
}
