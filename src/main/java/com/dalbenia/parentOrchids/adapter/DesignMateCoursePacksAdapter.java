/*
 * Fills a list of course packs. Each row shows grade and subjects, and then either a price with
 * Buy and View Demo actions or, for a licensed pack, its subscription dates with a Watch Now
 * action. Click listeners are created once per inflated row and find their pack through the
 * position stored as a view tag on every getView call, so recycled rows act on the pack now shown.
 * Buy hands the pack to the BuyCoursePack callback, and the two other actions start activities
 * with the pack's ids and an IsDemo flag.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.DesignMateSubjectsActivity;
import com.dalbenia.parentOrchids.activity.DesignMateTopicsActivity;
import com.dalbenia.parentOrchids.interfaces.BuyCoursePack;
import com.dalbenia.parentOrchids.model.DesignMateCoursePacksModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DesignMateCoursePacksAdapter extends BaseAdapter {

    private ArrayList<DesignMateCoursePacksModel> coursePacks = new ArrayList<>();
    private Context mContext;
    private Typeface font;
    private LayoutInflater inflater;
    /**
     * Set to the position of the latest getView call and read within that same call; the click
     * handlers read view tags instead of this field.
     */
    private int pos;
    private BuyCoursePack buyCoursePack;

    public DesignMateCoursePacksAdapter(Context context, ArrayList<DesignMateCoursePacksModel> coursePacks, BuyCoursePack buyCoursePack) {
        this.mContext = context;
        this.coursePacks = coursePacks;
        this.buyCoursePack = buyCoursePack;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.font = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    public static class ViewHolder {
        TextView mGrade, mSubjects, mAmount, mBuy, mViewDemo, mWatchNow, mActivationDate, mExpiryDate
                , mLicDays;
    }

    @Override
    public int getCount() {
        return coursePacks.size();
    }

    /**
     * getItem returns null and getItemId returns 0, so rows are reached through coursePacks by
     * position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
        final ViewHolder holder;
        // Views, fonts and listeners are set up only when a new row is inflated; recycled rows
        // reuse the holder stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_design_mate_course_packs, null);
            holder.mGrade = (TextView) convertView.findViewById(R.id.txv_grade);
            holder.mSubjects = (TextView) convertView.findViewById(R.id.txv_subjects);
            holder.mAmount = (TextView) convertView.findViewById(R.id.txv_amount);
            holder.mBuy = (TextView) convertView.findViewById(R.id.txv_buy);
            holder.mViewDemo = (TextView) convertView.findViewById(R.id.txv_view_demo);
            holder.mWatchNow = (TextView) convertView.findViewById(R.id.txv_watch_now);
            holder.mActivationDate=(TextView) convertView.findViewById(R.id.txv_activation_date);
            holder.mExpiryDate=(TextView) convertView.findViewById(R.id.txv_expiry_date);
            holder.mLicDays=(TextView) convertView.findViewById(R.id.txv_lic_days);
            holder.mGrade.setTypeface(font);
            holder.mSubjects.setTypeface(font);
            holder.mAmount.setTypeface(font, Typeface.BOLD);
            holder.mBuy.setTypeface(font, Typeface.BOLD);
            holder.mViewDemo.setTypeface(font, Typeface.BOLD);
            holder.mWatchNow.setTypeface(font, Typeface.BOLD);
            holder.mActivationDate.setTypeface(font);
            holder.mExpiryDate.setTypeface(font);
            holder.mLicDays.setTypeface(font);
            holder.mBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the Integer position set further down; toString and parseInt
                    // turn it back into an index into coursePacks.
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    buyCoursePack.buyCoursePack(coursePacks.get(pos));
                }
            });

            holder.mViewDemo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    DesignMateCoursePacksModel coursePacksObj = coursePacks.get(pos);
                            Intent in = new Intent(mContext, DesignMateTopicsActivity.class);
                            // This flag lets startActivity work when mContext is not an Activity.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.putExtra("MasterClassId", coursePacksObj.getMasterClassId());
                            in.putExtra("Grade", coursePacksObj.getGrade());
                            in.putExtra("Subjects", coursePacksObj.getSubjects());
                            in.putExtra("DesignmateLicenseId", coursePacksObj.getDesignmateLicenseId());
                            in.putExtra("CoursePackId", coursePacksObj.getCoursePackId());
                            // The demo path opens the topics screen directly, with IsDemo set to
                            // true.
                            in.putExtra("IsDemo", true);
                            mContext.startActivity(in);
                }
            });

            holder.mWatchNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    DesignMateCoursePacksModel coursePacksObj = coursePacks.get(pos);
                    Intent in = new Intent(mContext, DesignMateSubjectsActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("MasterClassId", coursePacksObj.getMasterClassId());
                    in.putExtra("Grade", coursePacksObj.getGrade());
                    in.putExtra("Subjects", coursePacksObj.getSubjects());
                    in.putExtra("DesignmateLicenseId", coursePacksObj.getDesignmateLicenseId());
                    in.putExtra("CoursePackId", coursePacksObj.getCoursePackId());
                    // The licensed path opens the subjects screen, with IsDemo set to false.
                    in.putExtra("IsDemo", false);
                    mContext.startActivity(in);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are written on every call, including for recycled rows, so that each listener
        // resolves the pack in the row now shown.
        holder.mBuy.setTag(pos);
        holder.mViewDemo.setTag(pos);
        holder.mWatchNow.setTag(pos);

        DesignMateCoursePacksModel coursePacksObj = coursePacks.get(pos);
        holder.mGrade.setText(Html.fromHtml(coursePacksObj.getGrade()));
        holder.mSubjects.setText(Html.fromHtml(coursePacksObj.getSubjects()));
        // Shows amount plus GST with at most two decimals and no trailing zeros. For 1000 and 180
        // this reads Rs.1180; for 499 and 89.82 it reads Rs.588.82.
        holder.mAmount.setText("Rs." + new DecimalFormat("##.##").format(coursePacksObj.getAmount() + coursePacksObj.getGst()));

        // A license id above 0 marks the pack as owned, so price and purchase actions are hidden
        // and the dates are shown; 0 or less shows the purchase view. Every view's visibility is
        // set in both branches because rows are recycled.
        if (coursePacksObj.getDesignmateLicenseId() > 0) {
            holder.mWatchNow.setVisibility(View.VISIBLE);
            holder.mActivationDate.setVisibility(View.VISIBLE);
            holder.mExpiryDate.setVisibility(View.VISIBLE);
            holder.mLicDays.setVisibility(View.GONE);
            holder.mViewDemo.setVisibility(View.GONE);
            holder.mBuy.setVisibility(View.GONE);
            holder.mAmount.setVisibility(View.GONE);
            holder.mActivationDate.setText(Html.fromHtml("Subscription Date: "+coursePacksObj.getActivationDate()));
            holder.mExpiryDate.setText(Html.fromHtml("Valid Till: "+coursePacksObj.getExpiryDate()));
            holder.mLicDays.setText(Html.fromHtml("License Days: "+coursePacksObj.getLicdays()));
        } else {
            holder.mWatchNow.setVisibility(View.GONE);
            holder.mActivationDate.setVisibility(View.GONE);
            holder.mExpiryDate.setVisibility(View.GONE);
            holder.mLicDays.setVisibility(View.GONE);
            holder.mViewDemo.setVisibility(View.VISIBLE);
            holder.mBuy.setVisibility(View.VISIBLE);
            holder.mAmount.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
