package com.brivalin.mascaras;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
