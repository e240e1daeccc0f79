/*
 * Validates the text in a dialog's input field and saves it to SharedPreferences when the save
 * button is tapped. Both modes reject empty input by showing the same decoded error on the input
 * layout and in a short toast. On success they commit to preferences and set savedFlags[0], so a
 * caller sharing that array sees the save. They then show a message, dismiss the dialog held by
 * dialogHolder and notify owner. The mode decides what is stored and which interface owner must
 * implement.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogSaveClickListener implements android.view.View.OnClickListener {
   public final int mode;
   public final TextInputEditText inputText;
   public final TextInputLayout inputLayout;
   public final android.content.Context context;
   public final SharedPreferences preferences;
   public final boolean[] savedFlags;
   public final LayoutState dialogHolder;
   public final Action owner;

   public DialogSaveClickListener(TextInputEditText inputText, TextInputLayout inputLayout, android.content.Context context, SharedPreferences preferences, boolean[] savedFlags, LayoutState dialogHolder, Action owner, int mode) {
      this.mode = mode;
      this.inputText = inputText;
      this.inputLayout = inputLayout;
      this.context = context;
      this.preferences = preferences;
      this.savedFlags = savedFlags;
      this.dialogHolder = dialogHolder;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // In mode 0 owner must be a ConfirmCallback and in other modes a PrefSwitchSync; the casts
      // after saving throw ClassCastException otherwise.
      switch(this.mode) {
         case 0:
            // A null Editable is treated as empty, so it fails the same check as blank input.
            String value = this.inputText.getText() != null ? ViewUtils.readText(inputText) : "";
            if (android.text.TextUtils.isEmpty(value)) {
               this.inputLayout.setError(AppUtils2.decodeText(1973881321, ""));
               android.widget.Toast.makeText(this.context, AppUtils2.decodeText(1973881321, ""), 0).show();
            } else {
               this.inputLayout.setError(null);
               // commit writes synchronously, so the value is stored before owner is notified.
               this.preferences.edit().putString(AppUtils2.decodeText(1183246008, ""), value).commit();
               this.savedFlags[0] = true;
               ViewUtils.showMessage(this.context, "", 2139898109, 0);
               this.dialogHolder.dialog.dismiss();
               ((ConfirmCallback)this.owner).onConfirm();
            }
            break;
         default:
            String inputValue = inputText.getText() != null ? ViewUtils.readText(inputText) : "";
            if (android.text.TextUtils.isEmpty(inputValue)) {
               inputLayout.setError(AppUtils2.decodeText(1973881321, ""));
               Toast.makeText(context, AppUtils2.decodeText(1973881321, ""), 0).show();
            } else {
               String normalizedValue = inputValue;
               // Input that already starts with either decoded prefix is kept as typed; anything
               // else gets the second prefix put in front before saving.
               if (!inputValue.startsWith(AppUtils2.decodeText(271332357, "")) && !inputValue.startsWith(AppUtils2.decodeText(572667096, ""))) {
                  normalizedValue = AppUtils2.decodeText(572667096, "") + inputValue;
               }

               inputLayout.setError(null);
               // One boolean set, one cleared and the normalized string all go in a single commit,
               // so they change together.
               preferences.edit().putBoolean(AppUtils2.decodeText(1330864241, ""), true).putBoolean(AppUtils2.decodeText(818011688, ""), false).putString(AppUtils2.decodeText(675462361, ""), normalizedValue).commit();
               savedFlags[0] = true;
               ViewUtils.showMessage(context, "", 2139898109, 0);
               dialogHolder.dialog.dismiss();
               ((PrefSwitchSync)owner).setPrimaryOn();
            }
            break;
      }

   }
}
