/*
 * Fills a grid with kit cards, one per KitWiseModelClass, showing the kit name, item totals, price
 * and an action button. The constructor stores the list, the academic year and class ids and the
 * BuyKits callback. getView inflates grid_item_kit_wise only when no recycled card is given,
 * caches its views in a ViewHolder, and attaches one click listener to the button. Each bind
 * stamps the current position on the button's tag. A click reads that tag back, looks up the kit
 * and passes it with both ids to buyKits.buyKit.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.activity.interfaces.BuyKits;
import com.dalbenia.parentOrchids.model.KitWiseModelClass;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class KitWiseAdapter extends BaseAdapter {


    private ArrayList<KitWiseModelClass> kitWiseList = new ArrayList<KitWiseModelClass>();
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * pos is overwritten by each getView call with the position being bound. academicYearId and
     * classId are fixed at construction and sent with every buyKit call.
     */
    private int pos, academicYearId, classId;
    private Context mContext;
    private BuyKits buyKits;

    public KitWiseAdapter(Context context, ArrayList<KitWiseModelClass> kitWiseList, int academicYearId, int classId, BuyKits buyKits) {
        this.mContext = context;
        this.kitWiseList = kitWiseList;
        this.academicYearId = academicYearId;
        this.classId = classId;
        this.buyKits = buyKits;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The typeface comes from Utility.getFontStyle once and is shared by every card.
        fontMuseo = Utility.getFontStyle(context);
    }

    @Override
    public int getCount() {
        return kitWiseList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // getView reads the bound position through this field, both for the tags and for the model
        // lookup below.
        pos = position;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_kit_wise,
                    null);


            holder.mKitName = (TextView) convertView.findViewById(R.id.txv_kit_name);
            holder.mTotalItems = (TextView) convertView.findViewById(R.id.txv_total_items);
            holder.mTotalItemQuantity = (TextView) convertView.findViewById(R.id.txv_total_quantity);
            holder.mKitPrice = (TextView) convertView.findViewById(R.id.txv_kit_price);
            holder.mBuyKit = (TextView) convertView.findViewById(R.id.txv_buy);
            holder.mMainCV = (CardView) convertView.findViewById(R.id.cv);


            holder.mKitName.setTypeface(fontMuseo,Typeface.BOLD);
            holder.mTotalItems.setTypeface(fontMuseo);
            holder.mTotalItemQuantity.setTypeface(fontMuseo);
            holder.mKitPrice.setTypeface(fontMuseo);
            holder.mBuyKit.setTypeface(fontMuseo,Typeface.BOLD);

            // The listener is attached once per inflated card and outlives recycling, so it does
            // not capture a position. Instead it reads the position from the button's tag, which
            // is rewritten on every bind.
            holder.mBuyKit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds an Integer, so toString gives digits such as "3" that parse
                    // back to the row index. The kit is then fetched from kitWiseList at click
                    // time.
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    KitWiseModelClass kitWiseModelClass = kitWiseList.get(pos);
                    buyKits.buyKit(academicYearId, classId, kitWiseModelClass);
                }
            });

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rewritten on every bind, new or recycled, so a click acts on the kit now shown in this
        // card and not the one it was first inflated for.
        holder.mBuyKit.setTag(pos);
        holder.mMainCV.setTag(pos);

        KitWiseModelClass model = kitWiseList.get(pos);

        holder.mKitName.setText(model.getKitName());
        holder.mTotalItems.setText("Total Items: "+model.getTotalItems());
        holder.mTotalItemQuantity.setText("Total Quantity: "+model.getItemQuantity());
        // The price is shown only for amounts above zero, e.g. 450.0 gives "Kit Price: Rs.450".
        // INVISIBLE rather than GONE keeps its space, so cards without a price keep the same
        // layout.
        if(model.getKitAmount() > 0.0) {
            holder.mKitPrice.setText("Kit Price: Rs."+new DecimalFormat("##.##").format(model.getKitAmount()));
            holder.mKitPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mKitPrice.setVisibility(View.INVISIBLE);
        }
        // Button label: unpurchased kits show "Buy", purchased kits with payment mode 0 show
        // "Proceed To Pay", and purchased kits with any other mode show "View Items". Every label
        // triggers the same buyKit call.
        if(model.getIsPurchased() == 1) {
            if(model.getPaymentModeId() == 0) {
                holder.mBuyKit.setText("Proceed To Pay");
            } else {
                holder.mBuyKit.setText("View Items");
            }
        } else {
            holder.mBuyKit.setText("Buy");
        }


        // Made visible on every bind, whatever label was chosen above.
        holder.mBuyKit.setVisibility(View.VISIBLE);


        return convertView;
    }

    /**
     * Caches the card and its TextViews so a recycled card is rebound without searching its view
     * tree again.
     */
    public static class ViewHolder {
        CardView mMainCV;
        TextView mKitName, mTotalItems, mTotalItemQuantity, mKitPrice, mBuyKit;
    }


}
