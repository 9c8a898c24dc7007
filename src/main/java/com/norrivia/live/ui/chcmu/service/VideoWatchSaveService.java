package com.norrivia.live.ui.chcmu.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.norrivia.live.api.VideoDao;
import com.norrivia.live.util.EmptySubscriber;

import dt.peldenia.com.basemodule.entity.EmptyEntity;

/**
 * Saves how far a video was watched. Each start sends one VideoStatistic; the last flag of
 * getIntent tells a save made during play (true) from one made on leaving (false), and both are
 * sent the same way.
 */
public class VideoWatchSaveService extends IntentService {

    private static final String EXTRA_VIDEO_ID = "videoid";
    private static final String EXTRA_WATCH_SECOND = "watchsecond";
    private static final String EXTRA_SPACING = "spacing";

    public VideoWatchSaveService() {
        super("VideoWatchSaveService");
    }

    public static Intent getIntent(Context context, String videoId, int watchSecond, int spacing, boolean playing) {
        Intent intent = new Intent(context, VideoWatchSaveService.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_WATCH_SECOND, watchSecond);
        intent.putExtra(EXTRA_SPACING, spacing);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        VideoStatistic statistic = new VideoStatistic();
        statistic.setVideoid(intent.getStringExtra(EXTRA_VIDEO_ID));
        statistic.setWatchsecond(intent.getIntExtra(EXTRA_WATCH_SECOND, 0));
        statistic.setSpacing(intent.getIntExtra(EXTRA_SPACING, 0));
        VideoDao.saveVideoWatch(statistic).subscribe(new EmptySubscriber<EmptyEntity>());
    }
}
