// Stand-in for Google's ads SDK, which no registry here serves: only what MainActivity calls.
package com.google.android.gms.ads;

/** An ad request; this stand-in carries no targeting. */
public final class AdRequest {

   private AdRequest() {
   }

   public static final class Builder {
      public AdRequest build() {
         return new AdRequest();
      }
   }
}
