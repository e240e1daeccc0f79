package app.core;

import com.google.android.material.shape.ShapeAppearanceModel;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.garbetro.android.tools.AjzActivity;
import com.google.android.material.card.MaterialCardView;

public final class AjzAdapter extends RecyclerView.Adapter {
    public final int viewType;
    public final AjzActivity activity;

    public AjzAdapter(AjzActivity activity, int i) {
        super();
        this.viewType = i;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return activity.days.size();
            default:
                return activity.recordItems.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                View inflate = ViewUtils.inflate(viewGroup, R.layout.item_ajz_day, viewGroup, false);
                CardViewHolder5 calendarHolder2 = new CardViewHolder5(inflate);
                calendarHolder2.card = (MaterialCardView) inflate.findViewById(R.id.card_day);
                calendarHolder2.title = (TextView) inflate.findViewById(R.id.tv_day);
                calendarHolder2.summary = (TextView) inflate.findViewById(R.id.tv_income);
                calendarHolder2.detail = (TextView) inflate.findViewById(R.id.tv_expense);
                return calendarHolder2;
            default:
                View inflate2 = ViewUtils.inflate(viewGroup, R.layout.item_ajz_record, viewGroup, false);
                ItemViewHolder8 recordHolder8 = new ItemViewHolder8(inflate2);
                recordHolder8.cardView = (MaterialCardView) inflate2.findViewById(R.id.card_record);
                recordHolder8.titleView = (TextView) inflate2.findViewById(R.id.tv_date);
                recordHolder8.summaryView = (TextView) inflate2.findViewById(R.id.tv_record_income);
                recordHolder8.dateView = (TextView) inflate2.findViewById(R.id.tv_record_expense);
                return recordHolder8;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.viewType) {
            case 0:
                CardViewHolder5 calendarHolder2 = (CardViewHolder5) viewHolder;
                ItemInfo22 dayItem = (ItemInfo22) activity.days.get(i);
                int day = dayItem.day;
                float expense = dayItem.expense;
                float incomeAmount = dayItem.income;
                if (day == -1) {
                    calendarHolder2.title.setText("");
                    calendarHolder2.summary.setVisibility(View.INVISIBLE);
                    calendarHolder2.detail.setVisibility(View.INVISIBLE);
                    calendarHolder2.card.setCardBackgroundColor(0);
                    calendarHolder2.itemView.setOnClickListener(null);
                    return;
                }
                TextView timeText2 = calendarHolder2.title;
                MaterialCardView itemCard2 = calendarHolder2.card;
                TextView summaryText2 = calendarHolder2.detail;
                TextView typeText2 = calendarHolder2.summary;
                timeText2.setText(String.valueOf(day));
                if (dayItem.selected) {
                    itemCard2.setCardBackgroundColor(activity.primaryColor);
                    timeText2.setTextColor(-1);
                } else {
                    itemCard2.setCardBackgroundColor(0);
                    TypedValue tv = new TypedValue();
                    activity.getTheme().resolveAttribute(R.attr.colorOnSurface, tv, true);
                    timeText2.setTextColor(tv.data);
                }
                if (incomeAmount > 0.0f) {
                    typeText2.setVisibility(View.VISIBLE);
                    typeText2.setText("" + AjzActivity.formatAmt(incomeAmount));
                } else {
                    typeText2.setVisibility(View.INVISIBLE);
                }
                if (expense > 0.0f) {
                    summaryText2.setVisibility(View.VISIBLE);
                    summaryText2.setText("" + AjzActivity.formatAmt(expense));
                } else {
                    summaryText2.setVisibility(View.INVISIBLE);
                }
                calendarHolder2.itemView.setOnClickListener(new ClickRouter(0, this, dayItem));
                return;
            default:
                ItemViewHolder8 recordHolder81 = (ItemViewHolder8) viewHolder;
                ItemInfo22 s0 = (ItemInfo22) activity.recordItems.get(i);
                recordHolder81.titleView.setText(s0.dateLabel);
                recordHolder81.summaryView.setText(AppUtils2.decodeText(2134723565, "") + AjzActivity.formatAmt(s0.income));
                recordHolder81.dateView.setText(AppUtils2.decodeText(2138640210, "") + AjzActivity.formatAmt(s0.expense));
                ShapeAppearanceModel.Builder shapeBuilder = ShapeAppearanceModel.builder();
                float radius = activity.dpToPx(16.0f);
                if (getItemCount() == 1) {
                    shapeBuilder.setAllCornerSizes(radius);
                } else if (i == 0) {
                    ViewUtils.setTopCorners(shapeBuilder, radius, radius, 0.0f, 0.0f);
                } else if (i == getItemCount() - 1) {
                    ViewUtils.setTopCorners(shapeBuilder, 0.0f, 0.0f, radius, radius);
                } else {
                    shapeBuilder.setAllCornerSizes(0.0f);
                }
                recordHolder81.cardView.setShapeAppearanceModel(shapeBuilder.build());
                recordHolder81.itemView.setOnClickListener(new ClickRouter(1, this, s0));
                return;
        }
    }
}
