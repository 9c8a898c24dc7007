/*
 * Keeps items in one list it owns; subclasses create holders, and each bind hands the item at that
 * position to the holder's onBind.
 */
package dt.peldenia.com.basemodule.view.recycler;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
  private final ArrayList<T> mArrayList = new ArrayList<>();

  @Override
  public final void onBindViewHolder(BaseViewHolder<T> holder, int position) {
    holder.onBind(mArrayList.get(position), position);
  }

  @Override
  public int getItemCount() {
    return mArrayList.size();
  }

  /**
   * Returns the live list itself, not a copy.
   */
  public ArrayList<T> getList() {
    return mArrayList;
  }

  public T getItem(int position) {
    return mArrayList.get(position);
  }

}
