/*
 * Shows one video's title, doctor details, collapsible HTML description and a horizontal list of
 * up to six recommended videos. Entity data can arrive through setData before or after the views
 * exist. It is stored in mVideoDetailEntity and drawn only while the views are alive, with the
 * host's getVideoData as the fallback when the views are built. The host, cast to
 * VideoProfileDataProvider on attach, also handles taps on the doctor box. Recommendations are
 * fetched by video id each time the view is created, and the request is cancelled when the view
 * goes.
 */
package com.norrivia.live.ui.chcmu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.entity.VideoDetailEntity;
import com.norrivia.live.entity.VideoRecommendItem;
import com.norrivia.live.ui.chcmu.adapter.VideoRecommendItemAdapter;
import com.norrivia.live.widget.TextExpandController;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.image.AsyncCircleImageView;

import java.util.List;

import rx.Subscription;

/**
 * 视频简介: the video's doctor, its description and the recommended videos.
 */
@Instrumented
public class VideoProfileFragment extends Fragment implements View.OnClickListener, VideoRecommendItemAdapter.OnItemClickListener {

    /**
     * Contract the host activity must implement: it supplies the current entity and opens the
     * doctor page.
     */
    public interface VideoProfileDataProvider {
        void gotoDoctorInfoActivity(VideoDetailEntity currentEntity);

        VideoDetailEntity getVideoData();
    }

    private static final String VIDEO_ID = "videoId";
    private static final int RECOMMEND_SIZE = 6;

    private String videoId;
    private TextView tvVideoName, tvDoctorName, tvDoctorRank, tvHospital, tvMsg;
    private AsyncCircleImageView avatar;
    private TextExpandController mTextExpandController;
    private VideoRecommendItemAdapter adapter;
    private VideoProfileDataProvider provider;
    private VideoDetailEntity mVideoDetailEntity;
    private Subscription recommendSubscription;

    /**
     * The id travels in the arguments so it survives the fragment being recreated; onCreate reads
     * it back.
     */
    public static VideoProfileFragment newInstance(String videoId) {
        VideoProfileFragment fragment = new VideoProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_ID, videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement VideoProfileDataProvider, or attaching throws ClassCastException.
        provider = (VideoProfileDataProvider) context;
    }

    @Override
    public void onDetach() {
        // Cleared so that onCreateView and onClick, which both check for null, do not reach a
        // detached host.
        provider = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment built another way has none to read
        // here.
        videoId = getArguments().getString(VIDEO_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_profile, container, false);
        tvVideoName = (TextView) v.findViewById(R.id.tv_video_name);
        tvDoctorName = (TextView) v.findViewById(R.id.tv_name);
        tvDoctorRank = (TextView) v.findViewById(R.id.tv_rank);
        tvHospital = (TextView) v.findViewById(R.id.tv_hospital);
        tvMsg = (TextView) v.findViewById(R.id.tv_msg);
        avatar = (AsyncCircleImageView) v.findViewById(R.id.iv_avatar);
        ImageView ivMsg = (ImageView) v.findViewById(R.id.iv_arrow);
        View boxMsg = v.findViewById(R.id.box_msg);
        // Collapses the description to at most two lines; the arrow and box views are handed to
        // the controller along with it.
        mTextExpandController = TextExpandController.newBuilder(tvMsg, ivMsg, boxMsg).setMaxLines(2).build();
        v.findViewById(R.id.box_doctor_info).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new VideoRecommendItemAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);

        // Data that came before the views is shown now; otherwise the host's current data.
        if (mVideoDetailEntity == null && provider != null) {
            mVideoDetailEntity = provider.getVideoData();
        }
        setContentUI(mVideoDetailEntity);
        // Each view creation starts a new request for RECOMMEND_SIZE items. Its subscription is
        // kept so onDestroyView can cancel it.
        loadRecommendedVideos();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops RecommendedVideosObserver from filling an adapter whose views are gone.
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
        }
        // Only tvVideoName is cleared, and setContentUI tests only that field. So a setData call
        // after this point just stores the entity for the next onCreateView.
        tvVideoName = null;
        super.onDestroyView();
    }

    /**
     * Keeps the entity and shows it once the views exist.
     */
    public void setData(VideoDetailEntity data) {
        mVideoDetailEntity = data;
        setContentUI(data);
    }

    private void setContentUI(VideoDetailEntity entity) {
        // A null entity or missing views make this a no-op; callers keep the entity themselves so
        // it can be drawn later.
        if (entity != null && tvVideoName != null) {
            tvVideoName.setText(entity.getVideoname());
            tvDoctorName.setText(entity.getDoctorname());
            tvDoctorRank.setText(entity.getDoctortitle());
            tvHospital.setText(entity.getHospitalname());
            avatar.setImageUrl(entity.getPhoto());
            // A null description becomes empty text; otherwise its HTML tags are rendered rather
            // than shown raw.
            mTextExpandController.setText(entity.getInfo() == null ? "" : Html.fromHtml(entity.getInfo()));
        }
    }

    private void loadRecommendedVideos() {
        recommendSubscription = VideoDao.getRecommendedVideos(videoId, RECOMMEND_SIZE)
                .subscribe(new RecommendedVideosObserver(this));
    }

    @Override
    public void onItemClick(VideoRecommendItem entry) {
        // Starts VideoActivity for the tapped item's video id.
        VideoActivity.startActivityWithVideoId(getContext(), entry.getVideoid());
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Reports the click to the VdsAgent analytics SDK before handling it; the same agent is
        // told of the hide, pause, resume and visibility changes below.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.box_doctor_info && provider != null) {
            // The entity may still be null here if no data has arrived yet.
            provider.gotoDoctorInfoActivity(mVideoDetailEntity);
        }
    }

    /**
     * Holds the fragment directly. Errors fall to ApiResponseObserver's own handling, since
     * onError is not overridden here.
     */
    static class RecommendedVideosObserver extends ApiResponseObserver<List<VideoRecommendItem>> {
        final VideoProfileFragment fragment;

        RecommendedVideosObserver(VideoProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(List<VideoRecommendItem> list) {
            // Hands the fetched list to the adapter.
            fragment.adapter.setData(list);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
