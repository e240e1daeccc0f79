/*
 * Holds the views of one search suggestion row. Each view is looked up by id once, in the
 * constructor, so later binding can use the fields directly.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetro.android.R;

public final class SearchSuggestionHolder {

  public final ImageView iconLeft;

  public final ImageView iconRight;

  public final ImageView editQueryIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  public SearchSuggestionHolder(View view) {
    titleText = (TextView)view.findViewById(android.R.id.text1);
    subtitleText = (TextView)view.findViewById(android.R.id.text2);
    iconLeft = (ImageView)view.findViewById(android.R.id.icon1);
    iconRight = (ImageView)view.findViewById(android.R.id.icon2);
    // This id comes from the app's own resources, unlike the four platform ids above.
    editQueryIcon = (ImageView)view.findViewById(R.id.edit_query);
  }
}
