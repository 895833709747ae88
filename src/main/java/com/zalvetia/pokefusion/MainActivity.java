/*
 * Shows a fused image and a combined name for a pair of numbers from 1 to 151. The pair is picked
 * at random, chosen with two spinners or swapped. mPokemonOne and mPokemonTwo hold the current
 * pair. Each path (first launch, random button, swap button, spinner choice) updates them and then
 * calls showPokemon. showPokemon syncs the spinners, fades the name out and back in, and loads the
 * image with Glide. Both buttons stay disabled from each showPokemon call until Glide reports
 * success or failure. The lifecycle methods forward pause, resume and destroy to the banner ad.
 */
package com.zalvetia.pokefusion;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

/**
 * Serves as the item-selected listener of both spinners and tells them apart by view id in
 * onItemSelected.
 */
public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener {

   /**
    * Holds the activity so the about-button listener can pass a Context to the dialog builder,
    * because inside that listener this is the OnClickListener.
    */
   Context mContext;

   @BindView(R.id.fuse_button_random)
   Button mFuseButtonRandom;

   @BindView(R.id.fuse_button_swap)
   Button mFuseButtonSwap;

   @BindView(R.id.about_button)
   ImageView mAboutButton;

   @BindView(R.id.pokemonImage)
   ImageView mPokemonImage;

   @BindView(R.id.pokemonName)
   TextView mPokemonName;

   /**
    * These spinners are not bound by ButterKnife but looked up in setupSpinners. showPokemon calls
    * setSelection on them, so setupSpinners must run before the first showPokemon. Spinner one
    * drives mPokemonTwo and spinner two drives mPokemonOne.
    */
   Spinner mSpinnerOne;
   Spinner mSpinnerTwo;

   /**
    * getPokemonImageUrl appends first/first.second.png to this base.
    */
   private static final String BASE_URL = "https://fusion-cdn.example/pokemon/fused/";

   /**
    * Name beginnings indexed by number, read with mPokemonTwo as the index. Index 0 is never
    * chosen, because random and spinner numbers start at 1. The last index, 151, matches the
    * largest random number.
    */
   private final String[] prefixes =
         {
               "Miss", // 0
               "Bulb", // 1
               "Ivy", // 2
               "Venu", // 3
               "Char", // 4
               "Char", // 5
               "Char", // 6
               "Squirt", // 7
               "War", // 8
               "Blast", // 9
               "Cater", // 10
               "Meta", // 11
               "Butter", // 12
               "Wee", // 13
               "Kak", // 14
               "Bee", // 15
               "Pid", // 16
               "Pidg", // 17
               "Pidg", // 18
               "Rat", // 19
               "Rat", // 20
               "Spear", // 21
               "Fear", // 22
               "Ek", // 23
               "Arb", // 24
               "Pika", // 25
               "Rai", // 26
               "Sand", // 27
               "Sand", // 28
               "Nido", // 29
               "Nido", // 30
               "Nido", // 31
               "Nido", // 32
               "Nido", // 33
               "Nido", // 34
               "Clef", // 35
               "Clef", // 36
               "Vul", // 37
               "Nine", // 38
               "Jiggly", // 39
               "Wiggly", // 40
               "Zu", // 41
               "Gol", // 42
               "Odd", // 43
               "Gloo", // 44
               "Vile", // 45
               "Pa", // 46
               "Para", // 47
               "Veno", // 48
               "Veno", // 49
               "Dig", // 50
               "Dug", // 51
               "Meow", // 52
               "Per", // 53
               "Psy", // 54
               "Gol", // 55
               "Man", // 56
               "Prime", // 57
               "Grow", // 58
               "Arca", // 59
               "Poli", // 60
               "Poli", // 61
               "Poli", // 62
               "Ab", // 63
               "Kada", // 64
               "Ala", // 65
               "Ma", // 66
               "Ma", // 67
               "Ma", // 68
               "Bell", // 69
               "Weepin", // 70
               "Victree", // 71
               "Tenta", // 72
               "Tenta", // 73
               "Geo", // 74
               "Grav", // 75
               "Gol", // 76
               "Pony", // 77
               "Rapi", // 78
               "Slow", // 79
               "Slow", // 80
               "Magne", // 81
               "Magne", // 82
               "Far", // 83
               "Do", // 84
               "Do", // 85
               "See", // 86
               "Dew", // 87
               "Gri", // 88
               "Mu", // 89
               "Shell", // 90
               "Cloy", // 91
               "Gas", // 92
               "Haunt", // 93
               "Gen", // 94
               "On", // 95
               "Drow", // 96
               "Hyp", // 97
               "Krab", // 98
               "King", // 99
               "Volt", // 100
               "Electr", // 101
               "Exegg", // 102
               "Exegg", // 103
               "Cu", // 104
               "Maro", // 105
               "Hitmon", // 106
               "Hitmon", // 107
               "Licki", // 108
               "Koff", // 109
               "Wee", // 110
               "Rhy", // 111
               "Rhy", // 112
               "Chan", // 113
               "Tang", // 114
               "Kangas", // 115
               "Hors", // 116
               "Sea", // 117
               "Gold", // 118
               "Sea", // 119
               "Star", // 120
               "Star", // 121
               "Mr.", // 122
               "Scy", // 123
               "Jyn", // 124
               "Electa", // 125
               "Mag", // 126
               "Pin", // 127
               "Tau", // 128
               "Magi", // 129
               "Gyara", // 130
               "Lap", // 131
               "Dit", // 132
               "Ee", // 133
               "Vapor", // 134
               "Jolt", // 135
               "Flare", // 136
               "Pory", // 137
               "Oma", // 138
               "Oma", // 139
               "Kabu", // 140
               "Kabu", // 141
               "Aero", // 142
               "Snor", // 143
               "Artic", // 144
               "Zap", // 145
               "Molt", // 146
               "Dra", // 147
               "Dragon", // 148
               "Dragon", // 149
               "Mew", // 150
               "Mew" // 151
         };

   /**
    * Name endings on the same indexing as prefixes, read with mPokemonOne as the index.
    * getPokemonName indexes both arrays directly, so each array needs an entry for every number
    * that can reach it.
    */
   private final String[] suffixes =
         {
               "ssingno.", // 0
               "basaur", // 1
               "ysaur", // 2
               "usaur", // 3
               "mander", // 4
               "meleon", // 5
               "izard", // 6
               "tle", // 7
               "tortle", // 8
               "toise", // 9
               "pie", // 10
               "pod", // 11
               "free", // 12
               "dle", // 13
               "una", // 14
               "drill", // 15
               "gey", // 16
               "eotto", // 17
               "eot", // 18
               "tata", // 19
               "icate", // 20
               "row", // 21
               "row", // 22
               "kans", // 23
               "bok", // 24
               "chu", // 25
               "chu", // 26
               "shrew", // 27
               "slash", // 28
               "oran", // 29
               "rina", // 30
               "queen", // 31
               "ran", // 32
               "rino", // 33
               "king", // 34
               "fairy", // 35
               "fable", // 36
               "pix", // 37
               "tales", // 38
               "puff", // 39
               "tuff", // 40
               "bat", // 41
               "bat", // 42
               "ish", // 43
               "oom", // 44
               "plume", // 45
               "ras", // 46
               "sect", // 47
               "nat", // 48
               "moth", // 49
               "lett", // 50
               "trio", // 51
               "th", // 52
               "sian", // 53
               "duck", // 54
               "duck", // 55
               "key", // 56
               "ape", // 57
               "lithe", // 58
               "nine", // 59
               "wag", // 60
               "whirl", // 61
               "wrath", // 62
               "ra", // 63
               "bra", // 64
               "kazam", // 65
               "chop", // 66
               "choke", // 67
               "champ", // 68
               "sprout", // 69
               "bell", // 70
               "bell", // 71
               "cool", // 72
               "cruel", // 73
               "dude", // 74
               "eler", // 75
               "em", // 76
               "ta", // 77
               "dash", // 78
               "poke", // 79
               "bro", // 80
               "mite", // 81
               "ton", // 82
               "fetchd", // 83
               "duo", // 84
               "drio", // 85
               "eel", // 86
               "gong", // 87
               "mer", // 88
               "uk", // 89
               "der", // 90
               "ster", // 91
               "tly", // 92
               "ter", // 93
               "gar", // 94
               "ix", // 95
               "zee", // 96
               "no", // 97
               "by", // 98
               "ler", // 99
               "orb", // 100
               "ode", // 101
               "cute", // 102
               "utor", // 103
               "bone", // 104
               "wak", // 105
               "lee", // 106
               "chan", // 107
               "tung", // 108
               "fing", // 109
               "zing", // 110
               "horn", // 111
               "don", // 112
               "sey", // 113
               "gela", // 114
               "khan", // 115
               "sea", // 116
               "dra", // 117
               "deen", // 118
               "king", // 119
               "yu", // 120
               "mie", // 121
               "mime", // 122
               "ther", // 123
               "nx", // 124
               "buzz", // 125
               "mar", // 126
               "sir", // 127
               "ros", // 128
               "karp", // 129
               "dos", // 130
               "ras", // 131
               "to", // 132
               "vee", // 133
               "eon", // 134
               "eon", // 135
               "eon", // 136
               "gon", // 137
               "nyte", // 138
               "star", // 139
               "to", // 140
               "tops", // 141
               "dactyl", // 142
               "lax", // 143
               "cuno", // 144
               "dos", // 145
               "tres", // 146
               "tini", // 147
               "nair", // 148
               "nite", // 149
               "two", // 150
               "ew" // 151
         };


   /**
    * The current pair; after onCreate each value lies in 1..151 and the initial 1 is overwritten.
    * mPokemonOne picks the image folder and the name ending, and mPokemonTwo picks the name
    * beginning.
    */
   private int mPokemonOne = 1;
   private int mPokemonTwo = 1;

   /**
    * Banner ad whose pause, resume and destroy come from the matching activity callbacks.
    */
   private AdView mAdView;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);
      // Binding must come before any use of the @BindView fields below.
      ButterKnife.bind(this);

      mContext = this;

      mAdView = findViewById(R.id.adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      mAdView.loadAd(adRequest);

      // Stays disabled until the first image load reports back through the Glide listener in
      // showPokemon.
      mFuseButtonRandom.setEnabled(false);
      mFuseButtonRandom.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            showRandomPokemon();
         }
      });

      mFuseButtonSwap.setEnabled(false);
      mFuseButtonSwap.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Exchanges the two numbers so the image folder and the name halves trade roles. For
            // example, 25 and 4 become 4 and 25, which loads 4/4.25.png.
            int pokemonOne = mPokemonOne;
            mPokemonOne = mPokemonTwo;
            mPokemonTwo = pokemonOne;

            showPokemon(mPokemonOne, mPokemonTwo);
         }
      });

      mAboutButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            new MaterialDialog.Builder(mContext)
                  .title(R.string.about)
                  .content(R.string.content)
                  .positiveText(R.string.ok)
                  .show();
         }
      });

      // Must run before showRandomPokemon, since showPokemon sets the spinner selections.
      setupSpinners();

      // savedInstanceState is not read, so every creation shows a fresh random pair, re-creation
      // included.
      showRandomPokemon();
   }

   @Override
   public void onPause() {
      // Pauses the ad before the activity's own pause handling; onResume resumes it only after
      // super.onResume.
      if (mAdView != null) {
         mAdView.pause();
      }
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      if (mAdView != null) {
         mAdView.resume();
      }
   }

   @Override
   public void onDestroy() {
      // Releases the ad before the activity is torn down.
      if (mAdView != null) {
         mAdView.destroy();
      }
      super.onDestroy();
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Both spinners share this listener, so the view id decides which number changes. Each sets
      // its number to position + 1, so position 0 means number 1. Any other id leaves the pair as
      // it is but still redraws.
      switch (parent.getId()) {
         case R.id.pokemonOneSpinner:
            mPokemonTwo = position + 1;
            break;
         case R.id.pokemonTwoSpinner:
            mPokemonOne = position + 1;
            break;

      }

      // A selection made by showPokemon's own setSelection maps back to the same pair, because the
      // crossing there matches this switch. A repeated call therefore shows the same fusion.
      showPokemon(mPokemonOne, mPokemonTwo);
   }

   /**
    * Nothing to do; the pair keeps its last values.
    */
   @Override
   public void onNothingSelected(AdapterView<?> adapterView) {

   }

   /**
    * One adapter built from the pokemon string array serves both spinners, so both use the same
    * numbering: position p is number p + 1.
    */
   private void setupSpinners() {
      mSpinnerOne = findViewById(R.id.pokemonOneSpinner);
      // Create an ArrayAdapter using the string array and the custom spinner layout
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
            R.array.pokemon, R.layout.custom_spinner);
      // Specify the layout to use when the list of choices appears
      adapter.setDropDownViewResource(R.layout.custom_spinner);
      // Apply the adapter to the spinner
      mSpinnerOne.setAdapter(adapter);
      mSpinnerOne.setOnItemSelectedListener(this);

      mSpinnerTwo = findViewById(R.id.pokemonTwoSpinner);
      mSpinnerTwo.setAdapter(adapter);
      mSpinnerTwo.setOnItemSelectedListener(this);
   }

   /**
    * The two numbers are drawn independently, so they can be equal, for example 7 and 7.
    */
   private void showRandomPokemon() {
      mPokemonOne = getRandomPokemonNumber();
      mPokemonTwo = getRandomPokemonNumber();

      showPokemon(mPokemonOne, mPokemonTwo);
   }

   /**
    * The name uses pokemonTwo as the prefix index and pokemonOne as the suffix index, while the
    * image URL puts pokemonOne first. With pokemonOne 25 and pokemonTwo 4, the name is prefixes[4]
    * + suffixes[25], "Char" + "chu", and the URL ends in 25/25.4.png.
    */
   private void showPokemon(final int pokemonOne, final int pokemonTwo) {

      // Blocks new random or swap requests until the Glide listener below re-enables the buttons.
      mFuseButtonRandom.setEnabled(false);
      mFuseButtonSwap.setEnabled(false);

      // Each fade lasts 500 ms. The text is replaced about half a second after the call and is
      // fully visible again after about one second.
      final Animation fadeIn = new AlphaAnimation(0f, 1f);
      fadeIn.setDuration(500);

      final Animation fadeOut = new AlphaAnimation(1f, 0f);
      fadeOut.setDuration(500);


      // Positions are the numbers minus 1, crossed as in onItemSelected: spinner one shows
      // pokemonTwo and spinner two shows pokemonOne.
      mSpinnerOne.setSelection(pokemonTwo - 1);
      mSpinnerTwo.setSelection(pokemonOne - 1);

      fadeOut.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {
         }

         @Override
         public void onAnimationEnd(Animation animation) {
            // The text changes only at the end of the fade-out, while the name is invisible.
            mPokemonName.setText(getPokemonName(pokemonTwo, pokemonOne));
            mPokemonName.startAnimation(fadeIn);
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }
      });

      mPokemonName.startAnimation(fadeOut);

      Glide.with(this)
            .load(getPokemonImageUrl(pokemonOne, pokemonTwo))
            .listener(new RequestListener<String, GlideDrawable>() {
                         @Override
                         public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Restarting fadeOut runs its end handler again, so after a failed
                            // load the name fades out and back in with the same text.
                            mPokemonName.startAnimation(fadeOut);
                            mFuseButtonRandom.setEnabled(true);
                            mFuseButtonSwap.setEnabled(true);
                            // Returning false leaves Glide's own failure handling of the target in
                            // place.
                            return false;
                         }

                         @Override
                         public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            mFuseButtonRandom.setEnabled(true);
                            mFuseButtonSwap.setEnabled(true);
                            // Returning false lets Glide put the image into the view with the
                            // cross-fade.
                            return false;
                         }
                      }
            )
            .crossFade()
            .into(mPokemonImage);
   }


   private int getRandomPokemonNumber() {
      // nextInt(151) returns 0..150, so adding 1 gives 1..151 inclusive.
      Random rand = new Random();
      return rand.nextInt(151) + 1;
   }

   private String getPokemonImageUrl(int firstPokemon, int secondPokemon) {
      // For example, 6 and 150 give BASE_URL followed by 6/6.150.png; the folder always comes from
      // the first number.
      return BASE_URL + firstPokemon + "/" + firstPokemon + "." + secondPokemon + ".png";
   }

   private String getPokemonName(int firstPokemon, int secondPokemon) {
      // Indices are used as given, so a number outside 0..151 throws
      // ArrayIndexOutOfBoundsException. For example, 1 and 4 give "Bulb" + "mander".
      return prefixes[firstPokemon] + suffixes[secondPokemon];
   }
}
