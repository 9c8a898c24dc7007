/*
 * Loads paged live video lists for one category and starts live or video orders for payment. Type
 * 1 uses LiveVideoRepositoryImpl, and any other type uses LiveVideoRepositoryAltImpl. Results
 * arrive in LiveListRefreshSubscriber, LiveListLoadMoreSubscriber and the two order subscribers,
 * which write currentPage, isLastPage and isLoading back into this presenter's package-private
 * fields. A selected category overrides the one set through setCategoryId until resetCategory, and
 * both selection calls restart paging at page 0. Every request's subscription is handed to
 * view.addSubscription.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import android.text.TextUtils;

import com.norrivia.base.app.RxBus;
import com.peldenia.chcmu.pages.chcmu.live.LiveVideoListView;
import com.peldenia.chcmu.pages.chcmu.livedata.LiveVideoRepository;
import com.peldenia.chcmu.pages.chcmu.livedata.LiveVideoRepositoryAltImpl;
import com.peldenia.chcmu.pages.chcmu.livedata.LiveVideoRepositoryImpl;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LiveListPresenterImpl implements LiveListPresenter {
    private static final int PAGE_SIZE = 10;
    private LiveVideoRepository repository;
    /**
     * True once selectCategory has been called, so that a null selectedCategoryId still wins over
     * categoryId.
     */
    private boolean hasSelectedCategory;
    /**
     * The last page that loaded. Load-more asks for currentPage + 1, and a subscriber sets this
     * field only when that page arrives.
     */
    int currentPage;
    boolean isLastPage;
    boolean isLoading;
    private String categoryId;
    private String selectedCategoryId;
    LiveVideoListView view;
    /**
     * 1 picks the main repository; 2 also turns off pull loading in both list subscribers.
     */
    int type;
    String appid;

    public LiveListPresenterImpl(LiveVideoListView view, int type, String appid) {
        this.view = view;
        this.type = type;
        this.appid = appid;
        if (type == 1) {
            repository = new LiveVideoRepositoryImpl();
        } else {
            repository = new LiveVideoRepositoryAltImpl();
        }
        // Registered in the constructor, so pay refreshes are heard for as long as the view keeps
        // the subscription.
        registerRefreshEvent();
    }

    /**
     * Any PaySuccessEvent posted on the RxBus refreshes the list from page 0, delivered on the
     * main thread.
     */
    private void registerRefreshEvent() {
        view.addSubscription(RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshEventSubscriber(this)));
    }

    @Override
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void selectCategory(String categoryId) {
        this.selectedCategoryId = categoryId;
        // Paging is reset, but no request starts here; a refresh call must follow.
        this.hasSelectedCategory = true;
        resetPaging();
    }

    @Override
    public void resetCategory() {
        this.selectedCategoryId = null;
        this.hasSelectedCategory = false;
        resetPaging();
    }

    private void resetPaging() {
        this.currentPage = 0;
        this.isLastPage = false;
    }

    @Override
    public void refreshLiveList(String appid) {
        fetchLiveList(0, appid);
    }

    @Override
    public void loadMoreLiveList(String appid) {
        // Example: with currentPage 2 this asks for page 3. If page 3 fails, the next call asks
        // for page 3 again.
        fetchLiveList(currentPage + 1, appid);
    }

    @Override
    public void refreshVideoList(String appid) {
        fetchVideoList(0, appid);
    }

    @Override
    public void loadMoreVideoList(String appid) {
        fetchVideoList(currentPage + 1, appid);
    }

    private void fetchLiveList(int page, String appid) {
        // A new category, keyword or pay refresh loads even while another page is pending. It
        // marks a load as running, so pulls wait; the subscribers clear the flag on a result or
        // an error.
        isLoading = true;
        // The empty view stays up until LiveListRefreshSubscriber hides it on a result or an
        // error.
        view.showEmptyView();
        // Example: after setCategoryId("a") and selectCategory("b") this is "b"; after
        // resetCategory it is "a" again.
        String targetCategoryId = hasSelectedCategory ? selectedCategoryId : categoryId;
        Subscription liveListSub = repository.fetchVideoListByType(
                targetCategoryId,
                page,
                PAGE_SIZE,appid,
                new LiveListRefreshSubscriber(this, page));
        view.addSubscription(liveListSub);
    }

    private void fetchVideoList(int page, String appid) {
        // No pull starts while isLoading is true.
        if (isLoading) {
            return;
        }
        // Set after the guard and cleared only by LiveListLoadMoreSubscriber or
        // LiveListRefreshSubscriber.
        isLoading = true;
        String targetCategoryId = hasSelectedCategory ? selectedCategoryId : categoryId;
        Subscription videoListSub = repository.fetchVideoListByType(
                targetCategoryId,
                page,
                PAGE_SIZE,appid,
                new LiveListLoadMoreSubscriber(this, page));
        view.addSubscription(videoListSub);
    }

    @Override
    public void orderLiveVideo(String liveId, String orderType) {
        // An empty or null id starts no request and shows no loading view.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        // LiveOrderSubscriber hides the loading view on an error or on a non-null order.
        view.showLoadingView();
        Subscription orderSub = repository.fetchLiveOrder(liveId, new LiveOrderSubscriber(this, orderType, liveId));
        view.addSubscription(orderSub);
    }

    @Override
    public void orderVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // VideoOrderSubscriber hides the loading view on an error or on a non-null order.
        view.showLoadingView();
        Subscription orderSub = repository.fetchVideoOrder(videoId, new VideoOrderSubscriber(this, videoId));
        view.addSubscription(orderSub);
    }

}
