/*
 * Binds a list of StaffModelClass rows to list_item_staff views, reusing inflated rows through a
 * ViewHolder kept as each view's tag. The constructor gets the layout inflater and loads one serif
 * typeface from assets, once per adapter. getView then fills the name, type and subject, showing
 * "--" for blank values. It shows the message count only when it is non-zero, and loads the photo
 * with Picasso or falls back to a bundled drawable. The list passed in is stored as given, so the
 * row count follows that list.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.StaffModelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StaffAdapter  extends BaseAdapter {
    /**
     * This empty list is replaced by the constructor argument, so getCount reflects the caller's
     * list.
     */
    ArrayList<StaffModelClass> mStaffList = new ArrayList<>();
    Context mContext;
    private final LayoutInflater inflater;
    Typeface fontMuseo;

    public StaffAdapter(Context context, ArrayList<StaffModelClass> mStaffList) {
        this.mContext = context;
        this.mStaffList = mStaffList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is created once here rather than per row; the font file must exist in
        // assets or construction fails.
        fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(), "DroidSerif-Regular.ttf");
    }
    @Override
    public int getCount() {
        return mStaffList.size();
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
        // Child lookups and typeface setup happen only for a freshly inflated row. A recycled row
        // already carries its ViewHolder in its tag, and the fonts set earlier stay on it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_staff, null);
            holder.mStaffName = (TextView) convertView
                    .findViewById(R.id.staff_name);
            holder.mType = (TextView) convertView
                    .findViewById(R.id.staff_type);
            holder.mSubject = (TextView) convertView
                    .findViewById(R.id.staff_subject);
            holder.mMsgCount = (TextView) convertView
                    .findViewById(R.id.message_count);
            holder.mImage = (ImageView) convertView.findViewById(R.id.staff_icon);
            holder.mStaffName.setTypeface(fontMuseo);
            holder.mType.setTypeface(fontMuseo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //set values
        String staff_name = mStaffList.get(position).getStaffname();
        // The literal text "null" counts as blank, like null or an empty string, so a value of
        // "null" displays as "--".
        if (staff_name == null || staff_name.length() <= 0 || staff_name.equals("") || staff_name.equals("null")) {
            holder.mStaffName.setText("--");
        } else {
            holder.mStaffName.setText(staff_name);
        }

        String staff_type = mStaffList.get(position).getType();
        if (staff_type == null || staff_type.length() <= 0 || staff_type.equals("") || staff_type.equals("null")) {
            holder.mType.setText("--");
        } else {
            holder.mType.setText(staff_type);
        }

        String staff_subject = mStaffList.get(position).getSubjectName();
        if (staff_subject == null || staff_subject.length() <= 0 || staff_subject.equals("") || staff_subject.equals("null")) {
            holder.mSubject.setText("--");
        } else {
            // The prefix is bolded through HTML; a subject of "Maths" renders as a bold "Subjects:
            // " followed by Maths.
            holder.mSubject.setText(Html.fromHtml("<b>Subjects: </b>"+staff_subject));
        }

        String str_Count = mStaffList.get(position).getMessageCount();
        // A count of "0" is hidden just like a blank one, while "3" shows as a badge. INVISIBLE
        // rather than GONE keeps the badge's space, so the row layout does not shift.
        if (str_Count == null || str_Count.length() <= 0 || str_Count.equals("") || str_Count.equals("0") || str_Count.equals("null")) {
            // Both branches reset text and visibility, because a recycled row may still show the
            // previous row's count.
            holder.mMsgCount.setText("");
            holder.mMsgCount.setVisibility(View.INVISIBLE);
        } else {
            holder.mMsgCount.setText(str_Count);
            holder.mMsgCount.setVisibility(View.VISIBLE);
        }

        // getPhotoUpload must not return null here, since length() is called on it directly. A
        // non-empty value is loaded as a 100 by 100 centre-cropped image.
        if (mStaffList.get(position).getPhotoUpload().length() > 0) {
            Picasso.with(mContext).load(mStaffList.get(position).getPhotoUpload()).resize(100, 100).centerCrop().into(holder.mImage);
        } else {
            // Cancelling first stops a pending load started for the row that previously used this
            // ImageView from later replacing the placeholder.
            Picasso.with(mContext).cancelRequest(holder.mImage);
            holder.mImage.setImageResource(R.drawable.student);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView mStaffName, mSubject, mType, mMsgCount;
        ImageView mImage;
    }
}
