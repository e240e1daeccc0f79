/*
 * Two static pass-throughs: one adds a Person to a notification builder and returns that builder,
 * the other returns the Person typed as Parcelable.
 */
package app.core;

import android.app.Notification;
import android.app.Person;
import android.os.Parcelable;

/**
 * Static helpers around {@link Person}.
 */
public abstract class PersonCompat {

    public static Notification.Builder addPerson(final Notification.Builder builder, final Person person) {
        return builder.addPerson(person);
    }

    public static Parcelable toParcelable(final Person person) {
        return person;
    }
}
