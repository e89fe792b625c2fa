// Stand-in for the play-services-places library (com.google.android.gms.location.places.AutocompletePredictionBuffer), written for this project: only what the app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

/**
 * The suggestions of one autocomplete query, with the query's status. The places service is
 * outside this build, so a buffer holds no suggestions (no data holder: its count is 0).
 */
public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> implements Result {

	private final Status status;

	AutocompletePredictionBuffer(Status status) {
		super(null);
		this.status = status;
	}

	@Override
	public AutocompletePrediction get(int position) {
		throw new IndexOutOfBoundsException("no prediction " + position + " in an empty buffer");
	}

	@Override
	public Status getStatus() {
		return status;
	}
}
