package com.torbezo.mtl;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
