/*
 * Fills a grid with one card per learning subject, showing the subject name and an icon picked
 * from keywords in that name. Each card gets its click listener once, when it is inflated. getView
 * then rewrites the card's tag with the current position on every call, so a recycled card opens
 * the subject it now shows. A tap starts LearningActivity with the raw subjects JSON and the
 * tapped index rather than a model object.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.LearningActivity;
import com.dalbenia.parentOrchids.model.LearningSubjectsModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class LearningSubjectsAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Activity activity;
    ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<>();
    Typeface fontMuseo;
    /**
     * Passed through unchanged to LearningActivity on each tap; this adapter never parses it.
     */
    String subjectsJson;

    public LearningSubjectsAdapter(Context contxt, Activity activity, ArrayList<LearningSubjectsModelClass> subjects, String subjectsJson) {
        this.mContext = contxt;
        this.activity = activity;
        this.subjects = subjects;
        this.subjectsJson = subjectsJson;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    public static class ViewHolder {
        TextView mSubject;
        ImageView mImg;
        CardView mCV;
    }

    @Override
    public int getCount() {
        return subjects.size();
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
            convertView = inflater.inflate(R.layout.grid_item_learning_subjects, null);
            holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject);
            holder.mImg = (ImageView) convertView.findViewById(R.id.img);
            holder.mCV = (CardView) convertView.findViewById(R.id.cv);
            holder.mSubject.setTypeface(fontMuseo);
            holder.mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the Integer that getView set from position, so its string form
                    // parses back to the same index.
                    int pos = Integer.parseInt(v.getTag().toString());

                    Intent in = new Intent(mContext, LearningActivity.class);
                    // mContext may be a non-Activity context, and starting an activity from such a
                    // context requires this flag.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("SubjectsJson", subjectsJson);
                    in.putExtra("SubjectPos", pos);
                    mContext.startActivity(in);
                }
            });
            // The row view's tag holds the ViewHolder while the card's own tag holds the position,
            // so the two values never collide.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The card's tag carries the row position read by the click listener
        holder.mCV.setTag(position);

        String value = subjects.get(position).getSubjectName();
        Utility.setTextViewText(holder.mSubject, value);

        // The lowercased name is tested against keywords in order, and the first match wins. For
        // example, "Social Science" gets the social icon, "English Language" gets the english one,
        // and "Computer Science" gets the science one because science is tested before computer.
        // The name must be non-null here.
        if (value.toLowerCase().contains("english")) {
            holder.mImg.setImageResource(R.drawable.english);
        } else if (value.toLowerCase().contains("social")) {
            holder.mImg.setImageResource(R.drawable.social);
        } else if (value.toLowerCase().contains("language")) {
            holder.mImg.setImageResource(R.drawable.language);
        } else if (value.toLowerCase().contains("math")) {
            holder.mImg.setImageResource(R.drawable.maths);
        } else if (value.toLowerCase().contains("science")) {
            holder.mImg.setImageResource(R.drawable.science);
        } else if (value.toLowerCase().contains("computer")) {
            holder.mImg.setImageResource(R.drawable.computer);
        } else
            holder.mImg.setImageResource(R.drawable.random);

        return convertView;
    }

}
