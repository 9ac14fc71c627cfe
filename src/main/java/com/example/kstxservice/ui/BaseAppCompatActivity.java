/*
 * Common base for the app's activities. It provides a fixed order of creation hooks, login checks
 * through DataCache, result passing between pages by broadcast, picture selection, single-image
 * upload to Qiniu and a date picker. Receivers registered through its helpers are kept in a list
 * and unregistered in onDestroy. Image upload runs in two asynchronous steps: first fetch an
 * upload token from the server, then put the file with it. The result is reported through
 * onFileUpdateSuccess, which subclasses override.
 */
package com.example.kstxservice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.R;
import com.example.kstxservice.abstracts.DialogCallBackAbstract;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.broadcast.LabelBroadcastReceiver;
import com.example.kstxservice.dialog.SpotsDialog;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.timepicker.ChangeDatePopwindow2;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.xutils.http.HttpMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity 基类。onCreate 依次调用 setView、initView、initData、addLisener、executeMoreMethod、
 * registerBroadCast；只有 setView 必须实现。
 * 页面之间用广播回传结果：调用方把自己的 action 放在 extra "BroadcastReceiver"，标记名放在 extra "Action"。
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    //七牛上传凭证
    private static final String URL_QINIU_TOKEN = "http://www.app-host.example/appsavephoto/getQiNiuToken";

    //setView 之后是否设置状态栏颜色，子类在 setView 里改为 false 自己设置
    protected boolean isNeedSetStatusBarBackground = true;
    //选择图片时是否裁剪
    private boolean isNeedCrop = false;
    //addAutoIntentFilterAction 收集的 action
    private IntentFilter autoIntentFilter = new IntentFilter();
    //本页注册的广播，onDestroy 时注销
    private List<LabelBroadcastReceiver> receivers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView runs before the status bar colour is applied, so a subclass can set
        // isNeedSetStatusBarBackground to false inside it. initView follows once the layout
        // exists, so findViewById calls there can succeed.
        setView();
        if (isNeedSetStatusBarBackground) {
            ScreenUtil.setStatusBarBackground(0xFFF54343, false, getMyActivity());
        }
        initView();
        initData();
        addLisener();
        executeMoreMethod();
        registerBroadCast();
    }

    /**
     * 设置布局
     */
    protected abstract void setView();

    /**
     * 标题栏：标题 title，右侧按钮隐藏，左侧返回
     */
    protected TopBar initTopBar(String title) {
        // The layout must contain R.id.topBar. Without it findViewById returns null and the next
        // call throws.
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setTitleText(title);
        topBar.setRightVisibility(View.INVISIBLE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                // The left button goes through myFinish, so a subclass that overrides myFinish
                // also changes what this button does.
                myFinish();
            }
        });
        return topBar;
    }

    /**
     * 初始化控件
     */
    protected void initView() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 设置监听
     */
    protected void addLisener() {

    }

    /**
     * 其他操作（如请求数据）
     */
    protected void executeMoreMethod() {

    }

    /**
     * 注册广播
     */
    protected void registerBroadCast() {

    }

    @Override
    protected void onDestroy() {
        // Only receivers added by registerMyReceiver are in this list. A receiver a subclass
        // registers directly with registerReceiver is not removed here.
        for (LabelBroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        receivers.clear();
        super.onDestroy();
    }

    public Activity getMyActivity() {
        return this;
    }

    public Context getMyContext() {
        return this;
    }

    public Intent getMyIntent() {
        return getIntent();
    }

    /**
     * 类名，用作本页接收广播的 action
     */
    public String getMyClassName() {
        return getClass().getSimpleName();
    }

    public void showToastShortTime(String msg) {
        // 空消息不提示
        if (!StrUtil.isEmpty(msg))
            MyToast.makeText(getMyContext(), msg, Toast.LENGTH_SHORT);
    }

    public void myStartActivity(Intent intent) {
        startActivity(intent);
    }

    public void myFinish() {
        finish();
    }

    /**
     * 是否未登录
     *
     * @param isNeedGoLogin 未登录时是否提示并打开登录页
     * @return true 未登录
     */
    public boolean userIsNull(boolean isNeedGoLogin) {
        // When isNeedGoLogin is true the login page is started but this page stays open. Callers
        // must stop their own work on a true result, as BuySapceActivity does before paying.
        boolean isNull = DataCache.userIsNull(getMyContext());
        if (isNull && isNeedGoLogin) {
            showToastShortTime("请先登录");
            myStartActivity(new Intent(getMyContext(), LoginActivity.class));
        }
        return isNull;
    }

    /**
     * 当前用户，未登录为 null
     */
    public UserEntity getLoginUser() {
        return DataCache.getUser(getMyContext());
    }

    /**
     * 当前用户 id，未登录为 ""
     */
    public String getUserID() {
        UserEntity user = getLoginUser();
        // Returns "" both when nobody is logged in and when the logged-in user has no account id.
        return user == null ? "" : StrUtil.getEmptyStr(user.getSys_account_id());
    }

    // ---------------- 广播 ----------------

    /**
     * 上个页面接收结果的 action（extra "BroadcastReceiver"）
     */
    public String getPrePageBroadcastre() {
        return getMyIntent().getStringExtra("BroadcastReceiver");
    }

    /**
     * 发送广播（只发给本应用）
     */
    public void sendMyBroadCast(Intent intent) {
        // Setting the package restricts delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * 把数据发回 action 对应的页面：extra "data" 为数据，"need_refresh" 为 true，
     * 上个页面给了 extra "Action" 时该标记也为 true
     */
    public void sendMyBroadCastWithDateByRefresh(Parcelable data, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("data", data);
        intent.putExtra("need_refresh", true);
        // The "Action" extra names a boolean key. If the caller passed Action "X", the broadcast
        // carries X=true next to "data" and "need_refresh", so one receiver can tell which request
        // a result answers.
        String flag = getMyIntent().getStringExtra("Action");
        if (!StrUtil.isEmpty(flag)) {
            intent.putExtra(flag, true);
        }
        sendMyBroadCast(intent);
    }

    /**
     * 注册接收 action 为本类名（getMyClassName）的广播
     */
    public void registerMyBroadCast(BroadcastCallBackInterface callBack) {
        // Each activity listens on its own simple class name, so a sender reaches it by using that
        // name as the action.
        registerMyReceiver(callBack, new IntentFilter(getMyClassName()));
    }

    /**
     * 添加一个 registerMyBroadCastByAutoIntentFilter 要接收的 action
     */
    public void addAutoIntentFilterAction(String action) {
        // Actions must be added before registerMyBroadCastByAutoIntentFilter is called. The same
        // filter object is shared, so calling that method twice registers two receivers for the
        // same actions.
        autoIntentFilter.addAction(action);
    }

    /**
     * 注册接收 addAutoIntentFilterAction 添加的所有 action
     */
    public void registerMyBroadCastByAutoIntentFilter(BroadcastCallBackInterface callBack) {
        registerMyReceiver(callBack, autoIntentFilter);
    }

    private void registerMyReceiver(BroadcastCallBackInterface callBack, IntentFilter filter) {
        LabelBroadcastReceiver receiver = new LabelBroadcastReceiver(callBack, getMyContext());
        // From TIRAMISU on, the receiver is registered as not exported, so only broadcasts from
        // this app reach it. Earlier versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Recording the receiver is what lets onDestroy unregister it later.
        receivers.add(receiver);
    }

    // ---------------- 图片 ----------------

    /**
     * 下次选择图片时是否裁剪
     */
    public void setNeedCrop(boolean isNeedCrop) {
        // The flag is read when goToSelectPhoto builds its request. It must therefore be set
        // before that call, and it stays in effect for later selections until changed.
        this.isNeedCrop = isNeedCrop;
    }

    /**
     * 选择图片（压缩），结果在 onActivityResult 的 PictureConfig.CHOOSE_REQUEST(188) 里用
     * PictureSelector.obtainMultipleResult 取出
     *
     * @param maxCount 最多选几张
     */
    public void goToSelectPhoto(int maxCount) {
        PictureSelector.create(getMyActivity())
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)
                .minSelectNum(1)
                .selectionMode(maxCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .enableCrop(isNeedCrop)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 显示选中的本地图片并上传到七牛；成功后调用 onFileUpdateSuccess(key, view)，
     * 失败时提示并恢复原来的图片。
     *
     * @param oldUrl    原来显示的图片地址
     * @param filePath  本地图片路径
     * @param imageView 显示图片的控件
     * @param view      原样交给 onFileUpdateSuccess
     * @param errorRes  加载失败时显示的图片
     */
    public void setViewImgAndUpdateImgToQiNiu(final String oldUrl, final String filePath, final ImageView imageView,
                                              final View view, final int errorRes) {
        // The chosen local file is shown at once, before the upload finishes. oldUrl is kept so
        // the previous picture can be restored on failure.
        GlideUtil.setImg(imageView, getMyContext(), filePath, errorRes);
        final SpotsDialog dialog = new SpotsDialog(getMyContext(), "上传图片中..");
        dialog.show();
        // Progress is shown by the SpotsDialog created above, so MyRequest's own dialog is
        // switched off to avoid showing two.
        new MyRequest(URL_QINIU_TOKEN, HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(false)
                .setOtherErrorShowMsg("上传图片失败")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        String token = obj.getString("data");
                        // Upload starts only with a true result and a non-empty token. In any
                        // other case the image reverts without contacting Qiniu.
                        if (obj.getBooleanValue("result") && !StrUtil.isEmpty(token)) {
                            updateImgToQiNiu(token, oldUrl, filePath, imageView, view, errorRes, dialog);
                        } else {
                            showToastShortTime("上传图片失败");
                            onUpdateImgFailed(oldUrl, imageView, errorRes, dialog);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // After the callback's default error handling, the dialog is closed and
                        // the old image is restored.
                        onUpdateImgFailed(oldUrl, imageView, errorRes, dialog);
                    }
                });
    }

    private void updateImgToQiNiu(String token, final String oldUrl, String filePath, final ImageView imageView,
                                  final View view, final int errorRes, final SpotsDialog dialog) {
        Configuration config = new Configuration.Builder()
                .zone(FixedZone.zone2)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // A null key leaves the stored name to the upload service. The name it chose is read back
        // from the response body.
        uploadManager.put(new File(filePath), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                // Success needs an OK ResponseInfo and a non-empty "key" in the body. That bare
                // key, not a full address, is what onFileUpdateSuccess receives.
                String fileKey = info.isOK() && res != null ? res.optString("key") : null;
                if (!StrUtil.isEmpty(fileKey)) {
                    // The dialog is dismissed only if it is still showing, since the user may
                    // already have closed it.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    onFileUpdateSuccess(fileKey, view);
                } else {
                    showToastShortTime("上传图片失败");
                    onUpdateImgFailed(oldUrl, imageView, errorRes, dialog);
                }
            }
        }, null);
    }

    private void onUpdateImgFailed(String oldUrl, ImageView imageView, int errorRes, SpotsDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog is dismissed even when the page is finishing. The old image is not reloaded
        // into a view that is going away.
        if (isFinishing()) {
            return;
        }
        GlideUtil.setImg(imageView, getMyContext(), oldUrl, errorRes);
    }

    /**
     * 图片上传七牛成功
     *
     * @param qiNiuUrl 七牛返回的文件 key（不带域名）
     * @param view     setViewImgAndUpdateImgToQiNiu 传入的 view
     */
    public void onFileUpdateSuccess(String qiNiuUrl, View view) {

    }

    // ---------------- 日期 ----------------

    /**
     * 弹出日期选择（初始值取 textView 里的 yyyy-MM-dd，没有则今天），确定后把 yyyy-MM-dd 交给
     * callBack.callBackMsg
     *
     * @param parent 弹窗显示在它底部
     */
    public void selectDate(final DialogCallBackAbstract callBack, TextView textView, View parent) {
        ChangeDatePopwindow2 timeDialog = new ChangeDatePopwindow2(getMyActivity());
        timeDialog.isFirstScroll = 0;
        // 设置动画
        timeDialog.setAnimationStyle(R.style.PopupDataAnimation);
        String time = textView.getText().toString();
        // Only a text of exactly 10 characters is parsed, by position: characters 0–3 are the
        // year, 5–6 the month and 8–9 the day. Any other length falls back to today.
        if (!StrUtil.isEmpty(time) && time.length() == 10) {
            timeDialog.setDate(time.substring(0, 4), time.substring(5, 7), time.substring(8, 10));
        } else {
            Calendar now = Calendar.getInstance();
            // Calendar months start at zero, hence the +1. Month and day are passed here without
            // leading zeros, unlike the parsed branch.
            timeDialog.setDate(now.get(Calendar.YEAR) + "", (now.get(Calendar.MONTH) + 1) + "", now.get(Calendar.DAY_OF_MONTH) + "");
        }
        timeDialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        timeDialog.setBirthdayListener(new ChangeDatePopwindow2.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // 回传的值带单位（年、月、日），去掉后月日补 0
                String monthResult = String.format("%02d", Integer.parseInt(month.substring(0, month.length() - 1)));
                String dayResult = String.format("%02d", Integer.parseInt(day.substring(0, day.length() - 1)));
                callBack.callBackMsg(year.substring(0, year.length() - 1) + "-" + monthResult + "-" + dayResult);
            }
        });
        ScreenUtil.hintKbTwo(getMyActivity());
    }
}
