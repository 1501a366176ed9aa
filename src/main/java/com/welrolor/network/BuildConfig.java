package com.welrolor.network;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
