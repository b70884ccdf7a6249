/*
 * Forwards the model's item-bound callback to the static Workspace.onItemBound, passing the stored
 * workspace and the bound view.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

public final class ItemBindCompleteListener
  implements AppModel.ModelChangeListener
{
  private final AppModel adapter;
  private final Workspace workspace;

  public ItemBindCompleteListener(Workspace workspace, AppModel adapter)
  {
    this.workspace = workspace;
    this.adapter = adapter;
  }

  @Override
  public final void onItemBindComplete(View view)
  {
    Workspace.onItemBound(this.workspace, view);
  }
}
