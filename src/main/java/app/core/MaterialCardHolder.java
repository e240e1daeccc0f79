/*
 * Holder that takes its child views from an Object[] stored as the card's tag instead of looking
 * them up by id.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardHolder extends RecyclerView.ViewHolder {
    public final TextView field0;
    public final TextView field1;
    public final TextView field2;
    public final TextView field3;
    public final TextView field4;
    public final TextView field5;
    public final View field6;
    public final LinearLayout field7;
    public final TextView field8;
    public final TextView field9;
    public final TextView field10;
    public final TextView field11;
    public final TextView field12;

    public MaterialCardHolder(MaterialCardView materialCardView) {
        super(materialCardView);
        // The tag must be an array of at least 13 elements in this exact order: TextViews at 0 to
        // 5 and 8 to 12, a View at 6, and a LinearLayout at 7. A missing tag, a shorter array or a
        // wrong element type throws during construction.
        Object[] objArr = (Object[]) materialCardView.getTag();
        this.field0 = (TextView) objArr[0];
        this.field1 = (TextView) objArr[1];
        this.field2 = (TextView) objArr[2];
        this.field3 = (TextView) objArr[3];
        this.field4 = (TextView) objArr[4];
        this.field5 = (TextView) objArr[5];
        this.field6 = (View) objArr[6];
        this.field7 = (LinearLayout) objArr[7];
        this.field8 = (TextView) objArr[8];
        this.field9 = (TextView) objArr[9];
        this.field10 = (TextView) objArr[10];
        this.field11 = (TextView) objArr[11];
        this.field12 = (TextView) objArr[12];
    }
}
