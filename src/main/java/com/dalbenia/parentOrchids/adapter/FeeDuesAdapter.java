/*
 * Binds fee installments to list rows; each row shows a check image, the installment name and one
 * table row per fee line with its payable amount, which is balance plus fine plus GST. Tapping a
 * check image cascades the selection through the list. The totals of the selected installments are
 * then recomputed and handed to the FeeDueDetailsActivity instance, and the list is redrawn. Each
 * item keeps a reference to the check image it was last bound to, so the click handler can repaint
 * other rows directly before the rebind. Items with freeze bit 1 are forced selected on binding
 * and their check image is disabled. The activity instance must exist before any row is bound.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.FeeDueDetailsActivity;
import com.dalbenia.parentOrchids.model.FeeDueDetailsModelClass;
import com.dalbenia.parentOrchids.model.FeeDueInstallmentModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeDuesAdapter extends BaseAdapter {
    /**
     * Holds the most recently constructed adapter; getInstance returns it, so creating a second
     * adapter replaces the first for every caller.
     */
    public static FeeDuesAdapter feeDuesAdapter;
    private static final String TAG = "FeeTypeWiseFeeDetailsAdapter";
    ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList;
    ArrayList<FeeDueDetailsModelClass> feeDetails;
    Context context;
    private LayoutInflater mInflater;
    boolean focus = true;
    private final Typeface mMuseoSlab500;
    /**
     * Running totals, rebuilt from zero on each getFinalAmount call; the GST total is kept apart
     * from balance plus fine.
     */
    private double totalCheckedAmt = 0, totalGStAmt = 0;
    MyViewHolder holder;
    Double sum;

    public FeeDuesAdapter(Context context, ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList) {
        feeDuesAdapter = this;
        this.context = context;
        this.feeDuesArrayList = feeDuesArrayList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
    }

    public static FeeDuesAdapter getInstance() {
        return feeDuesAdapter;
    }


    @Override
    public int getCount() {

        return feeDuesArrayList.size();

    }

    @Override
    public Object getItem(int position) {
        return feeDuesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FeeDuesAdapter.MyViewHolder mViewHolder;


        // Shared field pointing at the detail list of the row being bound; each getView call
        // overwrites it.
        feeDetails = feeDuesArrayList.get(position).getFeeDuesDetails();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_fee_dues, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);

            // Also stores the check image under its own id key, alongside the holder stored as the
            // plain tag.
            convertView.setTag(R.id.feeDueCheck_cb, mViewHolder.feeDueCheck_cb);

            mViewHolder.feeDueCheck_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The check image's tag is the position it was last bound to, set on every
                    // bind below, so the one listener created at inflation serves whatever item
                    // the recycled row now shows.
                    int getPosition = (Integer) v.getTag();
                    boolean isSelected = feeDuesArrayList.get(getPosition).isSelected();

                    // Unchecking clears this and all later installments; checking selects this and all earlier ones
                    if (isSelected) {
                        // Freeze-bit items are skipped so they stay selected; e.g. unchecking
                        // position 1 of four with position 2 frozen clears positions 1 and 3 only.
                        for (int i = getPosition; i < feeDuesArrayList.size(); i++) {
                            if (feeDuesArrayList.get(i).getFreezeBit() == 1) {
                                continue;
                            }
                            feeDuesArrayList.get(i).setSelected(false);
                            if (feeDuesArrayList.get(i).getCheckboxImg() != null) {
                                feeDuesArrayList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.theme_checkbox_unchecked));
                            }

                        }


                    } else {
                        // Example: checking position 2 selects positions 2, 1 and 0.
                        for (int i = getPosition; i >= 0; i--) {
                            feeDuesArrayList.get(i).setSelected(true);
                            if (feeDuesArrayList.get(i).getCheckboxImg() != null) {
                                feeDuesArrayList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.theme_checkbox_checked));
                            }
                        }
                    }

                    // Totals are pushed before the rebind; each rebound row recomputes them again
                    // in getView.
                    getFinalAmount();
                    notifyDataSetChanged();
                }
            });

        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        mViewHolder.feeDueCheck_cb.setTag(position);

        mViewHolder.feeDueType_tv.setText(feeDuesArrayList.get(position).getInstallmentName());

        // Clears the fee rows left over from the item this recycled view showed before.
        mViewHolder.installlmentTable.removeAllViews();

        // Records the image on the item so the click handler can repaint this row while it is
        // bound to this position.
        feeDuesArrayList.get(position).setCheckboxImg(mViewHolder.feeDueCheck_cb);

        for (int j = 0; j < feeDetails.size(); j++) {


            String aa = feeDetails.get(j).getAmountToBePaid().toString();
            String aa1 = feeDetails.get(j).getDiscount().toString();
            String aa2 = feeDetails.get(j).getAmountPaid().toString();

            // Each amount is turned into text and parsed as a float; a non-numeric value throws
            // NumberFormatException.
            float aa3 = Float.parseFloat(aa);
            float aa4 = Float.parseFloat(aa1);
            float aa5 = Float.parseFloat(aa2);
            float finalC = aa3 - aa4 - aa5;
            DecimalFormat df = new DecimalFormat("###.#");
            String feeType = feeDetails.get(j).getFeeType();
            String aa6 = feeDetails.get(j).getBalance().toString();


            String aa7 = feeDetails.get(j).getFineAmount().toString();

            float bal = Float.parseFloat(aa6);
            float fine = Float.parseFloat(aa7);
            double gstPer = feeDetails.get(j).getGstPercentage();
            // Payable per fee line: balance 1000, fine 50 and GST 18 give gstAmt 180 and
            // instPayment 1230, which the pattern shows as 1230; a fraction keeps at most one
            // decimal.
            double gstAmt = bal * (gstPer / 100);
            double instPayment = bal + fine + gstAmt;
            TableRow row = new TableRow(context);
            // Four cells with weights 3, 4, 2 and 3; only the second (fee type) and the last
            // (amount) carry text.
            TextView txt = getElementTextView("", 3f);
            TextView txtInstallment = getElementTextView(feeType, 4f);
            TextView txt2 = getElementTextView("", 2f);
            TextView bal1 = getElementTextView(df.format(instPayment), 3f);
            row.addView(txt);
            row.addView(txtInstallment);
            row.addView(txt2);
            row.addView(bal1);

            mViewHolder.installlmentTable.addView(row);

        }
        // Parses the activity's current pay amount text; this throws if the text is not a number.
        sum = Double.parseDouble(FeeDueDetailsActivity.getInstance().getPayAmount());

        // Freeze bit 1 forces the item selected and shows a disabled check that takes no clicks;
        // other items show checked or unchecked from their stored selection and are re-enabled,
        // since a recycled view may have been disabled for a frozen item.
        if (feeDuesArrayList.get(position).getFreezeBit() == 1) {
            feeDuesArrayList.get(position).setSelected(true);
            mViewHolder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.disabled_check));
            mViewHolder.feeDueCheck_cb.setEnabled(false);
        } else {
            if (feeDuesArrayList.get(position).isSelected()) {
                mViewHolder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.theme_checkbox_checked));
            } else {
                mViewHolder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.theme_checkbox_unchecked));
            }
            mViewHolder.feeDueCheck_cb.setEnabled(true);
        }

        // Recomputed on every bind, so the activity's total follows the selection after any
        // rebind.
        getFinalAmount();

        return convertView;
    }

    /**
     * Sums balance plus fine across every fee line of every selected installment, and GST
     * separately as balance times percentage over 100; e.g. one selected line with balance 500,
     * fine 20 and GST 10 sends 520 and 50, and the fine is not taxed.
     */
    private void getFinalAmount() {
        totalCheckedAmt = 0;
        totalGStAmt = 0;
        for (int j = 0; j < feeDuesArrayList.size(); j++) {
            if (feeDuesArrayList.get(j).isSelected()) {
                for (int m = 0; m < feeDuesArrayList.get(j).getFeeDuesDetails().size(); m++) {
                    FeeDueDetailsModelClass dueDetailsModelClass = feeDuesArrayList.get(j).getFeeDuesDetails().get(m);
                    totalCheckedAmt += Double.valueOf(dueDetailsModelClass.getBalance());
                    totalCheckedAmt += Double.valueOf(dueDetailsModelClass.getFineAmount());
                    double gstAmt = Double.valueOf(dueDetailsModelClass.getBalance()) * (dueDetailsModelClass.getGstPercentage() / 100.0);
                    totalGStAmt += gstAmt;
                }
            }
        }

        FeeDueDetailsActivity.getInstance().setPayAmount(totalCheckedAmt, totalGStAmt);
    }

    /**
     * Builds one table cell: the weight sets its share of the row, and the text is 14sp, black and
     * left aligned with 10 by 5 padding.
     */
    TextView getElementTextView(String text, float weightage) {
        final TextView txvTableData = new TextView(context);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, weightage);
        txvTableData.setLayoutParams(lp);
        txvTableData.setText(text);
        txvTableData.setTextSize(14);
        txvTableData.setTextColor(context.getResources().getColor(R.color.black));
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(10, 5, 10, 5);
        return txvTableData;
    }


    /**
     * Caches the three child views of an inflated row so rebinding skips the lookups.
     */
    private class MyViewHolder {
        ImageView feeDueCheck_cb;
        TextView feeDueType_tv;
        TableLayout installlmentTable;

        public MyViewHolder(View item) {
            feeDueCheck_cb = (ImageView) item.findViewById(R.id.feeDueCheck_cb);
            feeDueType_tv = (TextView) item.findViewById(R.id.feeDueType_tv);
            installlmentTable = (TableLayout) item.findViewById(R.id.installments);


        }
    }


}
