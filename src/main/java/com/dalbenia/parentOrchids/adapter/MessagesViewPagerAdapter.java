package com.dalbenia.parentOrchids.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.parentOrchids.fragment.MessagesFragment;
import com.dalbenia.parentOrchids.fragment.SMSMessagesFragment;

/**
 * Pages the message tabs. The state adapter drops off-screen fragments but keeps their saved
 * state.
 */
public class MessagesViewPagerAdapter extends FragmentStatePagerAdapter {
	int NumbOfTabs;

	// Build a Constructor and assign the passed Values to appropriate values in the class
	public MessagesViewPagerAdapter(FragmentManager fm,int mNumbOfTabsumb) {
		super(fm);

		this.NumbOfTabs = mNumbOfTabsumb;

	}

	// This method return the fragment for the every position in the View Pager
	@Override
	public Fragment getItem(int position) {

		// Position 0 is the messages tab. Every other position, even ones past 1 when the count is
		// larger, gets a new SMSMessagesFragment.
		if(position == 0) // if the position is 0 we are returning the First tab
		{
			MessagesFragment tab1 = new MessagesFragment();
			return tab1;
		}
		else             // any other position returns the second tab
		{

			SMSMessagesFragment tab2 = new SMSMessagesFragment();
			return tab2;

		}
	}

	@Override
	public int getCount() {
		// The page count comes only from the constructor argument.
		return NumbOfTabs;
	}

}
