/*
 * Click listener that ignores every click.
 */
package app.immersive;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View v) {}
}
