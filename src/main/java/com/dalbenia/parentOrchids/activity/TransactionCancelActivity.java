/*
 * Shows the cancelled-payment result, and its button closes the payment screens that led here. A
 * static reference to the live instance is kept while it exists. The back button does nothing, so
 * the button is the way out.
 */
package com.dalbenia.parentOrchids.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.utils.Utility;

public class TransactionCancelActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static Activity activity = null;
    TextView txt, txt2;
    Button cancel;
    Typeface fontType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_cancel);
        activity = this;
        fontType = Utility.getFontStyle(this);

        getSupportActionBar().setTitle("Payment Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        txt = (TextView) findViewById(R.id.txt_cancel);
        txt2 = (TextView) findViewById(R.id.txt_cancel2);
        cancel = (Button) findViewById(R.id.cancel);

        // Only txt gets its text from code; txt2 keeps whatever the layout gives it.
        txt.setText(getString(R.string.transaction));
        txt.setTypeface(fontType);
        txt2.setTypeface(fontType);
        cancel.setTypeface(fontType);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Either static reference may be null, so each is checked before it is finished.
                if (SelectPaymentGateWayActivity.mActivityObj != null) SelectPaymentGateWayActivity.mActivityObj.finish();
                if (OnlinePaymentActivity.myActivity != null) OnlinePaymentActivity.myActivity.finish();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) activity = null;
    }

    // Disable the device back button
    @Override
    public void onBackPressed() {
    }
}
