/*
 * Lists learning topics by name, one row per model item, and gives each row a background from four
 * gradients in turn. A row's views are looked up once when it is inflated and stored in a
 * ViewHolder on the view's tag, so recycled rows only have their text and background set again.
 */
package com.dalbenia.parentOrchids.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.LearningTopicModelClass;

import java.util.ArrayList;

public class LearningTopicsAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * The order of these four sets the colour sequence; row position modulo 4 picks the entry.
     */
    private int bgs[] = {R.drawable.timetable_bg_gradient1, R.drawable.timetable_bg_gradient2, R.drawable.timetable_bg_gradient3, R.drawable.timetable_bg_gradient4};
    ArrayList<LearningTopicModelClass> topics = new ArrayList<>();
    public LayoutInflater inflater;
    Typeface fontMuseo;
    Activity activity;

    public LearningTopicsAdapter(Context contxt, Activity activity, ArrayList<LearningTopicModelClass> topics) {
        mContext = contxt;
        this.activity = activity;
        this.topics = topics;
        inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "DroidSerif-Regular.ttf");
    }

    @Override
    public int getCount() {
        return topics.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.grid_item_learning_topic, null);
            holder.mTopic = (TextView) view.findViewById(R.id.txv_topic);
            holder.mView = view.findViewById(R.id.view);
            holder.mTopic.setTypeface(fontMuseo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Background gradients repeat every four rows
        int colorIndex = position;
        // Positions 0 to 3 are used as they are; higher positions wrap, so position 6 gives 2 and
        // the third gradient.
        if (position >= 4) {
            colorIndex = position % 4;
        }
        holder.mView.setBackgroundResource(bgs[colorIndex]);
        holder.mTopic.setText(topics.get(position).getTopicName());
        return view;
    }

    /**
     * Holds the topic label and the background view found when the row is inflated.
     */
    public static class ViewHolder {
        TextView mTopic;
        View mView;

    }

}
