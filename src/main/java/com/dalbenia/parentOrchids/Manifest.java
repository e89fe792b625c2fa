package com.dalbenia.parentOrchids;

public final class Manifest {
  public static final class permission {
    /**
     * Permission string scoped to this app's package, used for C2D messages.
     */
    public static final String C2D_MESSAGE="com.dalbenia.parentOrchids.permission.C2D_MESSAGE";
  }
}
