/*
 * Stand-in for the Google AdMob SDK (com.google.ads), which no registry serves here. Not the real
 * library: an ad service is not rebuilt, so no ad is ever fetched or shown.
 */
package com.google.ads;

/** A request for an ad; this stand-in sends none. */
public class AdRequest {
}
