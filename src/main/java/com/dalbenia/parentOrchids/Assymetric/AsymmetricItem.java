/*
 * A parcelable grid item that reports how many columns and rows it spans.
 */
package com.dalbenia.parentOrchids.Assymetric;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {

  int getColumnSpan();

  int getRowSpan();

}
