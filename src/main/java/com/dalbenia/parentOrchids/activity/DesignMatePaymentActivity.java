package com.dalbenia.parentOrchids.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.fragment.DesignMateCoursePacksFragment;

/**
 * The "Buy now" screen of DesignMateTopicsFragment: the DesignMate course packs that the student
 * has not bought yet, each with its buy button, which goes on to OnlinePaymentActivity.
 */
public class DesignMatePaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_mate_payment);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.nav_course_packs));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_design_mate_payment, new DesignMateCoursePacksFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
