/*
 * Live search for SearchActivity. Each text change queries the friend table for names that contain
 * the text and keeps one entry per rid. It then rebuilds the result list, or shows the empty view
 * when items holds nothing. Results pass through the activity's filteredItems into items, which
 * the new adapter displays.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

class SearchTextWatcher2 implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // On empty text, the query and both list updates are skipped, and the visibility switch
        // below works on whatever items already holds.
        if (!s.toString().equals("")) {
            activity.filteredItems.clear();
            // The text is wrapped for a substring match; for example, "li" becomes "%li%".
            // SelectArg binds it as a query parameter.
            String str = "%" + s.toString() + "%";
            try {
                QueryBuilder<FriendItemEntity, Integer> queryBuilder = activity.dao.queryBuilder().distinct();
                Where<FriendItemEntity, Integer> where = queryBuilder.where();
                where.like("name", new SelectArg(str));
                PreparedQuery<FriendItemEntity> preparedQuery = queryBuilder.prepare();
                List<FriendItemEntity> friendItems = activity.dao.query(preparedQuery);
                for (FriendItemEntity friendItem : friendItems) {
                    FriendShowItemEntity showItemEntity = FriendShowItemEntity.parese(friendItem);
                    activity.filteredItems.add(showItemEntity);
                }

            } catch (SQLException e) {
                // On a query error, the stack trace is printed and filteredItems keeps only the
                // entries added before the failure.
                e.printStackTrace();
            }

            // 去掉相同rid的item
            HashMap<String, FriendShowItemEntity> map = new HashMap<String, FriendShowItemEntity>();
            for (FriendShowItemEntity friendShowItemEntity : activity.filteredItems) {
                // A later entry overwrites an earlier one with the same rid, and the row order
                // comes from HashMap iteration, not from the query.
                map.put(friendShowItemEntity.getRid(), friendShowItemEntity);
            }
            activity.items.clear();
            activity.items.addAll(map.values());
        }
        if (activity.items.size() > 0) {
            activity.mListView.setVisibility(View.VISIBLE);
            activity.adapter = activity.new SearchResultAdapter(activity.items, activity);
            activity.mListView.setAdapter(activity.adapter);
            activity.overView.setVisibility(View.GONE);
        } else {
            activity.overView.setVisibility(View.VISIBLE);
            activity.mListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
