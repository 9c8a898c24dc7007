/*
 * Province picker screen. It receives the province list from the "province" extra, shows each name
 * in a list and hands item taps to ProvinceItemClickListener. When a screen it started returns
 * RESULT_OK with data, the chosen CityListEntity is forwarded under "bean" as this screen's own
 * result and the screen closes, so the original caller gets one answer through both levels.
 * initParam must set provinces before initView builds the adapter from it.
 */
package com.peldenia.chcmu.pages.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.CityListEntity;

import java.util.List;

public class ProvinceActivity extends TitleBarActivity {
    private ListView listView;
    private CityListAdapter adapter;
    List<CityListEntity> provinces;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initParam() {
        super.initParam();
        // Unchecked cast: a wrong element type only fails once a row is bound, and a missing extra
        // leaves provinces null.
        provinces = (List<CityListEntity>) getIntent().getSerializableExtra("province");
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("省份选择");
        listView = (ListView)findViewById(R.id.list_item);
        adapter = new CityListAdapter(provinces,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.location_select,null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, so a result from any screen this activity started is
        // relayed; a cancelled or data-less result keeps this screen open.
        if(resultCode == Activity.RESULT_OK && data != null){
            CityListEntity cityListEntity = (CityListEntity) data.getSerializableExtra("bean");
            Intent intent = new Intent();
            intent.putExtra("bean",cityListEntity);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    /**
     * An inner, non-static class, so getView can call the enclosing activity's getLayoutInflater.
     */
    class CityListAdapter extends BaseListAdapter<CityListEntity> {
        CityListAdapter(List<CityListEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CityViewHolder viewHolder;
            // View-holder pattern: the text view is looked up once per new row and kept in the
            // view's tag, so recycled rows skip findViewById.
            if(view == null){
                viewHolder = new CityViewHolder();
                view = getLayoutInflater().inflate(R.layout.city_item,null);
                viewHolder.cityNameView = (TextView) view.findViewById(R.id.city_name);
                view.setTag(viewHolder);
            }else{
                viewHolder = (CityViewHolder) view.getTag();
            }
            CityListEntity cityListEntity = getItem(i);
            // Assumes provinces has no null entries, because a null item throws
            // NullPointerException here.
            viewHolder.cityNameView.setText(cityListEntity.getName());
            return view;
        }

        class CityViewHolder {
            TextView cityNameView;
        }
    }
}
