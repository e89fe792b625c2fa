/*
 * Lays out the favourite menu entries as pages of up to four tiles each, and turns a tile tap into
 * navigation. getCount decides how many pages exist, instantiateItem builds the tiles for one page
 * and attaches the page to the pager, and destroyItem detaches it when the pager drops it. Each
 * tile carries its menu model as a tag, so the click logic reads the model back from the tapped
 * view. An entry with a redirect URL opens an external view; other entries start an in-app screen
 * chosen by menu name.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.FeeActivity;
import com.dalbenia.parentOrchids.activity.NavigationActivity;
import com.dalbenia.parentOrchids.activity.SchoolStoreHomeActivity;
import com.dalbenia.parentOrchids.model.MenuModelClass;

import java.util.ArrayList;

public class FavouriteViewPagerAdapter extends PagerAdapter {
    private ArrayList<MenuModelClass> favouriteMenus = new ArrayList<MenuModelClass>();

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Read only inside tile clicks, to fetch the stored login and organisation values appended to
     * redirect URLs.
     */
    private SharedPreferences mSharedPref;

    public FavouriteViewPagerAdapter(Context context, Activity activity, ArrayList<MenuModelClass> favouriteMenus) {

        this.context = context;
        this.activity = activity;
        this.favouriteMenus = favouriteMenus;
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Rounds up to whole pages of four: 9 favourites give 9 / 4 = 2 with remainder 1, so 3
        // pages; an empty list gives 0 pages.
        int pager = favouriteMenus.size() / 4;
        if (favouriteMenus.size() % 4 > 0) {
            pager++;
        }
        return pager;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager passes back the object returned by instantiateItem, which is the inflated page
        // view itself, so an identity comparison is enough.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.item_favourite_menu, container, false);

        holder.mMainMenuLL = (LinearLayout) view.findViewById(R.id.ll_main_menu);
        // Page p covers list indices 4p to 4p+3 and stops early at the list end; with 9
        // favourites, page 2 starts at j = 8 and builds a single tile.
        for (int i = 0, j = position * 4; i < 4 && j < favouriteMenus.size(); i++, j++) {
            LinearLayout menuView = (LinearLayout) inflater.inflate(R.layout.grid_item_favourite_menu, container, false);
            // Zero width with weight 1 makes the tiles on a page split the row width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            menuView.setLayoutParams(params);

            ImageView img = (ImageView) menuView.findViewById(R.id.grid_item_image);
            TextView mTitle = (TextView) menuView.findViewById(R.id.grid_item_label);
            LinearLayout mMenuLL = (LinearLayout) menuView.findViewById(R.id.ll_main);

            mMenuLL.setTag(favouriteMenus.get(j));
            mMenuLL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MenuModelClass model = (MenuModelClass) v.getTag();

                    String redirectURL = model.getRedirectURL();

                    // The literal text "null", compared ignoring case, counts as no URL, so such
                    // entries fall through to in-app navigation.
                    if (redirectURL != null && redirectURL.length() > 0 && !redirectURL.equalsIgnoreCase("null")) {
                        String username = mSharedPref.getString("usernamekey", "");
                        String password = mSharedPref.getString("passwordkey", "");
                        String serviceURL = mSharedPref.getString("schoolServiceURLKey", "");
                        String organizationName = mSharedPref.getString("OrganisationNameKey", "");
                        String orgId = mSharedPref.getString("orgnizationIdKey", "");
                        // The stored values are URL-encoded and appended as a query string, with
                        // empty strings for any key not yet saved.
                        redirectURL = redirectURL + "?OrgName=" + Uri.encode(organizationName) + "&OrgId=" + Uri.encode(orgId) + "&Username=" + Uri.encode(username) + "&Password=" + Uri.encode(password) + "&ServiceURL=" + Uri.encode(serviceURL);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(redirectURL));

                        // A chooser lets the user pick which app handles the URL; NEW_TASK is
                        // added because the start goes through the plain Context rather than the
                        // Activity.
                        Intent chooser = Intent.createChooser(intent, "Choose");
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(chooser);

                    } else {

                        // Menu names are matched ignoring case, so "FeeDetails" and "feedetails"
                        // both open the fee screen.
                        if (model.getMenuName() != null && model.getMenuName().equalsIgnoreCase("feedetails")) {
                            Intent i = new Intent(context, FeeActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        } else if (model.getMenuName() != null && model.getMenuName().equalsIgnoreCase("schoolstore")) {
                            Intent i = new Intent(context, SchoolStoreHomeActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        } else {
                            Intent i = new Intent(context, NavigationActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("ToActivity", model.getMenuName());
                            i.putExtra("MenuTitle", model.getMenuTitle());
                            context.startActivity(i);
                            // Only this branch finishes the hosting activity; the fee and store
                            // screens are opened on top of it.
                            activity.finish();

                        }
                    }
                }
            });

            mTitle.setText(favouriteMenus.get(j).getMenuTitle());

            String path = favouriteMenus.get(j).getIconURL();

            // Entries without a usable icon URL, including the literal "null", show the bundled
            // placeholder instead of a Glide load.
            if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
                Glide.with(context).load(path).into(img);
            } else {
                img.setImageResource(R.drawable.noimage);
            }

            holder.mMainMenuLL.addView(menuView);
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    public static class ViewHolder {
        LinearLayout mMainMenuLL;
    }
}
