/*
 * Binds a list of MessagesModelClass entries to list rows, each showing an HTML-rendered
 * description and a day number with an English ordinal suffix. The constructor keeps the caller's
 * list and loads one font that every row shares. getView inflates a row only when no recycled view
 * is offered, caches its two text views in a ViewHolder tag, then fills them from the entry at the
 * given position. The list is held by reference, so changes to it show up at the next getCount and
 * getView calls.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.Constants;

import java.util.ArrayList;

public class LunchMenuAdapter extends BaseAdapter {
    public Context mContext;
    ArrayList<MessagesModelClass> mMenuList = new ArrayList<MessagesModelClass>();
    public LayoutInflater inflater;
    private int pos;
    Typeface fontMuseo;

    public LunchMenuAdapter(Context contxt,ArrayList<MessagesModelClass > msgList) {
        mContext = contxt;
        // The caller's list replaces the initial empty one, so the row count always follows that
        // list.
        mMenuList =msgList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once here and applied to both text views of every newly inflated row.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
    }
    @Override
    public int getCount() {
        return mMenuList.size();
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
        pos=position;
        // Views are looked up and fonts set only for a new row; a recycled row already carries its
        // holder and fonts in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.list_item_lunch_menu, null);
            holder.description=(TextView)convertView.findViewById(R.id.description_messages);
            holder.duration=(TextView)convertView.findViewById(R.id.time_duration);

            holder.description.setTypeface(fontMuseo);
            holder.duration.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Constants.addLinkify(holder.description,mMenuList.get(pos).getDescription());
        // The description is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        holder.description.setText(Html.fromHtml(mMenuList.get(pos).getDescription()));
        // The duration must contain a space, since indexOf would return -1 and substring would
        // throw; the text before the first space is the day, e.g. "21 ..." gives "21".
        String seperateDate= mMenuList.get(pos).getDuration();
        String Newdate=  seperateDate.substring(0, seperateDate.indexOf(" "));
        Log.v("NEWDATE ADAPTER",Newdate);
        // The suffix is chosen by exact string match: 1, 21 and 31 get st, 2 and 22 get nd, 3 and
        // 23 get rd, and every other value, such as 11, 12 or 13, falls through to th.
        if(Newdate.equalsIgnoreCase("2")){
           holder.duration.setText(Html.fromHtml(Newdate+"nd"));
        }
        else if(Newdate.equalsIgnoreCase("3")){
            holder.duration.setText(Html.fromHtml(Newdate+"rd"));
        }else if(Newdate.equalsIgnoreCase("1")){
            holder.duration.setText(Html.fromHtml(Newdate+"st"));
        }else if(Newdate.equalsIgnoreCase("21")){
            holder.duration.setText(Html.fromHtml(Newdate+"st"));
        }else if(Newdate.equalsIgnoreCase("22")){
            holder.duration.setText(Html.fromHtml(Newdate+"nd"));
        }else if(Newdate.equalsIgnoreCase("23")){
            holder.duration.setText(Html.fromHtml(Newdate+"rd"));
        }else if(Newdate.equalsIgnoreCase("31")){
            holder.duration.setText(Html.fromHtml(Newdate+"st"));
        }else {
                holder.duration.setText(Html.fromHtml(Newdate+"th"));
        }


        return convertView;

    }
    public static class ViewHolder {
        TextView description;
        TextView duration;
    }
}
