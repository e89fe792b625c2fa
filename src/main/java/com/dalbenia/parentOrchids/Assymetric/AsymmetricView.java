/*
 * Grid settings and click hooks: spacing, column count and width, divider height, reordering and
 * debug flags, plus dispatch of item clicks and long clicks.
 */
package com.dalbenia.parentOrchids.Assymetric;

import android.view.View;

interface AsymmetricView {

  int getRequestedHorizontalSpacing();

  int getNumColumns();

  int getColumnWidth();

  int getDividerHeight();

  boolean isAllowReordering();

  boolean isDebugging();

  void fireOnItemClick(int position, View view);

  boolean fireOnItemLongClick(int position, View view);

}
