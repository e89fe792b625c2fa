/*
 * Shows one school store item passed in the launching intent's extras: image, category, name, unit
 * price, MRP and a GST amount. onCreate reads three display flags from shared preferences before
 * initializations binds the views, so the flags are already set when visibility is decided. The
 * GST figure is derived from the unit price times the assigned quantity and depends on the tax
 * type. Tapping the image opens ImageZoomInAndOutActivity with the same image path.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.utils.Utility;

import java.text.DecimalFormat;

public class SchoolStoreCatItemDetailActivity extends AppCompatActivity {

    private Context context;
    private SharedPreferences sharedPreferences;
    private TextView mCatName, mItemName, mPrice, mGST, mMRP;
    private ImageView mImage;
    private Typeface fontFace;

    /**
     * Display switches read from shared preferences, false when absent; showGST has an effect only
     * when showItemPrice is true.
     */
    private boolean showMRP;
    private boolean showGST;
    private boolean showItemPrice;
    private String imagePath;
    private String itemName;
    private String catName;
    private int quantity;
    private double price;
    private double mrp;
    private int taxType;
    private double taxValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_cat_item_details);
        context = getApplicationContext();
        getSupportActionBar().setTitle("Item Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        fontFace = Utility.getFontStyle(this);
        sharedPreferences = Utility.getSharedPrefs(context);
        showMRP = sharedPreferences.getBoolean("ShowMRP", false);
        showItemPrice = sharedPreferences.getBoolean("ShowItemPrice", false);
        showGST = sharedPreferences.getBoolean("ShowGST", false);

        initializations();
    }

    private void initializations() {

        mCatName = (TextView) findViewById(R.id.txv_sub_cat_name);
        mItemName = (TextView) findViewById(R.id.txv_item_name);
        mPrice = (TextView) findViewById(R.id.txv_item_price);
        mMRP = (TextView) findViewById(R.id.txv_mrp);
        mGST = (TextView) findViewById(R.id.txv_gst);
        mImage = (ImageView) findViewById(R.id.img_item);

        mCatName.setTypeface(fontFace);
        mItemName.setTypeface(fontFace, Typeface.BOLD);
        mPrice.setTypeface(fontFace, Typeface.BOLD);
        mMRP.setTypeface(fontFace, Typeface.BOLD);
        mGST.setTypeface(fontFace);

        // The MRP is drawn struck through, as a list price shown beside the lower selling price.
        mMRP.setPaintFlags(mMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        Bundle b = getIntent().getExtras();
        // Each default is the field's current value, which is still null or zero here, so a
        // missing extra leaves a null string or a zero number. Precondition: the intent carries
        // extras, since getExtras returns null otherwise.
        imagePath = b.getString("ImagePath", imagePath);
        itemName = b.getString("ItemName", itemName);
        catName = b.getString("SchoolStoreItemCategoryName", catName);
        price = b.getDouble("AssignedItemPrice", price);
        mrp = b.getDouble("Mrp", mrp);
        taxValue = b.getDouble("TaxValue", taxValue);
        taxType = b.getInt("TaxType", taxType);
        quantity = b.getInt("AssignedItemQuantity", quantity);

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, ImageZoomInAndOutActivity.class);
                in.putExtra("ImagePath", imagePath);
                startActivity(in);
            }
        });

        // The literal text null is treated like an empty path and shows the placeholder image.
        if(imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")) {
            Glide
                    .with(this)
                    .load(imagePath)
                    .into(mImage);
        } else {
            mImage.setImageResource(R.drawable.noimage);
        }

        if(catName != null && catName.length() > 0 && !catName.equalsIgnoreCase("null")){
            mCatName.setText(catName);
            mCatName.setVisibility(View.VISIBLE);
        } else {
            mCatName.setVisibility(View.GONE);
        }

        if(itemName != null && itemName.length() > 0 && !itemName.equalsIgnoreCase("null")){
            mItemName.setText(itemName);
            mItemName.setVisibility(View.VISIBLE);
        } else {
            mItemName.setVisibility(View.GONE);
        }

        // GST is computed on the whole assigned quantity, while the price label below shows the
        // unit price; a quantity of 0 gives GST 0.
        double totalPrice = price * quantity;

        double gst = 0.0;

        //TaxType = 0 (None), 1 (tax included in the price), other (tax added on top of the price)
        if (taxType != 0) {
            // Included tax is backed out of the total: price 59 and quantity 2 give 118, and with
            // taxValue 18 the base is 118 / 118 * 100 = 100, so GST is 18.
            if (taxType == 1) {
                double actualPrice = totalPrice;

                if (taxValue > 0)
                    actualPrice = (totalPrice / (100 + taxValue)) * 100;

                gst = totalPrice - actualPrice;
            } else {
                // Added tax is a plain percentage of the total: a total of 100 at taxValue 18
                // gives GST 18. A taxValue of zero or less leaves GST at 0 for either tax type.
                if (taxValue > 0)
                    gst = (taxValue * totalPrice) / 100;
            }
        }

        // The ##.## pattern prints at most two decimals and drops trailing zeros, so 100.0 shows
        // as Rs.100 and 12.5 as Rs.12.5.
        mPrice.setText("Rs." + new DecimalFormat("##.##").format(price));
        mMRP.setText("Rs." + new DecimalFormat("##.##").format(mrp));
        mGST.setText("GST: Rs." + new DecimalFormat("##.##").format(gst));

        //----------MRP------------//
        if (showMRP) {
            // The MRP appears only when enabled and strictly above the price; an equal MRP is
            // hidden.
            if (mrp > price)
                mMRP.setVisibility(View.VISIBLE);
            else
                mMRP.setVisibility(View.GONE);
        } else
            mMRP.setVisibility(View.GONE);

        //----------ItemPrice------------//
        if (showItemPrice) {
            // Price visibility also gates GST: with showItemPrice false, both are hidden whatever
            // showGST says.
            mPrice.setVisibility(View.VISIBLE);

            //----------GST------------//
            if (showGST) {
                mGST.setVisibility(View.VISIBLE);
            } else {
                mGST.setVisibility(View.GONE);
            }
        } else {
            mPrice.setVisibility(View.GONE);
            mGST.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean isSelected;
        switch (id) {
            case android.R.id.home:
                // The Up button behaves like the back key and closes the screen.
                onBackPressed();
                isSelected = true;
                break;
            default:
                isSelected = super.onOptionsItemSelected(item);
                break;
        }
        return isSelected;
    }
}
