/*
 * Hosts DeliveryAddressListFragment in the view_container layout, passing it an IsAtDelivery flag
 * set to true. The action bar reads "Address", and the up arrow acts as back.
 */
package com.dalbenia.parentOrchids.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.fragment.DeliveryAddressListFragment;

public class DeliveryAddressesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        getSupportActionBar().setTitle("Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Fragment deliveryAddressListFragment = new DeliveryAddressListFragment();
        Bundle b = new Bundle();
        // Argument read by the fragment under the key "IsAtDelivery".
        b.putBoolean("IsAtDelivery", true);
        deliveryAddressListFragment.setArguments(b);
        replaceFragment(deliveryAddressListFragment, "Address");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses replace, and savedInstanceState is not checked, so each onCreate, including after
     * rotation, puts a new fragment in place of any restored one; a null fragment is ignored.
     */
    private void replaceFragment(Fragment fragment, String strTag) {
        if (fragment != null) {
            setTitle(strTag);
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.view_container, fragment).commit();
        }
    }

}
