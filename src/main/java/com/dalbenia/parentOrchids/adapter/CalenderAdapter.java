/*
 * Builds calendar event rows from CalenderModelClass records and reuses rows through a ViewHolder
 * kept in the row's tag. Each bind shows the date, title, description and event type, and hides
 * any of them that is null, empty or the text "null". The date is rebuilt from its space-separated
 * parts. The attachment view carries its row position in its tag. Its listener, added once per
 * inflated row, reads that position to open DetailEventActivity for that record, and the
 * attachment view is shown only when the record has a file path.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.DetailEventActivity;
import com.dalbenia.parentOrchids.model.CalenderModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

public class CalenderAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    private ArrayList<CalenderModelClass> mCalenderList = new ArrayList<>();

    // Constructor
    public CalenderAdapter(Context mContext, ArrayList<CalenderModelClass> calenderList) {
        this.mContext = mContext;
        this.mCalenderList = calenderList;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded once per adapter and is never applied in this code.
        this.fontMuseo = Typeface.createFromAsset(mContext.getAssets(),"DroidSerif-Regular.ttf");

    }

    @Override
    public int getCount() {
        return mCalenderList.size();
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

        ViewHolder holder = null;

        // Inflating, lookups and the listener happen only for a new row; recycled rows take the
        // cached holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_calender, null);

            holder.heading = (TextView) convertView.findViewById(R.id.heading);
            holder.description = (TextView) convertView.findViewById(R.id.description_messages);
            holder.duration = (TextView) convertView.findViewById(R.id.time_duration);
            holder.attachment = (TextView) convertView.findViewById(R.id.attachment_tv);
            holder.eventType = (TextView) convertView.findViewById(R.id.event_type_tv);
            holder.attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The tag is the boxed row position, turned back into an int: tag 2 becomes
                    // "2" and then 2.
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    CalenderModelClass beenclass = mCalenderList.get(position);

                    String id = beenclass.getids();
                    String eventName = beenclass.gettitles();
                    String className = beenclass.getdescriptions();
                    String createdDate = beenclass.getdate();
                    String filepath = beenclass.getFilePath();

                    Intent i =new Intent( mContext,DetailEventActivity.class );
                    i.putExtra(  "id",id );
                    // The description goes under "className" and the title under "eventName". The
                    // event type is always sent as "Event", and the date is sent unsplit.
                    i.putExtra("className",className);
                    i.putExtra("eventName",eventName);
                    i.putExtra("eventType", "Event");
                    i.putExtra("createdDate", createdDate);
                    i.putExtra("filepath", filepath);
                    // NEW_TASK lets the activity start from a Context that may not be an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    mContext.startActivity(i);


                }});


            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // The position tag is set on every bind, new or recycled, so the listener opens the record
        // this row shows now.
        holder.attachment.setTag(position);

        String seperateDate = mCalenderList.get(position).getdate();
        String title = mCalenderList.get(position).gettitles();
        String description = mCalenderList.get(position).getdescriptions();
        String filePath =mCalenderList.get(position).getFilePath();
        String eventTypeName = mCalenderList.get(position).getEventTypeName();

        /**attachment*/
        if (filePath!=null && filePath.length()>0 && !filePath.equalsIgnoreCase("null")){
            holder.attachment.setVisibility(View.VISIBLE);
        }
        else{
            holder.attachment.setVisibility(View.GONE);
        }

        if (seperateDate!=null && seperateDate.length()>0 && !seperateDate.equalsIgnoreCase("null")) {

            // The split is on single spaces, and at least three parts are needed or the index
            // lookups throw. Only the first three are used: "X Y Z W" becomes "X-Y-Z".
            String [] splitteddate = seperateDate.split(" ");
            String Newdate = splitteddate[0];
            String month =  splitteddate[1];
            String year =   splitteddate[2];

            // The joined parts pass through Utility.fromHtml like the other fields.
            holder.duration.setText(Utility.fromHtml(Newdate + "-" + month +"-"+ year));
            holder.duration.setVisibility(View.VISIBLE);
        }
        else{
            holder.duration.setVisibility(View.GONE);
        }

        // Title, description and event type follow the same show-or-hide rule as the attachment.
        if (title!=null && title.length()>0 && !title.equalsIgnoreCase("null")) {
            holder.heading.setText(Utility.fromHtml(title));
            holder.heading.setVisibility(View.VISIBLE);
        }
        else{
            holder.heading.setVisibility(View.GONE);
        }

        if (description!=null && description.length()>0 && !description.equalsIgnoreCase("null")) {
            holder.description.setText(Utility.fromHtml(description));
            holder.description.setVisibility(View.VISIBLE);
        }
        else{
            holder.description.setVisibility(View.GONE);
        }

        if (eventTypeName!=null && eventTypeName.length()>0 && !eventTypeName.equalsIgnoreCase("null")) {
            holder.eventType.setText(Utility.fromHtml(eventTypeName));
            holder.eventType.setVisibility(View.VISIBLE);
        }
        else{
            holder.eventType.setVisibility(View.GONE);
        }

        return convertView;
    }
    /**
     * Caches the row's five text views for reuse.
     */
    public static class ViewHolder{
       TextView heading,duration,description,attachment,eventType;
    }
}
