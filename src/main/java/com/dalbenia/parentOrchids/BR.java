/*
 * Constant ids for data-binding properties: _all is 0, then notification, shoeMeasurements and
 * uniformMeasurements.
 */
package com.dalbenia.parentOrchids;

public class BR {
  public static final int _all = 0;

  public static final int notification = 1;

  public static final int shoeMeasurements = 2;

  public static final int uniformMeasurements = 3;
}
