// Stand-in for Google's ads SDK, which no registry here serves: only what MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/** An ad banner that fetches no ad: loadAd shows a plain placeholder. */
public class AdView extends TextView {

   public AdView(Context context) {
      super(context);
   }

   public AdView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void loadAd(AdRequest request) {
      setBackgroundColor(Color.LTGRAY);
      setText("Ad");
   }

   public void pause() {
   }

   public void resume() {
   }

   public void destroy() {
   }
}
