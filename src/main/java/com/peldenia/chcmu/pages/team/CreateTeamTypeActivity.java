/*
 * Shows the list of team types to choose from and starts a team application for the chosen one.
 * initView wires an empty list to the adapter and fetches the types through
 * DoctorTeamApi.getTeamTypes. A row click goes to CreateTeamTypeItemClickListener, and
 * onTypeSelected calls DoctorTeamApi.applyForTeam with the chosen entity. Both requests show the
 * loading view first and register their subscription with addSubscription.
 */
package com.peldenia.chcmu.pages.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrivia.android.library.fresco.BucketType;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorTeamApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.team.CreateTeamEntity;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.chcmu.widgets.CustomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建团队的类别
 */
public class CreateTeamTypeActivity extends TitleBarActivity {

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.team_create_type_atc,null);
    }

    /**
     * Type codes matched against CreateTeamEntity.getType(); CreateTeamThridActivity also uses
     * TYPE_ONE and TYPE_THREE to decide whether to create the team directly.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    /**
     * Intent extra key for the chosen type, shared by the description, creation and avatar
     * screens.
     */
    public static final String EXTRA_TEAM_TYPE = "team_type";

    /**
     * Read directly by the adapter. It starts empty, so the list shows no rows until entries are
     * added and the adapter is told the data changed.
     */
    List<CreateTeamEntity> list;
    private ListView mListView;
    TeamTypeAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        AppActivityManager.getInstance().addActivity(this);
        setMyActionBarTitle("选择团队类型");
        list = new ArrayList<>();
        adapter = new TeamTypeAdapter();
        mListView = (ListView) findViewById(R.id.team_list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        loadTeamTypes();
    }

    class TeamTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TeamTypeViewHolder holder;
            // Rows are recycled: a new row inflates the layout and caches its three views in a
            // holder stored as the tag, and a reused row takes that holder back from its tag.
            if (convertView == null) {
                holder = new TeamTypeViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_team_create, null);
                holder.imageView = (CustomImageView) convertView.findViewById(R.id.team_create_image);
                holder.nameView = (TextView) convertView.findViewById(R.id.team_create_name);
                holder.descView = (TextView) convertView.findViewById(R.id.team_create_desc);
                convertView.setTag(holder);
            } else {
                holder = (TeamTypeViewHolder) convertView.getTag();
            }
            CreateTeamEntity entity = list.get(position);
            holder.nameView.setText(entity.getName());
            holder.descView.setText(entity.getDesc());

            int drawResId = 0;
            switch (entity.getType()) {
                case TYPE_ONE:
                    drawResId = R.drawable.create_type_a;
                    break;
                case TYPE_TWO:
                    drawResId = R.drawable.create_type_b;
                    break;
                case TYPE_THREE:
                    drawResId = R.drawable.create_type_c;
                    break;
                case TYPE_FOUR:
                    drawResId = R.drawable.create_type_d;
                    break;
            }
            holder.imageView.loadImage(BucketType.NONE, String.format("res:///%s",drawResId), R.drawable.ic_image_default);
            return convertView;
        }

        class TeamTypeViewHolder {
            CustomImageView imageView;
            TextView nameView;
            TextView descView;
        }
    }

    /**
     * Built as a field initializer, so it already exists when initView attaches it to the list.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new CreateTeamTypeItemClickListener(this);

    private void loadTeamTypes() {
        showLoadingView();
        addSubscription(DoctorTeamApi.getTeamTypes().subscribe(new CreateTeamTypeListSubscriber(this)));
    }

    /**
     * 选中了某个类型
     */
    final void onTypeSelected(CreateTeamEntity entity) {
        // A null entity is ignored before any loading view is shown.
        if (entity == null) return;
        showLoadingView();
        addSubscription(DoctorTeamApi.applyForTeam().subscribe(new CreateTeamTypeSubscriber(this, entity)));
    }
}
