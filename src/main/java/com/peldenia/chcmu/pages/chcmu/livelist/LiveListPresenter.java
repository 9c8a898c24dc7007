/*
 * Declares the live list presenter's category choice, its paged refresh and load-more calls for
 * two list modes, and its order requests for a live or a video.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

public interface LiveListPresenter {
    void setCategoryId(String categoryId);

    void selectCategory(String categoryId);

    void resetCategory();

    void refreshLiveList(String appid);

    void loadMoreLiveList(String appid);

    void refreshVideoList(String appid);

    void loadMoreVideoList(String appid);

    void orderLiveVideo(String liveId, String orderType);

    void orderVideo(String videoId);
}
