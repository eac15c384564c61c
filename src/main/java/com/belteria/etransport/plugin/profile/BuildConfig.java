package com.belteria.etransport.plugin.profile;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
