/*
 * Fills a list with one row per subject of an exam result, showing the subject name with marks
 * scored over maximum marks, the percentage and the rank. Rows are recycled through a ViewHolder
 * kept in the row tag, and every call rebinds all three texts from subjectList.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.OnlineExamSubjectWiseResultModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OnlineExamSubjectWiseResultAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;
    ArrayList<OnlineExamSubjectWiseResultModelClass> subjectList = new ArrayList<OnlineExamSubjectWiseResultModelClass>();

    public OnlineExamSubjectWiseResultAdapter(Context contxt, ArrayList<OnlineExamSubjectWiseResultModelClass> subjectList) {
        mContext = contxt;
        this.subjectList = subjectList;

        inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return subjectList.size();
    }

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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_online_exam_subject_wise_result, null);
            holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject_name);
            holder.mPercentage = (TextView) convertView.findViewById(R.id.txv_percentage);
            holder.mRank = (TextView) convertView.findViewById(R.id.txv_rank);

            // Only the subject name is bold; styles are applied once, when the row is first
            // inflated.
            holder.mSubject.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mPercentage.setTypeface(fontMuseo);
            holder.mRank.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The name goes through Utility.fromHtml and is then joined with plain strings, giving
        // text such as "Name (45.5/60)". DecimalFormat "##.##" keeps at most two decimals and
        // drops trailing zeros, so 45.456 shows as 45.46, 60.0 as 60 and 100.5 as 100.5. The
        // integer part is not limited to two digits.
        holder.mSubject.setText(Utility.fromHtml(subjectList.get(position).getSubjectName())+" (" + new DecimalFormat("##.##").format(subjectList.get(position).getSubjectTotalMarks())+"/"+ new DecimalFormat("##.##").format(subjectList.get(position).getSubjectTotalMax()) +")");
        // Same two-decimal format followed by a percent sign, so 75.833 becomes "Percentage:
        // 75.83%".
        holder.mPercentage.setText("Percentage: " + new DecimalFormat("##.##").format(subjectList.get(position).getSubjectPercentage())+"%");
        holder.mRank.setText(Utility.fromHtml("Rank: " + subjectList.get(position).getSubjectRank()));

        return convertView;
    }

    public static class ViewHolder {
        TextView mSubject;
        TextView mPercentage;
        TextView mRank;

    }
}
