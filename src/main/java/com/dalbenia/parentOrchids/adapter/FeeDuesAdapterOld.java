/*
 * Binds fee installments to rows with a check image, the installment name and a table of fee lines
 * that each show only their balance, right aligned. Tapping a check image cascades the selection,
 * rebinds the list and sends the balance plus fine of the selected installments to the
 * FeeDueDetailsFragment instance with a GST of 0. A checked-change callback and setSum adjust that
 * pay amount in other ways: by adding one installment's balances, or by swapping one value in a
 * sum. The constructor also captures the current time and builds a per-line balance list. The
 * fragment instance must exist before rows are bound or these methods run.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.fragment.FeeDueDetailsFragment;
import com.dalbenia.parentOrchids.model.FeeDueDetailsModelClass;
import com.dalbenia.parentOrchids.model.FeeDueInstallmentModelClass;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FeeDuesAdapterOld extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * Most recently constructed adapter, returned by getInstance.
     */
    public static FeeDuesAdapterOld feeDuesAdapter;
    private static final String TAG = FeeDuesAdapterOld.class.getName();
    ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList;
    ArrayList<FeeDueDetailsModelClass> feeDetails;
    Context context;
    private LayoutInflater mInflater;
    boolean focus = true;
    private final Typeface mMuseoSlab500;
    private double totalCheckedAmt = 0;
    int previousSelectedAcId;
    ArrayList<ListItem> myBalItems = new ArrayList<>();
    int selectedPos;
    private ArrayList<Integer> selectedAcIdsList;
    public String beforeStr, afterStr;
    float beforeChange, afterChange;
    int feeAccountId;
    String currentDate;
    DateFormat inputFormat ;
    ArrayList<FeeDueDetailsModelClass> payingFeeDuesArrayList, balArrayList;
    ArrayList<ListItem> payingFeeDuesBalArrayList;
    Calendar myCalendar;
    Date todayDate;
    /**
     * Only d2 starts at 0.0; sum, te and d1 start null.
     */
    Double sum, te, d1, d2 = 0.0;
    TextView amountVal_tv;
    EditText bal;
    double p1, p2, p3;

    public FeeDuesAdapterOld(Context context, ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList) {
        previousSelectedAcId = 0;
        selectedPos = 0;
        selectedAcIdsList = null;
        feeAccountId = 0;
        currentDate = "";
        // Month/day/year with a 12-hour clock, fixed to the US locale so the output does not
        // follow the device locale.
        inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.US);
        myCalendar = Calendar.getInstance();
        feeDuesAdapter = this;
        this.context = context;
        this.feeDuesArrayList = feeDuesArrayList;
        selectedAcIdsList = new ArrayList<>();
        payingFeeDuesArrayList = new ArrayList<>();
        payingFeeDuesBalArrayList = new ArrayList<>();
        balArrayList = new ArrayList<>();

        Date date = myCalendar.getTime();
        // Formats now and parses it back, so todayDate drops milliseconds; if parsing fails, the
        // trace is printed and todayDate stays null.
        currentDate = inputFormat.format(date);

        try {
            todayDate = inputFormat.parse(currentDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Adds one entry per fee line but only one ListItem per installment, so every entry of an
        // installment refers to the same object, which holds that installment's last balance; e.g.
        // three lines with balances 100, 200 and 300 give three references that all read 300.
        for (int j = 0; j < feeDuesArrayList.size(); j++) {
            ListItem myBal = new ListItem();
            for (int k = 0; k < feeDuesArrayList.get(j).getFeeDuesDetails().size(); k++) {
                myBal.bal = feeDuesArrayList.get(j).getFeeDuesDetails().get(k).getBalance();
                myBalItems.add(myBal);
            }
        }
        // Requests a redraw of any list already attached to this adapter.
        notifyDataSetChanged();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        } else {
            mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");
        }

    }

    public static FeeDuesAdapterOld getInstance() {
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FeeDuesAdapterOld.MyViewHolder mViewHolder;


        // Shared field set to the detail list of the row being bound, replaced on every getView
        // call.
        feeDetails = feeDuesArrayList.get(position).getFeeDuesDetails();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_fee_dues, parent, false);
            mViewHolder = new FeeDuesAdapterOld.MyViewHolder();
            mViewHolder.feeDueCheck_cb = (ImageView) convertView.findViewById(R.id.feeDueCheck_cb);
            mViewHolder.feeDueType_tv = (TextView) convertView.findViewById(R.id.feeDueType_tv);
            mViewHolder.installlmentTable = (TableLayout) convertView.findViewById(R.id.installments);

            // The typeface is applied once at inflation, and recycled rows keep it.
            mViewHolder.feeDueType_tv.setTypeface(mMuseoSlab500);
            mViewHolder.feeDueCheck_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag holds the position this recycled row was last bound to, set on each
                    // bind below; e.g. with five items, checking position 2 selects 0 to 2 and
                    // unchecking position 1 clears 1 to 4.
                    int getPosition = (Integer) v.getTag();
                    boolean isSelected = feeDuesArrayList.get(getPosition).isSelected();
                    // Unchecking clears this and all later installments; checking selects this and all earlier ones
                    if(isSelected){
                        for(int pos=getPosition;pos<feeDuesArrayList.size();pos++){
                            feeDuesArrayList.get(pos).setSelected(false);
                            if(feeDuesArrayList.get(pos).getCheckboxImg()!=null){
                                feeDuesArrayList.get(pos).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.theme_checkbox_unchecked));
                            }

                        }


                    }else{
                        for(int pos=getPosition;pos>=0;pos--){
                            feeDuesArrayList.get(pos).setSelected(true);
                            if(feeDuesArrayList.get(pos).getCheckboxImg()!=null){
                                feeDuesArrayList.get(pos).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.theme_checkbox_checked));
                            }
                        }
                    }

                    // A rebind is requested so every visible row redraws its check image from the
                    // selection stored on the item it currently shows.
                    notifyDataSetChanged();
                    // Runs after the rebind request; the rebind's getView calls also recompute the
                    // total.
                    getFinalAmount();
                }
            });
            // The holder is stored as the tag once the listener is attached, and is read back for
            // recycled views.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        mViewHolder.feeDueCheck_cb.setTag(position);
        // Lets the click handler repaint this row's image directly while the row shows this
        // position.
        feeDuesArrayList.get(position).setCheckboxImg(mViewHolder.feeDueCheck_cb);
        mViewHolder.feeDueType_tv.setText(feeDuesArrayList.get(position).getInstallmentName());
        // Removes the fee rows left over from the item this view showed before.
        mViewHolder.installlmentTable.removeAllViews();

        for (int j = 0; j < feeDetails.size(); j++) {

            // Amounts are parsed as floats from their text; a non-numeric value throws
            // NumberFormatException.
            String aa = feeDetails.get(j).getBalance().toString();
            String aa1 = feeDetails.get(j).getConcession().toString();
            String aa2 = feeDetails.get(j).getAmountPaid().toString();
            float aa3 = Float.parseFloat(aa);
            float aa4 = Float.parseFloat(aa1);
            float aa5 = Float.parseFloat(aa2);
            float finalC = aa3 - aa4 - aa5;
            DecimalFormat df = new DecimalFormat("###.#");

            String feeType = feeDetails.get(j).getFeeType();

            String aa6 = feeDetails.get(j).getBalance().toString();

            float bal = Float.parseFloat(aa6);

            TableRow row = new TableRow(context);
            TextView txt = getElementTextView("", 3f);
            TextView txtInstallment = getElementTextView(feeType, 4f);
            TextView txt2 = getElementTextView("", 2f);
            // Only the balance is shown, right aligned, with at most one decimal: 1200.5 stays
            // 1200.5 and 1200.0 shows as 1200.
            TextView bal1 = getElementAmountTextView(df.format(bal), 3f);
            row.addView(txt);
            row.addView(txtInstallment);
            row.addView(txt2);
            row.addView(bal1);

            mViewHolder.installlmentTable.addView(row);
        }
        // Parses the fragment's current pay amount text and logs it; text that is not a number
        // throws.
        sum = Double.parseDouble(FeeDueDetailsFragment.getInstance().getPayAmount());
        Log.e("SUM::", sum.toString());
        // The check image follows the stored selection, so a recycled view does not keep the
        // previous item's state.
        if (feeDuesArrayList.get(position).isSelected()) {
            mViewHolder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.theme_checkbox_checked));
        } else {
            mViewHolder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.theme_checkbox_unchecked));
        }


        getFinalAmount();


        return convertView;
    }

    /**
     * Sums balance plus fine of each fee line of every selected installment and sends the total
     * with GST 0; e.g. two selected lines with balances 300 and 200, one carrying a fine of 25,
     * send 525.
     */
    private void getFinalAmount() {
        totalCheckedAmt = 0;
        for (int j = 0; j < feeDuesArrayList.size(); j++) {
            if (feeDuesArrayList.get(j).isSelected()) {
                for (int m = 0; m < feeDuesArrayList.get(j).getFeeDuesDetails().size(); m++) {
                    FeeDueDetailsModelClass dueDetailsModelClass = feeDuesArrayList.get(j).getFeeDuesDetails().get(m);
                    totalCheckedAmt += Double.valueOf(dueDetailsModelClass.getBalance());
                    totalCheckedAmt += Double.valueOf(dueDetailsModelClass.getFineAmount());

                }
            }
        }


        FeeDueDetailsFragment.getInstance().setPayAmount(totalCheckedAmt, 0);
    }

    /**
     * Treats an empty string as 0.0 before parsing; e.g. sum 500, s1 100 and s 150 give d1 400 and
     * d2 550, which is pushed. Both strings are parsed as float, so they carry float precision
     * before being added.
     */
    public void setSum(String s, String s1, double sum) {
        if (s.equals("")) {
            s = "0.0";
        }
        if (s1.equals("")) {
            s1 = "0.0";
        }
        // Replace the old value (s1) in the running sum with the new value (s)
        d1 = 0.0;
        d1 = sum - Float.parseFloat(s1);
        d2 = 0.0;
        d2 = d1 + Float.parseFloat(s);
        FeeDueDetailsFragment.getInstance().setPayAmount(d2, 0);
        // d2 is reset after the push, so it holds no value between calls, while d1 keeps the last
        // intermediate.
        d2 = 0.0;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // Reads the row position from the button's tag and the account id from the first fee line;
        // an installment with no lines throws IndexOutOfBoundsException, and a non-numeric id
        // throws NumberFormatException.
        int getPosition = (Integer) buttonView.getTag();

        int idss = Integer.parseInt(feeDuesArrayList.get(getPosition).getFeeDuesDetails().get(0).getFeeAccountId());
        double checkedAmt = 0;
        // Only a check adds anything: its installment's balances are summed, while an uncheck adds
        // 0 and leaves the running total unchanged; e.g. checking balances 400 and 100 on top of
        // 250 gives 750.
        if (isChecked) {
            Set<Double> checkedList = new HashSet<>();

            for (int j = 0; j < feeDuesArrayList.get(getPosition).getFeeDuesDetails().size(); j++) {
                FeeDueDetailsModelClass dueDetailsModelClass = feeDuesArrayList.get(getPosition).getFeeDuesDetails().get(j);
                checkedAmt += Double.valueOf(dueDetailsModelClass.getBalance());

            }

        }
        totalCheckedAmt += checkedAmt;
        Log.e("Amount", Double.toString(totalCheckedAmt));
        FeeDueDetailsFragment.getInstance().setPayAmount(totalCheckedAmt, 0);

        Log.e("PreviusID", String.valueOf(previousSelectedAcId));

        Log.e("CUrrentId", String.valueOf(idss));
        // Remembers this account id and position for the next call, after logging the previous id
        // next to the current one.
        previousSelectedAcId = idss;
        selectedPos = getPosition;

    }

    /**
     * Wraps one balance string.
     */
    public class ListItem {
        public String bal;
    }

    /**
     * Returns the list field itself, so changes a caller makes show up here.
     */
    public ArrayList<FeeDueDetailsModelClass> getFeeDetailsArray() {
        return payingFeeDuesArrayList;
    }

    /**
     * Copies each balance string into a new detail model with only the balance set and appends it
     * to balArrayList, which is never cleared, so two calls over two items yield four entries.
     */
    public ArrayList<FeeDueDetailsModelClass> getFeeDetailsBalArray() {
        for (int k = 0; k < payingFeeDuesBalArrayList.size(); k++) {
            FeeDueDetailsModelClass feeDetails = new FeeDueDetailsModelClass();
            String ss = payingFeeDuesBalArrayList.get(k).bal;
            feeDetails.setBalance(ss);
            balArrayList.add(feeDetails);
        }
        return balArrayList;
    }

    /**
     * Caches the row's three child views, filled in at inflation.
     */
    private class MyViewHolder {
        ImageView feeDueCheck_cb;
        TextView feeDueType_tv;
        TableLayout installlmentTable;
    }

    /**
     * Table cell with a weighted width and 16sp black text, left aligned with 10 by 5 padding.
     */
    TextView getElementTextView(String text, float weightage) {
        final TextView txvTableData = new TextView(context);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, weightage);
        txvTableData.setLayoutParams(lp);
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTextColor(context.getResources().getColor(R.color.black));
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(10, 5, 10, 5);
        return txvTableData;
    }

    /**
     * Same as the cell above but right aligned; the fee-line rows use it for the amount.
     */
    TextView getElementAmountTextView(String text, float weightage) {
        final TextView txvTableData = new TextView(context);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, weightage);
        txvTableData.setLayoutParams(lp);
        txvTableData.setText(text);
        txvTableData.setTextSize(16);
        txvTableData.setTextColor(context.getResources().getColor(R.color.black));
        txvTableData.setGravity(Gravity.RIGHT);
        txvTableData.setPadding(10, 5, 10, 5);
        return txvTableData;
    }


}
