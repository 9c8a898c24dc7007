/*
 * Tells the RecyclerView that the item at the stored position moved to index
 * selectedLectures.size(), a count read when run() executes.
 */
package com.peldenia.chcmu.pages.live.chooser;

class NotifyMovedRunnable implements Runnable {
    final LectureChooserAdapter adapter;
    final int position;

    NotifyMovedRunnable(LectureChooserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.notifyItemMoved(position, adapter.selectedLectures.size() - 1 + 1);
    }
}
