// Stand-in for the play-services-places library (com.google.android.gms.location.places.AutocompletePrediction), written for this project: only what the app calls.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

/** One place suggested for a typed query: its texts (with the matched part styled) and its place id. */
public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {

	CharSequence getFullText(CharacterStyle matchStyle);

	CharSequence getPrimaryText(CharacterStyle matchStyle);

	CharSequence getSecondaryText(CharacterStyle matchStyle);

	String getPlaceId();
}
