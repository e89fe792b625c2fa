/*
 * Provides place suggestions for an autocomplete text field, backed by the Google Places
 * autocomplete API. The filter queries predictions for the typed text on the filter's worker
 * thread and keeps only those whose secondary text contains "India" or "INDIA". Each kept
 * suggestion is stored as "primary, secondary". Display strings and place IDs are then written, in
 * place and in the same order, into the two lists the caller passed in, so the caller can find the
 * place ID for a chosen row by index.
 */
package com.dalbenia.parentOrchids.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Google Places API autocomplete suggestions adapter for an auto complete text
 * field. Only suggestions located in India are kept.
 */
public class GooglePlacesAutocompleteAdapter
        extends ArrayAdapter<String> implements Filterable {

    Context mContext;

    private static final String TAG = null;
    // Style for the primary text.

    private final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);

    /**
     * The latest raw predictions, written on the filter thread; null after a failed or unconnected
     * query.
     */
    private ArrayList<AutocompletePrediction> resultList;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Both lists are replaced by the caller's lists in the constructor and are filled in place,
     * index-aligned.
     */
    ArrayList<String> results = new ArrayList<String>();
    ArrayList<String> placeIds = new ArrayList<String>();

    public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId,
                                           GoogleApiClient googleApiClient, ArrayList<String> place, ArrayList<String> results) {
        // The ArrayAdapter's own item storage stays empty; getCount and getItem read results
        // instead.
        super(context, textViewResourceId);
        mContext = context;
        mGoogleApiClient = googleApiClient;
        placeIds = place;
        this.results = results;
    }


    @Override
    public int getCount() {
        return results.size();
    }


    @Override
    public String getItem(int index) {
        // Returns "" when the list is empty, although getCount is then 0.
        return results.size()>0?results.get(index):"";
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A null constraint returns values null and count 0, so publishResults keeps the
                // old lists and invalidates the data set.
                if (constraint != null) {
                    resultList = getAutocomplete(constraint.toString());
                    ArrayList<String> newResults = new ArrayList<String>();
                    ArrayList<String> newPlaceIds = new ArrayList<String>();
                    // A null resultList skips the loop and publishes two empty lists.
                    for(int i=0;resultList!=null && i<resultList.size();i++)
                    {
                        // The match is case-sensitive: "India" and "INDIA" pass, but "india" does
                        // not.
                        if(resultList.get(i).getSecondaryText(STYLE_BOLD).toString().contains("India")||resultList.get(i).getSecondaryText(STYLE_BOLD).toString().contains("INDIA") )
                        {
                            // Example: "MG Road" and "Bengaluru, Karnataka, India" become "MG
                            // Road, Bengaluru, Karnataka, India".
                            newResults.add(resultList.get(i).getPrimaryText(STYLE_BOLD)+", "+resultList.get(i).getSecondaryText(STYLE_BOLD));
                            newPlaceIds.add(resultList.get(i).getPlaceId());

                        }
                    }
                    Log.v(TAG, "results:: " + newResults);

                    // Both lists travel together so publishResults can swap them in one step and
                    // keep their indexes aligned.
                    filterResults.values = new Object[]{newResults, newPlaceIds};
                    filterResults.count = newResults.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; clearing and refilling keeps the caller's list
                // references valid.
                if (results != null && results.values instanceof Object[]) {
                    Object[] lists = (Object[]) results.values;
                    GooglePlacesAutocompleteAdapter.this.results.clear();
                    GooglePlacesAutocompleteAdapter.this.results.addAll((ArrayList<String>) lists[0]);
                    placeIds.clear();
                    placeIds.addAll((ArrayList<String>) lists[1]);
                }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Suggestions are strings here, so the call falls through to the default
                // conversion.
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }
        };
        return filter;
    }


    /**
     * Blocks for up to 60 seconds on await, so it is called only from performFiltering's worker
     * thread. It returns null when the client is not connected or the query fails.
     */
    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        if (mGoogleApiClient.isConnected()) {
            Log.i(TAG, "Starting autocomplete query for: " + constraint);

            // Submit the query to the autocomplete API and retrieve a PendingResult that will

            // contain the results when the query completes.

            ArrayList<Integer> type = new ArrayList<>();
            type.add(1007);
            type.add(1005);


            // Null bounds and a null filter leave the query unrestricted; the country filtering
            // happens later, in performFiltering.
            com.google.android.gms.common.api.PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi
                            .getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                                    null, null);

            // This method should have been called off the main UI thread. Block and wait for at most 60s

            // for a result from the API.

            AutocompletePredictionBuffer autocompletePredictions = results
                    .await(60, TimeUnit.SECONDS);

            // Confirm that the query completed successfully, otherwise return null

            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                Log.e(TAG, "Error getting autocomplete prediction API call: " + status.toString());

                // Releases the buffer on failure; on success, freezeAndClose copies the
                // predictions and closes it.
                autocompletePredictions.release();
                return null;
            }

            Log.i(TAG, "Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");

            // Freeze the results immutable representation that can be stored safely.

            return DataBufferUtils.freezeAndClose(autocompletePredictions);
        }
        Log.e(TAG, "Google API client is not connected for autocomplete query.");
        return null;
    }




}
