/*
 * Handles clicks on the query screen by action code: 0 checks the input and shows a result built
 * from it in a card, 1 copies the shown result to the clipboard, and any other value closes the
 * activity.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garbetro.android.tools.QqQueryActivity;

public final class QqQueryClickListener implements View.OnClickListener{
	public final QqQueryActivity activity;
	public final int action;
	public QqQueryClickListener(QqQueryActivity activity,int action) {
		super();
		this.action=action;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch(action){
			case 0:
				// A null Editable falls back to an empty string, so the empty check covers both
				// cases and shows an error on the input layout.
				String input= activity.inputEditText.getText()!=null ? CommonUtils.textOf(activity.inputEditText) : "";
				if(TextUtils.isEmpty(input)) {
					activity.inputLayout.setError(AppUtils2.decodeText(753401066, ""));
					activity.inputLayout.setErrorEnabled(true);
				}
				else{
					StringBuilder builder = new StringBuilder();
					// The shown text is the input wrapped in fixed text pieces; the card becomes
					// visible (0 is View.VISIBLE) and any earlier error is cleared.
					CommonUtils.appendText("", 2063840827, builder, input);
					final String result = CommonUtils.buildText("", 626928241, builder);
					CommonUtils.beginTransition((ViewGroup) activity.contentView);
					activity.card.setVisibility(0);
					activity.textView.setText(result);
					activity.inputLayout.setErrorEnabled(false);
				}
				break;
			case 1:
				String copyText= activity.textView.getText().toString();
				// When the result view is empty, nothing is copied and no toast appears.
				if(!TextUtils.isEmpty(copyText)){
					((ClipboardManager) activity.getSystemService(AppUtils2.decodeText(2057782145, ""))).setPrimaryClip(ClipData
							.newPlainText(AppUtils2.decodeText(1818955019,""), copyText));
					Toast.makeText(activity, AppUtils2.decodeText(502905562,""), 0).show();
				}
				break;
			default:
				int zeroCode = QqQueryActivity.ZERO_CODE;
				activity.finish();
				break;
		}

	}

}
