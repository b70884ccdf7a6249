/*
 * Turns download fractions into whole library-phase progress steps as (int)(total * p) minus the
 * steps already sent. With total 15, p = 0.4 sends 6; a repeated or lower fraction sends nothing.
 */
package com.cyroza.engine.update;

import com.cyroza.engine.net.DownloadProgressListener;

final class LibraryProgressListener implements DownloadProgressListener {

  final AbilityLoader owner;
  final int total;

  private int reported;

  LibraryProgressListener(AbilityLoader owner, int total) {
    this.owner = owner;
    this.total = total;
    this.reported = 0;
  }

  @Override
  public final void onProgress(float p) {
    int current = (int)(total * p);
    int delta = current - reported;
    if (delta > 0) {
      owner.addProgress(delta);
      reported = current;
    }
  }
}
