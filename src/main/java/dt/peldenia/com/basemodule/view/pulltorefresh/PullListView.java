/*
 * Touch handling grows the header by a fraction of each finger move while the list is at its top;
 * on release it either starts a refresh or collapses the header. Header height is the only record
 * of the pull. refreshing and loadingMore guard against repeat calls: a refresh blocks loading
 * more, and each flag is cleared only by its own stop method.
 */
package dt.peldenia.com.basemodule.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import dt.peldenia.com.basemodule.R;

/**
 * ListView with pull-down refresh and a load-more footer. Pulling the list down past the header's
 * height asks the listener to refresh; scrolling to the footer (or tapping it) asks it for more.
 * The caller ends each with stopRefresh or stopLoadMore.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface IListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The finger moves this many times farther than the header grows.
     */
    private static final float PULL_RATIO = 1.8f;

    private IListViewListener listener;

    private boolean pullRefreshEnable = true;

    private boolean pullLoadEnable;

    private boolean refreshing;

    private boolean loadingMore;

    /**
     * -1 means there is no reference point yet, so the next move takes its own position as the
     * start.
     */
    private float lastY = -1;

    private View headerView;

    private TextView headerHint;

    private int refreshHeight;

    private TextView footerView;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerView = LayoutInflater.from(context).inflate(R.layout.pulltorefresh_listview_header, this, false);
        headerHint = (TextView) headerView.findViewById(R.id.pull_to_load_header_hint_textview);
        // 60 dp in pixels, for example 120 px at density 2, which also makes the footer padding 30
        // px.
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // The header is not selectable, and it starts collapsed to zero height and GONE.
        addHeaderView(headerView, null, false);
        setHeaderHeight(0);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        footerView.setText("加载更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    public void setPullListener(IListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * Shows or removes the load-more footer.
     */
    public void setPullLoadEnable(boolean enable) {
        // Checked against the old flag so that the footer is never added twice or removed when
        // absent.
        if (enable && !pullLoadEnable) {
            addFooterView(footerView, null, false);
        } else if (!enable && pullLoadEnable) {
            removeFooterView(footerView);
        }
        pullLoadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("加载更多");
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        }
        // Negative heights clamp to 0, and a height of 0 or less also hides the header so it takes
        // no space.
        params.height = Math.max(height, 0);
        headerView.setLayoutParams(params);
        headerView.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    private int getHeaderHeight() {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
        // A hidden header counts as 0, whatever its params hold.
        return params == null || headerView.getVisibility() != View.VISIBLE ? 0 : params.height;
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        headerHint.setText("正在刷新…");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while disabled, already loading or refreshing, so the listener gets at most one
        // onLoadMore until stopLoadMore.
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载…");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so that the list shifting under the finger as
                // the header grows does not skew the deltas.
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Adding or lifting a finger resets the reference, so the jump to another pointer
                // is not counted as a pull.
                lastY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Only at the top; once the header shows, upward moves shrink it too, since either
                // condition lets the move through.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // For example, a 36 px move grows the header by 20 px.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    headerHint.setText(getHeaderHeight() >= refreshHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the first row at the top while the header grows.
                    setSelection(0);
                    // Consuming the move stops the ListView from scrolling at the same time.
                    return true;
                }
                break;
            default:
                // Up, cancel and any other action end the pull.
                lastY = -1;
                if (pullRefreshEnable && !refreshing && getHeaderHeight() > 0) {
                    // A release at or beyond refreshHeight starts a refresh; otherwise the header
                    // collapses.
                    if (getHeaderHeight() >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A scroll that comes to rest with the footer in view loads more.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so when the footer is added the last position
        // is the footer itself.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
