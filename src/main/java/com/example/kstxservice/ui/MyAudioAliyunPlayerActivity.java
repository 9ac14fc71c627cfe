/*
 * Plays one audio item through the Aliyun VOD player view, using custom controls in this layout,
 * and shows the item's description, uploader, comment preview and share, edit, set and delete
 * actions. Setup waits for the storage-write permission. Once it is granted, the layout is
 * inflated, the VideoEntity from the "data" extra is bound, the first comments load and the player
 * is configured. Playback then runs as a chain: a worker thread fills timeAuth, the main-thread
 * handler turns GO_GETTOKEN into getToken, and a successful token reply posts ALITOKEN_PLAY so
 * that goPlayer prepares the player with STS credentials. Player callbacks drive the play icon,
 * time labels, seekbar and buffering dialog, and AUDIO_BROADCAST_INTENTFILTER broadcasts carry new
 * comments, deletions and edits between this screen and others.
 */
package com.example.kstxservice.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.example.kstxservice.abstracts.DialogCallBackAbstract;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.VideoPlayerCommentsRecyclerListAdater;
import com.example.kstxservice.aliyun.utils.TimeFormater;
import com.example.kstxservice.aliyun.widget.AliyunVodPlayerView;
import com.example.kstxservice.dialog.SpotsDialog;
import com.example.kstxservice.entity.AliyunTokenEntity;
import com.example.kstxservice.entity.CommentsEntity;
import com.example.kstxservice.entity.CorrelationServiceTypeEnum;
import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.interfaces.AliyunPlayI;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.internets.ConnectSetDialog;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.listeners.ShareListener;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;
import com.example.kstxservice.utils.share.ShareConnectUtils;
import com.example.kstxservice.utils.share.ShareUtils;
import com.example.kstxservice.viewutils.popuewindow.HintPopupWindow;
import com.luck.picture.lib.config.PictureMimeType;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;

/**
 * The activity registers itself as the Weibo share callback, as every BGA adapter click and
 * long-click listener and as the refresh delegate. addMyLisener wires these up, and onNewIntent
 * feeds Weibo results back into onWbShare*.
 */
public class MyAudioAliyunPlayerActivity extends BaseAppCompatActivity implements WbShareCallback,
        BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGAOnItemChildClickListener,
        BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Both app ids are read only in initShare: the first goes to WXAPIFactory and registerApp, the
     * second to Tencent.createInstance.
     */
    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Server endpoints used by the requests below. URL_SHARE_VIDEO ends in a slash because share()
     * appends the video id straight after it.
     */
    private static final String URL_INSERT_COMMENTS_V2 = "https://www.app-server.example/appComment/insertVideoComment";
    private static final String URL_LIST_COMMENTS = "https://www.app-server.example/appComment/selectBookComment";
    private static final String URL_VIDEO_DELECT = "https://www.app-server.example/appuservideo/deleteVideoMessage";
    private static final String URL_SHARE_VIDEO = "http://www.app-server.example/appuservideo/shareVideo/";
    private static final String URL_VIDEO_ALITOKEN = "https://www.app-server.example/appuservideo/STSToken";
    /**
     * One action string does three jobs: commitComments and delete send broadcasts with it,
     * registerBroadCast listens for it, and goSetPage passes it to the set screen under the
     * "BroadcastReceiver" extra.
     */
    private static final String AUDIO_BROADCAST_INTENTFILTER = "audio_broadcast_intentfilter";

    private TextView desc, user_name, time, all_comments_msg, duration_time, play_time;
    private ImageView user_img, music_bg_iv, play_music;
    private AliyunVodPlayerView aliyunVodPlayer;
    private View blank, blank1;
    private RecyclerView recyclerView;
    private BGARefreshLayout mRefreshLayout;
    private ImageButton edit, set;

    /**
     * The adapter is built in setRecyclerViewAdapter. listComents is the list it displays, and
     * commitComments and getComments change it before calling adapter.setData.
     */
    VideoPlayerCommentsRecyclerListAdater adapter;
    List<CommentsEntity> listComents;
    /**
     * Read from the "ispublic" extra. When true, the edit and set buttons are hidden and the top
     * bar's right button shares directly instead of opening the operations menu.
     */
    boolean isPublic = false;
    private TopBar topBar;
    private VideoEntity entity;
    private HintPopupWindow hintPopupWindow;
    private WbShareHandler shareHandler;
    private IWXAPI api;
    private Tencent mTencent;
    ShareListener shareListener;
    /**
     * Handler message codes. The action passed to getInternetTime travels as GO_GETTOKEN's obj
     * into getToken and comes back as the message what once a token arrives, so ALITOKEN_PLAY ends
     * in goPlayer.
     */
    final static int ALITOKEN_CONTINUE = 107,ALITOKEN_PLAY = 106,GO_GETTOKEN = 108;
    /**
     * Request code matched in onRequestPermissionsResult. Results for any other code are ignored
     * there.
     */
    public static final int REQUEST_PERMISSION = 10;
    /**
     * SHOW_DIALOG and CLOSE_DIALOG open and close the buffering SpotsDialog on the handler's
     * thread.
     */
    private static final int SHOW_DIALOG = 11;
    private static final int CLOSE_DIALOG = 12;
    RelativeLayout comments_rl, comments_input_ll;
    Button send_comments_btn, cancel_btn;
    RadioButton comments_rb, share_rb;
    Button comments_btn;
    EditText comments_et;
    /**
     * Written on the worker thread in getInternetTime and read in getToken. The read comes only
     * after GO_GETTOKEN, which is sent after the write, has been handled, so the handler queue
     * orders the two accesses.
     */
    String timeAuth = "";
    private SeekBar progress_seekbar;
    /**
     * Stays null until a getToken reply has result true. The handler checks it before goPlayer,
     * which dereferences it.
     */
    private AliyunTokenEntity aliToken;

    /**
     * Lifecycle hook of the base activity. It colors the status bar, locks portrait and then
     * defers everything else to the permission step, so no view is bound until permission is
     * settled.
     */
    @Override
    protected void setView() {
        ScreenUtil.setStatusBarBackgroundNoRest(0xFFF54343, false, this);
        isNeedSetStatusBarBackground = false;
        // Portrait is fixed here, and initAliyunPlayerView also calls
        // setCanChangeLandScape(false), so this screen never rotates into a landscape layout.
        getMyActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initRequestPermissions();
    }

    /**
     * 请求存储写入权限，已有权限时直接初始化
     */
    private void initRequestPermissions() {
        // The runtime request is made only when the SDK is above Lollipop and the write permission
        // is not yet granted. In every other case initialization runs at once, with no permission
        // round-trip.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && ContextCompat.checkSelfPermission(getMyContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getMyActivity(),
                    permissions, REQUEST_PERMISSION);
        } else {
            initDataAfterInitRequestPermissions();
        }
    }

    /**
     * Granting the permission continues with the same initialization as the already-granted path.
     * A denial, or a cancelled request with empty result arrays, shows a toast and closes the
     * screen, because the layout has not been set yet.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initDataAfterInitRequestPermissions();
                } else {
                    showToastShortTime("你拒绝了文件读取权限，所以不能进行音频缓冲操作");
                    myFinish();
                }
                break;
            }
        }
    }

    /**
     * 获得读写权限以后进行的操作
     */
    public void initDataAfterInitRequestPermissions() {
        // The order matters. Views must exist before initMyData fills them, initMyData creates the
        // adapter that addMyLisener registers on, and the player must be built before the token
        // chain started last can reach goPlayer.
        setContentView(R.layout.activity_my_audio_aliyun_player);
        initMyView();
        initMyData();
        addMyLisener();
        executeMyMoreMethod();
        initAliyunPlayerView();
        getInternetTime(ALITOKEN_PLAY);
    }

    /**
     * 实例化阿里播放器并设置回调
     */
    private void initAliyunPlayerView() {
        // The player view is looked up here rather than in initMyView, so aliyunVodPlayer stays
        // null until permission is granted. onBackPressed and the lifecycle overrides check for
        // that null.
        aliyunVodPlayer = findViewById(R.id.video_view);
        // Player events arrive as an event type plus an untyped object. Time values are shown with
        // String.valueOf, while seekbar values go through StrUtil.getZeroInt on object.toString(),
        // so those three events need a non-null object.
        aliyunVodPlayer.setAliyunPlayI(new AliyunPlayI() {
            @Override
            public void callBack(AliyunPlayEventType aliyunPlayEventType, Object object) {
                switch (aliyunPlayEventType) {
                    case PLAYVIDEO:
                        play_music.setImageResource(R.drawable.pause_96);
                        break;
                    case PAUSEVIDEO:
                        play_music.setImageResource(R.drawable.play_96);
                        break;
                    case DURATION:
                        duration_time.setText(String.valueOf(object));
                        break;
                    case PLAYTIME:
                        play_time.setText(String.valueOf(object));
                        break;
                    case PROGRESSMAX:
                        progress_seekbar.setMax(StrUtil.getZeroInt(object.toString()));
                        break;
                    case PROGRESSING:
                        progress_seekbar.setProgress(StrUtil.getZeroInt(object.toString()));
                        break;
                    case SECONDARYPROGRESS:
                        progress_seekbar.setSecondaryProgress(StrUtil.getZeroInt(object.toString()));
                        break;
                    // When the network changes from Wi-Fi to mobile data, a dialog asks whether to
                    // go on. Continue resumes via continuePlay, and quit stops the player and
                    // closes the screen.
                    case ONWIFITO4G:
                        ConnectSetDialog.showCustom(getMyActivity(), "温馨提示", getString(R.string.alivc_net_state_mobile), "继续播放", new DialogCallBackAbstract() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                super.setCancelCallBack(dialog);
                                aliyunVodPlayer.continuePlay();
                            }
                        }, "退出播放", new DialogCallBackAbstract() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                super.setCancelCallBack(dialog);
                                aliyunVodPlayer.stop();
                                myFinish();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        aliyunVodPlayer.setKeepScreenOn(true);

        // The cache directory is a folder under external storage, the reason write permission is
        // requested first. setPlayingCache gets false as its first argument, with limits of 60 *
        // 60 = 3600 seconds and 300 MB.
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";

        aliyunVodPlayer.setPlayingCache(false, sdDir, 60 * 60 /*时长, s */, 300 /*大小，MB*/);

        aliyunVodPlayer.setTheme(AliyunVodPlayerView.Theme.Blue);
        // Circle play and auto-play are both on. The OnCircleStartListener set in setVideoListener
        // pauses the player whenever a loop restarts, so a finished track does not keep playing.
        aliyunVodPlayer.setCirclePlay(true);

        aliyunVodPlayer.setAutoPlay(true);
        setVideoListener();

        aliyunVodPlayer.enableNativeLog();

        // Audio layout mode, with landscape switching turned off to match the portrait lock in
        // setView.
        aliyunVodPlayer.setLayoutMode(AliyunVodPlayerView.LAYOUT_MODE_AUDIO);
        aliyunVodPlayer.setCanChangeLandScape(false);
    }

    /**
     * While the player view exists, back is routed to its full-screen button handler instead of
     * the default. super.onBackPressed runs only before permission grant or after onDestroy has
     * released the player.
     */
    @Override
    public void onBackPressed() {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.clickFullBtn();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Registers the player's lifecycle listeners. The ones that act are these: prepare or error
     * closes the buffering dialog, error offers a retry, completion stops, a loop restart pauses,
     * and a Stopped state resets the controls.
     */
    private void setVideoListener() {
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Closes the dialog that goPlayer opened with SHOW_DIALOG. Both go through the
                // handler, so the open and the close run in queue order.
                handler.sendEmptyMessage(CLOSE_DIALOG);
            }
        });

        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
            }
        });

        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra,String msg) {
                // The dialog is closed before the error prompt appears. Retry calls reTry on the
                // player and does not post SHOW_DIALOG again, so no new buffering dialog appears.
                handler.sendEmptyMessage(CLOSE_DIALOG);
                ConnectSetDialog.showCustom(
                        getMyActivity(),
                        "温馨提示",
                        msg,
                        "重试",
                        new DialogCallBackAbstract() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                super.setCancelCallBack(dialog);
                                aliyunVodPlayer.reTry();
                            }
                        },
                        "取消", new DialogCallBackAbstract() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                super.setCancelCallBack(dialog);
                            }
                        });
            }
        });

        //视频播放结束的回调
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // On completion the player is stopped through its onStop.
                aliyunVodPlayer.onStop();
            }
        });

        //拖动进度完成的回调
        aliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        aliyunVodPlayer.setOnStoppedListener(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
            }
        });

        aliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
            }
        });

        aliyunVodPlayer.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            @Override
            public void onCircleStart() {
                aliyunVodPlayer.pause();
            }
        });

        aliyunVodPlayer.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
            @Override
            public void onPlayBtnClick(IAliyunVodPlayer.PlayerState playerState) {
                // When the play button reports a Stopped player, the custom icon returns to play
                // and the seekbar to zero. Other states are left to the PLAYVIDEO and PAUSEVIDEO
                // events.
                switch (playerState) {
                    case Stopped:
                        play_music.setImageResource(R.drawable.play_96);
                        progress_seekbar.setProgress(0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    private void updatePlayerViewMode() {
    }


    /**
     * Stops the player whenever the activity is no longer visible. onPause has already paused it
     * by then.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.onStop();
        }
    }

    /**
     * Binds the custom player controls and page widgets. The play icon starts as play, and
     * PLAYVIDEO events switch it to pause.
     */
    protected void initMyView() {
        desc = findViewById(R.id.desc);
        user_name = findViewById(R.id.user_name);
        time = findViewById(R.id.time);
        user_img = findViewById(R.id.user_img);
        blank = findViewById(R.id.blank);
        blank1 = findViewById(R.id.blank1);
        all_comments_msg = findViewById(R.id.all_comments_msg);
        recyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        edit = findViewById(R.id.edit);
        set = findViewById(R.id.set);
        comments_rl = findViewById(R.id.comments_rl);
        comments_btn = findViewById(R.id.comments_btn);
        comments_rb = findViewById(R.id.comments_rb);
        share_rb = findViewById(R.id.share_rb);
        comments_input_ll = findViewById(R.id.comments_input_ll);
        comments_et = findViewById(R.id.comments_et);
        send_comments_btn = findViewById(R.id.send_comments_btn);
        cancel_btn = findViewById(R.id.cancel_btn);
        music_bg_iv = findViewById(R.id.music_bg_iv);
        play_music = findViewById(R.id.play_music);
        play_time = findViewById(R.id.play_time);
        duration_time = findViewById(R.id.duration_time);
        progress_seekbar = findViewById(R.id.progress_seekbar);
        play_music.setImageResource(R.drawable.play_96);
    }

    private void setScreenDirectionViewSHowOrHide(boolean isPortrait) {
        topBar.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        desc.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        user_name.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        time.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        user_img.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        blank.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        blank1.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        all_comments_msg.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        comments_rl.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        comments_input_ll.setVisibility(View.GONE);
        if (isPublic) {
            set.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        } else {
            set.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            edit.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * entity must come through the "data" extra. Nearly every later method dereferences it,
     * starting with initTopBar and the text bindings below, so isPublic and entity are read before
     * anything uses them.
     */
    protected void initMyData() {
        entity = getMyIntent().getParcelableExtra("data");
        isPublic = getMyIntent().getBooleanExtra("ispublic", false);
        initTopBar();
        if (isPublic) {
            set.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        } else {
            set.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
        }
        listComents = new ArrayList<CommentsEntity>();
        setRecyclerViewAdapter();
        desc.setText(entity.getVideo_desc());
        user_name.setText(entity.getNickname());
        time.setText(entity.getCreated_at());
        GlideUtil.setImg(music_bg_iv, getMyContext(), entity.getVideo_cover_path(), R.drawable.music_default_720_720);
        GlideUtil.setImgCircle(user_img, getMyContext(), entity.getUser_img(), R.drawable.user_img);
        // The comment count comes from entity.getNum() through StrUtil.getZeroInt, so "12" shows
        // twelve in the heading. commitComments raises it by one after each successful post.
        all_comments_msg.setText("全部评论（" + StrUtil.getZeroInt(entity.getNum()) + "）");

        // Swaps the seekbar's track and thumb drawables for the red variants used on this audio
        // screen.
        Drawable drawable = ContextCompat.getDrawable(getMyContext(), R.drawable.alivc_audio_seekbar_bg_red);
        Drawable drawableProgress = ContextCompat.getDrawable(getMyContext(), R.drawable.circle_red_8);

        progress_seekbar.setProgressDrawable(drawable);
        progress_seekbar.setThumb(drawableProgress);
        initShare();
    }

    /**
     * Builds one client for each share target. share() hands all of them to the share popup,
     * onNewIntent routes Weibo results through shareHandler, and onActivityResult routes QQ
     * results through shareListener.
     */
    public void initShare() {
        api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true);
        api.registerApp(WEIXIN_APP_ID);
        mTencent = Tencent.createInstance(QQ_APP_ID, this);
        shareListener = new ShareListener(this);
        shareHandler = new WbShareHandler(getMyActivity());
        shareHandler.registerApp();
    }

    /**
     * 初始化顶部导航
     */
    private void initTopBar() {
        // The title is entity.getVideo_desc() cut by StrUtil.subStrFromStartByCount at 8.
        // registerBroadCast reapplies the same cut when an edited entity arrives.
        topBar = findViewById(R.id.topBar);
        topBar.setTitleText(StrUtil.subStrFromStartByCount(entity.getVideo_desc(), 8));
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.VISIBLE);
        if (isPublic) {
            topBar.setRightBackgroundResource(R.drawable.set_tree_ellipsis);
        } else {
            topBar.setRightText("操作");
        }
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }

            @Override
            public void rightBtnClick() {
                // For public items the right button shares at once. For the owner's items it opens
                // the popup menu anchored on that button.
                if (isPublic) {
                    share();
                } else {
                    showMorePopueWindow(topBar.getRightButton());
                }
            }
        });
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        return false;
    }

    /**
     * Opens the comments screen for this video with jump_type "3" and the tapped comment's id.
     * position is used as an index into listComents.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent = new Intent(getMyActivity(), PhotoCommentsActivity.class);
        intent.putExtra("id", entity.getVideo_id());
        intent.putExtra("jump_type", "3");
        intent.putExtra("comments_id", listComents.get(position).getComment_id());
        myStartActivity(intent);
    }

    /**
     * Returning true marks the long press as consumed, even though it does nothing.
     */
    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh and load-more end at once. The comment preview loads only once, through
        // executeMyMoreMethod, and onFinished in getComments also ends both states.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mRefreshLayout.endLoadingMore();
        return true;
    }

    /**
     * Lays out the comments as a vertical single-column grid with a footer. The footer's label is
     * set once from entity.getNum(), but its click handler re-reads the count each time.
     */
    private void setRecyclerViewAdapter() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(getMyContext(), false);
        moocStyleRefreshViewHolder.setOriginalImage(R.drawable.refresh_57);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.red);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
        recyclerView.setLayoutManager(new GridLayoutManager(getMyContext(), 1, GridLayoutManager.VERTICAL, false));
        adapter = new VideoPlayerCommentsRecyclerListAdater(recyclerView, getMyContext());
        View view = View.inflate(getMyContext(), R.layout.comments_footer, null);
        final TextView more_comments = view.findViewById(R.id.more_comments);
        // The threshold of 10 matches the "limit" of 10 in getComments. For example, a count of 15
        // shows the more-comments label and opens the full list on click, while 10 or fewer shows
        // the no-more message and a toast.
        if (StrUtil.getZeroInt(entity.getNum()) > 10) {
            more_comments.setText("查看更多评论");
        } else {
            more_comments.setText("没有更多评论了");
        }
        more_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtil.getZeroInt(entity.getNum()) > 10) {
                    Intent intent = new Intent(getMyActivity(), PhotoCommentsActivity.class);
                    intent.putExtra("id", entity.getVideo_id());
                    intent.putExtra("jump_type", "3");
                    myStartActivity(intent);
                } else {
                    showToastShortTime("没有更多评论了");
                }
            }
        });
        adapter.addFooterView(view);
        // The header-and-footer wrapper is what gets attached, so the inflated footer shows below
        // the comment rows.
        recyclerView.setAdapter(adapter.getHeaderAndFooterAdapter());

    }

    /**
     * Must run after setRecyclerViewAdapter, because it registers this activity on the adapter.
     * The comment input panel starts hidden.
     */
    protected void addMyLisener() {
        mRefreshLayout.setDelegate(this);
        adapter.setOnRVItemClickListener(this);
        adapter.setOnRVItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
        comments_input_ll.setVisibility(View.GONE);
        comments_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input panel opens only when userIsNull(true) returns false.
                if (!userIsNull(true)) {
                    comments_input_ll.setVisibility(View.VISIBLE);
                    // Focus is cleared, re-enabled and requested again before showSoftInput, so
                    // the keyboard opens on comments_et and not on another view.
                    comments_et.clearFocus();
                    comments_et.setFocusable(true);
                    comments_et.setFocusableInTouchMode(true);
                    comments_et.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) comments_et.getContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(comments_et, 0);
                }
            }
        });
        send_comments_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel and keyboard are hidden before sending. commitComments then rejects
                // empty text with a toast, leaving the typed content in place.
                comments_input_ll.setVisibility(View.GONE);
                ScreenUtil.hintKbTwo(getMyActivity());
                commitComments(comments_et);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comments_input_ll.setVisibility(View.GONE);
                ScreenUtil.hintKbTwo(getMyActivity());
            }
        });
        share_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        comments_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMyActivity(), PhotoCommentsActivity.class);
                intent.putExtra("id", entity.getVideo_id());
                intent.putExtra("jump_type", "3");
                myStartActivity(intent);
            }
        });
        this.set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSetPage();
            }
        });
        this.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEdit();
            }
        });
        play_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliyunVodPlayer.switchPlayerState();
            }
        });
        // Dragging shows the thumb position through TimeFormater.formatMs. Start and stop go
        // through the player's own control view and its seek listener, so a seek takes the same
        // path as the built-in controls.
        progress_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                play_time.setText(TimeFormater.formatMs(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                aliyunVodPlayer.getmControlView().setSeekbarTouching(true);
                if (aliyunVodPlayer.getmControlView().getmOnSeekListener() != null) {
                    aliyunVodPlayer.getmControlView().getmOnSeekListener().onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onSeekEnd gets the final progress before the touching flag is cleared, so the
                // control view still counts as being dragged while the seek is issued.
                if (aliyunVodPlayer.getmControlView().getmOnSeekListener() != null) {
                    aliyunVodPlayer.getmControlView().getmOnSeekListener().onSeekEnd(seekBar.getProgress());
                }
                aliyunVodPlayer.getmControlView().setSeekbarTouching(false);
            }
        });
    }

    /**
     * Opens the editor on the current entity, marked as audio and as an edit. Changes come back
     * only through a broadcast that registerBroadCast accepts.
     */
    private void goEdit() {
        Intent intent = new Intent(getMyContext(), VideoAddEditActivity.class);
        intent.putExtra("title", "编辑音频");
        intent.putExtra("video_or_audio", PictureMimeType.ofAudio());
        intent.putExtra("data", entity);
        intent.putExtra("isEdit", true);
        myStartActivity(intent);
    }

    /**
     * Passes this screen's broadcast action so the set screen can report back. The result is
     * applied only if the broadcast carries "set" or "isEdit" and an entity with a non-empty id.
     */
    private void goSetPage() {
        Intent intent = new Intent(getMyContext(), StroyPhotoVideoAudioSetActivity.class);
        intent.putExtra("event_type", CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_AUDIO));
        intent.putExtra("event_id", entity.getVideo_id());
        intent.putExtra("Action", "set");
        intent.putExtra("BroadcastReceiver", AUDIO_BROADCAST_INTENTFILTER);
        getMyActivity().startActivity(intent);
    }

    /**
     * The empty check runs on the content parameter, but the posted text is read from comments_et,
     * so the two must be the same field, as they are for the send button. A successful reply with
     * a comment id is placed at the top of the list, raises the count by one (for example "7"
     * becomes "8"), broadcasts the updated entity with isEdit true, clears the box and refreshes
     * the heading.
     */
    public void commitComments(final EditText content) {
        if (StrUtil.isEmpty(content.getText())) {
            showToastShortTime("请输入评论内容");
            return;
        }
        if (!userIsNull(true)) {
            new MyRequest(URL_INSERT_COMMENTS_V2, HttpMethod.POST, this).
                    setNeedProgressDialog(true).setProgressMsg("提交中..").
                    setOtherErrorShowMsg("提交失败").
                    addStringParameter("event_id", entity.getVideo_id()).
                    addStringParameter("sys_account_id", getUserID()).
                    addStringParameter("content", comments_et.getText().toString()).
                    execute(new InternetCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            JSONObject obj = JSON.parseObject(result);
                            showToastShortTime(obj.getString("message"));
                            if (obj.getBoolean("result")) {
                                CommentsEntity commentsEntity = JSON.parseObject(obj.getString("data"), CommentsEntity.class);
                                // The list changes only when the returned comment parses and has a
                                // non-empty id. Otherwise the server message toast is the only
                                // feedback.
                                if (commentsEntity != null && !StrUtil.isEmpty(commentsEntity.getComment_id())) {
                                    listComents.add(0, commentsEntity);
                                    adapter.setData(listComents);
                                    entity.setNum(String.valueOf(StrUtil.getZeroInt(entity.getNum()) + 1));
                                    Intent intent = new Intent();
                                    intent.setAction(AUDIO_BROADCAST_INTENTFILTER);
                                    intent.putExtra("data", entity);
                                    intent.putExtra("isEdit", true);
                                    sendMyBroadCast(intent);
                                    comments_et.setText("");
                                    all_comments_msg.setText("全部评论（" + StrUtil.getZeroInt(entity.getNum()) + "）");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Loading the comment preview is the only extra startup work. It runs before the player is
     * configured.
     */
    protected void executeMyMoreMethod() {
        getComments();
    }

    /**
     * 弹出更多菜单
     *
     * @param view
     */
    private void showMorePopueWindow(View view) {
        // strList and clickList are parallel lists: the label at each index belongs to the
        // listener at the same index, in the order edit, set, share and delete. A change to one
        // list needs the same change to the other.
        ArrayList<String> strList = new ArrayList<>();
        ArrayList<View.OnClickListener> clickList = new ArrayList<>();
        strList.add("编辑");
        View.OnClickListener edit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEdit();
                hintPopupWindow.dismissPopupWindow();
            }
        };
        clickList.add(edit);
        strList.add("设置");
        View.OnClickListener set = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSetPage();
                hintPopupWindow.dismissPopupWindow();
            }
        };
        clickList.add(set);
        strList.add("分享");
        View.OnClickListener share = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
                hintPopupWindow.dismissPopupWindow();
            }
        };
        clickList.add(share);
        strList.add("删除");
        View.OnClickListener delete = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete opens a confirmation dialog first, and delete() runs only from its
                // confirm button. The popup is dismissed straight away, whatever the dialog's
                // outcome.
                ConnectSetDialog.showCustom(
                        getMyActivity(),
                        "温馨提示",
                        "是否删除当前多媒体？",
                        "删除",
                        new DialogCallBackAbstract() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                super.setCancelCallBack(dialog);
                                delete();
                            }
                        },
                        "取消", null);
                hintPopupWindow.dismissPopupWindow();
            }
        };
        clickList.add(delete);
        hintPopupWindow = new HintPopupWindow(getMyActivity(), strList, clickList);
        hintPopupWindow.showPopupWindow(view);
    }

    /**
     * On a successful reply it broadcasts isDelete with the entity so other screens can drop the
     * item, then closes this screen. On failure the screen stays open and only the message toast
     * shows.
     */
    public void delete() {
        if (!userIsNull(true)) {
            new MyRequest(URL_VIDEO_DELECT, HttpMethod.POST, this).
                    setNeedProgressDialog(true).setProgressMsg("删除中..").
                    setOtherErrorShowMsg("删除失败").
                    addStringParameter("sys_account_id", getUserID()).
                    addStringParameter("video_id", entity.getVideo_id()).
                    execute(new InternetCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            JSONObject obj = JSON.parseObject(result);
                            showToastShortTime(obj.getString("message"));
                            if (obj.getBoolean("result")) {
                                Intent intent = new Intent();
                                intent.setAction(AUDIO_BROADCAST_INTENTFILTER);
                                intent.putExtra("isDelete", true);
                                intent.putExtra("data", entity);
                                sendMyBroadCast(intent);
                                myFinish();
                            }
                        }
                    });
        }
    }

    /**
     * The share title is the description cut to 50 by subStrFromStartByCountForNoEnter, and the
     * body is the full description. The link is URL_SHARE_VIDEO followed by the video id. The
     * cover path serves both as the image list and as the single image, with the app logo as the
     * local fallback.
     */
    public void share() {
        ShareUtils shareUtils = new ShareUtils();
        ShareUtils.ShareBean bean = shareUtils.new ShareBean();
        bean.setTitle(StrUtil.subStrFromStartByCountForNoEnter(entity.getVideo_desc(), 50));
        bean.setDesc(entity.getVideo_desc());
        bean.setShareUrl(URL_SHARE_VIDEO + entity.getVideo_id());
        List<String> imgList = new ArrayList<String>();
        String shareImg = entity.getVideo_cover_path();
        imgList.add(shareImg);
        bean.setImageUrls(imgList);
        bean.setImgUrl(shareImg);
        bean.setDefaultLocalRes(R.drawable.logo);
        // The listener gets the same event id, user id and type "4" that go to showSharePopWindow,
        // so QQ and WeChat results are credited to this item.
        shareListener.setEvent_id(entity.getVideo_id());
        shareListener.setSys_account_id(getUserID());
        shareListener.setType("4");
        ShareUtils.showSharePopWindow(bean, getMyActivity(), api,
                mTencent, shareListener, shareHandler, getLoginUser(), "4", entity.getVideo_id());
    }

    /**
     * Points are added only when a user id is present, using the same id and type "4" as share().
     * The success toast shows either way.
     */
    @Override
    public void onWbShareSuccess() {
        if (!StrUtil.isEmpty(getUserID())) {
            new ShareConnectUtils().goAddIntegral(getMyActivity(), getUserID(), entity.getVideo_id(), "4", false);
        }
        MyToast.makeText(this, "分享成功", Toast.LENGTH_LONG);
    }

    @Override
    public void onWbShareFail() {
        MyToast.makeText(this, "分享失败", Toast.LENGTH_LONG);
    }

    @Override
    public void onWbShareCancel() {
        MyToast.makeText(this, "分享取消", Toast.LENGTH_LONG);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo SDK returns share results as a new intent. doResultIntent turns it into the
        // onWbShare* callbacks on this activity.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share results come back through onActivityResult and are forwarded to shareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }

    /**
     * Listens on the audio action and on this class's name. Only a broadcast with a non-empty
     * video id and an isEdit or set flag replaces entity, and then only the description, title and
     * cover are redrawn.
     */
    @Override
    protected void registerBroadCast() {
        addAutoIntentFilterAction(AUDIO_BROADCAST_INTENTFILTER);
        addAutoIntentFilterAction(getMyClassName());
        registerMyBroadCastByAutoIntentFilter(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                VideoEntity receivedEntity = intent.getParcelableExtra("data");
                if (receivedEntity != null && !StrUtil.isEmpty(receivedEntity.getVideo_id())) {
                    if (intent.getBooleanExtra("isEdit", false) || intent.getBooleanExtra("set", false)) {
                        entity = receivedEntity;
                        desc.setText(entity.getVideo_desc());
                        topBar.setTitleText(StrUtil.subStrFromStartByCount(entity.getVideo_desc(), 8));
                        GlideUtil.setImg(music_bg_iv, getMyContext(), entity.getVideo_cover_path(), R.drawable.music_default_720_720);
                    }
                }
            }
        });
    }

    /**
     * 获取网络时间
     */
    private void getInternetTime(final int action) {
        // Runs StrUtil.getAuto on a worker thread, then hands control back through the handler.
        // The action rides in the message's obj, so getToken and its reply run on the handler's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                timeAuth = StrUtil.getAuto();
                handler.sendMessage(handler.obtainMessage(GO_GETTOKEN, action));
            }
        }).start();
    }

    private void goPlayer() {
        // SHOW_DIALOG is posted rather than shown inline; onPrepared and onError post
        // CLOSE_DIALOG. If the player is already gone, nothing is shown or prepared.
        if (aliyunVodPlayer == null) return;
        handler.sendEmptyMessage(SHOW_DIALOG);
        // The player is prepared with the item's Aliyun video id and the three STS values from
        // aliToken, so this must run only after getToken has stored a token.
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(entity.getAliyun_videoId());
        vidSts.setAcId(aliToken.getAccesskeyid());
        vidSts.setAkSceret(aliToken.getAccesskeysecret());
        vidSts.setSecurityToken(aliToken.getSecuritytoken());
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.prepareVidsts(vidSts);
        }
    }

    /**
     * 获取播放所需token
     */
    private void getToken(final int action) {
        // Posts the timeAuth value as "number", type "3", the video id and the item's play type.
        // Only a reply with result true stores aliToken and posts the action. A false result stops
        // the chain silently, because the error message is empty and no dialog was shown.
        new MyRequest(URL_VIDEO_ALITOKEN, HttpMethod.POST, this).
                setNeedProgressDialog(false).setOtherErrorShowMsg("").
                addStringParameter("number", timeAuth).
                addStringParameter("type", "3").
                addStringParameter("video_id", entity.getVideo_id()).
                addStringParameter("play_type", entity.getType()).
                execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSONObject.parseObject(result);
                        if (obj.getBooleanValue("result")) {
                            aliToken = JSON.parseObject(obj.getString("data"), AliyunTokenEntity.class);
                            handler.sendEmptyMessage(action);
                        }
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main looper. Every player, dialog and token step below runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALITOKEN_PLAY:
                    if (aliToken != null) {
                        goPlayer();
                    }
                    break;
                case ALITOKEN_CONTINUE:
                    if (aliToken != null) {
                    }
                    break;
                case SHOW_DIALOG:
                    // Each SHOW_DIALOG creates a new dialog and overwrites sDialog, so
                    // CLOSE_DIALOG closes only the most recent one.
                    sDialog = new SpotsDialog(getMyContext(), "缓冲中..");
                    sDialog.show();
                    break;
                case CLOSE_DIALOG:
                    if (sDialog != null) {
                        sDialog.onStop();
                        sDialog.cancel();
                        sDialog.dismiss();
                    }
                    break;
                case GO_GETTOKEN:
                    // msg.obj is the Integer action from getInternetTime, unboxed here to continue
                    // the token chain.
                    getToken((Integer) msg.obj);
                    break;
                case 2:
                    showToastShortTime(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by SHOW_DIALOG and closed by CLOSE_DIALOG. It is touched only inside handleMessage.
     */
    SpotsDialog sDialog;


    /**
     * 获取评论列表
     */
    public void getComments() {
        // Fetches up to 10 comments of type "3" for this video. A non-empty result replaces the
        // list, while an empty or failed result leaves the current rows. onFinished always ends
        // the refresh and load-more states.
        new MyRequest(URL_LIST_COMMENTS, HttpMethod.POST, this).
                setNeedProgressDialog(false).
                setOtherErrorShowMsg("评论信息获取失败").
                addStringParameter("event_id", entity.getVideo_id()).
                addStringParameter("type", "3").
                addStringParameter("limit", "10").
                execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        JSONObject json = JSON.parseObject(result);
                        if (json.getBoolean("result")) {
                            List<CommentsEntity> listRsult = JSON.parseArray(json.getString("data"), CommentsEntity.class);
                            if (listRsult != null && listRsult.size() > 0) {
                                listComents.clear();
                                listComents.addAll(listRsult);
                                adapter.setData(listComents);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // The player is released and nulled before super. Later callbacks (back, pause, stop, or a
        // token arriving through goPlayer) then find null and skip it.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.onDestroy();
            aliyunVodPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded, so playback pauses whenever the activity leaves the
        // foreground. onResume is delegated to the player view.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.pause();
        }
    }

    protected boolean isStrangePhone() {
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }
}
