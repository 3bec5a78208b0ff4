// Stand-in for Facebook Audience Network (com.facebook.ads), for this project's build and tests.
package com.facebook.ads;

/**
 * One ad, as handed to the listeners.
 */
public interface Ad {
}
