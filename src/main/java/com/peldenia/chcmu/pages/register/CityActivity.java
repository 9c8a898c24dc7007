/*
 * Shows the child regions of a region passed in under the "bean" extra as a plain list of names.
 * Taps are handled by CityItemClickListener, which receives this activity. initParam copies the
 * children into cities, and initView wraps that list in a CityAdapter, so initParam has to run
 * first.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.CityListEntity;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends TitleBarActivity {
    private ListView listView;
    /**
     * Package-private, so classes in this package, such as the click listener, can reach it.
     */
    List<CityListEntity> cities;

    private CityListEntity selectedCity;
    private CityActivity.CityAdapter adapter;

    class CityAdapter extends BaseListAdapter<CityListEntity>{

        CityAdapter(List<CityListEntity> entities, Context context) {
            super(entities, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder holder;

            // Recycled rows keep their CityViewHolder in the view tag, so inflation and the
            // findViewById lookup happen only once per row view.
            if (convertView == null){
                holder = new CityViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.city_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.city_name);
                convertView.setTag(holder);
            }else{
                holder = (CityViewHolder)convertView.getTag();
            }

            CityListEntity bean =getItem(position);
            holder.nameView.setText(bean.getName());

            return convertView;
        }

        class CityViewHolder{
            TextView nameView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initParam() {
        super.initParam();
        cities = new ArrayList<>();
        selectedCity = (CityListEntity) getIntent().getSerializableExtra("bean");
        // The launching intent must carry a CityListEntity under "bean"; a null children list just
        // leaves the screen with an empty list.
        if (selectedCity.getChildrens() != null) cities.addAll(selectedCity.getChildrens());
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("城市选择");
        listView = (ListView) findViewById(R.id.list_item);
        adapter = new CityActivity.CityAdapter(cities, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.location_select, null);
    }
}
