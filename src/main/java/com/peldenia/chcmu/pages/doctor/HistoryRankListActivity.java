/*
 * Shows a paged list of past rankings fetched by POST, with 15 entries per page. Pull to refresh
 * starts again from page 0, and load more advances the page. Each response goes to
 * LastRankListResponseHandler along with the page number it was requested for. Item clicks are
 * handled by HistoryRankItemClickListener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.LastRankListEntity;

import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryRankListActivity extends TitleBarActivity implements PullListView.IListViewListener {

  PullListView listView;
  LinearLayout emptyLayout;
  List<LastRankListEntity> rankList;
  RankListAdapter adapter;
  /**
   * Page index sent as startpageno; reset to 0 on refresh and incremented on load more.
   */
  private int PAGE_NUM = 0;

  @Override
  protected View setMyContentView() {
    return getLayoutInflater().inflate(R.layout.activity_history_rank_list, getMyRootView(), false);
  }

  @Override
  protected void initView() {
    super.initView();
    setMyActionBarTitle("往期榜单");
    listView = (PullListView) findViewById(R.id.history_ranklist);
    emptyLayout = (LinearLayout) findViewById(R.id.last_rank_empty_layout);
    rankList = new ArrayList<>();
    adapter = new RankListAdapter(rankList,this);
    listView.setPullRefreshEnable(true);
    listView.setPullLoadEnable(true);
    listView.setAdapter(adapter);
    listView.setPullListener(this);
    listView.setOnItemClickListener(new HistoryRankItemClickListener(this));
    loadRankList(PAGE_NUM);
  }

  /**
   * 加载往期榜单, 参数: startpageno, num.
   */
  private void loadRankList(int pageNum) {
    Map<String, String> param = new HashMap<>();
    // Sends the PAGE_NUM field rather than the pageNum argument; at every call site shown here
    // they are equal.
    param.put("startpageno", PAGE_NUM + "");
    param.put("num", "15");
    Type type = new LastRankListTypeToken(HistoryRankListActivity.this).getType();
    httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/rank", "lasttoptenlist",
        param, type,
        new LastRankListResponseHandler(this,pageNum));
  }

  @Override
  public void onRefresh() {
    PAGE_NUM = 0;
    // Both pull modes are turned back on because a refresh starts over from page 0.
    listView.setPullRefreshEnable(true);
    listView.setPullLoadEnable(true);
    loadRankList(PAGE_NUM);
  }

  @Override
  public void onLoadMore() {
    PAGE_NUM ++;
    loadRankList(PAGE_NUM);
  }

  class RankListAdapter extends BaseListAdapter<LastRankListEntity>{

    protected RankListAdapter(List<LastRankListEntity> list, Context context) {
      super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null){
        // Inflated only when no recycled row exists; child views are looked up through the base
        // adapter's holder helper.
        convertView = getLayoutInflater().inflate(R.layout.last_ranking_item,null);
      }
      ImageView line = obtainViewFromViewHolder(convertView, R.id.line);
      TextView month_name = obtainViewFromViewHolder(convertView, R.id.month_name);
      TextView num_in_circle = obtainViewFromViewHolder(convertView, R.id.num_in_circle);
      LastRankListEntity entity = rankList.get(position);
      // The last row hides its connecting line; every other row shows it again, since rows are
      // recycled.
      if (position == rankList.size() - 1){
        line.setVisibility(View.GONE);
      }else {
        line.setVisibility(View.VISIBLE);
      }
      month_name.setText(entity.getName());
      num_in_circle.setText(entity.getMonth());
      return convertView;
    }
  }
}
