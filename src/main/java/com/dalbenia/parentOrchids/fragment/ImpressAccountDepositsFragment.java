/*
 * Lists deposits that are handed in through the constructor, with no network call of its own.
 * onActivityCreated binds lst_deposits to an ImpressAccountDepositsAdapter over that list, and
 * onResume records the screen and a PAGE_IMPRESS_ACCOUNT_DEPOSITS event in Firebase Analytics.
 */
package com.dalbenia.parentOrchids.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.adapter.ImpressAccountDepositsAdapter;
import com.dalbenia.parentOrchids.model.DepositsModelClass;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImpressAccountDepositsFragment extends Fragment {

    private static final String TAG = ImpressAccountDepositsFragment.class.getName();
    ListView mDeposits;
    Context context;
    Activity activity;
    /**
     * Replaced by the constructor argument, which is passed to the adapter unchanged; empty when
     * the system re-creates the fragment.
     */
    ArrayList<DepositsModelClass> depositList = new ArrayList<DepositsModelClass>();
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The caller keeps the same list object, so changes it makes before onActivityCreated show up
     * in the adapter.
     */
    public ImpressAccountDepositsFragment(ArrayList<DepositsModelClass> depositList) {
        this.depositList = depositList;

    }

    /**
     * Used by the system when it re-creates the fragment; the list then starts empty.
     */
    public ImpressAccountDepositsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This instance is created before onResume, which needs it to log the screen.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impress_account_deposits,
                container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user name falls back to an empty string when usernamekey is unset; the event is
        // logged on each resume.
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Impress Account Deposits Screen", null /* class override */);
        mFirebaseAnalytics.logEvent("PAGE_IMPRESS_ACCOUNT_DEPOSITS", bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mDeposits = (ListView) getView().findViewById(R.id.lst_deposits);
        // Building the adapter here needs no request; a fragment re-created by the system shows an
        // empty list.
        ImpressAccountDepositsAdapter adapter = new ImpressAccountDepositsAdapter(context, depositList);
        mDeposits.setAdapter(adapter);

    }
}
