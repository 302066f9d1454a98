// Stand-in for the Google Mobile Ads SDK's AdView (play-services-ads, not served here): an empty
// view that shows no ad; it keeps the last request it was given to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
  public AdRequest loadedRequest;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {
    loadedRequest = request;
  }
}
