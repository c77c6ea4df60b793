// Stand-in for com.google.firebase.dynamiclinks.ShortDynamicLink (firebase-dynamic-links can't reach
// its link server here): only the member the app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
