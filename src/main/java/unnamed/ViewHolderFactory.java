/*
 * ViewFactory that wraps each given view in a new ViewHolderImpl or ItemHolderImpl; holders are
 * created fresh and not cached here.
 */
package unnamed;

import android.view.View;

class ViewHolderFactory extends ViewFactory {
    @Override
    public final ViewHolder createViewHolder(View view) {
        return new ViewHolderImpl(view);
    }

    @Override
    public final ItemHolder createItemHolder(View view) {
        return new ItemHolderImpl(view);
    }
}
