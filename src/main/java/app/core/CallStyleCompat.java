/*
 * Compat call-style notification holding the caller, the call type (1 incoming, 2 ongoing, 3
 * screening), the answer, decline and hang-up intents, the button colours and the verification
 * text and icon. addCompatExtras and restoreFromCompatExtras write and read the same "android.*"
 * keys, so the style survives a round trip through a Bundle. apply uses the platform
 * Notification.CallStyle on API 31 and above; on older versions it fills the title, text, large
 * icon, person and category of the plain builder. createAction builds a colour-tinted action
 * flagged as a priority action.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.garbetro.android.R;

public final class CallStyleCompat extends NotificationStyle {
   public Integer answerColor;
   public PendingIntent answerIntent;
   public PersonCompat2 callPerson;
   public int callType;
   public PendingIntent declineIntent;
   public Integer declineColor;
   public PendingIntent hangUpIntent;
   public boolean isVideo;
   public IconCompat verificationIcon;
   public CharSequence verificationText;

   @Override
   public final void addCompatExtras(Bundle extras) {
      super.addCompatExtras(extras);
      // Type and video flag are always written, even when they hold 0 or false.
      extras.putInt("android.callType", this.callType);
      extras.putBoolean("android.callIsVideo", this.isVideo);
      PersonCompat2 person = this.callPerson;
      if (person != null) {
         // On API 28 and above a platform Person parcelable is stored; older versions store a
         // Bundle under a separate key. restoreFromCompatExtras checks the two keys in the same
         // order.
         if (Build.VERSION.SDK_INT >= 28) {
            person.getClass();
            extras.putParcelable("android.callPerson", PersonCompat.toParcelable(AsnDecoder.toAndroidPerson(person)));
         } else {
            extras.putParcelable("android.callPersonCompat", person.toBundle());
         }
      }

      IconCompat icon = this.verificationIcon;
      if (icon != null) {
         // The icon is stored only as a platform Icon under "android.verificationIcon". Restore
         // also accepts a Bundle under "android.verificationIconCompat".
         extras.putParcelable("android.verificationIcon", icon.toIcon(this.mBuilder.context));
      }

      // These keys are written even when the value is null. The colours below are written only
      // when set, so restore can use containsKey to tell a missing colour from a colour of 0.
      extras.putCharSequence("android.verificationText", this.verificationText);
      extras.putParcelable("android.answerIntent", this.answerIntent);
      extras.putParcelable("android.declineIntent", this.declineIntent);
      extras.putParcelable("android.hangUpIntent", this.hangUpIntent);
      Integer dColor = this.answerColor;
      if (dColor != null) {
         extras.putInt("android.answerColor", dColor.intValue());
      }

      dColor = this.declineColor;
      if (dColor != null) {
         extras.putInt("android.declineColor", dColor.intValue());
      }

   }

   @Override
   public final void apply(BuilderAccessor accessor) {
      if (Build.VERSION.SDK_INT >= 31) {
         android.app.Notification.CallStyle style;
         label61: {
            // Only call types 1 to 3 get a platform style. Both default paths leave style null,
            // and apply then returns without changing the builder.
            switch(this.callType) {
            case 1:
               style = CallStyleApi31.forIncomingCall(AsnDecoder.toAndroidPerson(this.callPerson), this.declineIntent, this.answerIntent);
               break;
            case 2:
               style = CallStyleApi31.forOngoingCall(AsnDecoder.toAndroidPerson(this.callPerson), this.hangUpIntent);
               break;
            case 3:
               style = CallStyleApi31.forScreeningCall(AsnDecoder.toAndroidPerson(this.callPerson), this.hangUpIntent, this.answerIntent);
               break;
            default:
               if (!Log.isLoggable("NotifCompat", 3)) {
                  style = null;
                  break label61;
               }

               String.valueOf(this.callType);
               style = null;
            }

         }

         if (style == null) {
            return;
         }

         // The accessor is cast to BackDispatcher, whose first field must be the
         // Notification.Builder the style attaches to.
         style.setBuilder((Notification.Builder) ((BackDispatcher)accessor).first);
         Integer dColor = this.answerColor;
         if (dColor != null) {
            CallStyleApi31.setAnswerButtonColorHint(style, dColor);
         }

         dColor = this.declineColor;
         if (dColor != null) {
            CallStyleApi31.setDeclineButtonColorHint(style, dColor);
         }

         CallStyleApi31.setVerificationText(style, this.verificationText);
         IconCompat vIcon = this.verificationIcon;
         if (vIcon != null) {
            CallStyleApi31.setVerificationIcon(style, vIcon.toIcon(this.mBuilder.context));
         }

         CallStyleApi31.setIsVideo(style, this.isVideo);
         return;
      } else {
         // On API 30 and below the builder is filled by hand. The title is the caller's name, or
         // null when there is no caller.
         Notification.Builder builder = (Notification.Builder) ((BackDispatcher)accessor).first;
         PersonCompat2 person = this.callPerson;
         CharSequence title;
         if (person == null) {
            title = null;
         } else {
            title = person.name;
         }
         builder.setContentTitle(title);

         CharSequence info;
         label37: {
            // A non-null "android.text" already in the builder's extras wins. Otherwise the text
            // is chosen by call type, and an unknown type leaves the content text null.
            if (this.mBuilder.extras != null && this.mBuilder.extras.containsKey("android.text")) {
               info = this.mBuilder.extras.getCharSequence("android.text");
               if (info != null) {
                  break label37;
               }
            }

            info = null;
            switch(this.callType) {
            case 1:
               info = this.mBuilder.context.getResources().getString(R.string.call_notification_incoming_text);
               break;
            case 2:
               info = this.mBuilder.context.getResources().getString(R.string.call_notification_ongoing_text);
               break;
            case 3:
               info = this.mBuilder.context.getResources().getString(R.string.call_notification_screening_text);
            }
         }

         builder.setContentText(info);
         PersonCompat2 caller = this.callPerson;
         if (caller != null) {
            IconCompat icon = caller.icon;
            if (icon != null) {
               builder.setLargeIcon(icon.toIcon(this.mBuilder.context));
            }

            // API 28 and above add the full Person. Older versions can only add the caller's uri
            // string.
            if (Build.VERSION.SDK_INT >= 28) {
               caller.getClass();
               PersonCompat.addPerson(builder, AsnDecoder.toAndroidPerson(caller));
            } else {
               builder.addPerson(this.callPerson.uri);
            }
         }

         // "call" is the value of Notification.CATEGORY_CALL.
         builder.setCategory("call");
      }
   }

   /**
    * Colour comes from the override when given, otherwise from the colour resource. The span
    * covers the whole title, and flag 18 is SPAN_INCLUSIVE_INCLUSIVE. The extra
    * "key_action_priority" marks the action as a priority action.
    */
   public final NotificationAction createAction(int iconRes, int titleRes, Integer colorOverride, int defaultColorRes, PendingIntent intent) {
      int color = colorOverride == null ? this.mBuilder.context.getColor(defaultColorRes) : colorOverride.intValue();
      SpannableStringBuilder title = new SpannableStringBuilder();
      title.append(this.mBuilder.context.getResources().getString(titleRes));
      title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 18);
      Context context = this.mBuilder.context;
      PorterDuff.Mode tintMode = IconCompat.oO0O;
      context.getClass();
      NotificationAction action = new NotificationAction(IconCompat.createWithResource(context.getResources(), context.getPackageName(), iconRes), NotificationBuilder.limitLength(title), intent, new Bundle(), null);
      action.extras.putBoolean("key_action_priority", true);
      return action;
   }

   @Override
   public final boolean displayCustomViewInline() {
      return true;
   }

   @Override
   public final String getClassName() {
      // Reports the androidx CallStyle class name as this style's identifier.
      return "androidx.core.app.NotificationCompat$CallStyle";
   }

   @Override
   public final void restoreFromCompatExtras(Bundle extras) {
      super.restoreFromCompatExtras(extras);
      this.callType = extras.getInt("android.callType");
      this.isVideo = extras.getBoolean("android.callIsVideo");
      // If the API is 28 or above but only the compat Bundle key is present, the else-if branch
      // still restores the caller from that Bundle.
      if (Build.VERSION.SDK_INT >= 28 && extras.containsKey("android.callPerson")) {
         this.callPerson = AsnDecoder.fromAndroidPerson((Person)extras.getParcelable("android.callPerson"));
      } else if (extras.containsKey("android.callPersonCompat")) {
         this.callPerson = PersonCompat2.fromBundle(extras.getBundle("android.callPersonCompat"));
      }

      if (extras.containsKey("android.verificationIcon")) {
         this.verificationIcon = IconCompat.createFromIcon((Icon)extras.getParcelable("android.verificationIcon"));
      } else if (extras.containsKey("android.verificationIconCompat")) {
         this.verificationIcon = IconCompat.createFromBundle(extras.getBundle("android.verificationIconCompat"));
      }

      this.verificationText = extras.getCharSequence("android.verificationText");
      this.answerIntent = (PendingIntent)extras.getParcelable("android.answerIntent");
      this.declineIntent = (PendingIntent)extras.getParcelable("android.declineIntent");
      this.hangUpIntent = (PendingIntent)extras.getParcelable("android.hangUpIntent");
      // A missing colour key restores as null, not 0, which matches how addCompatExtras skips null
      // colours.
      Integer vn = extras.containsKey("android.answerColor") ? extras.getInt("android.answerColor") : null;
      this.answerColor = vn;
      vn = extras.containsKey("android.declineColor") ? extras.getInt("android.declineColor") : null;
      this.declineColor = vn;
   }
}
