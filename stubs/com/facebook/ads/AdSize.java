/*
 * Plain stand-in for the Audience Network ads SDK's AdSize, written from this app's calls.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
