/*
 * Plain stand-in for the Audience Network ads SDK's Ad, written from this app's calls: the
 * stand-in ad service never fills.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
