// Stand-in for the play-services-places library (com.google.android.gms.location.places.Places), written for this project: only what the app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

/**
 * Entry point of the places API. The places service is outside this build: every autocomplete
 * query completes at once, successfully, with no suggestions.
 */
public class Places {

	public static final GeoDataApi GeoDataApi = new GeoDataApi() {
		@Override
		public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
				String query, Object bounds, Object filter) {
			return PendingResults.immediatePendingResult(
					new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS)));
		}
	};
}
