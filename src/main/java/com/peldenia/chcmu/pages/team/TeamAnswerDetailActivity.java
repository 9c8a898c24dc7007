/*
 * Shows one team consultation order taken from the launching Intent: the patient's name, age and
 * sex, the price, the question text, the time since it was asked, a grid of photos and an optional
 * voice clip. initParam reads the entity and the shared VoiceRecordManager. initView then fills
 * the views and writes to PrefUtils, under keys built from the user id and order id, that the
 * order was opened, and reads whether the clip was already heard. Tapping the audio row plays a
 * cached clip or downloads it first, and tapping the message button stops playback and opens an
 * accept prompt. Any OK result from a screen launched from here is passed back with a
 * receiver_order flag, and this screen then closes.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceWordStore;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.team.TeamAdvisoryEntity;
import com.peldenia.chcmu.pages.home.VoiceRecordManager;
import com.peldenia.chcmu.utils.IdCardUtils2;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.http.HttpRequest;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@Deprecated
public class TeamAnswerDetailActivity extends TitleBarActivity implements View.OnClickListener {
    public static final String EXTRA_DOCTOR_QUICK_ANSWER = "doctorQuikAnswer";
    /**
     * Key for the Serializable TeamAdvisoryEntity that initParam reads; initView uses the entity's
     * fields as soon as it runs, so the launcher must supply it.
     */
    public static final String EXTRA_TEAM_ENTITY = "TEAM_ENTITY";
    public static final int REQUEST_CODE_ANSWER = 1001;
    private TextView name;
    private TextView ageSex;
    private TextView price;
    private TextView desc;
    private TextView timeDesc;
    private TextView time;
    private RecyclerView recyclerView;
    private LinearLayout audioLayout;
    private RelativeLayout teamAudioLayout;
    LinearLayout lay_QA;
    private Button messageButton;
    TeamAdvisoryEntity advisoryEntity;
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Shared player from VoiceRecordManager.getInstance(). Its headset receiver is registered in
     * onResume and unregistered in onPause, and its isPlaying state decides whether a tap starts
     * or stops the clip.
     */
    VoiceRecordManager player;
    TextView audioState;
    /**
     * Frame animation taken from the audio icon's background. After each stop, selectDrawable(0)
     * puts it back on its first frame so the icon looks idle again.
     */
    AnimationDrawable audioAnimation;
    ProgressBar progressBar;
    /**
     * Local path of the clip chosen by the last playVoice call; it stays empty until the first
     * tap.
     */
    String voicePath="";

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_team_answer_detail, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // A missing extra makes getSerializableExtra return null, and casting null gives null
        // rather than throwing.
        advisoryEntity = (TeamAdvisoryEntity) getIntent().getSerializableExtra(EXTRA_TEAM_ENTITY);
        player = VoiceRecordManager.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The receiver is held only between onResume and onPause, which pairs this call with the
        // unregister in onPause.
        if (player != null)
            player.registerHeadsetReceiver(this);
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("团队咨询");
        SimpleDraweeView teamHeadImage = (SimpleDraweeView) findViewById(R.id.team_head_image);
        name = (TextView) findViewById(R.id.team_name);
        ageSex = (TextView) findViewById(R.id.team_age_sex);
        price = (TextView) findViewById(R.id.team_price);
        desc = (TextView) findViewById(R.id.team_desc);
        timeDesc = (TextView) findViewById(R.id.team_time_desc);
        time = (TextView) findViewById(R.id.team_time);
        audioState = (TextView) findViewById(R.id.team_audio_state);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four columns to match ImageAdapter2, which makes each cell a quarter of the screen
        // width, so four square tiles fill one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ImageAdapter2 adapter2 = new ImageAdapter2(this);
        recyclerView.setAdapter(adapter2);
        ImageView audioImage = (ImageView) findViewById(R.id.audio_image);
        audioLayout = (LinearLayout) findViewById(R.id.audio_layout);
        teamAudioLayout = (RelativeLayout) findViewById(R.id.team_audio_layout);
        lay_QA = (LinearLayout) findViewById(R.id.team_isread);
        messageButton = (Button) findViewById(R.id.message_button);
        progressBar = (ProgressBar) findViewById(R.id.team_audio_progressbar);
        messageButton.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        // The icon's background must be an AnimationDrawable or this cast throws. It is stopped at
        // once so the icon stays idle until playback starts.
        audioAnimation = (AnimationDrawable) audioImage.getBackground();
        audioAnimation.stop();
        // Reads a previously saved clip path under user id + "team_radio" + order id and puts it
        // on the entity, where playVoice checks it before deciding to download.
        String path = PrefUtils.getString(this, UserManager.getInstance().getUser().getUserid() + "team_radio" + advisoryEntity.getOrderid());
        advisoryEntity.setPath(path);
        // A value of "1" under the team_voice_read key means the clip was played before, because
        // playVoice writes it; the unheard marker below is then hidden.
        String audoiIsread = PrefUtils.getString(this, UserManager.getInstance().getUser().getUserid()+ "team_voice_read" + advisoryEntity.getOrderid());
        // Marks the order as opened by writing "1" under user id + "team_read" + order id. This
        // happens every time the screen is built, before anything else is shown.
        PrefUtils.putString(this,UserManager.getInstance().getUser().getUserid() + "team_read" + advisoryEntity.getOrderid(), "1");
        if (advisoryEntity != null) {
            if ("1".equals(audoiIsread)) {
                audioState.setVisibility(View.GONE);
            } else {
                audioState.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(advisoryEntity.getPatientname())) {
                name.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
            }
            name.setText(advisoryEntity.getPatientname());
            // The text is the age, the 岁 suffix, a tab and then the sex, all joined into one line.
            ageSex.setText(advisoryEntity.getPatientage() + "岁" + "\t" + advisoryEntity.getPatientsex());
            price.setText(String.format("￥%s", advisoryEntity.getPrice()));
            if (TextUtils.isEmpty(advisoryEntity.getText())) {
                // INVISIBLE rather than GONE keeps the description's space in the layout when
                // there is no text.
                desc.setVisibility(View.INVISIBLE);
            } else {
                desc.setText(advisoryEntity.getText());
                desc.setVisibility(View.VISIBLE);
            }
            // The time must be in yyyy-MM-dd HH:mm:ss form. If parsing fails, the stack trace is
            // printed and ddd stays null, and that null is passed to getAnswerTimeDisplay.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date ddd = null;
            try {
                ddd = sdf.parse(advisoryEntity.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timeDesc.setText(IMDateUtil.getAnswerTimeDisplay(ddd));
            // radiolen decides the voice row. A numeric value such as "12" shows "12s" and the
            // audio layout; a numeric "0" then hides lay_voice; a non-numeric value hides
            // lay_voice straight away.
            if (IdCardUtils2.isNumeric(advisoryEntity.getRadio().get("radiolen"))) {
                time.setText(String.format("%ss", advisoryEntity.getRadio().get("radiolen")));
                teamAudioLayout.setVisibility(View.VISIBLE);
                if ("0".equals(advisoryEntity.getRadio().get("radiolen"))) {
                    findViewById(R.id.lay_voice).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.lay_voice).setVisibility(View.GONE);
            }

            // The photo URLs are added straight into the adapter's own list, and a single notify
            // refreshes the grid. A null or empty array leaves the grid empty.
            String[] imgs = advisoryEntity.getPhoto();
            if (imgs != null&&imgs.length>0) {
                adapter2.getList().addAll(Arrays.asList(advisoryEntity.getPhoto()));
                adapter2.notifyDataSetChanged();
            }
            // Decodes the patient avatar at 48 by 48 dp, and the same options are given for both
            // option slots of the loader.
            ResizeOptions options = ResizeOptionsUtils.fromDp(this, 48, 48);
            FrescoImageLoader.displayImage(teamHeadImage, advisoryEntity.getPatientphoto(), options, options);
        }

    }

    /**
     * 接单
     */
    private void acceptOrder() {
        // Playback is stopped before the prompt so the clip does not keep playing behind the
        // dialog. The icon is reset to frame 0 whether or not the player existed.
        if (player != null) {
            player.stopPlay();
            audioAnimation.selectDrawable(0);
        }
        if (audioAnimation != null) {
            audioAnimation.stop();
            audioAnimation.selectDrawable(0);
        }
        // With no entity, only a toast is shown and no prompt appears.
        if (advisoryEntity == null) {
            showToast("患者数据获取失败", Toast.LENGTH_SHORT);
            return;
        }
        // The body text comes from ServiceWordStore.getTeamService. Confirm goes to
        // TeamAnswerOrderClickListener and cancel goes to TeamAnswerHidePromptClickListener.
        showPromptDialog("接单提示",
                ServiceWordStore.getTeamService(this), "确定", "取消",
                new TeamAnswerOrderClickListener(this),
                new TeamAnswerHidePromptClickListener(this));
    }

    /**
     * Grid adapter for the order's photo URLs. It keeps its own list, which initView fills through
     * getList, and each tile opens the full-screen previewer at its own position.
     */
    class ImageAdapter2 extends RecyclerView.Adapter {
        final TeamAnswerDetailActivity activity = TeamAnswerDetailActivity.this;

        private Context context;
        ResizeOptions imageOptions;
        int width;
        public ArrayList<String> list = new ArrayList<>();

        public ImageAdapter2(Context context) {
            this.context = context;
            // Images are decoded at team_image_size pixels square, while each cell is a quarter of
            // the screen width; for example, a 1080 px wide screen gives 270 px cells.
            imageOptions = ResizeOptionsUtils.fromPx(context.getResources().getDimensionPixelSize(R.dimen.team_image_size), context.getResources().getDimensionPixelSize(R.dimen.team_image_size));
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels / 4;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ImageViewHolder) holder, position);
        }

        public ImageViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so ImageViewHolder sets explicit
            // width-by-width FrameLayout params itself.
            return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_teamanswer_detail, null, false), width);
        }

        public void bindItem(ImageViewHolder holder, final int position) {
            FrescoImageLoader.displayImage(holder.image, list.get(position), imageOptions, imageOptions);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the whole URL list as an array together with the tapped position, so
                    // the previewer can page through every photo, starting at the one that was
                    // tapped.
                    int size=getList().size();
                    Intent intent = new Intent(context, PreviewedImageListActivity.class);
                    intent.putExtra(PreviewedImageListActivity.EXTRA_BIGPICS, getList().toArray(new String[size]));
                    intent.putExtra(PreviewedImageListActivity.EXTRA_BIGPIC_INDEX, position);
                    intent.putExtra(PreviewedImageListActivity.EXTRA_IS_LOCAL, false);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public List<String> getList() {
            return this.list;
        }
    }

    @Override
    public void clickMyLeftView() {
        // The title-bar back and the system back both report RESULT_OK. A caller can only tell an
        // accepted order apart by the receiver_order extra.
        setResult(RESULT_OK);
        super.clickMyLeftView();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is forwarded with receiver_order set to "true", whatever its request code,
        // and this screen then closes. Any other result code is ignored.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("receiver_order", "true");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (player != null)
            player.unregisterHeadsetReceiver(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops a clip that is playing and resets the icon, so the audio does
        // not go on after the screen is hidden.
        if (player != null && player.isPlaying()) {
            player.stopPlay();
            audioAnimation.stop();
            audioAnimation.selectDrawable(0);
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;

        /**
         * Makes the cell square: its width and height both equal the width passed in by the
         * adapter.
         */
        public ImageViewHolder(View itemView, int width) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            itemView.setLayoutParams(new FrameLayout.LayoutParams(width, width));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.audio_layout:
                playVoice();
                break;
            case R.id.message_button:
                acceptOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the voice clip. If a cached file exists, it marks the clip as heard, hides the
     * marker, and either starts playback with the animation running or stops a clip that is
     * already playing. Otherwise it shows the progress bar and downloads radioname into this
     * order's sound cache file, and VoiceDownloadListener receives the result.
     */
    private void playVoice(){
        if (advisoryEntity != null && advisoryEntity.getRadio() != null) {
            voicePath = advisoryEntity.getPath();
            // 如果已经下载好了
            if (!TextUtils.isEmpty(voicePath) && new File(voicePath).exists()) {
                audioState.setVisibility(View.GONE);
                PrefUtils.putString(TeamAnswerDetailActivity.this,UserManager.getInstance().getUser().getUserid()+ "team_voice_read" + advisoryEntity.getOrderid(), "1");
                // This check on the shared player makes a second tap stop the clip instead of
                // restarting it.
                if (!player.isPlaying()) {
                    audioAnimation.start();
                    player.startPlay(voicePath);
                    // The completion listener is set after startPlay, on the MediaPlayer that the
                    // player exposes, so this screen can react when the clip ends.
                    player.getMediaPlayer().setOnCompletionListener(new TeamAnswerCompletionListener(this));
                } else {
                    player.stopPlay();
                    audioAnimation.stop();
                    audioAnimation.selectDrawable(0);
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // The cache file name is "team_radio" + order id, the same suffix as the
                // preference key that initView reads for the saved path.
                final File file = FileCacheUtils2.getSoundFile(this, "team_radio" + advisoryEntity.getOrderid());
                HttpRequest.downPrivate(this, advisoryEntity.getRadio().get("radioname"),
                        file,new VoiceDownloadListener(this,file));
            }
        }
    }
}
