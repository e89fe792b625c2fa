/*
 * Shows a student's medical history entries as list rows. Each row has the entry type, date, where
 * it was observed, whether medicine was given, which medicine, the doctor or nurse, and a
 * description. The constructor keeps the caller's list and loads one shared typeface. getView
 * inflates list_item_health_history only when there is no row to recycle, and keeps its TextViews
 * in a ViewHolder on the row's tag. It then binds the entry at that position, hiding every field
 * that holds no usable value.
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
import com.dalbenia.parentOrchids.model.GeneralHealthModelClass;

import java.util.ArrayList;

public class HealthHistoryAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to it
     * reach getCount and getView.
     */
    ArrayList<GeneralHealthModelClass> mMedicalList = new ArrayList<GeneralHealthModelClass>();

    public HealthHistoryAdapter(Context mContext, ArrayList<GeneralHealthModelClass> mMedicalList) {
        this.mContext = mContext;
        this.mMedicalList = mMedicalList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Read from assets once and reused for every row this adapter inflates.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");

    }

    @Override
    public int getCount() {

        return mMedicalList.size();
    }

    /**
     * Returns no item and id 0 for any position; rows are read from mMedicalList by index in
     * getView.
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
        // Only a freshly inflated row needs its views looked up and styled; a recycled row arrives
        // with its holder already in its tag.
        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.list_item_health_history, null);


            holder.mType = (TextView) view.findViewById(R.id.txv_type);
            holder.mDate = (TextView) view.findViewById(R.id.txv_date);

            holder.mObservedAt = (TextView) view.findViewById(R.id.txv_observed_at);
            holder.mMedicineGiven = (TextView) view.findViewById(R.id.txv_medicine_given);

            holder.mMedicine = (TextView) view.findViewById(R.id.txv_medicine);
            holder.mDoctor = (TextView) view.findViewById(R.id.txv_doctor);

            holder.mDescription = (TextView) view.findViewById(R.id.txv_description);


            // Applied once per inflated row; recycled rows keep their typeface, so binding does
            // not need to set it again.
            holder.mType.setTypeface(fontMuseo);
            holder.mDate.setTypeface(fontMuseo);
            holder.mObservedAt.setTypeface(fontMuseo);
            holder.mMedicineGiven.setTypeface(fontMuseo);
            holder.mMedicine.setTypeface(fontMuseo);
            holder.mDoctor.setTypeface(fontMuseo);
            holder.mDescription.setTypeface(fontMuseo);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every field is set or hidden on each call. A recycled row may still show values from the
        // entry it held before, so leaving any field untouched would display stale data.
        GeneralHealthModelClass model = mMedicalList.get(pos);
        String type = model.getStudentMedicalHistoryType();
        String date = model.getCreatedDate();
        String observedAt = model.getObservedAt();
        String medicineGiven = model.getMedicineGiven();
        String whatMedicine = model.getWhatMedicine();
        String doctorName = model.getDoctorName();
        String description = model.getDescription();

        // A value counts as missing when it is null, empty or the text "null" ignoring case, e.g.
        // "Null". The view is then GONE and takes no space, and the else branch undoes any VISIBLE
        // left from an earlier bind.
        if ((type != null) && (type.length() > 0) && !(type.equalsIgnoreCase("null"))) {
            holder.mType.setText(Html.fromHtml(type));
            holder.mType.setVisibility(View.VISIBLE);
        } else {
            holder.mType.setVisibility(View.GONE);
        }
        if ((date != null) && (date.length() > 0) && !(date.equalsIgnoreCase("null"))) {
            // Type and date are shown as they are, without a label, while the middle fields get a
            // bold label before them.
            holder.mDate.setText(Html.fromHtml(date));
            holder.mDate.setVisibility(View.VISIBLE);
        } else {
            holder.mDate.setVisibility(View.GONE);
        }
        if ((observedAt != null) && (observedAt.length() > 0) && !(observedAt.equalsIgnoreCase("null"))) {
            // The label is bold HTML joined to the raw value, e.g. "Clinic" shows as "Observed At:
            // Clinic". The value is parsed as HTML as well.
            holder.mObservedAt.setText(Html.fromHtml("<b>Observed At: </b>" + observedAt));
            holder.mObservedAt.setVisibility(View.VISIBLE);
        } else {
            holder.mObservedAt.setVisibility(View.GONE);
        }
        if ((medicineGiven != null) && (medicineGiven.length() > 0) && !(medicineGiven.equalsIgnoreCase("null"))) {
            holder.mMedicineGiven.setText(Html.fromHtml("<b>Medicine Given: </b>" + medicineGiven));
            holder.mMedicineGiven.setVisibility(View.VISIBLE);
        } else {
            holder.mMedicineGiven.setVisibility(View.GONE);
        }
        if ((whatMedicine != null) && (whatMedicine.length() > 0) && !(whatMedicine.equalsIgnoreCase("null"))) {
            holder.mMedicine.setText(Html.fromHtml("<b>Medicine: </b>" + whatMedicine));
            holder.mMedicine.setVisibility(View.VISIBLE);
        } else {
            holder.mMedicine.setVisibility(View.GONE);
        }
        if ((doctorName != null) && (doctorName.length() > 0) && !(doctorName.equalsIgnoreCase("null"))) {
            holder.mDoctor.setText(Html.fromHtml("<b>Doctor/Nurse: </b>" + doctorName));
            holder.mDoctor.setVisibility(View.VISIBLE);
        } else {
            holder.mDoctor.setVisibility(View.GONE);
        }
        if ((description != null) && (description.length() > 0) && !(description.equalsIgnoreCase("null"))) {
            // The description is passed through Html.fromHtml on its own, so any tags in it are
            // rendered and not shown as text.
            holder.mDescription.setText(Html.fromHtml(description));
            holder.mDescription.setVisibility(View.VISIBLE);
        } else {
            holder.mDescription.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Holds one row's views so a recycled row can be rebound without searching its view tree
     * again.
     */
    public static class ViewHolder {
        TextView mType, mDate, mObservedAt, mMedicineGiven, mMedicine,
                mDoctor, mDescription;
    }
}
