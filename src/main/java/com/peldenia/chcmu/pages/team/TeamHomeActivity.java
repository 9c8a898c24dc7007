/*
 * Shows a team's home page as one pull-to-refresh list: a header with the team's details, the
 * managers, a divider and then the ordinary members. initView takes the team's rid from the Intent
 * and calls loadData, which posts a paged request whose response goes to a TeamHomeLoadHandler
 * built with this activity. showTeam splits the returned members on their ismanager flag and
 * either builds a new HomeAdapter for page 0 or appends the members to the existing one. Pulling
 * down resets mCurrentPage to 0 and pulling up increments it before the next request.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.team.TeamHome;
import com.peldenia.chcmu.entities.team.TeamMember;
import com.peldenia.chcmu.utils.ModuleManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ImageUrlTools;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamHomeActivity extends TitleBarActivity {
    public static final String EXTRA_RID = "RID";
    /**
     * Replaced in initView by the EXTRA_RID string before the first request is made.
     */
    String rid =  "34";
    public int pageSize = 10;
    /**
     * Zero-based page index sent as "startpageno"; showTeam reads it to decide between replacing
     * and appending the list data.
     */
    public int mCurrentPage = 0;
    PullListView mListView;
    /**
     * Refresh restarts at page 0 and load-more advances one page; both go through loadData, so
     * they share one request path.
     */
    private PullListView.IListViewListener listListener = new PullListView.IListViewListener() {
        @Override
        public void onRefresh() {
            mCurrentPage = 0;
            loadData();
        }
        @Override
        public void onLoadMore() {
            mCurrentPage++;
            loadData();
        }
    };
    private HomeAdapter adapter;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_home_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        ModuleManager.getInstance().addActivity(this);
        initListView();
        Intent intent = getIntent();
        // Set after initListView but before loadData, so the first request already carries the
        // passed rid.
        rid = intent.getStringExtra(EXTRA_RID);
        loadData();
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        hideActionBar();
        mListView = (PullListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setPullListener(listListener);
    }
    private boolean firstLoad = true;
    /**
     * The loading view is shown only for the very first load; later pulls rely on the list's own
     * indicators. Both pull modes are re-enabled before each request.
     */
    final void loadData() {
        if (firstLoad) {
            showLoadingView();
            firstLoad = false;
        }
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        requestTeamHome(mCurrentPage, pageSize, rid);
    }

    /**
     * Sends rid, page size and page number as string form parameters to the app/v1/team endpoint,
     * with the response parsed as TeamHome and passed to responseHandler.
     */
    final void requestTeamHome(final int page, final int num, final String rid) {
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
        HashMap<String, String> params = new HashMap<>();
        Type type = new TypeToken<TeamHome>() {
        }.getType();
        params.put("rid", rid);
        params.put("num", "" + num);
        params.put("startpageno", "" + page);
        httpPost(url, "dteammain", params, type, responseHandler);
    }

    /**
     * For page 0, or when no adapter exists yet, a new adapter replaces the list's data; for later
     * pages the new managers and members are appended and the header data is replaced. Example:
     * page 0 with 2 managers and 8 members shows 12 rows, and a page 1 with 10 members makes it
     * 22.
     */
    final void showTeam(TeamHome home) {
        List<TeamMember> managers = getManagerMembers(home);
        List<TeamMember> members = getNormalMembers(home);

        if (mCurrentPage == 0 || adapter == null) {
            adapter = new HomeAdapter(getBaseContext(), mCurrentPage, managers, members, home);
            mListView.setAdapter(adapter);
        } else {
            adapter.setPage(mCurrentPage);
            adapter.addManagers(managers);
            adapter.addMembers(members);
            adapter.setHome(home);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps only members whose ismanager is "0"; getManagerMembers keeps those with "1", so a
     * member with any other value appears in neither list.
     */
    private List<TeamMember> getNormalMembers(TeamHome home) {
        List<TeamMember> result = new ArrayList<>();
        List<TeamMember> members = home.getMembers();
        if (members != null && members.size() > 0) {
            for (TeamMember member : members) {
                if (member.ismanager.equals("0")) {
                    result.add(member);
                }
            }
        }
        return result;
    }

    private List<TeamMember> getManagerMembers(TeamHome home) {
        List<TeamMember> result = new ArrayList<>();
        List<TeamMember> members = home.getMembers();
        if (members != null && members.size() > 0) {
            for (TeamMember member : members) {
                if (member.ismanager.equals("1")) {
                    result.add(member);
                }
            }
        }
        return result;
    }


    /**
     * Built with this activity.
     */
    private HttpResponseHandler responseHandler = new TeamHomeLoadHandler(this);

    /**
     * Base of the list adapter: holds the activity that the header's back button closes.
     */
    abstract class TeamHomeBackAction extends BaseAdapter {
        final TeamHomeActivity activity = TeamHomeActivity.this;
    }

    class HomeAdapter extends TeamHomeBackAction {
        /**
         * Avatar options: RGB_565 uses 2 bytes per pixel instead of 4, images are cached in memory
         * and on disk, and default_portrait_ic shows while loading and on failure.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.default_portrait_ic)
                .showImageOnFail(R.drawable.default_portrait_ic)
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).build();
        /**
         * Same settings for the header background, with load_background as the placeholder.
         */
        DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.load_background)
                .showImageOnFail(R.drawable.load_background)
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).build();

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        private int page;
        private Context context;
        private List<TeamMember> managers;
        private List<TeamMember> members;
        private TeamHome home;

        public HomeAdapter(Context context, int page, List<TeamMember> managers,
                           List<TeamMember> memebers, TeamHome home) {
            this.context = context;
            this.page = page;
            this.managers = managers;
            this.members = memebers;
            this.home = home;

        }

        public void addManagers(List<TeamMember> managers) {
            this.managers.addAll(managers);
        }

        public void addMembers(List<TeamMember> members) {
            this.members.addAll(members);
        }

        public void setHome(TeamHome home) {
            this.home = home;
        }

        /**
         * Two fixed rows, the header and the divider, are added to the list sizes: 2 managers and
         * 8 members give 12 rows.
         */
        @Override
        public int getCount() {
            // 头部+管理员部分+空白分隔部分+成员列表部分
            return (managers != null ? managers.size() : 0) + (members != null ? members.size() : 0) + 2;
        }

        public static final int VIEW_TYPE_HEAD = 0;
        public static final int VIEW_TYPE_MANAGER = 1;
        public static final int VIEW_TYPE_DIVIDER = 2;
        public static final int VIEW_TYPE_MEMBER = 3;

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * Positions map as: 0 is the header, 1 to m are managers, m+1 is the divider and the rest
         * are members, where m is the manager count. With m = 2, position 3 is the divider and
         * position 4 is the first member.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_HEAD;
            } else if (position < managers.size() + 1) {
                return VIEW_TYPE_MANAGER;
            } else if (position == managers.size() + 1) {
                return VIEW_TYPE_DIVIDER;
            } else {
                return VIEW_TYPE_MEMBER;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Because four view types are declared, the ListView only hands back a recycled view
            // of the same type, so the tag cast matches the row; divider rows have no holder and
            // are not bound.
            BaseViewHolder2 viewHolder = null;
            int type = getItemViewType(position);
            LogDebug.d("View:" + type);
            if (convertView == null) {
                switch (type) {
                    case VIEW_TYPE_HEAD:
                        convertView = getLayoutInflater().inflate(R.layout.team_home_item_head, parent, false);
                        viewHolder = new HeadViewHolder(convertView);
                        convertView.setTag(viewHolder);
                        break;
                    case VIEW_TYPE_MANAGER:
                        convertView = getLayoutInflater().inflate(R.layout.team_home_item_members, parent, false);
                        viewHolder = new MemberViewHolder(convertView);
                        convertView.setTag(viewHolder);
                        break;
                    case VIEW_TYPE_DIVIDER:
                        convertView = getLayoutInflater().inflate(R.layout.team_home_item_member_div, parent, false);
                        break;
                    case VIEW_TYPE_MEMBER:
                        convertView = getLayoutInflater().inflate(R.layout.team_home_item_members, parent, false);
                        viewHolder = new MemberViewHolder(convertView);
                        convertView.setTag(viewHolder);
                        break;
                }
            } else {
                viewHolder = (BaseViewHolder2) convertView.getTag();
            }
            // 数据绑定
            switch (type) {
                case VIEW_TYPE_HEAD:
                    bindHead((HeadViewHolder) viewHolder, home);
                    break;
                case VIEW_TYPE_MANAGER: {
                    TeamMember member = managers.get(position - 1);
                    bindMember((MemberViewHolder) viewHolder, member);
                    break;
                }
                case VIEW_TYPE_MEMBER: {
                    // Skips the header, the divider and the managers: with 2 managers, position 4
                    // gives member index 0.
                    int newPosition = position - 2 - managers.size();
                    TeamMember member = members.get(newPosition);
                    bindMember((MemberViewHolder) viewHolder, member);
                    break;
                }
            }
            return convertView;

        }

        private void bindMember(MemberViewHolder holder, TeamMember member) {
            holder.nameView.setText(member.name);
            holder.deptView.setText(member.deptname);
            holder.titleView.setText(member.title);
            holder.hospitalView.setText(member.hospname);
            // A member with no picture cancels any pending load on the reused ImageView, so an
            // earlier row's image cannot land on this one, and shows the default portrait instead.
            if (!TextUtils.isEmpty(member.pname)) {
                String realAvataUrl = ImageUrlTools.getMiniImageUrlRect(ApiUrls.getOssImagePrefix() + member.pname);
                ImageLoader.getInstance().displayImage(realAvataUrl, holder.avatarView, options);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
                holder.avatarView.setImageResource(R.drawable.default_portrait_ic);
            }
        }

        private void bindHead(HeadViewHolder holder, TeamHome home) {
            holder.teamNameView.setText(home.name);
            holder.descView.setText(home.desc);
            holder.teamNumView.setText(home.doctornum + "名成员");
            holder.faqView.setText(home.servicecount + "次");
            // The background is requested only when the team has one; otherwise the view keeps
            // whatever it already shows.
            if (!TextUtils.isEmpty(home.background)) {
                String pname = ImageUrlTools.getBigImageUrlRect(ApiUrls.getOssImagePrefix() + home.background);
                ImageLoader.getInstance().displayImage(pname, holder.backgroundView, bannerOptions);
            }
            holder.backButton.setOnClickListener(new FinishClickListener(this));
        }

        /**
         * Common type that lets both the header and the member holders be stored in and read back
         * from a row's tag.
         */
        private class BaseViewHolder2 {

        }

        private class HeadViewHolder extends BaseViewHolder2 {
            public TextView teamNameView;
            public TextView teamNumView;
            public TextView faqView;
            public TextView descView;
            public ImageView backgroundView;
            public ImageView backButton;

            public HeadViewHolder(View view) {
                backgroundView = (ImageView) view.findViewById(R.id.img_background);
                backButton = (ImageView) view.findViewById(R.id.img_back);
                teamNameView = (TextView) view.findViewById(R.id.team_name);
                teamNumView = (TextView) view.findViewById(R.id.team_num);
                faqView = (TextView) view.findViewById(R.id.team_num_faq);
                descView = (TextView) view.findViewById(R.id.team_desc);
            }
        }

        private class MemberViewHolder extends BaseViewHolder2 {
            public TextView nameView;
            public TextView titleView;
            public TextView deptView;
            public TextView hospitalView;

            private ImageView avatarView;

            public MemberViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.doc_name);
                titleView = (TextView) view.findViewById(R.id.doc_title);
                deptView = (TextView) view.findViewById(R.id.doc_dept);
                hospitalView = (TextView) view.findViewById(R.id.hospital_name);
                avatarView = (ImageView) view.findViewById(R.id.head_image);
            }

        }
    }

}
