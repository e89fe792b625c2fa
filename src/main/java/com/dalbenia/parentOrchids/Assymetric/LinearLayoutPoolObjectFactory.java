/*
 * Pool factory that builds LinearLayouts in the context stored at construction.
 */
package com.dalbenia.parentOrchids.Assymetric;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutPoolObjectFactory implements PoolObjectFactory<LinearLayout> {

  private final Context context;

  public LinearLayoutPoolObjectFactory(Context context) {
    this.context = context;
  }

  @Override
  public LinearLayout createObject() {
    // Passes a null attribute set, so each new layout starts with default attributes.
    return new LinearLayout(context, null);
  }
}
