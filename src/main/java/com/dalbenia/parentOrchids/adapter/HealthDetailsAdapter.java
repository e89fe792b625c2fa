/*
 * Renders one list row per HealthDetailsModelClass, showing a student's name and measurements:
 * height, weight, vision for each eye, dental hygiene, chest measurement and BMI. The constructor
 * keeps the caller's list and loads one typeface from assets for all rows. getView inflates
 * list_item_health_details only when it is given no recycled row. It caches that row's TextViews
 * in a ViewHolder stored as the row's tag, then binds the model at the requested position. Each
 * field has its own TextView, hidden when the value is absent, so a row shows only the fields that
 * hold data.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.HealthDetailsModelClass;

import java.util.ArrayList;

public class HealthDetailsAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    /**
     * Holds the caller's own list, not a copy, so getCount and getView see later changes to it;
     * the empty list created here is replaced in the constructor.
     */
    ArrayList<HealthDetailsModelClass> mMedicalList = new ArrayList<HealthDetailsModelClass>();

    public HealthDetailsAdapter(Context mContext, ArrayList<HealthDetailsModelClass> mMedicalList) {
        this.mContext = mContext;
        this.mMedicalList = mMedicalList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loaded once per adapter and shared by every row, instead of being read from assets on
        // each bind.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");

    }

    @Override
    public int getCount() {

        return mMedicalList.size();
    }

    /**
     * Gives no item and id 0 for every position; getView binds rows straight from mMedicalList by
     * position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A null view means there is no recycled row, so a new one is inflated and its children
        // are looked up once; later calls with a recycled row take the cached holder from its tag
        // instead.
        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.list_item_health_details, null);

            holder.mName = (TextView) view.findViewById(R.id.txv_name);
            holder.mHeight = (TextView) view.findViewById(R.id.txv_height);
            holder.mWeight = (TextView) view.findViewById(R.id.txv_weight);

            holder.mVisionL = (TextView) view.findViewById(R.id.txv_l_vision);
            holder.mVisionR = (TextView) view.findViewById(R.id.txv_r_vision);
            holder.mDental = (TextView) view.findViewById(R.id.txv_dental);
            holder.mChestMeasurement = (TextView) view.findViewById(R.id.txv_chest_measurement);
            holder.mBMI = (TextView) view.findViewById(R.id.txv_bmi);


            // The typeface is applied only at inflation, because a recycled row keeps the typeface
            // it was first given.
            holder.mName.setTypeface(fontMuseo);
            holder.mHeight.setTypeface(fontMuseo);
            holder.mWeight.setTypeface(fontMuseo);

            holder.mVisionL.setTypeface(fontMuseo);
            holder.mVisionR.setTypeface(fontMuseo);
            holder.mDental.setTypeface(fontMuseo);
            holder.mChestMeasurement.setTypeface(fontMuseo);
            holder.mBMI.setTypeface(fontMuseo);


            // Storing the holder on the row lets the else branch skip the findViewById lookups
            // when the row is reused.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Binding runs on every call, for new and recycled rows alike, so each field must be
        // either set or hidden below; otherwise a recycled row would keep text from another
        // position.
        HealthDetailsModelClass model = mMedicalList.get(pos);
        String name = model.getName();
        String height = model.getHeight();
        String weight = model.getWeight();
        String visionL = model.getVisionL();
        String visionR = model.getVisionR();
        String dental = model.getDental();
        String chestMeasurement = model.getChestMeasurement();
        String bmi = model.getBmi();

        // A field is shown only when it is non-null, non-empty and not the text "null" in any
        // letter case, so "" and "NULL" hide the view just as null does. Setting GONE in the else
        // branch matters for recycled rows, where the view may have been made visible for an
        // earlier position.
        if ((name != null) && (name.length() > 0) && !(name.equalsIgnoreCase("null"))) {
            holder.mName.setText(Html.fromHtml(name));
            holder.mName.setVisibility(View.VISIBLE);
        } else {
            holder.mName.setVisibility(View.GONE);
        }
        if ((height != null) && (height.length() > 0) && !(height.equalsIgnoreCase("null"))) {
            // A bold HTML label goes before the raw value: height "120" shows as "Height(cms):
            // 120" with the label in bold. The value is parsed as HTML too, so any markup in it is
            // rendered.
            holder.mHeight.setText(Html.fromHtml("<b>Height(cms): </b>" + height));
            holder.mHeight.setVisibility(View.VISIBLE);
        } else {
            holder.mHeight.setVisibility(View.GONE);
        }
        if ((weight != null) && (weight.length() > 0) && !(weight.equalsIgnoreCase("null"))) {
            holder.mWeight.setText(Html.fromHtml("<b>Weight(kgs): </b>" + weight));
            holder.mWeight.setVisibility(View.VISIBLE);
        } else {
            holder.mWeight.setVisibility(View.GONE);
        }
        if ((visionL != null) && (visionL.length() > 0) && !(visionL.equalsIgnoreCase("null"))) {
            holder.mVisionL.setText(Html.fromHtml("<b>VisionL: </b>" + visionL));
            holder.mVisionL.setVisibility(View.VISIBLE);
        } else {
            holder.mVisionL.setVisibility(View.GONE);
        }
        if ((visionR != null) && (visionR.length() > 0) && !(visionR.equalsIgnoreCase("null"))) {
            holder.mVisionR.setText(Html.fromHtml("<b>VisionR: </b>" + visionR));
            holder.mVisionR.setVisibility(View.VISIBLE);
        } else {
            holder.mVisionR.setVisibility(View.GONE);
        }
        if ((bmi != null) && (bmi.length() > 0) && !(bmi.equalsIgnoreCase("null"))) {
            holder.mBMI.setText(Html.fromHtml("<b>BMI: </b>" + bmi));
            holder.mBMI.setVisibility(View.VISIBLE);
        } else {
            holder.mBMI.setVisibility(View.GONE);
        }
        if ((dental != null) && (dental.length() > 0) && !(dental.equalsIgnoreCase("null"))) {
            holder.mDental.setText(Html.fromHtml("<b>Dental Hygiene: </b>" + dental));
            holder.mDental.setVisibility(View.VISIBLE);
        } else {
            holder.mDental.setVisibility(View.GONE);
        }
        if ((chestMeasurement != null) && (chestMeasurement.length() > 0) && !(chestMeasurement.equalsIgnoreCase("null"))) {
            holder.mChestMeasurement.setText(Html.fromHtml("<b>Chest Measurement(cms): </b>" + chestMeasurement));
            holder.mChestMeasurement.setVisibility(View.VISIBLE);
        } else {
            holder.mChestMeasurement.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches one row's TextViews so that findViewById runs once per inflated row rather than on
     * every bind.
     */
    public static class ViewHolder {
        TextView mName, mHeight, mWeight, mBMI,
                mVisionL, mVisionR, mDental, mChestMeasurement;
    }
}
