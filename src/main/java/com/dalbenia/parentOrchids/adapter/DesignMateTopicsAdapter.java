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
import com.dalbenia.parentOrchids.model.DesignMateTopicsModel;

import java.util.ArrayList;

/**
 * Topic names of a subject, in the topic cell of LearningTopicsAdapter, each on one of four
 * gradient backgrounds. Used by a list and by a grid; their owners handle the clicks.
 */
public class DesignMateTopicsAdapter extends BaseAdapter {

    public Context mContext;
    private int bgs[] = {R.drawable.timetable_bg_gradient1, R.drawable.timetable_bg_gradient2, R.drawable.timetable_bg_gradient3, R.drawable.timetable_bg_gradient4};
    ArrayList<DesignMateTopicsModel> topics = new ArrayList<>();
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public DesignMateTopicsAdapter(Context contxt, ArrayList<DesignMateTopicsModel> topics) {
        mContext = contxt;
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
        // Background gradients repeat every four rows; set on every bind because a recycled cell
        // keeps the previous one.
        holder.mView.setBackgroundResource(bgs[position % 4]);
        holder.mTopic.setText(topics.get(position).getTopicName());
        return view;
    }

    public static class ViewHolder {
        TextView mTopic;
        View mView;
    }

}
