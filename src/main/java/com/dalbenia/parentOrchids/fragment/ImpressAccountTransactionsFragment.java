/*
 * Shows the transactions tab of the deposit account screen: a list passed in through the
 * constructor and rendered by ImpressAccountTransactionsAdapter. The list is bound in
 * onActivityCreated, once the view exists, and onResume logs a screen view carrying the stored
 * user name.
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
import com.dalbenia.parentOrchids.adapter.ImpressAccountTransactionsAdapter;
import com.dalbenia.parentOrchids.model.TransactionsModelClass;

import java.util.ArrayList;

/**
 * Lint flags fragments that have a constructor with arguments; the check is suppressed because the
 * list arrives through one.
 */
@SuppressLint("ValidFragment")
public class ImpressAccountTransactionsFragment extends Fragment {

    private static final String TAG = ImpressAccountTransactionsFragment.class.getName();
    Activity activity;
    Context context;
    ArrayList<TransactionsModelClass> transactionList = new ArrayList<TransactionsModelClass>();
    ListView mTransactions;
    FirebaseAnalytics mFirebaseAnalytics;

    public ImpressAccountTransactionsFragment(ArrayList<TransactionsModelClass> transList) {
        // Keeps the caller's list object itself, not a copy, in place of the empty default.
        transactionList = transList;
    }

    /**
     * Used by the system when it re-creates the fragment; the list then starts empty.
     */
    public ImpressAccountTransactionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_impress_account_transactions, container, false);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the same unnamed preferences file the other screens use, here only to read the
        // user name for the analytics event.
        SharedPreferences mSharedPref = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
        mSharedPref.edit();
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Impress Account Transaction Screen" , null);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        mFirebaseAnalytics.logEvent("PAGE_IMPRESSACCOUNT_TRANSACTIONS", bundle);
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
        mTransactions = (ListView) getView().findViewById(R.id.lst_transactions);
        // The adapter gets whichever list the fields hold at this point: the constructor's list,
        // or the empty default after a re-creation.
        ImpressAccountTransactionsAdapter impressTransactionsAdapter = new ImpressAccountTransactionsAdapter(context, transactionList);
        mTransactions.setAdapter(impressTransactionsAdapter);
    }
}
