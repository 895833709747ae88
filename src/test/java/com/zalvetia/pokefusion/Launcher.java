/*
 * Resolves the package's launch intent, starts that activity through its startup lifecycle, waits
 * with MainActivityTest.settle for its first image and enabled buttons, then prints what the
 * screen shows.
 */
package com.zalvetia.pokefusion;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric, as Android's launcher does: it asks for the
 * package's launch intent, starts that activity and prints what its screen shows. Run as README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

   @Test
   public void launch() throws Exception {
      Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
      // The class comes from the intent's component name, so whichever activity is declared as
      // launcher is used; asSubclass throws ClassCastException if it is not an Activity.
      Class<? extends Activity> activityClass =
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      // setup() drives create, start and resume; the cast assumes the launch activity is
      // MainActivity.
      MainActivity activity = (MainActivity) Robolectric.buildActivity(activityClass, intent).setup().get();
      MainActivityTest.settle(activity);

      System.out.println("Started " + activityClass.getSimpleName() + " (" + activity.getTitle() + ")");
      System.out.println("  name:      " + activity.mPokemonName.getText());
      System.out.println("  spinners:  " + activity.mSpinnerOne.getSelectedItem() + " / " + activity.mSpinnerTwo.getSelectedItem());
      System.out.println("  image:     " + (activity.mPokemonImage.getDrawable() == null ? "none" : "loaded"));
      System.out.println("  buttons:   " + activity.mFuseButtonRandom.getText() + " and " + activity.mFuseButtonSwap.getText()
            + (activity.mFuseButtonRandom.isEnabled() ? ", enabled" : ", disabled"));
      // The AdView class shown extends TextView, so after loadAd this prints Ad.
      System.out.println("  ad banner: " + ((TextView) activity.findViewById(R.id.adView)).getText());
   }
}
