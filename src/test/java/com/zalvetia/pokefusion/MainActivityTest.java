/*
 * Drives MainActivity under Robolectric and checks it through its package-visible view fields.
 * Every test but the ad-banner one starts through start(), whose settle runs the main looper until
 * the image load re-enables both fuse buttons, so asserts read a finished state. The other helpers
 * and tests call settle again after each action, and nameOfShownPair gets the expected name from
 * the activity's own private getPokemonName.
 */
package com.zalvetia.pokefusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Runs MainActivity as Android starts it; the images come from stubs/ImageCdn.java. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

   /** Lets the spinners report, waits until Glide re-enables the buttons, then ends the fades. */
   static void settle(MainActivity activity) throws InterruptedException {
      // Delivers whatever is already queued on the main looper before the first check.
      shadowOf(Looper.getMainLooper()).idle();
      // Glide works on its own threads in real time, so the loop sleeps, then idles to deliver
      // their results; it gives up after 200 rounds of 50 ms, about 10 seconds, and the asserts
      // below then fail.
      for (int i = 0; i < 200 && !activity.mFuseButtonRandom.isEnabled(); i++) {
         Thread.sleep(50);
         shadowOf(Looper.getMainLooper()).idle();
      }
      assertTrue(activity.mFuseButtonRandom.isEnabled());
      assertTrue(activity.mFuseButtonSwap.isEnabled());
      // Advances the paused main looper's clock by two seconds so delayed main-thread work runs
      // without a real wait.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
   }

   /**
    * Starts MainActivity as Android does and waits for its first image, so that no load of one
    * test still reports to its views in a later one.
    */
   private static MainActivity start() throws InterruptedException {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      settle(activity);
      return activity;
   }

   /** The fused name for the pair that the (crossed) spinners show. */
   private static String nameOfShownPair(MainActivity activity) throws Exception {
      // The method is private, so it is called by reflection; spinner positions start at 0 and it
      // takes numbers from 1, so position 0 is passed as 1.
      Method name = MainActivity.class.getDeclaredMethod("getPokemonName", int.class, int.class);
      name.setAccessible(true);
      return (String) name.invoke(activity, activity.mSpinnerOne.getSelectedItemPosition() + 1,
            activity.mSpinnerTwo.getSelectedItemPosition() + 1);
   }

   /**
    * Settles after each selection so the work one selection starts is done before the next begins.
    */
   private static MainActivity pick(MainActivity activity, int one, int two) throws Exception {
      activity.mSpinnerOne.setSelection(one);
      settle(activity);
      activity.mSpinnerTwo.setSelection(two);
      settle(activity);
      return activity;
   }

   @Test
   public void startShowsARandomPairWithItsImage() throws Exception {
      MainActivity activity = start();

      assertEquals(151, activity.mSpinnerOne.getCount());
      assertEquals("Bulbasaur", activity.mSpinnerTwo.getItemAtPosition(0));
      assertEquals("Mew", activity.mSpinnerTwo.getItemAtPosition(150));
      // The shown name must match whichever pair was drawn at random.
      assertEquals(nameOfShownPair(activity), activity.mPokemonName.getText().toString());
      assertNotNull(activity.mPokemonImage.getDrawable());
   }

   @Test
   public void randomButtonShowsANewPair() throws Exception {
      MainActivity activity = start();

      activity.mFuseButtonRandom.performClick();
      // Both buttons go disabled at the click itself, before any looper run.
      assertFalse(activity.mFuseButtonRandom.isEnabled());
      assertFalse(activity.mFuseButtonSwap.isEnabled());
      settle(activity);
      assertEquals(nameOfShownPair(activity), activity.mPokemonName.getText().toString());
   }

   @Test
   public void pickingByHandFusesThePickedPair() throws Exception {
      // Positions 24 and 0 are numbers 25 and 1, fused into the name asserted below.
      MainActivity activity = pick(start(), 24, 0);

      assertEquals("Pikabasaur", activity.mPokemonName.getText().toString());
      assertNotNull(activity.mPokemonImage.getDrawable());
   }

   @Test
   public void swapButtonTradesPrefixAndSuffix() throws Exception {
      MainActivity activity = pick(start(), 24, 0);

      activity.mFuseButtonSwap.performClick();
      settle(activity);
      // The swap exchanges the two selections, 24/0 becoming 0/24, and the name follows the new
      // order.
      assertEquals(0, activity.mSpinnerOne.getSelectedItemPosition());
      assertEquals(24, activity.mSpinnerTwo.getSelectedItemPosition());
      assertEquals("Bulbchu", activity.mPokemonName.getText().toString());
   }

   @Test
   public void aboutButtonOpensTheAboutDialog() throws Exception {
      MainActivity activity = start();

      activity.mAboutButton.performClick();
      // The most recent dialog shown is the one the click opened.
      MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
      assertTrue(dialog.isShowing());
      assertEquals(activity.getString(R.string.about), dialog.getTitleView().getText().toString());
      assertEquals(activity.getString(R.string.content), dialog.getContentView().getText().toString());
      assertEquals(activity.getString(R.string.ok), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
      dialog.getActionButton(DialogAction.POSITIVE).performClick();
      assertFalse(dialog.isShowing());
   }

   @Test
   public void adBannerFollowsTheActivity() {
      // No settle here: the banner is read straight after setup, with no wait for any image.
      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
      assertEquals("Ad", ((TextView) controller.get().findViewById(R.id.adView)).getText().toString());

      // Runs a second pause and resume before stop and destroy, checking the full lifecycle
      // completes.
      controller.pause().resume().pause().stop().destroy();
      assertTrue(controller.get().isDestroyed());
   }

   @Test
   public void failedImageStillShowsTheNameAndEnablesTheButtons() throws Exception {
      // The default ProxySelector is JVM-wide, so it is saved and restored in finally; otherwise
      // later tests would keep this proxy.
      ProxySelector proxies = ProxySelector.getDefault();
      ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
      try {
         MainActivity activity = start();

         // No drawable, yet settle inside start saw both buttons enabled, so a failed load still
         // re-enables them.
         assertNull(activity.mPokemonImage.getDrawable());
         assertEquals(nameOfShownPair(activity), activity.mPokemonName.getText().toString());
      } finally {
         ProxySelector.setDefault(proxies);
      }
   }

   @Test
   public void unbindClearsTheBoundViewsOnce() throws Exception {
      MainActivity activity = start();

      // Binding again returns an Unbinder whose unbind sets each bound field to null.
      Unbinder unbinder = ButterKnife.bind(activity);
      unbinder.unbind();
      assertNull(activity.mFuseButtonRandom);
      assertNull(activity.mFuseButtonSwap);
      assertNull(activity.mAboutButton);
      assertNull(activity.mPokemonImage);
      assertNull(activity.mPokemonName);
      try {
         // A second unbind must throw IllegalStateException with exactly this message.
         unbinder.unbind();
         fail();
      } catch (IllegalStateException e) {
         assertEquals("Bindings already cleared.", e.getMessage());
      }
   }
}
