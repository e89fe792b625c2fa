// Stand-in for the play-services-places library (com.google.android.gms.location.places.GeoDataApi), written for this project: only what the app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/** Place queries. */
public interface GeoDataApi {

	/**
	 * Suggests places for a typed query. The bounds (a maps LatLngBounds in the library, whose
	 * maps package is not on this build's class path) and the filter are taken as Object: the app
	 * passes null for both.
	 */
	PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
			Object bounds, Object filter);
}
