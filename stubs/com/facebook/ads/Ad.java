/*
 * Stand-in for Facebook Audience Network's Ad (an ad service, not served here): what the
 * listener callbacks name as their source.
 */
package com.facebook.ads;

public interface Ad {
}
