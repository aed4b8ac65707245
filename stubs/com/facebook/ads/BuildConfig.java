/*
 * Plain stand-in for the Audience Network ads SDK's BuildConfig, written from this app's calls
 * (Constants): the stand-in is a release build, so the plain placement ids are used.
 */
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
