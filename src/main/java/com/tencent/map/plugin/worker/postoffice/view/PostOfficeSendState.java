/*
 * Runs the postcard-sending page. It shows a horizontal pager of card views, one per template,
 * under a thumbnail gallery that the page slides over vertically, and adds per-card voice
 * recording and playback plus sharing or sending of the selected card. Templates and weather
 * arrive through sendCallback and come back as Handler messages to handleMessageImpl, which builds
 * the cards and fills in thumbnails and location text. currentTemplate, templateList and cardViews
 * are shared state: a card's index equals its template's position in templateList, so every share
 * and send path finds its card with templateList.indexOf(currentTemplate). initStateView uses
 * views and dialogs that initView creates, and only the current card and its neighbours hold
 * bitmaps.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.halley.downloader.exceptions.DownloaderAddTaskException;
import com.tencent.halley.downloader.exceptions.DownloaderInitException;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.audio.ui.AudioRecgMicrophoneView;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.database.EntityManager;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.view.PageControl;
import com.tencent.map.plugin.worker.postoffice.PostOfficeAccountEntity;
import com.tencent.map.plugin.worker.postoffice.PostOfficeCallback;
import com.tencent.map.plugin.worker.postoffice.PostOfficeContactDao;
import com.tencent.map.plugin.worker.postoffice.PostOfficeDatabase;
import com.tencent.map.plugin.worker.postoffice.PostOfficeStateManager;
import com.tencent.map.plugin.worker.postoffice.PostOfficeViewState;
import com.tencent.map.plugin.worker.postoffice.audio.VoiceClipManager;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoGalleryAdapter;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoInfo;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoList;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateInfo;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;
import com.tencent.map.plugin.worker.postoffice.share.ShareHelper;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 发送明信片页面
 */
public class PostOfficeSendState extends PostOfficeViewState {
    /**
     * Animates scrollContainer's vertical scroll from startY to targetY over 300 ms. It reposts
     * itself every 10 ms until lastY reaches targetY or stop() clears running. The first run only
     * records the start time, so scrolling starts on the second run.
     */
    final class ScrollAnimator implements Runnable {
        private boolean running = true;
        private final int startY;
        private final int targetY;
        private final Interpolator interpolator;
        private long startTime = -1;
        private int lastY = -1;

        public ScrollAnimator(int postion, int target) {
            this.startY = postion;
            this.targetY = target;
            // With zero tension the overshoot curve becomes a decelerating ease-out that ends at
            // exactly 1 without passing it, so the scroll never goes beyond targetY.
            interpolator = new OvershootInterpolator(0);
        }

        @Override
        public void run() {
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Scales elapsed time to thousandths of the 300 ms duration and clamps it to
                // 0..1000. For example, 150 ms elapsed gives 500, which reaches the interpolator
                // as 0.5.
                long normalTime = (System.currentTimeMillis() - startTime) * 1000 / 300;
                normalTime = Math.max(Math.min(normalTime, 1000), 0);
                float f = interpolator.getInterpolation(normalTime / 1000f);
                // delta is the full distance still to cover and y is the interpolated share of it.
                // For example, start 400, target 0 and f 0.875 give y 350, so lastY is 50.
                float delta = startY - targetY;
                int y = Math.round(delta * f);
                lastY = startY - y;
                scrollContainer.scrollTo(0, lastY);
            }
            // When the time fraction reaches 1, the interpolation is 1 and y equals delta exactly,
            // so lastY equals targetY and the reposting ends.
            if (running && targetY != lastY) {
                scrollContainer.postDelayed(ScrollAnimator.this, 10L);
            }
        }

        /**
         * Only clears the flag. A run that is already posted still scrolls one more step and then
         * does not repost itself.
         */
        public void stop() {
            running = false;
        }
    }

    /**
     * One page of the pager. It holds the inflated card layout, the editable content text, the
     * location and weather text, the card image, and the record/play area for this card's voice
     * clip, which postManager stores under cardId. The card is its own listener for clicks and for
     * touches on the record area.
     */
    class PostCardView implements View.OnClickListener, View.OnTouchListener {
        private View view;
        private ImageView cardImage;
        private TextView contentText; // 明信片内容
        private TextView locationText; // 明信片地点信息
        private TextView recordButton; // 录音按钮
        private TextView reRecordButton; // 重录按钮
        private View bottomView; // 录音区
        private TextView audioTimeText; // 录音时间显示
        ProgressBar audioProgress; // 录音播放进度条
        /**
         * Shown by refreshAudioButtons as the clip length and reset to 0 when a recording starts.
         * finishRecording discards the clip if this is still below 1.
         */
        int recordSeconds; // 录音秒数
        int cardId; // 卡片ID
        /** The enclosing page, for the listener classes of this card. */
        final PostOfficeSendState outer = PostOfficeSendState.this;
        /**
         * bindData fills these share strings by position. MSG_ACTION_INIT_VIEWS passes the
         * small-card url first, so weixinTitle holds that url, and each later field holds the
         * template text one slot further along.
         */
        private String weixinTitle;
        private String weixinText;
        private String audioTitle;
        private String audioText;
        private String weixinCircleTitle;
        private String weixinCircleText;
        private String weiboText;
        private String weiboPicUrl;
        private String smallUrl;
        private Context context;

        /**
         * Inflates the card, shows the given content and location text, and routes touches on the
         * whole card to onTouch. The record button gets no listener of its own; onTouch finds it
         * by position.
         */
        public PostCardView(Context context, String contentText, String locationInfo) {
            this.context = context;
            view = PluginRes.getIns().getInflater(5, R.layout.postoffice_post_card, null);
            this.cardImage = (ImageView) view.findViewById(R.id.postimage);
            this.contentText = (TextView) view.findViewById(R.id.postcontent);
            this.locationText = (TextView) view.findViewById(R.id.postlocationinfo);
            this.locationText.setTextColor(Color.WHITE);
            this.contentText.setText(contentText);
            this.locationText.setText(locationInfo);
            bottomView = view.findViewById(R.id.bottom);
            audioProgress = (ProgressBar) view.findViewById(R.id.audio_play_progress);
            recordButton = (TextView) view.findViewById(R.id.recordBtn);
            reRecordButton = (TextView) view.findViewById(R.id.reRecordBtn);
            audioTimeText = (TextView) view.findViewById(R.id.audio_time);
            reRecordButton.setOnClickListener(this);
            view.setOnTouchListener(this);
            cardImage.setOnClickListener(this);
            this.contentText.setOnClickListener(this);
            // The image height is static, so it is computed once per process and shared by every
            // card. It is the screen width minus two 16 dp margins, at a 576:500 width-to-height
            // ratio. For example, 1080 px at density 3 gives 984 px, and 984*500/576 = 854 px.
            if (sCardImageHeight == 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                mapActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float width = displayMetrics.widthPixels - 16 * displayMetrics.density * 2;
                sCardImageHeight = (int) width * 500 / 576;
            }
            ViewGroup.LayoutParams params = cardImage.getLayoutParams();
            params.height = sCardImageHeight;
            cardImage.setLayoutParams(params);
        }

        /**
         * In the call from MSG_ACTION_INIT_VIEWS, the fields receive in order: small-card url,
         * card title, card text, audio-card title, audio-card text, WeChat-moments title,
         * WeChat-moments text, Weibo text and Weibo picture url. The share methods read them back
         * through the matching getters. Refreshing the audio buttons at the end shows a clip that
         * postManager already holds for this id.
         */
        public void bindData(int cardId, String weixinTitle, String weixinText, String audioTitle, String audioText,
                String weixinCircleTitle, String weixinCircleText, String weiboText, String weiboPicUrl,
                String smallUrl) {
            this.cardId = cardId;
            this.weixinTitle = weixinTitle;
            this.weixinText = weixinText;
            this.audioTitle = audioTitle;
            this.audioText = audioText;
            this.weixinCircleTitle = weixinCircleTitle;
            this.weixinCircleText = weixinCircleText;
            this.weiboText = weiboText;
            this.weiboPicUrl = weiboPicUrl;
            this.smallUrl = smallUrl;
            refreshAudioButtons();
        }

        //判断点击事件是否在指定区域 
        private boolean isTouchInside(MotionEvent event, View view) {
            Rect location = new Rect();
            view.getGlobalVisibleRect(location);
            return location.contains((int) event.getRawX(), (int) event.getRawY());
        }

        /**
         * 显示录音界面
         */
        private void showRecordingUi() {
            // Takes a snapshot of the whole page from the drawing cache, blurs it and uses it as
            // the mask background behind the microphone view. The cache is switched off again
            // afterwards. If no snapshot is available, the mask shows with whatever background it
            // had before.
            contentView.setDrawingCacheEnabled(true);
            Bitmap bitmap = contentView.getDrawingCache();
            if (bitmap != null) {
                Bitmap blurBitmap = BitmapBlurUtil.blur(bitmap);
                maskView.setBackgroundDrawable(new BitmapDrawable(MapApplication.getContext().getResources(),
                        blurBitmap));
            }
            contentView.setDrawingCacheEnabled(false);
            maskView.setVisibility(View.VISIBLE);
        }

        /**
         * 隐藏全屏遮罩
         */
        private void hideRecordingUi() {
            maskView.setVisibility(View.GONE);
        }

        /**
         * 录音播放区域按钮状态设置，播放，停止，状态，字体，图标
         */
        public void refreshAudioButtons() {
            // Picks one of three states. If a clip exists and this card is the one playing, it
            // shows the stop icon. If a clip exists and this card is not playing, it shows the
            // play icon and resets progress. With no clip, it shows the record icon and hides the
            // re-record button and the time. The time reads as the seconds followed by a double
            // quote, for example 12".
            if (postManager.hasAudioFile(cardId)) {
                if (postManager.isPlaying() && postManager.getPlayingIndex() == cardId) {
                    Drawable drawable = PluginRes.getIns().getResources(5)
                            .getDrawable(R.drawable.postoffice_ic_stop_normal);
                    recordButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    recordButton.setText(PluginRes.getIns().getString(5, R.string.postoffice_record_stop));
                } else {
                    Drawable drawable = PluginRes.getIns().getResources(5)
                            .getDrawable(R.drawable.postoffice_ic_play_normal);
                    recordButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    recordButton.setText(PluginRes.getIns().getString(5, R.string.postoffice_record_play));
                    audioProgress.setProgress(0);
                }
                reRecordButton.setVisibility(View.VISIBLE);
                audioTimeText.setText(recordSeconds + "\"");
                audioTimeText.setVisibility(View.VISIBLE);
            } else {
                Drawable drawable = PluginRes.getIns().getResources(5)
                        .getDrawable(R.drawable.postoffice_ic_record_normal);
                recordButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                recordButton.setText(PluginRes.getIns().getString(5, R.string.postoffice_record_btn_text));
                reRecordButton.setVisibility(View.GONE);
                audioTimeText.setVisibility(View.GONE);
            }
        }

        public String getWeixinTitle() {
            return weixinTitle;
        }

        public String getWeixinText() {
            return weixinText;
        }

        public String getAudioTitle() {
            return audioTitle;
        }

        public String getAudioText() {
            return audioText;
        }

        public String getWeixinCircleTitle() {
            return weixinCircleTitle;
        }

        public String getWeixinCircleText() {
            return weixinCircleText;
        }

        public String getWeiboText() {
            return weiboText;
        }

        public String getWeiboPicUrl() {
            return weiboPicUrl;
        }

        /**
         * Returns the text currently shown, which may have been edited on the content page rather
         * than being the template's default.
         */
        public String getContentText() {
            return contentText.getText().toString();
        }

        public void setLocationText(SpannableStringBuilder ssb) {
            this.locationText.setText(ssb);
        }

        public void setContentText(String content) {
            this.contentText.setText(content);
        }

        /**
         * Returns false for null or empty text. The message handlers use this to fill an empty
         * card with the template's own text, leaving edited text alone.
         */
        public boolean hasContent() {
            if (contentText.getText() == null || "".equals(contentText.getText().toString())) {
                return false;
            }
            return true;
        }

        /**
         * Detaches the bitmap from the ImageView before recycling it, so the view is not left
         * drawing a recycled bitmap. The cast assumes the image was set as a bitmap, as
         * setCardImage does.
         */
        public void recycleImage() {
            BitmapDrawable bd = (BitmapDrawable) cardImage.getDrawable();
            if (bd != null) {
                cardImage.setImageBitmap(null);
                Bitmap b = bd.getBitmap();
                if (b != null) {
                    LogUtil.i("PostCardOfficeStateSend bm recycle postcard id:" + cardId);
                    b.recycle();
                }
            }
        }

        /**
         * A null bitmap, such as one not yet in the cache, leaves the current image unchanged.
         */
        public void setCardImage(Bitmap bm) {
            if (bm != null) {
                this.cardImage.setImageBitmap(bm);
            }
        }

        public View getView() {
            return view;
        }

        @Override
        public void onClick(View v) {
            // Re-record asks for confirmation, with a ConfirmSendListener bound to this card. A
            // tap on the content moves to state 259 with the current text as "postcontent", which
            // initStateView writes back into the current card on return. A tap on the image, only
            // while the gallery is shown, scrolls straight past the gallery.
            switch (v.getId()) {
                case R.id.reRecordBtn: {
                    reRecordDialog.setListener(new ConfirmSendListener(this));
                    reRecordDialog.show();
                    break;
                }
                case R.id.postcontent: {
                    Intent intent  = new Intent();
                    intent.putExtra("postcontent", contentText.getText().toString());
                    getStateManager().changeState(259, intent);
                    break;
                }
                case R.id.postimage: {
                    if (isAtTop) {
                        // This is the only place galleryHeight is measured. Until it runs, the
                        // gallery button's snap logic in initView compares against 0.
                        galleryHeight = postGallery.getHeight();
                        isAtTop = false;
                        scrollContainer.scrollTo(0, (int) galleryHeight);
                        galleryButton.setSelected(true);
                    }
                    break;
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Handles touches on the record button, and any touch while a recording is running, so
            // that lifting a finger that slid off the button still ends the recording. Without a
            // clip, the gesture is press-and-hold: DOWN starts recording and UP or CANCEL finishes
            // it, with pageControl's intercept flag set for the duration. With a clip, UP toggles
            // playback. Consumed events return true; all others fall through.
            if (isTouchInside(event, recordButton) || isRecording) {
                if (isRecording || !postManager.hasAudioFile(cardId)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!isRecording) {
                            pageControl.setIntercept(true);
                            startRecording();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        pageControl.setIntercept(false);
                        finishRecording(cardId);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        pageControl.setIntercept(false);
                        finishRecording(cardId);
                    }
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (!postManager.isPlaying()) {
                            startPlaying();
                        } else {
                            stopRecordingAndPlay();
                        }
                        refreshAudioButtons();
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Stops whatever postManager is doing and resets this card's progress bar through the
         * handler.
         */
        final void stopRecordingAndPlay() {
            postManager.stop();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (audioProgress != null) {
                        audioProgress.setProgress(0);
                    }
                }
            });
        }

        /**
         * Starts playback with a completion runnable that resets the bar and buttons. A background
         * thread polls every 50 ms while this card's clip is playing and posts the percentage. For
         * example, position 1500 out of 6000 gives 25. The thread ends when playback stops,
         * another card starts playing, or any exception occurs, including an interrupted sleep.
         */
        private void startPlaying() {
            postManager.play(cardId, new Runnable() {
                @Override
                public void run() {
                    audioProgress.setProgress(0);
                    refreshAudioButtons();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (postManager.isPlaying()) {
                        try {
                            if (postManager.getPlayingIndex() != cardId) {
                                break;
                            }
                            final float currentPosition = postManager.getCurrentPosition();
                            final float duration = postManager.getDuration();
                            if (duration > 0) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        audioProgress.setProgress((int) ((currentPosition / duration) * 100));
                                    }
                                });
                            }
                            Thread.sleep(50);
                        } catch (Exception e) {
                            break;
                        }
                    }

                }
            }).start();

        }

        private void startRecording() {
            // isRecording is set first so that onTouch treats every following event of the gesture
            // as part of the recording. If postManager.startRecording throws, the method returns
            // with the mask still showing and no timer running; the gesture's UP or CANCEL then
            // runs finishRecording, which clears the mask.
            isRecording = true;
            showRecordingUi();
            microphoneView.reset();
            microphoneView.setVisibility(View.VISIBLE);
            if (isRecording) {
                microphoneView.showRecordingProgress();
                try {
                    postManager.startRecording(cardId);
                } catch (Exception e) {
                    e.printStackTrace();
                    getStateManager().showToast("启动录音错误");
                    return;
                }
                recordSeconds = 0;
                // Recording is capped at 30 s; onFinish ends it automatically. Ticks arrive every
                // 300 ms and drive the seconds count, the microphone level and the last-5-seconds
                // countdown (VolumeCountdownTimer).
                recordCountDownTimer = new VolumeCountdownTimer(this, 30 * 1000, 300);
                recordCountDownTimer.start();
            }
        }

        /**
         * Stops the recorder, removes the mask and microphone, and cancels the 30 s timer. If
         * recordSeconds is still below 1, it shows a toast and deletes the clip for cardId, so the
         * card shows the record icon again.
         */
        void finishRecording(int cardId) {
            postManager.stopRecording();
            isRecording = false;
            hideRecordingUi();
            microphoneView.setVisibility(View.GONE);
            microphoneView.hideRecordingProgress();
            if (recordCountDownTimer != null) {
                recordCountDownTimer.cancel();
            }
            if (recordSeconds < 1) {
                getStateManager().showToast(
                        PluginRes.getIns().getString(5, R.string.postoffice_record_too_short));
                postManager.deleteAudio(cardId);
            }
            refreshAudioButtons();
        }
    }

    /**
     * Message codes handled by handleMessageImpl. They lie in 7001..7009 and do not clash with
     * code 0, which handleMessageImpl treats as a tap on a gallery thumbnail.
     */
    private static final int MSG_TEMPLATESETLOAD = 7001;
    private static final int MSG_WEATHERLOAD = 7002;
    private static final int MSG_GETTEMPLATE_FAILED = 7003;
    private static final int MSG_SYNC_TEMPLATE_SELECTION = 7004;
    private static final int MSG_SHOW_CURRENT_TEMPLATE = 7005;
    private static final int MSG_ACTION_INIT_VIEWS = 7006;
    private static final int MSG_INIT_CARD_BITMAP = 7007;
    private static final int MSG_ACTION_UPDATE_CURRENT_TEMPLATE_SCROLL_TO = 7008;
    private static final int MSG_GET_WEATHER_FAILED = 7009;
    private View maskView;
    private ScrollAnimator scrollAnimator;
    private Button backButton;
    private Button infoButton;
    private TextView titleView;
    ImageButton galleryButton;
    private Button addContactButton;
    private Button shareWeixinButton;
    /**
     * Stays null if the downloader factory fails in initView. Each share path then skips the image
     * download.
     */
    Downloader downloader;
    TemplateInfo currentTemplate;
    private ArrayList thumbnailList;
    PostOfficeGallery postGallery;
    /**
     * Scrolling this container to 0 shows the template gallery, and scrolling it to galleryHeight
     * hides it behind the cards.
     */
    View scrollContainer;
    /**
     * Touch positions recorded by the gallery button's listener. On UP, the drag from touchStartY
     * decides whether the gallery counts as hidden.
     */
    float touchDownX;
    float touchStartY;
    float lastTouchY;

    TemplateWeather currentWeather;

    /**
     * Template order here defines card indices in cardViews, page indices in pageControl and item
     * positions in the gallery.
     */
    ArrayList templateList;
    private String nickname;
    DownloaderTaskListener tbmdl = new TemplateDownloadListener(this);
    /**
     * Receives the results of loadTemplates, loadWeather and sendShare. It is shared by
     * initStateView, sendPost and generatePost.
     */
    PostOfficeCallback sendCallback = new PostOfficeResponseHandler(this);
    CustomerProgressDialog progressDialog;
    private PhotoList galleryData;
    private PhotoGalleryAdapter galleryAdapter;
    /**
     * Recipients arrive through the "contacts" extra. sendPost reads index 1 items as email
     * addresses and index 2 items as phone numbers.
     */
    PhotoList contactsData;
    float galleryHeight; // 画廊的高度
    /**
     * Maps template id to TemplateInfo for gallery taps. checkSendable and initStateView also take
     * a non-null map to mean that templates have loaded.
     */
    SparseArray templateIdMap;
    /**
     * Built by MSG_ACTION_INIT_VIEWS and parallel to templateList. Methods that index it with
     * templateList.indexOf(currentTemplate) need that template in the list, because -1 would
     * throw.
     */
    private PostCardView[] cardViews;
    /**
     * True while the gallery is shown at scroll 0. It is cleared when the card image is tapped or
     * the gallery button is swiped up more than 50 px.
     */
    boolean isAtTop = true;
    private TextView countView;
    /**
     * Holds the pager index set in onPageChanged. sendPost resets it to 0 before the progress
     * animation, which reuses it as described at showSendingProgress.
     */
    int currentIndex = 0;
    ConfirmDialog warningDialog = null;
    /**
     * Holds one voice clip per card id. stopCurrentAudio treats a playing index of -1 as nothing
     * playing.
     */
    VoiceClipManager postManager = new VoiceClipManager(this);
    private boolean isRecording; // 标志是否正在进行录音
    PageControl pageControl;
    AudioRecgMicrophoneView microphoneView;
    CountDownTimer recordCountDownTimer;
    
    SendingDialog sendingDialog;
    private ConfirmDialog reRecordDialog;
    CityData currentCity;
    /**
     * Static, so the card image height is computed by the first card and reused by every later
     * card and later page instance.
     */
    private static int sCardImageHeight;
    /**
     * Static, so only the first entry in a process skips the scroll reset in initStateView.
     */
    private static boolean sFirstShow = true;

    public PostOfficeSendState(MapActivity context, ViewGroup parent, PostOfficeStateManager manager) {
        super(context, manager);
    }

    /**
     * Back leaves for the map and then stops playback. Sharing opens only once a template is
     * selected. Add-contact opens the contacts page and WeChat shares to a WeChat friend, as the
     * share menu's items do.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plugin_btn_back: {
                getStateManager().back2Map();
                stopCurrentAudio();
                break;
            }
            case R.id.plugin_info: {
                stopCurrentAudio();
                if (currentTemplate != null) {
                	PluginUtil.accumulateUserData("dis_pc_h_share");
                    ShareHelper.showShareDialog(mapActivity, new ShareActionListener(this));
                }
                break;
            }
            case R.id.postoffice_contact_gallery_add_button: {
                new ShareActionListener(this).onPhoneOrQqClick();
                break;
            }
            case R.id.postoffice_share_weixin: {
                if (currentTemplate != null) {
                    new ShareActionListener(this).onWechatFriendClick();
                }
                break;
            }
        }
    }

    /**
     * currentTemplate must be in templateList, because cid indexes cardViews directly. If the
     * small-card image is not cached yet, a download is queued when the data directory and the
     * downloader exist, and the share continues from CacheBitmapDownloadListener with the same url.
     */
    void shareByQQ(final String url) {
        if (checkSendable()) {
            // Per the bindData order, the title is the card title, the description is the card
            // text formatted with the city name, and the image is the small-card url. If the card
            // text has no format specifier, String.format returns it unchanged and ignores the
            // city.
            String currentCityTemp = getStateManager().normalizeCityName(PluginUtil.getCurCityData().name);
            int cid = templateList.indexOf(currentTemplate);
            String title = cardViews[cid].getWeixinText();
            String desc = String.format(cardViews[cid].getAudioTitle(), currentCityTemp);
            String imgurl = cardViews[cid].getWeixinTitle();
            Bitmap bitmap = getStateManager().getCachedBitmap(imgurl);
            if (bitmap == null) {
                try {
                    // When the downloader or the picture directory is missing, nothing is queued
                    // and the share does nothing.
                    if (downloader != null && getStateManager().getPicDir() != null) {
                        downloader.addNewTask(imgurl, getStateManager().getPicDir().getAbsolutePath(), getStateManager()
                                .getIconHelper().getCacheBitmapName(imgurl), new CacheBitmapDownloadListener(this, url));
                    }
                } catch (DownloaderAddTaskException e) {
                    e.printStackTrace();
                }
            } else {
                // 压缩为160x160的分享图片
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false), 160,
                        160, true);
                String imgPath = ShareHelper.saveShareImage(mapActivity, scaledBitmap);
                // 在主线程跳转
                mapActivity.runOnUiThread(new QQShareRunnable(this, imgPath, title, desc, url));
            }
        }
    }

    /**
     * A non-empty imgUrl selects the alternate text pair (the audioText and weixinCircleTitle
     * slots) and the sendToWX overload that takes imgUrl. The picture is always the small-card
     * image, downloaded first when not cached, if the data directory and the downloader exist.
     */
    void shareToWeixin(final String url, final String imgUrl) {
        if (checkSendable()) {
            String currentCityTemp = getStateManager().normalizeCityName(PluginUtil.getCurCityData().name);
            int cid = templateList.indexOf(currentTemplate);
            String title = "";
            String desc = "";
            String imgurl = "";
            Bitmap bitmap = null;
            if (imgUrl != null && !imgUrl.equals("")) {
                // With imgUrl, the title and description come from the audio-card title and
                // audio-card text slots. The image is still the small-card url.
                title = cardViews[cid].getAudioText();
                desc = String.format(cardViews[cid].getWeixinCircleTitle(), currentCityTemp);
                imgurl = cardViews[cid].getWeixinTitle();
                bitmap = getStateManager().getCachedBitmap(imgurl);
            } else {
                // Without imgUrl, the texts are the card title and the card text formatted with
                // the city, the same pair shareByQQ uses.
                title = cardViews[cid].getWeixinText();
                desc = String.format(cardViews[cid].getAudioTitle(), currentCityTemp);
                imgurl = cardViews[cid].getWeixinTitle();
                bitmap = getStateManager().getCachedBitmap(imgurl);
            }
            if (bitmap == null) {
                try {
                    // The download continues through BitmapDownloadListener with both url and
                    // imgUrl, so the finished share can choose the same sendToWX overload.
                    if (downloader != null && getStateManager().getPicDir() != null) {
                        downloader.addNewTask(imgurl, getStateManager().getPicDir().getAbsolutePath(), getStateManager()
                                .getIconHelper().getCacheBitmapName(imgurl), new BitmapDownloadListener(this, url, imgUrl));
                    }
                } catch (DownloaderAddTaskException e) {
                    e.printStackTrace();
                }
            } else {
                // Hands WeChat a copy so the bitmap held by the cache is not passed on.
                Bitmap drawableCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (imgUrl != null && !imgUrl.equals("")) {
                    PluginUtil.sendToWX(title, desc, url, imgUrl, drawableCopy);
                } else {
                    PluginUtil.sendToWX(title, desc, url, drawableCopy);
                }
            }
        }
    }

    /**
     * Works like shareToWeixin but posts to WeChat moments. With imgUrl it uses the audio-card
     * title and text. Otherwise it uses the WeChat-moments title and text, which bindData stores
     * in the weixinCircleText and weiboText slots, with the text formatted with the city. A
     * missing image continues through CircleShareDownloadListener.
     */
    final void shareToWeixinCircle(final String url, final String imgUrl) {
        if (checkSendable()) {
            String currentCityTemp = getStateManager().normalizeCityName(PluginUtil.getCurCityData().name);
            int cid = templateList.indexOf(currentTemplate);
            String title = "";
            String desc = "";
            String imgurl = "";
            Bitmap bitmap = null;
            if (imgUrl != null && !imgUrl.equals("")) {
                title = cardViews[cid].getAudioText();
                desc = String.format(cardViews[cid].getWeixinCircleTitle(), currentCityTemp);
                imgurl = cardViews[cid].getWeixinTitle();
                bitmap = getStateManager().getCachedBitmap(imgurl);
            } else {
                title = cardViews[cid].getWeixinCircleText();
                desc = String.format(cardViews[cid].getWeiboText(), currentCityTemp);
                imgurl = cardViews[cid].getWeixinTitle();
                bitmap = getStateManager().getCachedBitmap(imgurl);
            }
            if (bitmap == null) {
                try {
                    if (downloader != null && getStateManager().getPicDir() != null) {
                        downloader.addNewTask(imgurl, getStateManager().getPicDir().getAbsolutePath(), getStateManager()
                                .getIconHelper().getCacheBitmapName(imgurl), new CircleShareDownloadListener(this, url, imgUrl));
                    }
                } catch (DownloaderAddTaskException e) {
                    e.printStackTrace();
                }
            } else {
                Bitmap drawableCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (imgUrl != null && !imgUrl.equals("")) {
                    PluginUtil.sendToWXCircle(title, desc, url, imgUrl, drawableCopy);
                } else {
                    PluginUtil.sendToWXCircle(title, desc, url, drawableCopy);
                }
            }
        }
    }

    /**
     * Builds the post from the Weibo text template, stored in the weiboPicUrl slot, formatted with
     * three arguments in order: the card text with line breaks turned into slashes, the city name
     * and the share url. It posts with an empty title through ShareHelper.shareToTencentWeibo.
     */
    void shareByMessage(String url) {
        if (checkSendable()) {
            String currentCityTemp = getStateManager().normalizeCityName(PluginUtil.getCurCityData().name);
            int cid = templateList.indexOf(currentTemplate);
            String contentText = cardViews[cid].getContentText();
            String newContentText = normalizeText(contentText);

            String desc = String.format(cardViews[cid].getWeiboPicUrl(), newContentText, currentCityTemp, url);
            String title = "";
            ShareHelper.shareToTencentWeibo(mapActivity, title, desc, url);

        }
    }

    /**
     * Turns each CRLF or LF into "/" and replaces a single trailing "/" with a space. For example,
     * "Hi\r\nthere\n" becomes "Hi/there/" and then "Hi/there ". "a\n\n" becomes "a/ ", because
     * only the last slash is replaced.
     */
    private String normalizeText(String text) {
        String newContentText;

        // 1、 替换换行符“\r\n”为”/”
        newContentText = text.replace("\r\n", "/");
        newContentText = newContentText.replace("\n", "/");

        // 2、 结尾处的”/”替换为空格
        int contentTextLength = newContentText.length();
        int index = newContentText.lastIndexOf("/");
        if (index != -1 && index == (contentTextLength - 1)) {
            newContentText = (String) newContentText.subSequence(0, contentTextLength - 1) + " ";
        }
        return newContentText;
    }

    /**
     * Builds the same text as shareByMessage from the same format and arguments, but posts it
     * through ShareHelper.shareToSinaWeibo.
     */
    void shareBySms(String url) {
        if (checkSendable()) {
            String currentCityTemp = getStateManager().normalizeCityName(PluginUtil.getCurCityData().name);
            int cid = templateList.indexOf(currentTemplate);
            String contentText = cardViews[cid].getContentText();
            String newContentText = normalizeText(contentText);

            String desc = String.format(cardViews[cid].getWeiboPicUrl(), newContentText, currentCityTemp, url);
            String title = "";
            ShareHelper.shareToSinaWeibo(mapActivity, title, desc, url);
        }
    }

    /**
     * Sorts recipients by index: 1 goes to emails, 2 goes to phones, and other values are skipped.
     * One index 1 contact for which isContactExpired returns false aborts the whole send with the
     * half-hour limit toast, before any progress is shown. A send then resets currentIndex, starts
     * the progress dialog and sends a copy of the current template with type 1, the nickname and
     * this card's clip path.
     */
    final void sendPost() {
        if (!checkSendable()) {
            return;
        }
        ArrayList emails = new ArrayList();
        ArrayList phones = new ArrayList();
        boolean hasEnoughContact = true;
        for (int i = 0; i < contactsData.size(); i++) {
            switch (contactsData.getItemAt(i).index) {
                case 1:
                	if(PostOfficeContactDao.isContactExpired(contactsData.getItemAt(i))){
                		emails.add(contactsData.getItemAt(i).path);
                	}else{
                		hasEnoughContact = false;
                	}
                    break;
                case 2: {
                	phones.add(contactsData.getItemAt(i).path);
                    break;
                }
            }
        }
        if(hasEnoughContact == false){
        	getStateManager().showToast(PluginRes.getIns().getString(5,
                    R.string.postoffice_contacts_limit_halfhour));
        	return;
        }
        
        currentIndex = 0;
        showSendingProgress(contactsData);
        int index = templateList.indexOf(currentTemplate);
        // The edited text is set on the result of clone(), not on currentTemplate itself, which
        // the handlers still read with getText to fill empty cards.
        TemplateInfo targetTemplate = (TemplateInfo) currentTemplate.clone();

        String contentText = cardViews[index].getContentText();
        String newContentText = "";
        // The first alternative already matches any run of \r and \n characters, so each line
        // break, together with any blank lines after it, is one separator. For example,
        // "a\r\n\r\nb" splits to ["a","b"] and becomes "a\r\nb\r\n". Empty text becomes a single
        // "\r\n".
        Pattern myPattern = Pattern.compile("[\r\n]" + "+" + "|" + "[\n\r]" + "+" + "|" + "[\n]" + "+");
        String[] mywords = myPattern.split(contentText);
        for (int i = 0; i < mywords.length; i++) {
            newContentText += mywords[i] + "\r\n";
        }
        targetTemplate.setText(newContentText);
        getStateManager().sendShare(sendCallback, 1, phones, emails, nickname, targetTemplate, currentWeather, postManager.getAudioPath(targetTemplate.getId()), null);
    }

    /**
     * 生成明信片
     */
    public void generatePost(int index) {
        // Shows a blocking progress bar whose cancel action only clears the state manager's
        // sending flag. It then builds the same rewritten template copy as sendPost and passes
        // index as sendShare's second argument, with no recipients or nickname.
        PluginUtil.showProcessBar(mapActivity, PluginRes.getIns()
                .getString(5, R.string.postoffice_making), new PluginUtil.OnClickActionListener() {
            @Override
            public void onClickAction() {
                getStateManager().setIsSending(false);
            }
        });
        int cid = templateList.indexOf(currentTemplate);
        TemplateInfo targetTemplate = (TemplateInfo) currentTemplate.clone();
        String contentText = cardViews[cid].getContentText();
        String newContentText = "";
        Pattern myPattern = Pattern.compile("[\r\n]" + "+" + "|" + "[\n\r]" + "+" + "|" + "[\n]" + "+");
        String[] mywords = myPattern.split(contentText);
        for (int i = 0; i < mywords.length; i++) {
            newContentText += mywords[i] + "\r\n";
        }
        targetTemplate.setText(newContentText);

        getStateManager().sendShare(sendCallback, index, null, null, null, targetTemplate, currentWeather,
                postManager.getAudioPath(targetTemplate.getId()), null);
    }

    /**
     * Needs loaded weather, a loaded template map and a current city. Otherwise it shows an alert,
     * handled by WorkerCallback, and returns false. sendPost and each share method start with this
     * check.
     */
    private boolean checkSendable() {
        CityData city = PluginUtil.getCurCityData();
        if (currentWeather != null && templateIdMap != null && city != null) {
            return true;
        } else {
            getStateManager().getWorkerState().showAlert(
                    PluginRes.getIns().getString(5, R.string.postoffice_send_title),
                    PluginRes.getIns().getString(5, R.string.postoffice_send_no_location_title),
                    new WorkerCallback(this));

            return false;
        }
    }

    private void showSendingProgress(final PhotoList contactsData) {
        // 图片
        final int[] drawableAnim = { R.drawable.postoffice_comp001, R.drawable.postoffice_comp002,
                R.drawable.postoffice_comp003, R.drawable.postoffice_comp004, R.drawable.postoffice_comp005,
                R.drawable.postoffice_comp006, R.drawable.postoffice_comp007, R.drawable.postoffice_comp008,
                R.drawable.postoffice_comp009, R.drawable.postoffice_comp010, R.drawable.postoffice_comp011,
                R.drawable.postoffice_comp012, R.drawable.postoffice_comp013, R.drawable.postoffice_comp014,
                R.drawable.postoffice_comp015 };
        // There are 15 frames shown 5 times each, so 75 animation steps in all. With no contacts,
        // every step is in the same gap.
        final int totalFrames = drawableAnim.length * 5;
        int contacts = contactsData.size();
        // Frames per contact. For example, 3 contacts give 75 / 3 = 25, so the counter moves to 2
        // at frame 25 and to 3 at frame 50, then stays on the last contact.
        final int frameGap = contacts > 0 ? (totalFrames / contacts) : totalFrames;
        final String title = PluginRes.getIns().getString(5, R.string.postoffice_sending);
        final String description = PluginRes.getIns().getString(5, R.string.postoffice_sending_desc);

        // Resets the dialog to idle before showing it, so a retry after a failure starts from a
        // clean state.
        sendingDialog.setState(SendingDialog.STATE_IDLE);
        sendingDialog.show();
        // Animates until onShareSent stores the result in currentIndex, then reports it.
        new Thread(new ProgressAnimationRunnable(this, drawableAnim, description, contacts, title, frameGap)).start();
    }

    /**
     * Posts to the handler, so the success task and the change to STATE_FINISH run on the
     * handler's thread whichever thread reports success.
     */
    final void onSendSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new SendSuccessTask(PostOfficeSendState.this).run();
                getStateManager().changeState(PostOfficeStateManager.STATE_FINISH, null);
            }
        });
    }

    /**
     * Shows the failed state, pauses the calling thread for 500 ms, then dismisses the dialog.
     * Called on the handler's own thread, both posted updates run only after the pause, one right
     * after the other.
     */
    final void onSendFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendingDialog.setState(SendingDialog.STATE_FAILED);
            }
        });
        try {
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendingDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackKey() {
        getStateManager().back2Map();
    }

    /**
     * 初始化View，View的事件在这里绑定
     */
    @Override
    public View initView() {
        // The page is built once and cached in contentView, so all setup below, including purging
        // contacts and clearing audio files, runs only on the first call.
        if (contentView != null) {
            return contentView;
        } else {
            
            PluginUtil.startLocation();
            PluginUtil.getCurrentLocation();

            progressDialog = new CustomerProgressDialog(mapActivity);
            contentView = PluginRes.getIns().getInflater(5, R.layout.postoffice_send);
            // Consumes every touch that reaches the root, so touches never pass through to the map
            // underneath.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 吞噬所有点击事件，不穿透
                    return true;
                }
            });
            // Raises the title bar and the recording mask above the scrolling content, so the mask
            // covers it while recording.
            contentView.findViewById(R.id.relativeLayout1).bringToFront();
            contentView.findViewById(R.id.mask).bringToFront();

            backButton = (Button) contentView.findViewById(R.id.plugin_btn_back);
            backButton.setText(PluginRes.getIns().getString(5, R.string.plugin_all_back_dis));
            backButton.setOnClickListener(this);
            infoButton = (Button) contentView.findViewById(R.id.plugin_info);
            infoButton.setText(PluginRes.getIns().getString(5, R.string.postoffice_send_finish));
            infoButton.setOnClickListener(this);
            titleView = (TextView) contentView.findViewById(R.id.plugin_title);
            titleView.setText(PluginRes.getIns().getString(5, R.string.postoffice_send_title));
            galleryButton = (ImageButton) contentView.findViewById(R.id.postoffice_template_gallery_button);
            galleryButton.setSelected(true);
            View.OnTouchListener touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On UP, the scroll position snaps to one of two rest points. For example,
                    // with galleryHeight 300, scrollY 350 snaps to 300, scrollY 100 snaps to 0 and
                    // marks the gallery as shown, and scrollY 200 snaps to 300. MOVE only records
                    // lastTouchY and does not scroll the container.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchDownX = event.getX();
                        touchStartY = (int) event.getY();
                        lastTouchY = touchStartY;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchDownX = 0;
                        if (touchStartY - event.getY() > 50) {
                            isAtTop = false;
                        }
                        if (scrollContainer.getScrollY() > galleryHeight) {
                            smoothScrollTo((int) galleryHeight);
                        } else if (scrollContainer.getScrollY() < galleryHeight / 2) {
                            isAtTop = true;
                            smoothScrollTo(0);
                            galleryButton.setSelected(true);
                        } else {
                            smoothScrollTo((int) galleryHeight);
                            galleryButton.setSelected(true);
                        }
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (Math.abs(touchDownX - event.getX()) > 50000) {
                            return true;
                        }
                        lastTouchY = event.getY();

                        return true;
                    }
                    return false;
                }
            };
            galleryButton.setOnTouchListener(touchListener);
            scrollContainer = contentView.findViewById(R.id.FrameLayout1);
            scrollContainer.setVisibility(View.VISIBLE);
            addContactButton = (Button) contentView.findViewById(R.id.postoffice_contact_gallery_add_button);
            addContactButton.setOnClickListener(this);
            countView = (TextView) contentView.findViewById(R.id.count_view);
            countView.setVisibility(View.GONE);
            shareWeixinButton = (Button) contentView.findViewById(R.id.postoffice_share_weixin);
            shareWeixinButton.setOnClickListener(this);
            microphoneView = (AudioRecgMicrophoneView) contentView.findViewById(R.id.microphone_view);
            maskView = contentView.findViewById(R.id.mask);
            postGallery = (PostOfficeGallery) contentView.findViewById(R.id.postoffice_gallery);
            galleryData = new PhotoList();
            galleryAdapter = new PhotoGalleryAdapter(mapActivity, postGallery,
                    R.drawable.postoffice_bg_progress, getStateManager());
            postGallery.setAdapter(galleryAdapter);
            galleryAdapter.setData(galleryData);
            galleryAdapter.setHandler(handler);
            galleryAdapter.setDownloadListener(tbmdl);
            // A factory failure leaves downloader null. The share paths then skip their downloads.
            try {
                downloader = DownloaderFactory.getEaseDownloader();
                downloader.setDebug(false, false);
            } catch (DownloaderInitException e) {
                e.printStackTrace();
            }
            initSendingDialog();
            initReRecordDialog();
            pageControl = (PageControl) contentView.findViewById(R.id.pageControl);
            pageControl.setOnClickListener(this);
            pageControl.setNeglectYTouchSlop(true);
            pageControl.setStartIndex(0);
            // On a page change, it clamps a negative index to 0, makes that page's template
            // current, stops any playback, keeps bitmaps for that page and its neighbours only,
            // and selects the same item in the gallery.
            pageControl.setNavigation(new PageControl.NavigationCallback() {
                @Override
                public void onPageChanging() {
                }

                @Override
                public void onPageChanged(int index) {
                    currentIndex = index;
                    if (currentIndex < 0) {
                        currentIndex = 0;
                    }
                    PostOfficeSendState.this.currentTemplate = (TemplateInfo) PostOfficeSendState.this.templateList
                            .get(currentIndex);
                    // 先清除当前播放声音
                    stopCurrentAudio();
                    LogUtil.i("PostCardOfficeStateSend onPageChanged() current postcard id:"
                            + currentTemplate.getId());
                    refreshCardImages(currentIndex);
                    // 滑动效果卡片记得同时更新画廊
                    galleryData.setSelected(currentIndex);
                    galleryAdapter.setData(galleryData);
                    galleryAdapter.notifyDataSetChanged();
                }
            });
            // Runs once per page build, before any card exists, so clips from an earlier session
            // are not shown on the new cards.
            PostOfficeContactDao.purgeExpiredContacts();
            // 清理录音文件
            postManager.clearAudioFiles();
            return contentView;
        }
    }

    private void initReRecordDialog() {
        reRecordDialog = new ConfirmDialog(mapActivity);
        reRecordDialog.setMsg(PluginRes.getIns().getString(5, R.string.postoffice_re_record_confirm_msg));
        reRecordDialog.setPositiveButton(PluginRes.getIns().getString(5, R.string.postoffice_re_record));
        reRecordDialog.hideTitleView();
    }
    

    private void initSendingDialog() {
        sendingDialog = new SendingDialog(mapActivity);
        sendingDialog.getPositiveButton().setText(PluginRes.getIns().getString(5, R.string.postoffice_try_again));
        sendingDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry returns the dialog to idle and runs sendPost again, which checks
                // sendability and recipients again and restarts the animation.
                sendingDialog.setState(SendingDialog.STATE_IDLE);
                sendPost();
            }
        });
        sendingDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the sending flag before leaving for the map.
                getStateManager().setIsSending(false);
                getStateManager().back2Map();
            }
        });
    }
    
    @Override
    public void initStateView(Intent intent) {
        // Runs on every entry to the page. The location observer added here is removed in
        // offStateView.
        PluginUtil.addLocationObserver(locationObserver);
        // The text edited on the content page comes back here. This needs cardViews built and
        // currentTemplate in templateList.
        if (intent != null && intent.hasExtra("postcontent")) {
            int index = templateList.indexOf(currentTemplate);
            cardViews[index].setContentText(intent.getStringExtra("postcontent"));
        }
        if (intent != null && intent.hasExtra("nickname")) {
            nickname =  intent.getStringExtra("nickname");
        }
        // Returning from the contact picker with contacts starts a send at once, unless the "back"
        // extra marks a plain return.
        if (intent != null && intent.hasExtra("contacts")) {
            contactsData = (PhotoList) intent.getSerializableExtra("contacts");
            updateContactCount();
            if (!intent.hasExtra("back")) {
                sendPost();
            }
        }
        // Templates are loaded again on first use or when the PUSH_POSTOFFICE_NEW setting is true,
        // behind a progress dialog whose cancel finishes the plugin. Otherwise the loaded
        // templates are reused: images are restored and the gallery rebuilt. Weather is requested
        // on every entry.
        if (templateIdMap == null || Settings.getInstance().getBoolean("PUSH_POSTOFFICE_NEW")) {
            showProgressDialog(progressDialog,
                    PluginRes.getIns().getString(5, R.string.postoffice_loading),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getStateManager().finish();
                        }
                    });
            getStateManager().loadTemplates(sendCallback);
        } else {
            initPics();
            handler.sendEmptyMessage(MSG_TEMPLATESETLOAD);
        }
        getStateManager().loadWeather(sendCallback);
        // 打开明信片时永远滚动到顶端
        if (sFirstShow) {
            sFirstShow = false; // 第一次进入不滚动
        } else if (!isAtTop) { // 顶部不需要再做scrollBIn
            isAtTop = true; // 为scroll in设置默认状态
            scrollContainer.scrollTo(0, 0);
        }
        // Keeps saved contacts consistent with the signed-in account. Contacts of index 2 are
        // dropped when a loginType 1 account has no stored account or a different qq. They are
        // also dropped, along with the stored account table, when another login meets a stored
        // account of userType 1, but only if contactsData exists.
        Account account = PluginUtil.getSavedAccount();
        EntityManager em = PostOfficeDatabase.getInstance().getEntityManagerFactory().createEntityManager();
        PostOfficeAccountEntity exAccount = (PostOfficeAccountEntity) em.find(PostOfficeAccountEntity.class, null,
                null);
        // 登陆QQ与历史联系人不一致，通过QQ登录用新通讯录代替
        if (account != null && account.loginType == 1) {
            // 如果历史联系人ＱＱ＝空或者与登陆不一致，没有历史联系人则不做处理
            if ((exAccount == null || (!account.qq.equals(exAccount.qq)))) {
                if (contactsData != null) {
                    removeContactsOfType(contactsData, 2);
                }
            }
        } else {
            if (exAccount != null && 1 == exAccount.userType) {
                if (contactsData != null) {
                    removeContactsOfType(contactsData, 2);
                    em.drop(PostOfficeAccountEntity.class);
                }
            }
        }
        updateContactCount();
    }
    
    /**
     * Restores bitmaps around the current card after re-entry. currentTemplate must already be set
     * and in templateList.
     */
    private void initPics() {
        int cid = templateList.indexOf(currentTemplate);
        LogUtil.i("PostCardOfficeStateSend initPic() current postcard id:" + currentTemplate.getId());
        refreshCardImages(cid);
    }

    private void updateContactCount() {
        // The badge shows the recipient count and hides for null or empty contacts.
        if(contactsData != null && contactsData.size() != 0){
            countView.setVisibility(View.VISIBLE);
            countView.setText("" +contactsData.size());
        }else{
            countView.setVisibility(View.GONE);
        }
        
    }

    /**
     * Steps i back after each removal, so the item that moves into slot i is also checked. For
     * example, indexes [2,2,1] with type 2 remove both leading items and keep the 1.
     */
    private void removeContactsOfType(PhotoList contacts, int type) {
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.getItemAt(i).index == type) {
                    contacts.removeAt(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void offStateView() {
        PluginUtil.removeLocationObserver(locationObserver);
    }

    /**
     * Each location fix retries the weather until it has loaded and refreshes the location text
     * when the city changes (CityChangeObserver).
     */
    private LocationObserver locationObserver = new CityChangeObserver(this);

    /**
     * A null listener hides the negative button. Any exception from show() is swallowed, so a
     * dialog that cannot be shown leaves the page running.
     */
    public static void showProgressDialog(CustomerProgressDialog dialog, String msg, View.OnClickListener l) {
        if (msg != null) {
            dialog.setTitle(msg);
        }
        if (l != null) {
            dialog.getNegativeButton().setVisibility(View.VISIBLE);
            dialog.getNegativeButton().setOnClickListener(l);
        } else {
            dialog.getNegativeButton().setVisibility(View.GONE);
        }
        try {
            dialog.show();
        } catch (Exception e) {
            // 对话框无法显示时忽略
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    public static void hideProgressDialog(CustomerProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns false after each handled code. The two warning cases return true early when the
     * shared warningDialog is already showing, so a second failure does not rebuild it.
     */
    @Override
    public boolean handleMessageImpl(Message msg) {
        switch (msg.what) {
            // 点击画廊切换模板
            case 0: {
                stopCurrentAudio();
                PhotoInfo clickedInfo = (PhotoInfo) msg.obj;
                currentTemplate = (TemplateInfo) templateIdMap.get(Integer.valueOf(clickedInfo.path).intValue());
                final int cid = templateList.indexOf(currentTemplate);
                if (!cardViews[cid].hasContent()) {
                    cardViews[cid].setContentText(currentTemplate.getText());
                }
                LogUtil.i("PostCardOfficeStateSend switch gallery current postcard id:" + currentTemplate.getId());
                refreshCardImages(cid);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pageControl.showWithoutCallback(cid);
                    }
                });
                break;
            }
            // Brings the pager side up to date with currentTemplate: it fills an empty card,
            // refreshes neighbouring bitmaps, selects the gallery item and stops playback. A
            // template not in the list, cid -1, is ignored.
            case MSG_ACTION_UPDATE_CURRENT_TEMPLATE_SCROLL_TO: {
                int cid = templateList.indexOf(currentTemplate);
                if (-1 != cid) {
                    if (!cardViews[cid].hasContent()) {// 卡片无内容时显示该模板的内容
                        cardViews[cid].setContentText(currentTemplate.getText());
                    }
                    LogUtil.i("PostCardOfficeStateSend MSG_ACTION_UPDATE_CURRENT_TEMPLATE_SCROLL_TO current postcard id:"
                            + currentTemplate.getId());
                    refreshCardImages(cid);
                    galleryData.setSelected(cid);
                    galleryAdapter.setData(galleryData);
                    galleryAdapter.notifyDataSetChanged();
                    // 先清除当前播放声音
                    stopCurrentAudio();
                }
                break;
            }
            // msg.obj is the template list. One card is built per template in list order and added
            // to the pager, each showing a loading placeholder for location. Weather may have
            // arrived before the templates, so MSG_WEATHERLOAD is sent again to fill the new
            // cards.
            case MSG_ACTION_INIT_VIEWS: {
                ArrayList list = (ArrayList) msg.obj;
                cardViews = new PostCardView[list.size()];
                for (int i = 0; i < cardViews.length; i++) {
                    TemplateInfo targetInfo = (TemplateInfo) list.get(i);
                    String content = targetInfo != null ? targetInfo.getText() : "";
                    cardViews[i] = new PostCardView(mapActivity, content, PluginRes.getIns().getString(5,
                            R.string.postoffice_location_loading));
                    cardViews[i].bindData(targetInfo.id, targetInfo.getCard_smallUrl(),
                            targetInfo.getCard_title(), targetInfo.getCard_text(),
                            targetInfo.getAudio_card_title(), targetInfo.getAudio_card_text(),
                            targetInfo.getWeixin_circle_title(), targetInfo.getWeixin_circle_text(),
                            targetInfo.getWeibo_text(), targetInfo.getWeibo_pic_url());
                    pageControl.addView(cardViews[i].getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // 这个时候可能天气还没加载好
                if (currentWeather != null ) {
                    handler.sendEmptyMessage(MSG_WEATHERLOAD);
                }
                break;
            }
            case MSG_WEATHERLOAD: {
                // Builds up to three lines, each with its own absolute text size: city name,
                // temperature with ℃ (only if non-empty) and weather description. It needs both
                // currentCity and currentWeather; otherwise the cards keep the placeholder. The
                // same builder is set on every card.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                if (currentCity != null && currentWeather != null) {
                    if (currentCity != null) {
                        Spannable city = new SpannableString(getStateManager().normalizeCityName(currentCity.name));
                        city.setSpan(
                                new AbsoluteSizeSpan(PluginRes.getIns().getInteger(5,
                                        R.integer.plugin_all_currentcity)), 0, city.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(city);
                        ssb.append("\n");
                    }
                    if (currentWeather.temp != null && !currentWeather.temp.equals("")) {
                        Spannable temp = new SpannableString(currentWeather.temp + "℃");
                        temp.setSpan(
                                new AbsoluteSizeSpan(PluginRes.getIns().getInteger(5,
                                        R.integer.plugin_all_temprature)), 0, temp.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(temp);
                        ssb.append("\n");
                    }
                    if (currentWeather != null) {
                        Spannable weather = new SpannableString(currentWeather.desc);
                        weather.setSpan(
                                new AbsoluteSizeSpan(PluginRes.getIns().getInteger(5,
                                        R.integer.plugin_all_weather)), 0, weather.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(weather);
                    }
                    if (cardViews != null) {
                        for (int i = 0; i < cardViews.length; i++) {
                            cardViews[i].setLocationText(ssb);
                        }
                    }
                }
                break;
            }
            case MSG_GETTEMPLATE_FAILED: {
                // Template and weather failures share one warningDialog. Whichever shows first
                // blocks the other until it is dismissed, and the listener set here decides what
                // the positive button does.
                if (warningDialog == null) {
                    warningDialog = new ConfirmDialog(mapActivity);
                }
                if (warningDialog.isShowing()) {
                    return true;
                }
                warningDialog.getPositiveButton().setText("设置");
                warningDialog.getNegativeButton().setText("取消");
                warningDialog.setTitle(PluginRes.getIns().getString(5, R.string.postoffice_send_title));
                warningDialog.setMsg(PluginRes.getIns().getString(5, R.string.postoffice_send_no_network_title));
                warningDialog.setListener(new ConfirmDialogCallback(this));
                warningDialog.show();
                break;
            }
            case MSG_SHOW_CURRENT_TEMPLATE: {
                // Shows only the current card's cached image and moves the pager to it.
                // Neighbouring cards are left until refreshCardImages runs.
                int cid = templateList.indexOf(currentTemplate);
                if (-1 != cid) {
                    if (!cardViews[cid].hasContent()) {// 卡片无内容时显示该模板的内容
                        cardViews[cid].setContentText(currentTemplate.getText());
                    }
                    Bitmap bitmap = getStateManager().getCachedBitmap(currentTemplate.getSUrl());
                    cardViews[cid].setCardImage(bitmap);
                    pageControl.showWithoutCallback(cid);
                }
                break;
            }
            case MSG_INIT_CARD_BITMAP: {
                // arg1 is the card index and obj the bitmap. A null bitmap leaves the card as it
                // was.
                Bitmap bm = (Bitmap) msg.obj;
                int index = msg.arg1;
                cardViews[index].setCardImage(bm);
                break;
            }
            case MSG_SYNC_TEMPLATE_SELECTION: {
                galleryAdapter.setData(galleryData);
                galleryAdapter.notifyDataSetChanged();
                break;
            }
            case MSG_TEMPLATESETLOAD: {
                // Builds one thumbnail per template with index 3, the template id as text in path
                // (read back by the gallery-tap case) and the thumbnail url. The gallery button's
                // selected state is then set to the opposite of isAtTop.
                thumbnailList = new ArrayList();
                for (int i = 0; i < templateList.size(); i++) {
                    PhotoInfo info = new PhotoInfo();
                    info.index = 3;
                    info.path = "" + ((TemplateInfo) templateList.get(i)).getId();
                    info.url = ((TemplateInfo) templateList.get(i)).getSSmallUrl();
                    thumbnailList.add(info);
                }
                galleryData.setPhotos(thumbnailList);
                galleryAdapter.setData(galleryData);
                galleryAdapter.notifyDataSetChanged();
                if (isAtTop) {
                    galleryButton.setSelected(false);
                } else {
                    galleryButton.setSelected(true);
                }
                break;
            }
            case MSG_GET_WEATHER_FAILED: {
                // A weather failure reuses the same dialog as a template failure, with a retry
                // label, a different message and PostOfficeDialogListener.
                if (warningDialog == null) {
                    warningDialog = new ConfirmDialog(mapActivity);
                }
                if (warningDialog.isShowing()) {
                    return true;
                }
                warningDialog.getPositiveButton().setText("重试");
                warningDialog.getNegativeButton().setText("取消");
                warningDialog.setTitle(PluginRes.getIns().getString(5, R.string.postoffice_send_title));
                warningDialog.setMsg(PluginRes.getIns().getString(5,
                        R.string.postoffice_get_template_no_template));
                warningDialog.setListener(new PostOfficeDialogListener(this));
                warningDialog.show();
                break;
            }
        }
        return false;
    }

    /**
     * 当前张及上下各一张设置为图片，其余回收
     * 
     * @param index
     */
    private void refreshCardImages(int index) {
        // Loops over templateList but indexes cardViews, so both must have the same length. For
        // example, index 4 gives cards 3, 4 and 5 their cached bitmaps and recycles all others.
        // Index 0 keeps cards 0 and 1.
        for (int i = 0; i < templateList.size(); i++) {
            PostCardView cardView = cardViews[i];
            if (cardView != null) {
                if (i < index - 1 || i > index + 1) {
                    cardView.recycleImage();
                } else {
                    Bitmap bitmap = getStateManager().getCachedBitmap(
                            ((TemplateInfo) templateList.get(i)).getSUrl());
                    cardView.setCardImage(bitmap);
                }
            }
        }
    }

    private void stopCurrentAudio() {
        // Reads the playing id before stopping, then resets the progress bar, on the handler, of
        // every card with that id. When something is playing, cardViews must already exist.
        int index = postManager.getPlayingIndex();
        postManager.stop();
        if (index != -1) {
            for (final PostCardView view : cardViews) {
                if (view.cardId == index) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.audioProgress != null) {
                                view.audioProgress.setProgress(0);
                            }
                        }
                    });
                }
            }
        }

    }

    protected final void smoothScrollTo(int targetY) {
        // Stops any running animation first, so two animators never move the container at once. No
        // animation starts when the container is already at targetY.
        if (scrollAnimator != null) {
            scrollAnimator.stop();
        }
        if (scrollContainer.getScrollY() != targetY) {
            scrollAnimator = new ScrollAnimator(scrollContainer.getScrollY(), targetY);
            scrollContainer.post(scrollAnimator);
        }
    }
    
    
}
