package dt.peldenia.com.basemodule.view.recycler;

/**
 * Binds one item to a view holder.
 */
public interface ViewHolderBindInterface<T> {

    void onBind(T t, int adapterPosition);
}
