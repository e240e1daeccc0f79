/*
 * Static helpers for the platform Person API: building a messaging-style notification message, and
 * exposing a Person as a Parcelable.
 */
package app.core;

import android.app.Notification;
import android.app.Person;
import android.os.Parcelable;

public abstract class MessagingStyleHelper4 {

    public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, Person person) {
        return new Notification.MessagingStyle.Message(text, timestamp, person);
    }

    public static Parcelable toParcelable(Person person) {
        // The same object is returned, because Person implements Parcelable.
        return person;
    }
}
