// Stand-in for Google Mobile Ads' native ad: only the type, which the home screen declares.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
