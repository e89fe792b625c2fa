/*
 * Fills a list of assignment rows from AssignmentModelClass records and reuses rows through a
 * ViewHolder kept in the row's tag. Each row shows a heading, a start value, a subject whose
 * colour is picked from its text, and a description. The description is parsed as HTML, with
 * images fetched by PicassoImageGetter, only when it holds a tag, and it gets web and @mention
 * links. The file-status view carries its row position in its tag, and its listener, added once
 * per inflated row, reads that position to open DetailAssignmentActivity. Each bind also stores
 * the row view on its model.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.DetailAssignmentActivity;
import com.dalbenia.parentOrchids.model.AssignmentModelClass;
import com.dalbenia.parentOrchids.utils.PicassoImageGetter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssignmentsAdapter extends BaseAdapter{

    public Context mContext;
    public LayoutInflater inflater;
    ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<>();
    Typeface fontMuseo;

    //  Constructor
    public AssignmentsAdapter(Context contxt, ArrayList<AssignmentModelClass> assgnmtList) {
        this.mContext=contxt;
        this.mAssignmentList=assgnmtList;
        this.inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from the assets once and shared by all rows.
        this.fontMuseo=Typeface.createFromAsset(mContext.getAssets(),"museo_sans_500.ttf");
    }

    @Override
    public int getCount() {
        return mAssignmentList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // Views are looked up, styled and given a listener only when a new row is inflated;
        // recycled rows get them from the holder.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.list_item_assignments,null);
            holder.heading=(TextView)convertView.findViewById(R.id.heading_assignments);
            holder.description=(TextView)convertView.findViewById(R.id.description_assignments);
            holder.subject=(TextView) convertView.findViewById(R.id.subject_assignments);
            holder.assignment_Due=(TextView) convertView.findViewById(R.id.assignment_due);
            holder.mFileStatusImage = (TextView) convertView.findViewById(R.id.filestatus_image);

            holder.heading.setTypeface(fontMuseo);
            holder.description.setTypeface(fontMuseo);
            holder.subject.setTypeface(fontMuseo);
            holder.assignment_Due.setTypeface(fontMuseo);

            // The position comes from the tag reset at the end of every bind, so a recycled row
            // opens the record it currently shows.
            holder.mFileStatusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds a boxed int, which toString and parseInt turn back into an
                    // index: tag 3 becomes "3" and then 3.
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    AssignmentModelClass beenclass = mAssignmentList.get(position);

                    String id = beenclass.getIds();
                    String due = beenclass.getDue();
                    String heading = beenclass.getHeading();
                    String description = beenclass.getDescription();
                    String subject = beenclass.getSubject();
                    String start = beenclass.getAssgnmentStart();
                    String status = beenclass.getAssgnmentStatus();
                    String maxmarks = beenclass.getMaxMarks();
                    String category = beenclass.getAssgnmentCategory();
                    String fileStatus=beenclass.getFileStatus();

                    Intent i =new Intent( mContext,DetailAssignmentActivity.class );
                    i.putExtra(  "id",id );
                    i.putExtra("heading",heading);
                    i.putExtra("due",due);
                    i.putExtra("description",description);
                    i.putExtra("subject",subject);
                    i.putExtra("start",start);
                    i.putExtra("status",status);
                    i.putExtra("maxmarks",maxmarks);
                    i.putExtra("category", category);
                    i.putExtra("filestatus",fileStatus);
                    // NEW_TASK lets the activity start from a Context that may not be an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);

                }
            });

            convertView.setTag(holder);


        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // The filter returns only group 1, the text after "@", as the link target: "@ab-1" gives
        // "ab-1".
        Linkify.TransformFilter mentionFilter = new Linkify.TransformFilter()
        {
            @Override
            public final String transformUrl(final Matcher match, String url)
            {
                return match.group(1);
            }
        };
        // The filter, pattern and scheme are rebuilt on every getView call.
        Pattern mentionPattern = Pattern.compile("@([A-Za-z0-9_-]+)");
        String mentionScheme = "http";


        // The heading is parsed as HTML with no null, empty or "null" checks.
        holder.heading.setText(Html.fromHtml(mAssignmentList.get(position).getHeading()));


        Spannable html;
        // A new image getter is made on each bind and given this row's description view.
        PicassoImageGetter imageGetter = new PicassoImageGetter(this.mContext, holder.description);
        // API 24 and above use the fromHtml overload that takes a mode flag, and older versions
        // use the one without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = (Spannable) Html.fromHtml(mAssignmentList.get(position).getDescription(), Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            html = (Spannable) Html.fromHtml(mAssignmentList.get(position).getDescription(), imageGetter, null);
        }
        // matches() requires the whole string to fit; (?s) lets "." cross line breaks. Text holding
        // something like "<b>" counts; "a < b" does not. Text without a tag is shown unparsed.
        boolean containsHTMLTag = mAssignmentList.get(position).getDescription().matches("(?s).*\\<[^>]+>.*");
        if (containsHTMLTag)
            holder.description.setText(html);
        else
            holder.description.setText(""+mAssignmentList.get(position).getDescription());

        // Web URLs are linked only when the description contains "http" somewhere. Mention links
        // are added in every case. HTML keeps the links of its own <a> tags, which the mask form
        // of addLinks would remove.
        if(!containsHTMLTag && mAssignmentList.get(position).getDescription().contains("http")){
            Linkify.addLinks(holder.description, Linkify.WEB_URLS);
        }
        Linkify.addLinks(holder.description, mentionPattern, mentionScheme, null, mentionFilter);
        // Links still open through the movement method; the row keeps its click and long press.
        holder.description.setFocusable(false);
        holder.description.setClickable(false);
        holder.description.setLongClickable(false);



        // The due view is filled from getAssgnmentStart, the start value, not from getDue.
        holder.assignment_Due.setText(Html.fromHtml(mAssignmentList.get(position).getAssgnmentStart() ));

        // The raw subject is used for colour while the displayed one is parsed as HTML, so markup
        // in the subject takes part in the substring tests.
        String subjectString=mAssignmentList.get(position).getSubject();
        holder.subject.setText(Html.fromHtml(mAssignmentList.get(position).getSubject()));

        // The checks run in order and the first hit wins, so apart from the exact SST name a
        // subject containing "science" is blue whatever else it contains. All tests are substring
        // matches on the lower-cased text except the exact SST name.
        if (subjectString.equalsIgnoreCase("Environmental Science / SST")){
            holder.subject.setTextColor(Color.MAGENTA);
        }else if (subjectString.toLowerCase().contains("science")){
            holder.subject.setTextColor(Color.BLUE);
        }else if (subjectString.toLowerCase().contains("maths")){
            holder.subject.setTextColor(Color.RED);
        }else if (subjectString.toLowerCase().contains("g.k")){
            holder.subject.setTextColor(Color.DKGRAY);
        }else if (subjectString.toLowerCase().contains("english")) {
            holder.subject.setTextColor(Color.parseColor("#1A9D08"));
        }else if (subjectString.toLowerCase().contains("hindi")) {
            holder.subject.setTextColor(Color.parseColor("#E9BA13"));
        }else if (subjectString.toLowerCase().contains("computer")) {
            // Computer subjects and every unmatched subject get the same colour.
            holder.subject.setTextColor(Color.parseColor("#8107A3"));
        }
        else{
            holder.subject.setTextColor(Color.parseColor("#8107A3"));
        }



            // The match is case-sensitive ("yes" hides the view), and file status must not be
            // null. GONE also frees the view's space in the row.
            if (mAssignmentList.get(position).getFileStatus().equals("Yes")) {
                holder.mFileStatusImage.setVisibility(View.VISIBLE);
            } else {
                holder.mFileStatusImage.setVisibility(View.GONE);
            }
            // This is reset on every bind so the listener sees the current position.
            holder.mFileStatusImage.setTag(position);

            notifyDataSetChanged();


        // Each bind stores this row view on the model for the position being shown.
        mAssignmentList.get(position).setView(convertView);

        return convertView;
    }

    /**
     * mFileStatusImage is a TextView and is the tap target that opens the details screen.
     */
    public static class ViewHolder{
        TextView heading, description, subject, assignment_Due,mFileStatusImage;
    }
}
