/*
 * Assigns the five @BindView fields of a MainActivity from views found by id in source, and the
 * finder checks that each view is present and of the given type. unbind clears them again, and the
 * target reference records whether the bindings are still live.
 */
package com.zalvetia.pokefusion;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The spinners are not bound here; MainActivity looks them up itself in setupSpinners.
    target.mFuseButtonRandom = finder.findRequiredViewAsType(source, R.id.fuse_button_random, "field 'mFuseButtonRandom'", Button.class);
    target.mFuseButtonSwap = finder.findRequiredViewAsType(source, R.id.fuse_button_swap, "field 'mFuseButtonSwap'", Button.class);
    target.mAboutButton = finder.findRequiredViewAsType(source, R.id.about_button, "field 'mAboutButton'", ImageView.class);
    target.mPokemonImage = finder.findRequiredViewAsType(source, R.id.pokemonImage, "field 'mPokemonImage'", ImageView.class);
    target.mPokemonName = finder.findRequiredViewAsType(source, R.id.pokemonName, "field 'mPokemonName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFuseButtonRandom = null;
    target.mFuseButtonSwap = null;
    target.mAboutButton = null;
    target.mPokemonImage = null;
    target.mPokemonName = null;

    this.target = null;
  }
}
