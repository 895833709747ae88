/*
 * Creates the MainActivity_ViewBinding, which fills the activity's bound view fields from source,
 * and returns it as the Unbinder.
 */
package com.zalvetia.pokefusion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
