/*
 * View holder base whose onBind does nothing by default; subclasses override it to fill their
 * views from the bound item.
 */
package dt.peldenia.com.basemodule.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder
  implements ViewHolderBindInterface<T> {


  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void onBind(T t, int adapterPosition) {

  }

}
