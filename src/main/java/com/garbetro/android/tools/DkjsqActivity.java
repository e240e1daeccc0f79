/*
 * Sets up the loan calculator screen. It inflates the layout, keeps references to the three text
 * inputs, the two repayment-mode radio buttons and the result views, and hands the calculate click
 * to a ClickRouter that receives both this activity and the scroll view.
 */
package com.garbetro.android.tools;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import app.core.ClickRouter;
import app.core.MultiDispatcher;
import app.core.ViewCompatHelper;

/** 贷款计算器: monthly payment, interest and total of a loan (equal instalments or equal principal). */
public class DkjsqActivity extends AppCompatActivity {

    public static final int defaultFlag = 0;
    public TextInputEditText amountInput;
    public TextInputEditText termInput;
    public TextInputEditText rateInput;
    public RadioButton monthlyRadio;
    public RadioButton principalRadio;
    public MaterialCardView resultCard;
    public TextView monthlyText;
    public TextView interestText;
    public TextView totalText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkjsq);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // The back arrow only finishes the activity; nothing else is saved or cleared.
        toolbar.setNavigationOnClickListener(v -> finish());
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        // Window insets for the scroll view go to a MultiDispatcher, so content can be padded
        // clear of the system bars.
        ViewCompatHelper.setInsetsListener(scrollView, new MultiDispatcher(3));
        amountInput = findViewById(R.id.et_amount);
        termInput = findViewById(R.id.et_term);
        rateInput = findViewById(R.id.et_rate);
        monthlyRadio = findViewById(R.id.rb_equal_installment);
        principalRadio = findViewById(R.id.rb_equal_principal);
        resultCard = findViewById(R.id.card_result);
        monthlyText = findViewById(R.id.tv_monthly);
        interestText = findViewById(R.id.tv_interest);
        totalText = findViewById(R.id.tv_total);
        // All calculation work starts from this one listener. It is built with the activity and
        // the scroll view, so it can reach the public input and result fields and scroll the page.
        findViewById(R.id.btn_calculate).setOnClickListener(new ClickRouter(12, this, scrollView));
    }
}
