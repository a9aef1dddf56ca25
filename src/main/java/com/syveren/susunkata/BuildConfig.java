package com.syveren.susunkata;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
