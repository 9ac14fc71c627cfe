/*
 * Plays one video, passed in through the intent, in an AliyunVodPlayerView and shows its
 * description, author and the first page of comments, with actions to comment, share, edit,
 * configure or delete it. Startup waits on the storage permission, and then
 * initDataAfterInitRequestPermissions builds the screen and starts a token chain. In that chain
 * getInternetTime computes a string on a worker thread and posts GO_GETTOKEN to the main-thread
 * handler. getToken then fetches STS credentials and posts the action code back, and for
 * ALITOKEN_PLAY goPlayer starts playback. Comment, delete and edit updates travel as broadcasts on
 * "video_broadcast_intentfilter", which this activity also receives to refresh its text.
 * Orientation and focus changes switch between a portrait detail layout and a fullscreen landscape
 * player.
 */
package com.example.kstxservice.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.example.kstxservice.aliyun.widget.AliyunVodPlayerView;
import com.example.kstxservice.entity.AliyunTokenEntity;
import com.example.kstxservice.entity.CommentsEntity;
import com.example.kstxservice.entity.CorrelationServiceTypeEnum;
import com.example.kstxservice.entity.VideoEntity;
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
 * Besides being the screen, the activity is the Weibo share callback, the click and long-click
 * listener for the comment list, and the delegate of the pull-to-refresh layout.
 */
public class MyVideoAliyunPlayerActivity extends BaseAppCompatActivity implements
        WbShareCallback, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGAOnItemChildClickListener,
        BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Created in setRecyclerViewAdapter and fed from listComents; the RecyclerView holds its
     * header/footer wrapper rather than the adapter itself.
     */
    VideoPlayerCommentsRecyclerListAdater adapter;

    private TextView desc;
    private TextView user_name;
    private TextView time;
    private ImageView user_img;
    private View blank;
    private View blank1;
    private TextView all_comments_msg;
    private RecyclerView recyclerView;
    private BGARefreshLayout mRefreshLayout;
    private TopBar topBar;

    /**
     * Together with the fields above, these are the portrait-only views that
     * setScreenDirectionViewSHowOrHide shows or hides on rotation.
     */
    RadioButton comments_rb, share_rb;
    private ImageButton edit, set;
    RelativeLayout comments_rl;
    RelativeLayout comments_input_ll;
    Button comments_btn, send_comments_btn, cancel_btn;
    EditText comments_et;

    private VideoEntity entity;
    private HintPopupWindow hintPopupWindow;
    private Tencent mTencent;
    private IWXAPI api;
    ShareListener shareListener;
    /**
     * Read from the "ispublic" extra; when true, edit and set stay hidden in every orientation,
     * and the top bar's right button shares directly instead of opening the operations popup.
     */
    boolean isPublic = false;

    /**
     * Backing list shared by getComments, which replaces its contents, and commitComments, which
     * prepends to it; onRVItemClick indexes it by adapter position, so it must stay in the
     * adapter's order.
     */
    List<CommentsEntity> listComents;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * reply.
     */
    public static final int REQUEST_PERMISSION = 0;
    @Override
    protected void setView() {
        ScreenUtil.setStatusBarBackgroundNoRest(0xFFF54343, false, MyVideoAliyunPlayerActivity.this);
        isNeedSetStatusBarBackground = false;
        // No layout is inflated here; the content view and every view reference only exist after
        // initDataAfterInitRequestPermissions runs, either at once or after the permission reply.
        initRequestPermissions();
    }

    private void initRequestPermissions(){
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Runtime checks happen only when SDK_INT is above LOLLIPOP (API 22 and up); on API 21 the
        // screen initialises straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && ContextCompat.checkSelfPermission(getMyContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives later in onRequestPermissionsResult; until then the activity has
            // no content view.
            ActivityCompat.requestPermissions(getMyActivity(), permissions, REQUEST_PERMISSION);
        } else {
            initDataAfterInitRequestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initDataAfterInitRequestPermissions();
                } else {
                    // On denial the toast says buffering can't work without file access, and the
                    // activity closes without ever setting its content.
                    showToastShortTime("你拒绝了文件读取权限，所以不能进行视频缓冲操作");
                    myFinish();
                }
            }
        }
    }

    /**
     * The order matters: the layout must exist before findViewById, initMyView must fill desc, set
     * and edit before initMyData uses them, initMyData builds the adapter that addMyLisener
     * registers on, and entity must be loaded before getComments and getToken read its video id.
     */
    public void initDataAfterInitRequestPermissions() {
        setContentView(R.layout.activity_my_video_aliyun_player);
        initMyView();
        initMyData();
        addMyLisener();
        executeMyMoreMethod();
        initAliyunPlayerView();
        getInternetTime(ALITOKEN_PLAY);
    }

    /**
     * Null until initAliyunPlayerView runs and again after onDestroy, which is why each lifecycle
     * forwarder and goPlayer check it.
     */
    private AliyunVodPlayerView aliyunVodPlayer;
    private void initAliyunPlayerView() {
        aliyunVodPlayer = findViewById(R.id.video_view);
        aliyunVodPlayer.setKeepScreenOn(true);
        //设置缓冲路径
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String cachePath = sdDir + "/test_save_cache";  //缓存保存地址

        // 60 * 60 = 3600 seconds, one hour.
        int maxDuration = 60 * 60;  //支持缓存到硬盘的视频最大时长，单位s
        long maxSize = 300; //支持缓存到硬盘的视频最大大小，单位MB

        // The first argument is false, so the path and limits are supplied with disk caching
        // switched off.
        aliyunVodPlayer.setPlayingCache(false, cachePath, maxDuration, maxSize);


        //设置皮肤
        aliyunVodPlayer.setTheme(AliyunVodPlayerView.Theme.Blue);

        //设置是否循环播放
        aliyunVodPlayer.setCirclePlay(true);

        aliyunVodPlayer.setAutoPlay(true);

        setVideoListener();

        aliyunVodPlayer.enableNativeLog();
    }

    @Override
    public void onBackPressed() {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.clickFullBtn();
        } else {
            super.onBackPressed();
        }
    }

    private void setVideoListener() {
        //设置prepare监听
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });

        //设置第一帧
        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {

            }
        });

        //设置错误监听
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra, String msg) {

            }
        });

        // 设置播放结束监听
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });

        //设置Seek结束监听
        aliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });

        //设置停止监听
        aliyunVodPlayer.setOnStoppedListener(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {

            }
        });

        //设置切换清晰度事件监听
        aliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {

            }
            @Override
            public void onChangeQualityFail(int code, String msg) {

            }
        });

        //循环播放开始监听
        aliyunVodPlayer.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            // Pausing at each loop start means that, despite circle play, the video stops at the
            // beginning of its second pass instead of repeating.
            @Override
            public void onCircleStart() {
                aliyunVodPlayer.pause();
            }
        });

        aliyunVodPlayer.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
            @Override
            public void onPlayBtnClick(IAliyunVodPlayer.PlayerState playerState) {

                switch (playerState) {
                    case Stopped:
                        if("2".equals(entity.getUpload_type())){
                        }
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Must run after setContentView; each lookup returns null if the layout lacks the id.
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
    }

    /**
     * true shows the detail views and false hides them for fullscreen; the comment input panel is
     * hidden in both cases, and set/edit stay hidden whenever isPublic.
     */
    private void setScreenDirectionViewSHowOrHide(boolean isPortrait) {

        topBar.setVisibility(isPortrait ? View.VISIBLE :View.GONE);

        desc.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        user_name.setVisibility(isPortrait ? View.VISIBLE :View.GONE);
        time.setVisibility(isPortrait ? View.VISIBLE :View.GONE);
        user_img.setVisibility(isPortrait ? View.VISIBLE :View.GONE);
        blank.setVisibility(isPortrait ? View.VISIBLE :View.GONE);
        blank1.setVisibility(isPortrait ? View.VISIBLE :View.GONE);
        all_comments_msg.setVisibility(isPortrait ? View.VISIBLE :View.GONE);
        recyclerView.setVisibility(isPortrait ? View.VISIBLE :View.GONE);
        comments_rl.setVisibility(isPortrait ? View.VISIBLE :View.GONE);
        comments_input_ll.setVisibility(View.GONE);
        if (isPublic) {
            set.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        } else {
            set.setVisibility(isPortrait ? View.VISIBLE :View.GONE);
            edit.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    protected void initMyData() {
        // Every later step reads entity, so the parcelable "data" extra is a precondition for this
        // screen.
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

        // The list is created before setRecyclerViewAdapter, so the adapter and all callbacks
        // share this one instance.
        listComents = new ArrayList<>();
        setRecyclerViewAdapter();
        desc.setText(entity.getVideo_desc());
        user_name.setText(entity.getNickname());
        time.setText(entity.getCreated_at());
        GlideUtil.setImgCircle(user_img, getMyContext(), entity.getUser_img(), R.drawable.user_img);
        // The heading shows the comment count from entity.getNum(), passed through
        // StrUtil.getZeroInt; commitComments rewrites it in the same format.
        all_comments_msg.setText("全部评论（" + StrUtil.getZeroInt(entity.getNum()) + "）");
        initShare();
    }

    public void initShare() {
        // Creates the WeChat, QQ and Weibo clients that share() hands to ShareUtils; shareHandler
        // must exist before onNewIntent routes Weibo results through it.
        api = WXAPIFactory.createWXAPI(MyVideoAliyunPlayerActivity.this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyVideoAliyunPlayerActivity.this);
        shareListener = new ShareListener(MyVideoAliyunPlayerActivity.this);
        shareHandler = new WbShareHandler(getMyActivity());
        shareHandler.registerApp();
    }

    private void initTopBar() {
        topBar = findViewById(R.id.topBar);
        // The title is the description cut by StrUtil.subStrFromStartByCount to a count of 8; the
        // broadcast receiver applies the same cut after an edit.
        topBar.setTitleText(StrUtil.subStrFromStartByCount(entity.getVideo_desc(), 8));
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.VISIBLE);
        // Public videos get an icon button that shares; the owner's own video gets the "操作" text
        // button that opens the popup with edit, set, share and delete.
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
                if (isPublic) {
                    share();
                } else {
                    showMorePopueWindow(topBar.getRightButton());
                }
            }
        });
    }

    /**
     * Message codes for handler; code 2 shows msg.obj as a toast.
     */
    static final int ALITOKEN_PLAY = 0x6a, ALITOKEN_CONTINUE = 0x6b, GO_GETTOKEN = 0x6c;
    /**
     * Created during construction on the main thread, so handleMessage runs there; getInternetTime
     * uses it to return from its worker thread before any request or UI work.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This case takes no action even when a token is present.
                case ALITOKEN_CONTINUE:
                    if (aliToken != null) {
                    }
                    break;
                case ALITOKEN_PLAY:
                    // The null check covers a token that never arrived; getToken assigns aliToken
                    // before posting this code.
                    if (aliToken != null) {
                        goPlayer();
                    }
                    break;
                case 2:
                    showToastShortTime(msg.obj.toString());
                    break;
                case GO_GETTOKEN:
                    // msg.obj holds the Integer action that getInternetTime boxed into the
                    // message; the cast unboxes it.
                    getToken((int)msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {

    }

    @Override
    public boolean onItemChildLongClick(ViewGroup viewGroup, View view, int position) {
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
        // Opens the comment detail screen for the tapped comment; jump_type "3" is the same value
        // used as "type" in the comment query.
        Intent intent = new Intent(getMyActivity(), PhotoCommentsActivity.class);
        intent.putExtra("id", entity.getVideo_id());
        intent.putExtra("jump_type", "3");
        intent.putExtra("comments_id", listComents.get(position).getComment_id());
        myStartActivity(intent);
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup viewGroup, View view, int position) {
        // Returning true consumes the long press, so nothing else reacts to it.
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-to-refresh is ended at once; comments are loaded only once, through
        // executeMyMoreMethod.
        mRefreshLayout.endRefreshing();
    }
    /**
     * Load-more is ended at once too, and true is returned.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        mRefreshLayout.endLoadingMore();
        return true;
    }

    private void setRecyclerViewAdapter() {
        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(getMyContext(), false);
        moocStyleRefreshViewHolder.setOriginalImage(R.drawable.refresh_57);
        moocStyleRefreshViewHolder.setUltimateColor(R.color.red);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);

        // A grid with one span works as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getMyContext(), 1, OrientationHelper.VERTICAL, false));
        adapter = new VideoPlayerCommentsRecyclerListAdater(recyclerView, getMyContext());
        View view = View.inflate(getMyContext(), R.layout.comments_footer, null);
        TextView more_comments = view.findViewById(R.id.more_comments);
        // getComments asks for at most 10 comments, so the footer offers "more" only when the
        // total exceeds 10: num "12" shows "查看更多评论", num "7" shows "没有更多评论了".
        if (StrUtil.getZeroInt(entity.getNum()) > 10) {
            more_comments.setText("查看更多评论");
        } else {
            more_comments.setText("没有更多评论了");
        }
        more_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is read again on each tap, so a count raised past 10 by commitComments
                // opens the full list even though the label was fixed when the footer was built.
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
        // The footer has to be added before the header/footer wrapper is handed to the
        // RecyclerView.
        adapter.addFooterView(view);
        recyclerView.setAdapter(adapter.getHeaderAndFooterAdapter());
    }

    protected void addMyLisener() {
        mRefreshLayout.setDelegate(this);
        adapter.setOnRVItemClickListener(this);
        adapter.setOnRVItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);

        // The input panel starts hidden; comments_btn opens it only when userIsNull(true) returns
        // false.
        comments_input_ll.setVisibility(View.GONE);
        comments_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!userIsNull(true)) {
                    comments_input_ll.setVisibility(View.VISIBLE);
                    // Clearing focus, re-enabling touch focus and requesting focus again before
                    // showSoftInput ties the keyboard to this field each time the panel opens.
                    comments_et.clearFocus();
                    comments_et.setFocusable(true);
                    comments_et.setFocusableInTouchMode(true);
                    comments_et.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) comments_et.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(comments_et, 0);
                }
            }
        });

        send_comments_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel and keyboard close before submitting, but the text stays in
                // comments_et until the server accepts it, so a failed submit keeps the draft.
                comments_input_ll.setVisibility(View.GONE);
                ScreenUtil.hintKbTwo(getMyActivity());
                commitComments(comments_et);
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comments_input_ll.setVisibility(View.GONE);
                ScreenUtil.hintKbTwo(getMyActivity());
            }
        });

        share_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        comments_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getMyActivity(), PhotoCommentsActivity.class);
                intent.putExtra("id", entity.getVideo_id());
                intent.putExtra("jump_type", "3");
                myStartActivity(intent);
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSetPage();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goEdit();
            }
        });
    }

    private void goEdit() {
        Intent intent = new Intent(getMyContext(), VideoAddEditActivity.class);
        intent.putExtra("title", "编辑视频");
        // PictureMimeType.ofVideo() marks the editor as working on a video; the entity goes along
        // so the editor starts from its current data.
        intent.putExtra("video_or_audio", PictureMimeType.ofVideo());
        intent.putExtra("data", entity);
        intent.putExtra("isEdit", true);
        myStartActivity(intent);
    }

    private void goSetPage() {
        Intent intent = new Intent(getMyContext(), StroyPhotoVideoAudioSetActivity.class);
        // "BroadcastReceiver" carries the same action string that registerBroadCast listens on.
        intent.putExtra("event_type", CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_VIDEO));
        intent.putExtra("event_id", entity.getVideo_id());
        intent.putExtra("Action", "set");
        intent.putExtra("BroadcastReceiver", "video_broadcast_intentfilter");
        getMyActivity().startActivity(intent);
    }

    //评论
    public void commitComments(EditText content) {
        // Empty text is rejected before the login check, so a logged-out user with an empty field
        // sees only the empty-text toast.
        if (StrUtil.isEmpty(content.getText())) {
            showToastShortTime("请输入评论内容");
        } else if (!userIsNull(true)) {
            // Sends the video id, the user id and the typed text.
            MyRequest myRequest = new MyRequest("http://www.video-service.example/appComment/insertVideoComment"
                    , HttpMethod.POST, MyVideoAliyunPlayerActivity.this).setNeedProgressDialog(true).setProgressMsg("提交中..")
                    .setOtherErrorShowMsg("提交失败").addStringParameter("event_id", entity.getVideo_id())
                    .addStringParameter("sys_account_id", getUserID())
                    .addStringParameter("content", comments_et.getText().toString());
            myRequest.execute(new InternetCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    JSONObject obj = JSON.parseObject(response);
                    // The server message is shown whatever the outcome; the list changes only when
                    // "result" is true.
                    showToastShortTime(obj.getString("message"));
                    if (obj.getBoolean("result")) {
                        CommentsEntity commentsEntity = JSON.parseObject(obj.getString("data"), CommentsEntity.class);
                        // Only a returned comment with a non-empty id is inserted, at index 0, so
                        // the newest appears first; the count then goes up by one, for example "3"
                        // becomes "4".
                        if (commentsEntity != null && !StrUtil.isEmpty(commentsEntity.getComment_id())) {
                            listComents.add(0, commentsEntity);
                            adapter.setData(listComents);
                            entity.setNum(String.valueOf(StrUtil.getZeroInt(entity.getNum()) + 1));

                            // Other screens learn of the new count from this broadcast with
                            // isEdit; this activity's own receiver also gets it and re-applies the
                            // description and title.
                            Intent intent = new Intent();
                            intent.setAction("video_broadcast_intentfilter");
                            intent.putExtra("data", entity);
                            intent.putExtra("isEdit", true);
                            sendMyBroadCast(intent);

                            // The draft is cleared only on success, after the count and list are
                            // updated.
                            comments_et.setText("");
                            all_comments_msg.setText("全部评论（" + StrUtil.getZeroInt(entity.getNum()) + "）");
                        }
                    }
                }
            });
        }
    }

    protected void executeMyMoreMethod() {
        getComments();
    }

    /**
     * strList and clickList are parallel: label i runs listener i, in the order 编辑, 设置, 分享, 删除,
     * and each listener dismisses the popup after acting.
     */
    private void showMorePopueWindow(View v) {
        ArrayList<String> strList = new ArrayList<>();
        ArrayList<View.OnClickListener> clickList = new ArrayList<>();
        strList.add("编辑");
        // This local edit, and the local set below, shadow the ImageButton fields of the same
        // names inside this method.
        View.OnClickListener edit = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goEdit();
                hintPopupWindow.dismissPopupWindow();
            }
        };
        clickList.add(edit);
        strList.add("设置");
        View.OnClickListener set = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSetPage();
                hintPopupWindow.dismissPopupWindow();
            }
        };
        clickList.add(set);
        strList.add("分享");
        View.OnClickListener share = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
                hintPopupWindow.dismissPopupWindow();
            }
        };
        clickList.add(share);
        strList.add("删除");
        View.OnClickListener delete = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // delete() runs only from the confirm button; the cancel button gets a null
                // callback.
                ConnectSetDialog.showCustom(getMyActivity(), "温馨提示", "是否删除当前多媒体？", "删除",
                        new DialogCallBackAbstract() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                super.setCancelCallBack(dialog);
                                delete();
                            }
                        }, "取消", null);
                hintPopupWindow.dismissPopupWindow();
            }
        };
        clickList.add(delete);
        hintPopupWindow = new HintPopupWindow(getMyActivity(), strList, clickList);
        hintPopupWindow.showPopupWindow(v);
    }

    //删除
    public void delete() {
        if (!userIsNull(true)) {
            MyRequest myRequest = new MyRequest("http://www.video-service.example/appuservideo/deleteVideoMessage"
                    , HttpMethod.POST, MyVideoAliyunPlayerActivity.this).setNeedProgressDialog(true).setProgressMsg("删除中..")
                    .setOtherErrorShowMsg("删除失败").addStringParameter("sys_account_id", getUserID())
                    .addStringParameter("video_id", entity.getVideo_id());
            myRequest.execute(new InternetCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    JSONObject obj = JSON.parseObject(response);
                    showToastShortTime(obj.getString("message"));
                    // On success the entity is broadcast with isDelete and the screen closes; on
                    // failure only the server message is shown and the screen stays.
                    if (obj.getBoolean("result")) {
                        Intent intent = new Intent();
                        intent.setAction("video_broadcast_intentfilter");
                        intent.putExtra("isDelete", true);
                        intent.putExtra("data", entity);
                        sendMyBroadCast(intent);
                        myFinish();
                    }
                }
            });
        }
    }

    //分享
    public void share() {
        ShareUtils shareUtils = new ShareUtils();
        // ShareBean is an inner class, so it is created through a ShareUtils instance.
        ShareUtils.ShareBean shareBean = shareUtils.new ShareBean();
        // The title is the description cut by subStrFromStartByCountForNoEnter with a count of 50,
        // while the full description becomes the body; the cover URL serves as both the single
        // image and the image list, with the app logo as the local fallback.
        shareBean.setTitle(StrUtil.subStrFromStartByCountForNoEnter(entity.getVideo_desc(), 50));
        shareBean.setDesc(entity.getVideo_desc());
        shareBean.setShareUrl("http://www.video-service.example/appuservideo/shareVideo/" + entity.getVideo_id());
        List<String> imgUrlsList = new ArrayList<>();
        String imgUrlStr = entity.getVideo_cover_path();
        imgUrlsList.add(imgUrlStr);
        shareBean.setImageUrls(imgUrlsList);
        shareBean.setImgUrl(imgUrlStr);
        shareBean.setDefaultLocalRes(R.drawable.logo);
        // The listener gets the video id, the user and type "4", the same type passed to
        // showSharePopWindow and used in onWbShareSuccess.
        shareListener.setEvent_id(entity.getVideo_id());
        shareListener.setSys_account_id(getUserID());
        shareListener.setType("4");
        ShareUtils.showSharePopWindow(shareBean, getMyActivity(), api, mTencent, shareListener, shareHandler, getLoginUser(),
                "4", entity.getVideo_id());
    }

    private WbShareHandler shareHandler;
    /**
     * 微博分享回调
     */
    @Override
    public void onWbShareSuccess() {
        // Points are requested only when a user id is present; the success toast shows either way.
        if (!StrUtil.isEmpty(getUserID()))
            new ShareConnectUtils().goAddIntegral(getMyActivity(), getUserID(), entity.getVideo_id(), "4", false);
        MyToast.makeText(MyVideoAliyunPlayerActivity.this, "分享成功", Toast.LENGTH_LONG);
    }
    @Override
    public void onWbShareFail() {
        MyToast.makeText(MyVideoAliyunPlayerActivity.this, "分享失败", Toast.LENGTH_LONG);
    }
    @Override
    public void onWbShareCancel() {
        MyToast.makeText(MyVideoAliyunPlayerActivity.this, "分享取消", Toast.LENGTH_LONG);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo delivers results through onNewIntent; doResultIntent maps them to the onWbShare*
        // callbacks above.
        shareHandler.doResultIntent(intent, MyVideoAliyunPlayerActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share results come back through onActivityResult and go to shareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }

    @Override
    protected void registerBroadCast() {
        // Listens both on the shared video action and on an action named after this class.
        addAutoIntentFilterAction("video_broadcast_intentfilter");
        addAutoIntentFilterAction(getMyClassName());
        registerMyBroadCastByAutoIntentFilter(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                VideoEntity entity = intent.getParcelableExtra("data");
                // Only broadcasts that carry an entity with a video id and an isEdit or set flag
                // update the screen; delete broadcasts lack both flags and are ignored here.
                if (entity != null && !StrUtil.isEmpty(entity.getVideo_id())
                        && (intent.getBooleanExtra("isEdit", false) || intent.getBooleanExtra("set", false))) {
                    // The local entity shadows the field, hence the qualified this; replacing the
                    // field makes later requests, such as comments, share and delete, use the
                    // edited data.
                    MyVideoAliyunPlayerActivity.this.entity = entity;
                    desc.setText(MyVideoAliyunPlayerActivity.this.entity.getVideo_desc());
                    topBar.setTitleText(StrUtil.subStrFromStartByCount(MyVideoAliyunPlayerActivity.this.entity.getVideo_desc(), 8));
                }
            }
        });
    }

    private AliyunTokenEntity aliToken;
    /**
     * Written on the worker thread in getInternetTime and read on the main thread in getToken; the
     * write comes before the message is sent, so getToken sees the new value.
     */
    String timeAuth = "";
    // 在子线程中取得校验串后，再回到主线程请求播放凭证
    private void getInternetTime(final int action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                timeAuth = StrUtil.getAuto();
                // The action code rides in msg.obj and comes back to handler as the message code
                // once the token arrives.
                handler.sendMessage(handler.obtainMessage(GO_GETTOKEN, action));
            }
        }).start();
    }

    /**
     * Builds an STS source from the entity's Aliyun video id and the three token fields; with
     * auto-play on, playback begins once the player has prepared it.
     */
    private void goPlayer() {
        AliyunVidSts vidSts = new AliyunVidSts();
        vidSts.setVid(entity.getAliyun_videoId());
        vidSts.setAcId(aliToken.getAccesskeyid());
        vidSts.setAkSceret(aliToken.getAccesskeysecret());
        vidSts.setSecurityToken(aliToken.getSecuritytoken());
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.prepareVidsts(vidSts);
        }
    }

    private void getToken(final int action) {
        MyRequest request = new MyRequest("https://www.video-service.example/appuservideo/STSToken", HttpMethod.POST, this);
        // No progress dialog is shown, and the request sends the time string, type "3", the video
        // id and the entity's play type.
        request.setNeedProgressDialog(false).setOtherErrorShowMsg("")
                .addStringParameter("number", timeAuth)
                .addStringParameter("type", "3")
                .addStringParameter("video_id", entity.getVideo_id())
                .addStringParameter("play_type", entity.getType())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSONObject.parseObject(result);
                        // getBooleanValue yields false for a missing key, so a malformed reply
                        // leaves aliToken unset and posts nothing.
                        if (obj.getBooleanValue("result")) {
                            aliToken = JSON.parseObject(obj.getString("data"), AliyunTokenEntity.class);
                            // action is ALITOKEN_PLAY on the startup path, so this message leads
                            // handler to goPlayer.
                            handler.sendEmptyMessage(action);
                        }
                    }
                });
    }

    public void getComments() {
        // Asks for at most 10 comments of type "3" for this video, the limit the footer's "more"
        // check relies on.
        MyRequest myRequest = new MyRequest("http://www.video-service.example/appComment/selectBookComment"
                , HttpMethod.POST, MyVideoAliyunPlayerActivity.this).setNeedProgressDialog(false)
                .setOtherErrorShowMsg("评论信息获取失败").addStringParameter("event_id", entity.getVideo_id())
                .addStringParameter("type", "3").addStringParameter("limit", "10");
        myRequest.execute(new InternetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                JSONObject json = JSON.parseObject(response);
                if (json.getBoolean("result")) {
                    List<CommentsEntity> listRsult = JSON.parseArray(json.getString("data"), CommentsEntity.class);
                    // An empty or missing result leaves the current list unchanged instead of
                    // clearing it.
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
                // onFinished ends both refresh indicators whatever the outcome of the request.
                super.onFinished();
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player and nulls the field so later lifecycle calls and Back skip it.
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.onDestroy();
            aliyunVodPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both a configuration change and a window focus change re-apply the layout, so returning
        // to the window restores the fullscreen flags for the current orientation.
        updatePlayerViewMode();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    private void updatePlayerViewMode() {
        if (aliyunVodPlayer != null) {
            // Reads the current configuration rather than a passed-in one, so both callers share
            // this logic.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //显示状态栏
                setScreenDirectionViewSHowOrHide(true);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                aliyunVodPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                ConstraintLayout.LayoutParams aliVcVideoViewLayoutParams = (ConstraintLayout.LayoutParams) aliyunVodPlayer.getLayoutParams();
                // Height equals the screen width (times 1/1), giving a square player: a 1080 px
                // wide screen gets a 1080 px tall view.
                aliVcVideoViewLayoutParams.height = MyApplication.screenWidth  * 1 / 1;
                aliVcVideoViewLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;

                // In portrait the player's own back button and title are hidden, since the
                // activity's top bar is visible.
                aliyunVodPlayer.getmControlView().getmTitlebarBackBtn().setVisibility(View.GONE);
                aliyunVodPlayer.getmControlView().getmTitlebarText().setVisibility(View.GONE);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //隐藏虚拟按键，并且全屏
                setScreenDirectionViewSHowOrHide(false);
                // Hides the keyboard first, because the input panel is hidden in landscape.
                ScreenUtil.hintKbTwo(getMyActivity());
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The window fullscreen flag applies to every device, but the immersive system UI
                // flags are skipped for devices isStrangePhone matches.
                if (!isStrangePhone()) {
                    aliyunVodPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                ConstraintLayout.LayoutParams aliVcVideoViewLayoutParams = (ConstraintLayout.LayoutParams) aliyunVodPlayer.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                aliyunVodPlayer.setLayoutParams(aliVcVideoViewLayoutParams);
                // In landscape the player's back button and title take over from the hidden top
                // bar.
                aliyunVodPlayer.getmControlView().getmTitlebarBackBtn().setVisibility(View.VISIBLE);
                aliyunVodPlayer.getmControlView().getmTitlebarText().setVisibility(View.VISIBLE);
            }
        }
    }

    protected boolean isStrangePhone() {
        // Matches Build.DEVICE against fixed names without regard to case; && binds tighter than
        // ||, so the last two entries also need a matching MANUFACTURER, for example DEVICE "V4"
        // from any other maker gives false.
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || "V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)
                || "m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
        // Logs the device name and the decision on each call.
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE +" , isStrange = " + strangePhone);

        return strangePhone;
    }
}
