/*
 * Lays out the doctor home list as a banner at position 0, the quick-ask section at position 1,
 * and then either one patient-message row per item or a single empty placeholder. Three setters
 * replace the lists held in one HomeEntity and notify the rows they affect. getItemViewType
 * derives each row's kind from its position and the patient-message count, and onBindViewHolder
 * uses that kind to choose which list to read. Click callbacks passed to the constructor are
 * handed to the holders as they are created. pauseBanner and resumeBanner reach the banner through
 * the holder remembered at creation.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.home.HomeEntity;
import com.peldenia.chcmu.entities.home.NewsListEntity;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生工作台的adapter
 *
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BANNER = 1;

    private static final int TYPE_QUICK_ASK = 2;

    private static final int TYPE_PATIENT_MESSAGE = 3;

    private static final int TYPE_EMPTY = 4;

    private Context context;

    private NewsBannerAdapter.OnItemClickListener bannerListener;

    private Listener quickAskListener;

    /**
     * Holds the most recently created banner holder so that pauseBanner and resumeBanner can reach
     * it. It stays null until RecyclerView first creates a banner row, and until then those calls
     * do nothing.
     */
    private BannerViewHolder bannerHolder;

    private PatientMessageViewHolder.ItemClickListener patientMessageListener;

    private HomeEntity homeEntity;

    public HomeAdapter(Context context, NewsBannerAdapter.OnItemClickListener bannerListener, Listener quickAskListener, PatientMessageViewHolder.ItemClickListener patientMessageListener) {
        this.context = context;

        this.bannerListener = bannerListener;
        this.quickAskListener = quickAskListener;
        this.patientMessageListener = patientMessageListener;

        // All three lists are created empty here, so the setters and the bind code can clear and
        // read them without null checks.
        homeEntity = new HomeEntity();
        homeEntity.setNewsListEntities(new ArrayList<NewsListEntity>());
        homeEntity.setQuickAskEntities(new ArrayList<QuickAskEntity>());
        homeEntity.setPatientMessageItemEntities(new ArrayList<PatientMessageItemEntity>());

    }

    public void setNewsList(List<NewsListEntity> list) {
        homeEntity.getNewsListEntities().clear();
        if (list != null) {
            homeEntity.getNewsListEntities().addAll(list);
        }
        // The banner always sits at position 0, so only that row is rebound. A null list leaves
        // the banner bound to an empty list.
        notifyItemChanged(0);
    }

    public void setQuickAskEntities(List<QuickAskEntity> list) {
        homeEntity.getQuickAskEntities().clear();
        if (list != null) {
            homeEntity.getQuickAskEntities().addAll(list);
        }
        // The quick-ask section is fixed at position 1, and its holder passes the new list on to
        // the inner QuickAskAdapter when it is rebound.
        notifyItemChanged(1);
    }

    public void setPatientMessageItems(List<PatientMessageItemEntity> list) {
        homeEntity.getPatientMessageItemEntities().clear();
        if (list != null) {
            homeEntity.getPatientMessageItemEntities().addAll(list);
        }
        // The whole list is refreshed because the item count changes with this list, and the rows
        // after position 1 can switch between the empty placeholder and message rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Positions 0 and 1 are fixed. Every later position is a message row, unless the message
        // list is empty; then position 2 is the one empty placeholder.
        switch (position) {
            case 0:
                type = TYPE_BANNER;
                break;

            case 1:
                type = TYPE_QUICK_ASK;
                break;

            default:
                type = homeEntity.getPatientMessageItemEntities().size() == 0 ? TYPE_EMPTY
                        : TYPE_PATIENT_MESSAGE;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case TYPE_BANNER: {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_dt_home_banner, parent, false);
                holder = new BannerViewHolder(itemView, bannerListener);
                // Only the banner holder is remembered. If RecyclerView creates a second banner
                // holder, it replaces the first as the target of pause and resume.
                bannerHolder = (BannerViewHolder) holder;
            }
                break;

            case TYPE_QUICK_ASK: {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_dt_home_quick_ask, parent, false);
                holder = new QuickAskSectionViewHolder(itemView, quickAskListener);
            }
                break;

            case TYPE_PATIENT_MESSAGE: {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_dt_home_patient_consult, parent, false);
                holder = new PatientMessageViewHolder(itemView, patientMessageListener);
            }
                break;

            case TYPE_EMPTY: {
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_dt_home_empty, parent, false);
                holder = new EmptyViewHolder(itemView);
            }
                break;
            default:
                throw new RuntimeException("item type not found!");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_BANNER: {
                List<NewsListEntity> list = homeEntity.getNewsListEntities();
                BannerViewHolder holder = (BannerViewHolder) viewHolder;
                holder.setData(list);
                break;
            }

            case TYPE_QUICK_ASK: {
                List<QuickAskEntity> list = homeEntity.getQuickAskEntities();
                QuickAskSectionViewHolder section = (QuickAskSectionViewHolder) viewHolder;
                section.bindQuickAsks(list);
            }
                break;

            case TYPE_PATIENT_MESSAGE: {
                // Message rows start after the two fixed rows, so adapter position 2 reads item 0
                // and position 5 reads item 3.
                PatientMessageItemEntity item = homeEntity.getPatientMessageItemEntities().get(position - 2);
                PatientMessageViewHolder viewHolderChild = (PatientMessageViewHolder) viewHolder;
                viewHolderChild.bind(item);
            }
                break;

            // The empty placeholder needs no data, so it falls through here unbound.
            default:
        }
    }

    @Override
    public int getItemCount() {
        // Worked example: with no messages there are 3 rows (banner, quick ask, empty). With 4
        // messages there are 4 + 2 = 6 rows.
        return homeEntity.getPatientMessageItemEntities().size() == 0 ? 3
                : homeEntity.getPatientMessageItemEntities().size() + 2;
    }

    public interface Listener {

        void onQuickAskClick(QuickAskEntity quickAskEntity);

        void onRefresh();

        void onBoxClick();
    }

    /**
     * Stops the banner's auto scroll. This does nothing before a banner holder exists.
     */
    public void pauseBanner() {
        if (bannerHolder != null) {
            bannerHolder.stopAutoScroll();
        }
    }

    public void resumeBanner() {
        if (bannerHolder != null) {
            bannerHolder.startAutoScroll();
        }
    }
}
