package es.bellavik.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
