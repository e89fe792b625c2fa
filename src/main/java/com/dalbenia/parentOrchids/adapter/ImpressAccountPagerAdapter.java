/*
 * Supplies the pages of a view pager over a deposits list and a transactions list. Position 0 is a
 * deposits fragment built with depositList, and any other position is a transactions fragment
 * built with transactionList. The pager calls getItem when it needs a page and uses getCount for
 * the number of pages, which is the count given to the constructor.
 */
package com.dalbenia.parentOrchids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.parentOrchids.fragment.ImpressAccountDepositsFragment;
import com.dalbenia.parentOrchids.fragment.ImpressAccountTransactionsFragment;
import com.dalbenia.parentOrchids.model.DepositsModelClass;
import com.dalbenia.parentOrchids.model.TransactionsModelClass;

import java.util.ArrayList;

public class ImpressAccountPagerAdapter extends FragmentStatePagerAdapter {


    //Integer to count number of tabs
    int NumbOfTabs;
    /**
     * Both initial lists are replaced in the constructor by the caller's lists.
     */
    ArrayList<DepositsModelClass> depositList = new ArrayList<DepositsModelClass>();
    ArrayList<TransactionsModelClass> transactionList = new ArrayList<TransactionsModelClass>();

    //Constructor to the class
    public ImpressAccountPagerAdapter(FragmentManager fm, int mNumbOfTabsumb,ArrayList<DepositsModelClass> depositList,ArrayList<TransactionsModelClass> transactionList) {
        super(fm);
        this.NumbOfTabs = mNumbOfTabsumb;
        this.depositList = depositList;
        // These are the caller's own references, handed unchanged to each fragment that getItem
        // creates.
        this.transactionList = transactionList;
    }



    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 gives the transactions page, so a count above two would repeat
        // that page.
        if (position == 0) {
            // A new fragment is built on every call, each receiving the same list held by this
            // adapter.
            ImpressAccountDepositsFragment fragmentTab1 = new ImpressAccountDepositsFragment(depositList);
            return fragmentTab1;
        } else {
            ImpressAccountTransactionsFragment fragmentTab2 = new ImpressAccountTransactionsFragment(transactionList);
            return fragmentTab2;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return NumbOfTabs;
    }


}
