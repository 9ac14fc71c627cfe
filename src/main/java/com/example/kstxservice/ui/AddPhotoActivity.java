/*
 * Lets the user pick gallery or camera images, uploads each one to Qiniu storage and posts the
 * resulting file hashes, their sizes, a caption and a shooting date to the app server as a new
 * album entry. Picked files flow from onActivityResult through getQiNiuToken, the handler and
 * goToUpdateImg into pickPhotoList, which backs the grid adapter; the grid's delete callback runs
 * the same token step and then goToDeleteFile. pickPhotoList, pickPhotoSizeMap, the shared token
 * and the counters photoPickNum and totalPhotoNeedUpdate are mutated by these network callbacks.
 * Saving through goAdd sends the joined list and then announces the result by broadcasts.
 */
package com.example.kstxservice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.R;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.PhotoImgAddGridViewAdapter;
import com.example.kstxservice.dialog.SpotsDialog;
import com.example.kstxservice.entity.AlbumEntity;
import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.entity.SortEntity;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.familyatlasutils.FamilyLiteOrm;
import com.example.kstxservice.interfaces.GridviewAddViewImgI;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.timepicker.ChangeDatePopwindow2;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.DateUtils;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.HttpMethod;

public class AddPhotoActivity extends Activity {

    /**
     * Each value serves both as the type argument of getQiNiuToken and as the Message.what that
     * the handler switches on.
     */
    private static final int DELETE_PHOTO = 1, ADD_PHOTO = 2;
    private TopBar topBar;
    /**
     * Adapter over pickPhotoList; its add and delete callbacks, set in initData, are what start
     * picking and deleting.
     */
    public PhotoImgAddGridViewAdapter photoImgAddGridViewAdapter;
    public MyGridView myGridView;
    private EditText desc;
    public UserEntity user;
    public FamilyLiteOrm mDateBase;
    /**
     * Photos picked so far, pending uploads included; incremented per picked batch and decremented
     * on a failed token request or a completed delete.
     */
    public int photoPickNum = 0;
    /**
     * Cap on photos per entry; at Integer.MAX_VALUE the limit checks in add() and in the
     * trailing-entry logic stay permissive.
     */
    public int totalPhotoCanPick = Integer.MAX_VALUE;
    /**
     * Holds uploaded entries whose name is the storage hash, plus empty SortEntity entries that
     * have no name; code that builds request fields skips the unnamed ones.
     */
    private List<SortEntity> pickPhotoList = new ArrayList<>();
    /**
     * Maps a storage hash to its size in megabytes as a string, filled in goToUpdateImg and read
     * by getPickListPhotoSize.
     */
    private Map<String, String> pickPhotoSizeMap = new HashMap<>();

    /**
     * Set from the launching intent; it prefills the date and caption and makes a successful save
     * close the screen without the album content broadcast.
     */
    private boolean is_history_museum_select;

    private RelativeLayout shoot_photo_time_rl;//拍摄日期
    private LinearLayout main;
    private TextView choose_shoot_photo_time_tv;
    /**
     * Target album id from the launching intent, sent unchanged as galary_id in goAdd.
     */
    public String galary_id;
    /**
     * Only read when is_history_museum_select is true; its event time and name prefill the form.
     */
    private HistoryMuseumPanelsEntity historyMuseumPanelsEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);
        // The user database is opened before initData so that user is available when goAdd builds
        // its request.
        mDateBase = new FamilyLiteOrm(this, "User.db");
        user = mDateBase.getUser(UserEntity.class);
        // Views must be bound before addListener and initData attach listeners and set text on
        // them.
        initView();
        addListener();
        initData();
        ScreenUtil.setStatusBarBackground(0xFFF54343, false, this);
    }

    public void initView() {
        topBar = findViewById(R.id.topBar);
        desc = findViewById(R.id.desc);
        myGridView = findViewById(R.id.img_gridView);
        shoot_photo_time_rl = findViewById(R.id.shoot_photo_time_rl);
        main = findViewById(R.id.main);
        choose_shoot_photo_time_tv = findViewById(R.id.choose_shoot_photo_time_tv);
    }

    /**
     * Reads intent extras, wires the top bar and grid callbacks, seeds the list with one empty
     * entry and immediately opens the picker with the full allowance.
     */
    public void initData() {
        is_history_museum_select = getIntent().getBooleanExtra("is_history_museum_select", false);
        historyMuseumPanelsEntity = getIntent().getParcelableExtra("HistoryMuseumPanelsEntity");
        galary_id = getIntent().getStringExtra("galary_id");
        topBar.setTitleText("添加");
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.VISIBLE);
        topBar.setRightText("保存");
        topBar.setTopBarClickListener(
                new TopBarClickListenerAbstract() {
                    @Override
                    public void leftBtnClick() {
                        ScreenUtil.finishActivity(AddPhotoActivity.this, true);
                    }

                    @Override
                    public void rightBtnClick() {
                        goAdd();
                    }
                }
        );

        // The grid starts with a single unnamed entry, so goAdd refuses to save until at least one
        // upload has put a hash at index 0.
        this.pickPhotoList.add(new SortEntity());
        photoImgAddGridViewAdapter = new PhotoImgAddGridViewAdapter(this, pickPhotoList);
        photoImgAddGridViewAdapter.setGridviewAddViewImgI(new GridviewAddViewImgI() {
            @Override
            public void add() {
                // Remaining allowance, e.g. cap 9 with 9 photos counted gives 0 and a toast
                // instead of the picker.
                int currentCanPickNum = totalPhotoCanPick - photoPickNum;
                if (currentCanPickNum <= 0){
                    MyToast.makeText(AddPhotoActivity.this, "每次添加相册内容最大上传" + totalPhotoCanPick + "张图片", Toast.LENGTH_SHORT);
                }else{
                    goToSelectPhoto(currentCanPickNum);
                }
            }

            @Override
            public void delete(SortEntity sortEntity) {
                // Deletion also goes through the token request first; the handler then calls
                // goToDeleteFile for this entry.
                getQiNiuToken(sortEntity, DELETE_PHOTO);
            }
        });
        myGridView.setAdapter(photoImgAddGridViewAdapter);

        if (is_history_museum_select) {
            // An empty event time falls back to today's date from DateUtils.
            choose_shoot_photo_time_tv.setText(StrUtil.isEmpty(historyMuseumPanelsEntity.getEvent_time()) ? DateUtils.getNewDateOfYearMD() : historyMuseumPanelsEntity.getEvent_time());
            desc.setText(historyMuseumPanelsEntity.getEvent_name());
        } else {
            choose_shoot_photo_time_tv.setText(DateUtils.getNewDateOfYearMD());
        }
        // The picker opens on first load without waiting for the user to tap the add tile.
        goToSelectPhoto(totalPhotoCanPick);
    }

    /**
     * Adds the caption length limit and the date picker for the shooting date.
     */
    public void addListener() {
        desc.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can test its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = desc.getSelectionStart();
                selectionEnd = desc.getSelectionEnd();
                // Past 230 characters, the span from one character before the cursor to the
                // selection end is removed, the text is set again and the cursor is put back at
                // the old selection end.
                if (temp.length() > 230) {
                    MyToast.makeText(AddPhotoActivity.this, "只能输入230个字", Toast.LENGTH_SHORT);
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    desc.setText(s);
                    desc.setSelection(tempSelection);
                }
            }
        });

        shoot_photo_time_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only indexes 0 and 1 are written: the raw picker strings and the formatted date.
                final String[] dateParts = new String[10];
                final ChangeDatePopwindow2 timeDialog;
                timeDialog = new ChangeDatePopwindow2(AddPhotoActivity.this);
                timeDialog.isFirstScroll = 0;
                // 设置动画
                timeDialog.setAnimationStyle(R.style.PopupDataAnimation);
                Calendar now = Calendar.getInstance();
                String time = choose_shoot_photo_time_tv.getText().toString();
                // A 10-character value is taken as yyyy-MM-dd and split at 0-4, 5-7 and 8-10; e.g.
                // 2019-03-07 seeds 2019, 03, 07, otherwise the picker starts at today.
                if (!StrUtil.isEmpty(time) && time.length() == 10) {
                    timeDialog.setDate(time.substring(0, 4), time.substring(5, 7), time.substring(8, 10));
                } else {
                    // Calendar.MONTH is zero-based, so one is added to get the calendar month.
                    timeDialog.setDate(now.get(Calendar.YEAR) + "", (now.get(Calendar.MONTH) + 1) + "", now.get(Calendar.DAY_OF_MONTH) + "");
                }
                timeDialog.showAtLocation(main, Gravity.BOTTOM, 0, 0);
                timeDialog.setBirthdayListener(new ChangeDatePopwindow2.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        StringBuilder sb = new StringBuilder();
                        // Each picker value has its last character dropped, and month and day are
                        // zero-padded, so a month whose digits are 3 becomes 03 and the result
                        // reads like 2019-03-07.
                        String monthResult = String.format("%02d", Integer.parseInt(month.substring(0, month.length() - 1)));
                        String dayResult = String.format("%02d", Integer.parseInt(day.substring(0, day.length() - 1)));
                        sb.append(year.substring(0, year.length() - 1))
                                .append("-").append(monthResult)
                                .append("-").append(dayResult);
                        dateParts[0] = year + "-" + month + "-" + day;
                        dateParts[1] = sb.toString();
                        choose_shoot_photo_time_tv.setText(dateParts[1]);
                    }
                });
                // Hides the soft keyboard so it does not cover the popup.
                ScreenUtil.hintKbTwo(AddPhotoActivity.this);
            }
        });

    }

    /**
     * Builds the img_size field in the same order and with the same empty-name filter as
     * listToStringWithFlagSortEntity, so sizes line up with hashes by position; e.g. entries h1,
     * h2 and one empty with sizes 1.20 and 0.35 give 1.20,0.35.
     */
    public String getPickListPhotoSize() {
        String res = null;
        StringBuffer sb = new StringBuffer();
        if (pickPhotoList != null && pickPhotoList.size() > 0) {
            for (int i = 0; i < pickPhotoList.size(); i++) {
                if (!StrUtil.isEmpty(pickPhotoList.get(i).getName())) {
                    sb.append(pickPhotoSizeMap.get(pickPhotoList.get(i).getName())).append(",");
                }
            }
            // Drops the trailing comma left by the loop.
            res = sb.deleteCharAt(sb.length() - 1).toString().trim();
        }
        return res;
    }

    /**
     * Saving needs a named entry at index 0; otherwise it only shows a toast asking for images.
     */
    public void goAdd() {
        if (pickPhotoList != null && pickPhotoList.size() > 0 && !StrUtil.isEmpty(pickPhotoList.get(0).getName())) {
            new MyRequest("http://www.app-host.example/appusergalary/insertGalaryItem", HttpMethod.POST, this)
                    .setNeedProgressDialog(true)
                    .setOtherErrorShowMsg("添加相册失败")
                    .setProgressMsg("添加相册中..")
                    .addStringParameter("sys_account_id", user.getSys_account_id())
                    .addStringParameter("galary_item_content", listToStringWithFlagSortEntity(pickPhotoList))
                    .addStringParameter("galary_item_title", desc.getText().toString())
                    .addStringParameter("galary_id", galary_id)
                    .addStringParameter("img_size", getPickListPhotoSize())
                    .addStringParameter("photo_time", choose_shoot_photo_time_tv.getText().toString())
                    .execute(new InternetCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The response carries message, a boolean result and a data object;
                            // the message is shown whatever the outcome.
                            JSONObject obj = JSON.parseObject(result);
                            String message = obj.getString("message");
                            MyToast.makeText(AddPhotoActivity.this, message, Toast.LENGTH_SHORT);
                            if (obj.getBoolean("result")) {
                                // On success data holds galaryItem, the saved items, and galary,
                                // the album, which are sent to the other screens.
                                JSONObject objectItem = JSON.parseObject(obj.getString("data"));
                                List<AlbumEntity> listResult = JSON.parseArray(objectItem.getString("galaryItem"), AlbumEntity.class);
                                PhotosHistorieseEntity phe = JSON.parseObject(objectItem.getString("galary"), PhotosHistorieseEntity.class);

                                Intent intent = new Intent();
                                intent.putExtra("isEdit", true);//内容编辑
                                intent.setAction("photo_broadcast_intentfilter");
                                intent.putExtra("data", phe);
                                // The album broadcast is sent in both branches; the history-museum
                                // branch then just closes.
                                sendBroadcast(intent);
                                if (is_history_museum_select) {
                                    finish();
                                } else {
                                    Intent intentContent = new Intent();
                                    intentContent.putExtra("isAdd", true);
                                    intentContent.putExtra("Action_page", AddPhotoActivity.this.getClass().getSimpleName());
                                    intentContent.setAction("photo_content_broadcast_intentfilter");
                                    // The items list is sent along with this class's simple name
                                    // as Action_page so receivers can tell where it came from.
                                    intentContent.putParcelableArrayListExtra("data", (ArrayList) listResult);
                                    sendBroadcast(intentContent);
                                    // When the caller passed isAdd, the album content screen is
                                    // opened before this one finishes.
                                    if (getIntent().getBooleanExtra("isAdd", false)) {
                                        Intent intentContentPage = new Intent(AddPhotoActivity.this, MyPhotoRecyContentActivity.class);
                                        intentContentPage.putExtra("title", phe.getGalary_title());
                                        intentContentPage.putExtra("PhotosHistorieseEntity", phe);
                                        intentContentPage.putExtra("ispublic", false);
                                        startActivity(intentContentPage);
                                    }
                                    finish();
                                }
                            } else {
                                // On failure, errcode 1 means storage space is full and leads to
                                // the buy-space screen; other codes only show the server message.
                                String errcode = JSONObject.parseObject(obj.getString("data")).getString("errcode");
                                if ("1".equals(errcode)) {
                                    MyToast.makeText(AddPhotoActivity.this, "空间不足，请先购买空间", Toast.LENGTH_SHORT);
                                    ScreenUtil.startActivity(AddPhotoActivity.this, BuySapceActivity.class, false, false);
                                }
                            }
                        }
                    });
        } else {
            MyToast.makeText(AddPhotoActivity.this, "请添加图片", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Joins the non-empty names with commas, e.g. a, b and an empty entry give a,b; a null or
     * empty list gives null.
     */
    public static String listToStringWithFlagSortEntity(List<SortEntity> list) {
        String res = null;
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (SortEntity s : list) {
                if (!StrUtil.isEmpty(s.getName())) {
                    sb.append(s.getName()).append(",");
                }
            }
            res = sb.deleteCharAt(sb.length() - 1).toString().trim();
        }
        return res;
    }

    /**
     * Opens the image picker allowing between 1 and currentPhotoCanPick images, with camera and
     * compression enabled; the selection comes back to onActivityResult under CHOOSE_REQUEST.
     */
    public void goToSelectPhoto(int currentPhotoCanPick) {
        PictureSelector.create(AddPhotoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(currentPhotoCanPick)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .hideBottomControls(false)
                .isGif(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .cropCompressQuality(60)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> listResultPhoto = PictureSelector.obtainMultipleResult(data);
                    if (listResultPhoto != null && listResultPhoto.size() > 0) {
                        // The picked count is added before any upload finishes, so add() also
                        // counts pending photos toward the cap.
                        photoPickNum += listResultPhoto.size();
                        // Pending uploads in this batch; each upload completion or failed token
                        // request decrements it, and the progress dialog closes when it reaches
                        // zero.
                        totalPhotoNeedUpdate = listResultPhoto.size();
                        sDialog = new SpotsDialog(this, "上传图片中..");
                        sDialog.show();
                        for (int i = 0; i < listResultPhoto.size(); i++) {
                            LocalMedia localMedia = listResultPhoto.get(i);
                            // Each compressed file path gets the next rank; sortEntityRank is
                            // never reset, so ranks keep rising across batches.
                            getQiNiuToken(new SortEntity(localMedia.getCompressPath(), ++sortEntityRank),ADD_PHOTO);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Last rank handed out, pre-incremented for every picked photo.
     */
    private int sortEntityRank = 0;
    int totalPhotoNeedUpdate = 0;

    /**
     * Fetches an upload token and hands the entry to the main-thread handler tagged with the type;
     * each call overwrites the shared token field, which the next upload or delete reads.
     */
    public void getQiNiuToken(final SortEntity sortEntity, final int type) {
        new MyRequest("http://www.app-host.example/appsavephoto/getQiNiuToken", HttpMethod.POST, this)
                .setNeedProgressDialog(false)
                .setOtherErrorShowMsg("上传图片失败")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (obj.getBoolean("result")) {
                            token = obj.getString("data");
                            // An empty token stops here without posting to the handler.
                            if (StrUtil.isEmpty(token)) return;
                            if (type == ADD_PHOTO){
                                handler.sendMessage(handler.obtainMessage(AddPhotoActivity.ADD_PHOTO, sortEntity));
                            }
                            if (type == DELETE_PHOTO){
                                handler.sendMessage(handler.obtainMessage(AddPhotoActivity.DELETE_PHOTO, sortEntity));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        // Only additions are rolled back on error: the photo no longer counts
                        // toward the cap, and the dialog closes once this was the last pending
                        // upload.
                        if (type == ADD_PHOTO) {
                            photoPickNum--;
                            if (--totalPhotoNeedUpdate <= 0 && sDialog != null) sDialog.dismiss();
                        }
                    }
                });
    }

    String token = "";
    /**
     * Dispatches on what: ADD_PHOTO starts the upload and DELETE_PHOTO the server delete, both
     * with the SortEntity carried in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_PHOTO:
                    goToUpdateImg((SortEntity) msg.obj);
                    break;

                case DELETE_PHOTO:
                    goToDeleteFile((SortEntity) msg.obj);
                    break;
            }
        }
    };

    /**
     * Uploads the local file with the current token; the null key passed leaves key naming to the
     * storage service.
     */
    public void goToUpdateImg(final SortEntity sortEntity) {
        Configuration config = new Configuration.Builder()
                .zone(FixedZone.zone2)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        UploadManager uploadManager = new UploadManager(config);
        String key = null;
        uploadManager.put(new File(sortEntity.getName()), key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                        if (info.isOK()) {
                            try {
                                // The response hash becomes the entry's name, and fsize, in bytes,
                                // its stored size.
                                String imgUrl = info.response.getString("hash");
                                String size = info.response.getString("fsize");
                                if (!StrUtil.isEmpty(imgUrl)) {
                                    // The last entry is dropped and, while under the cap, an empty
                                    // one appended again, so the list gains the hash entry, which
                                    // keeps the original rank, plus an unnamed entry before
                                    // sorting.
                                    pickPhotoList.remove(pickPhotoList.size() - 1);
                                    pickPhotoList.add(new SortEntity(imgUrl, sortEntity.getSortRank()));
                                    if (pickPhotoList.size() < totalPhotoCanPick) {
                                        pickPhotoList.add(new SortEntity());
                                    }
                                    Collections.sort(pickPhotoList);
                                    photoImgAddGridViewAdapter.notifyDataSetChanged();
                                    if (!StrUtil.isEmpty(size)) {
                                        // Bytes to megabytes, e.g. fsize 2097152 gives 2097152 /
                                        // 1024 / 1024 = 2.0 before StrUtil.format2 formats it.
                                        double sizeD = Double.parseDouble(size) / 1024.0 / 1024.0;
                                        pickPhotoSizeMap.put(imgUrl, StrUtil.format2(sizeD));
                                    } else {
                                        pickPhotoSizeMap.put(imgUrl, "0.0");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Counted for every completion, successful or not, so one failed upload
                        // cannot keep the dialog open.
                        totalPhotoNeedUpdate--;

                        if (totalPhotoNeedUpdate <= 0 && sDialog != null) {
                            sDialog.onStop();
                            sDialog.cancel();
                            sDialog.dismiss();
                        }
                    }
                }, null);
    }

    /**
     * Asks the server to delete the stored file by hash; only after it reports success is the
     * entry removed locally.
     */
    public void goToDeleteFile(final SortEntity sortEntity) {
        new MyRequest("http://www.app-host.example/appsavephoto/deleteFileQiNiu", HttpMethod.POST, this)
                .setNeedProgressDialog(false)
                .setOtherErrorShowMsg("删除图片失败")
                .addStringParameter("fileName", sortEntity.getName())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!JSON.parseObject(result).getBooleanValue("result")) {
                            MyToast.makeText(AddPhotoActivity.this, "删除图片失败", Toast.LENGTH_SHORT);
                            return;
                        }
                        MyToast.makeText(AddPhotoActivity.this, "删除成功", Toast.LENGTH_SHORT);
                        // Removes only the first entry with the same name; the break ends the
                        // for-each loop right after the removal, before the iterator could see the
                        // changed list.
                        for (SortEntity sort : pickPhotoList) {
                            if (!StrUtil.isEmpty(sortEntity.getName()) && sortEntity.getName().equals(sort.getName())) {
                                pickPhotoList.remove(sort);
                                break;
                            }
                        }
                        pickPhotoSizeMap.remove(sortEntity.getName());
                        // An unnamed entry is appended only when the last entry is named and the
                        // list is below the cap, so at most one such entry ends the list.
                        if (pickPhotoList.size() < totalPhotoCanPick && !StrUtil.isEmpty(pickPhotoList.get(pickPhotoList.size() - 1).getName())) {
                            pickPhotoList.add(new SortEntity());
                        }
                        // Frees one slot of the allowance checked in add().
                        photoPickNum--;
                        photoImgAddGridViewAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        MyToast.makeText(AddPhotoActivity.this, "删除图片失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Progress dialog shown from onActivityResult and closed by the upload or token-error paths
     * once totalPhotoNeedUpdate reaches zero.
     */
    SpotsDialog sDialog;
}
