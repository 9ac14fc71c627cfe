/*
 * Shows and edits the settings of one story, photo, video or audio item, identified by the
 * event_type and event_id intent extras. The settings are fetched from the server into a single
 * CommonSetEntity, which drives every row on the screen. Each row opens a sub-screen whose answer
 * arrives as a broadcast in labelOnReceive. That callback changes the entity and then redraws the
 * rows through setData. Saving posts the entity's fields back, sends the returned item out under a
 * broadcast action chosen by event_type, and closes the screen. The cover image is picked,
 * uploaded, and its URL is written into the entity.
 */
package com.example.kstxservice.ui;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.R;
import com.example.kstxservice.abstracts.DialogCallBackAbstract;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.entity.CommonSetEntity;
import com.example.kstxservice.entity.CorrelationServiceTypeEnum;
import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.entity.LabelEntity;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.entity.ThemeContentMusicEntity;
import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.DateUtils;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;

/**
 * All editable state lives in commonSetEntity. The TextViews only mirror it, except
 * loading_history_museum_tv, whose text also decides the load type sent to the panel screen and on
 * save.
 */
public class StroyPhotoVideoAudioSetActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private ConstraintLayout cover_cl, share_cl, label_cl, music_cl, loading_history_museum_cl, time_cl;
    private ImageView cover_img;
    private TextView is_share_tv, loading_history_museum_tv, label_tv, music_tv, time_tv;
    /**
     * Filled by getData and changed in place by the broadcast handlers and the date picker. Read
     * it through getCommonSetEntity so that it is never null.
     */
    private CommonSetEntity commonSetEntity;
    /**
     * Compared with CorrelationServiceTypeEnum string types to hide the music row, pick the cover
     * URL form, and choose the broadcast action after saving.
     */
    private String event_type;
    private String event_id;
    /**
     * Full or relative URL of the current cover, depending on event_type. It is passed as the
     * existing image when a new cover is uploaded.
     */
    private String coverPhoto = "";

    @Override
    protected void setView() {
        setContentView(R.layout.activity_stroy_photo_video_audio_set);
    }

    @Override
    protected void initView() {
        topBar = this.findViewById(R.id.topBar);
        topBar.setTitleText("设置");
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.VISIBLE);
        topBar.setRightText("保存");
        // The left button closes without saving, and the right button sends everything to the
        // server through goSave.
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }

            @Override
            public void rightBtnClick() {
                goSave();
            }
        });
        cover_cl = findViewById(R.id.cover_cl);
        share_cl = findViewById(R.id.share_cl);
        label_cl = findViewById(R.id.label_cl);
        music_cl = findViewById(R.id.music_cl);
        loading_history_museum_cl = findViewById(R.id.loading_history_museum_cl);
        time_cl = findViewById(R.id.time_cl);

        cover_img = findViewById(R.id.cover_img);

        is_share_tv = findViewById(R.id.is_share_tv);
        label_tv = findViewById(R.id.label_tv);
        music_tv = findViewById(R.id.music_tv);
        loading_history_museum_tv = findViewById(R.id.loading_history_museum_tv);
        time_tv = findViewById(R.id.time_tv);
    }

    @Override
    protected void initData() {
        Intent intent = getMyIntent();
        event_type = intent.getStringExtra("event_type");
        event_id = intent.getStringExtra("event_id");
        // event_type is dereferenced here, so the extra must be present. The music row is hidden
        // for the video and audio types and shown for every other type.
        if (event_type.equals(CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_VIDEO))
                || event_type.equals(CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_AUDIO))) {
            music_cl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addLisener() {
        cover_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cropping is switched on before a single image is picked. The picked file is
                // handled in onActivityResult under PictureConfig.CHOOSE_REQUEST.
                setNeedCrop(true);
                goToSelectPhoto(1);
            }
        });
        share_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current shared flag so the sub-screen can preselect it. The answer is
                // read in labelOnReceive through its shareSelect extra.
                Intent intent = new Intent(getMyActivity(), IsShareActivity.class);
                intent.putExtra("BroadcastReceiver", getMyClassName());
                intent.putExtra("data", getCommonSetEntity().getShared_flg());
                intent.putExtra("shareSelect", true);
                intent.putExtra("title", "是否公开");
                myStartActivity(intent);
            }
        });

        time_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen date is written to both the label and the entity, because goSave
                // sends the entity's value as occurrence_time.
                selectDate(new DialogCallBackAbstract() {
                    @Override
                    public void callBackMsg(String msg) {
                        time_tv.setText(msg);
                        getCommonSetEntity().setTimeline_event_time(msg);
                    }
                }, time_tv, findViewById(R.id.main));
            }
        });
        label_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMyContext(), SelectLabelActivity.class);
                // The raw casts need both label lists to be ArrayList instances of Parcelable
                // items. The sub-screen replies with set_label_select and replaces both lists.
                intent.putParcelableArrayListExtra("sys_label", (ArrayList) getCommonSetEntity().getSysLabelArr());
                intent.putParcelableArrayListExtra("custom_label", (ArrayList) getCommonSetEntity().getCustomLabelArr());
                intent.putExtra("Action", "set_label_select");
                intent.putExtra("BroadcastReceiver", getMyClassName());
                myStartActivity(intent);
            }
        });
        music_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMyContext(), SelectMusicActivity.class);
                intent.putExtra("BroadcastReceiver", getMyClassName());
                intent.putExtra("Action", "set_music_select");
                // A preselected music entry is only sent when a background music id is set.
                // Otherwise the music screen opens with no "data" extra.
                if (!StrUtil.isEmpty(getCommonSetEntity().getBackground_music_id())) {
                    ThemeContentMusicEntity selectMusicEntity = new ThemeContentMusicEntity();
                    selectMusicEntity.setTheme_id(getCommonSetEntity().getTheme_id());
                    selectMusicEntity.setBackground_music_id(getCommonSetEntity().getBackground_music_id());
                    selectMusicEntity.setSelect(true);
                    intent.putExtra("data", selectMusicEntity);
                }
                myStartActivity(intent);
            }
        });

        loading_history_museum_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMyContext(), IsLoadInHistoryMesuemActivity.class);
                // The load type follows the committed panels label. Empty text gives the load-out
                // type. A label such as "A,B" gives the load-in type.
                intent.putExtra("type",
                        StrUtil.isEmpty(loading_history_museum_tv.getText().toString()) ?
                                CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_LOAD_OUT_HISTORY_HUSEUM) :
                                CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_LOAD_IN_HISTORY_HUSEUM));
                intent.putExtra("event_type", event_type);
                intent.putExtra("event_id", event_id);
                // Passes the pending panel names as one comma-joined string, not as the list
                // itself.
                intent.putExtra("data", getSelectPrePanelsContentAll());
                intent.putExtra("BroadcastReceiver", getMyClassName());
                intent.putExtra("Action", "set_panels_select");
                myStartActivity(intent);
            }
        });
    }

    @Override
    protected void executeMoreMethod() {
        // The only place the settings load is started.
        getData();
    }

    private void getData() {
        // The request is skipped when userIsNull(true) reports no user. Both getData and goSave
        // use the same check.
        if (!userIsNull(true)) {
            new MyRequest("http://www.app.example/appUserOfficialHistory/selectSet", HttpMethod.POST, getMyActivity()).setNeedProgressDialog(true).setProgressMsg("获取中..")
                    .setOtherErrorShowMsg("获取失败")
                    .addStringParameter("event_type", event_type)
                    .addStringParameter("sys_account_id", DataCache.getUser(getMyContext()).getSys_account_id())
                    .addStringParameter("event_id", event_id)
                    .execute(new InternetCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // The response holds message, result and data. The message is shown
                            // even when result is false.
                            JSONObject obj = JSON.parseObject(response);
                            showToastShortTime(obj.getString("message"));
                            if (obj.getBoolean("result")) {
                                // A null parse leaves the screen as it was. Otherwise the loaded
                                // entity replaces any placeholder created by getCommonSetEntity,
                                // along with edits made before the load finished.
                                CommonSetEntity result = JSON.parseObject(obj.getString("data"), CommonSetEntity.class);
                                if (result != null) {
                                    commonSetEntity = result;
                                    // Seeds the pending panel list from the committed panels
                                    // before the screen is filled.
                                    commonSetEntity.setPrePanelsArr(commonSetEntity.getPanelsArr());
                                    setData();
                                }
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                    });
        }
    }

    /**
     * Posts every setting from the entity. Both label lists are reduced to comma-joined ids of
     * their selected entries through getSelectId, and loadType is derived from the panels label in
     * the same way as the panel row click.
     */
    private void goSave() {
        if (!userIsNull(true)) {
            // Each field is read from getCommonSetEntity, so a save before the load returns sends
            // the values of an empty entity.
            new MyRequest("http://www.app.example/appUserOfficialHistory/updateSet", HttpMethod.POST, getMyActivity()).setNeedProgressDialog(true).setProgressMsg("获取中..")
                    .setOtherErrorShowMsg("获取失败")
                    .addStringParameter("event_type", event_type)
                    .addStringParameter("sys_account_id", DataCache.getUser(getMyContext()).getSys_account_id())
                    .addStringParameter("event_id", event_id)
                    .addStringParameter("shared_flg", getCommonSetEntity().getShared_flg())//共享
                    .addStringParameter("label", getSelectId(getCommonSetEntity().getSysLabelArr()))//系统标签
                    .addStringParameter("theme_id", getCommonSetEntity().getTheme_id())//theme_id
                    .addStringParameter("background_music_id", getCommonSetEntity().getBackground_music_id())//音乐
                    .addStringParameter("upload_file_path", getCommonSetEntity().getUpload_file_path())//封面
                    .addStringParameter("custom_label", getSelectId(getCommonSetEntity().getCustomLabelArr()))//自定义
                    .addStringParameter("occurrence_time", getCommonSetEntity().getTimeline_event_time())//时间
                    .addStringParameter("loadType",
                            StrUtil.isEmpty(loading_history_museum_tv.getText().toString()) ?
                                    CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_LOAD_OUT_HISTORY_HUSEUM) :
                                    CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_LOAD_IN_HISTORY_HUSEUM)
                    )
                    .execute(new InternetCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            JSONObject obj = JSON.parseObject(response);
                            showToastShortTime(obj.getString("message"));
                            // Each branch that matches event_type parses data into that type's
                            // entity class, broadcasts it with "set" true under its own action,
                            // and finishes. When no branch matches, nothing is broadcast and the
                            // screen stays open.
                            if (obj.getBoolean("result")) {
                                if (event_type.equals(CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_STORY))) {
                                    StoryEntity entity = JSON.parseObject(obj.getString("data"), StoryEntity.class);
                                    Intent intent = new Intent();
                                    intent.putExtra("set", true);
                                    intent.setAction("story_broadcast_intentfilter");
                                    intent.putExtra("data", entity);
                                    sendMyBroadCast(intent);
                                    myFinish();
                                }
                                if (event_type.equals(CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_PHOTO))) {
                                    PhotosHistorieseEntity entity = JSON.parseObject(obj.getString("data"), PhotosHistorieseEntity.class);
                                    Intent intent = new Intent();
                                    intent.putExtra("set", true);
                                    intent.setAction("photo_broadcast_intentfilter");
                                    intent.putExtra("data", entity);
                                    sendMyBroadCast(intent);
                                    myFinish();
                                }
                                if (event_type.equals(CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_VIDEO))) {
                                    VideoEntity entity = JSON.parseObject(obj.getString("data"), VideoEntity.class);
                                    Intent intent = new Intent();
                                    intent.putExtra("set", true);
                                    intent.setAction("video_broadcast_intentfilter");
                                    intent.putExtra("data", entity);
                                    sendMyBroadCast(intent);
                                    myFinish();
                                }
                                // The audio type reuses VideoEntity for parsing, but broadcasts
                                // under the audio action.
                                if (event_type.equals(CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_AUDIO))) {
                                    VideoEntity entity = JSON.parseObject(obj.getString("data"), VideoEntity.class);
                                    Intent intent = new Intent();
                                    intent.putExtra("set", true);
                                    intent.setAction("audio_broadcast_intentfilter");
                                    intent.putExtra("data", entity);
                                    sendMyBroadCast(intent);
                                    myFinish();
                                }
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                    });
        }
    }

    /**
     * Joins the label_id of selected entries with commas. Example: entries 3 (selected), 5 (not
     * selected) and 7 (selected) give "3,7". A null list, an empty list or no selections give "".
     */
    public String getSelectId(List<LabelEntity> list) {
        String result = "";
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (LabelEntity labelEntity : list) {
                if (labelEntity.isSelect()) {
                    sb.append(labelEntity.getLabel_id() + ",");
                }
            }
            // Every append adds a trailing comma, so the last character is dropped once something
            // was appended.
            result = sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "";
        }
        return result;
    }

    /**
     * 设置数据
     */
    private void setData() {
        // An empty path shows the add-picture drawable. For the photo type the stored path is
        // relative and gets the storage domain prefixed here. Other types store the full URL,
        // which onFileUpdateSuccess builds.
        if (StrUtil.isEmpty(getCommonSetEntity().getUpload_file_path())) {
            GlideUtil.setResourceWithGlide(cover_img, getMyContext(), R.drawable.note_addpictures_165);
        } else {
            String path = getCommonSetEntity().getUpload_file_path();
            if (CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_PHOTO).equals(event_type)) {
                coverPhoto = MyApplication.getInstance().getQiNiuDamainStr() + path;
            } else {
                coverPhoto = path;
            }
            GlideUtil.setImg(cover_img, getMyContext(), coverPhoto, R.drawable.note_failedtoload_165);
        }

        // Only the exact string "0" shows the public text. Null or any other value shows the
        // private text.
        if ("0".equals(getCommonSetEntity().getShared_flg()))
            is_share_tv.setText("公开");
        else
            is_share_tv.setText("私密");

        // Labels, music and panels are redrawn from the entity each time, so broadcast handlers
        // only need to update the entity and call this.
        label_tv.setText(getSelectLabelContentAll());
        music_tv.setText(getCommonSetEntity().getMusic_name());
        loading_history_museum_tv.setText(getSelectPanelsContentAll());

        // A missing time defaults to today's date from DateUtils and is written back, so a later
        // save sends that date.
        if (StrUtil.isEmpty(getCommonSetEntity().getTimeline_event_time()))
            getCommonSetEntity().setTimeline_event_time(DateUtils.getNewDateOfYearMD());
        time_tv.setText(getCommonSetEntity().getTimeline_event_time());
    }


    /**
     * Comma-joins the event names of the committed panels. Example: panels named "A" and "B" give
     * "A,B". A null or empty list gives "", which the panel row and goSave read as load-out.
     */
    public String getSelectPanelsContentAll() {
        String result = "";
        StringBuffer sb = new StringBuffer();
        if (getCommonSetEntity().getPanelsArr() != null && getCommonSetEntity().getPanelsArr().size() > 0) {
            for (HistoryMuseumPanelsEntity panel : getCommonSetEntity().getPanelsArr())
                sb.append(StrUtil.getEmptyStr(panel.getEvent_name()) + ",");
            // Each panel appends a comma, so the last character is removed to drop the trailing
            // separator.
            result = sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : sb.toString();
        }
        return result;
    }

    /**
     * Same join as above, but over the pending panel list. Its result is what the panel screen
     * receives as "data".
     */
    public String getSelectPrePanelsContentAll() {
        String result = "";
        StringBuffer sb = new StringBuffer();
        if (getCommonSetEntity().getPrePanelsArr() != null && getCommonSetEntity().getPrePanelsArr().size() > 0) {
            for (HistoryMuseumPanelsEntity panel : getCommonSetEntity().getPrePanelsArr())
                sb.append(StrUtil.getEmptyStr(panel.getEvent_name()) + ",");
            result = sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : sb.toString();
        }
        return result;
    }

    /**
     * Shows selected system labels first, then custom labels. The comma between them is added only
     * when both parts are non-empty. Example: "x" and "" give "x", while "x" and "y" give "x,y".
     */
    public String getSelectLabelContentAll() {
        StringBuffer sb = new StringBuffer();
        String sysLabelStr = getSelectLabelContent(getCommonSetEntity().getSysLabelArr());
        String customLabelStr = getSelectLabelContent(getCommonSetEntity().getCustomLabelArr());
        if (!StrUtil.isEmpty(sysLabelStr)) {
            sb.append(sysLabelStr);
        }
        if (!StrUtil.isEmpty(customLabelStr)) {
            if (!StrUtil.isEmpty(sysLabelStr)) {
                sb.append(",");
            }
            sb.append(customLabelStr);
        }
        return sb.toString();
    }

    /**
     * 获取选中的内容
     *
     * @param list
     * @return
     */
    public String getSelectLabelContent(List<LabelEntity> list) {
        String result = "";
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (LabelEntity labelEntity : list) {
                if (labelEntity.isSelect()) {
                    sb.append(labelEntity.getContent() + ",");
                }
            }
            result = sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "";
        }
        return result;
    }

    @Override
    protected void registerBroadCast() {
        // One receiver handles the replies from the share, label, music and panel screens. Each
        // reply is recognised by its own boolean extra, and the rows are redrawn at the end
        // whichever branch ran.
        registerMyBroadCast(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra("shareSelect", false)) {
                    // An empty or missing flag keeps the previous value, so only a real choice
                    // changes the shared flag.
                    if (getCommonSetEntity() != null && !StrUtil.isEmpty(intent.getStringExtra("data")))
                        getCommonSetEntity().setShared_flg(intent.getStringExtra("data"));
                }
                if (intent.getBooleanExtra("set_label_select", false)) {
                    // Both lists are replaced as a whole with whatever the label screen sent, and
                    // this may be null.
                    getCommonSetEntity().setSysLabelArr(intent.getParcelableArrayListExtra("sys_label"));
                    getCommonSetEntity().setCustomLabelArr(intent.getParcelableArrayListExtra("custom_label"));
                }
                if (intent.getBooleanExtra("set_music_select", false)) {
                    ThemeContentMusicEntity themeContentMusicEntity = intent.getParcelableExtra("data");

                    // A reply with no entry, or with an empty music id, clears the music id, name
                    // and theme together. This keeps them consistent for goSave.
                    if (themeContentMusicEntity != null && !StrUtil.isEmpty(themeContentMusicEntity.getBackground_music_id())) {
                        getCommonSetEntity().setBackground_music_id(themeContentMusicEntity.getBackground_music_id());
                        getCommonSetEntity().setMusic_name(themeContentMusicEntity.getMusicName());
                        getCommonSetEntity().setTheme_id(themeContentMusicEntity.getTheme_id());
                    } else {
                        getCommonSetEntity().setBackground_music_id("");
                        getCommonSetEntity().setMusic_name("");
                        getCommonSetEntity().setTheme_id("");
                    }
                }
                // Panel replies work in two steps. Without need_refresh, the sent list only
                // becomes the pending list. With need_refresh, the load-in type commits the
                // pending list as the committed one, and the load-out type clears the committed
                // list.
                if (intent.getBooleanExtra("set_panels_select", false)) {
                    if (intent.getBooleanExtra("need_refresh", false)) {
                        String loadType = intent.getStringExtra("type");
                        if (CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_LOAD_IN_HISTORY_HUSEUM).equals(loadType)) {
                            getCommonSetEntity().setPanelsArr(getCommonSetEntity().getPrePanelsArr());
                        }
                        if (CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_LOAD_OUT_HISTORY_HUSEUM).equals(loadType)) {
                            getCommonSetEntity().setPanelsArr(null);
                        }
                    } else {
                        List<HistoryMuseumPanelsEntity> listResult = intent.getParcelableArrayListExtra("data");
                        getCommonSetEntity().setPrePanelsArr(listResult);
                    }
                }
                setData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Only the first picked item's compressed file is
        // uploaded, with coverPhoto given as the current image and cover_img as the target view.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {// 图片选择结果回调
                    List<LocalMedia> listResultPhoto = PictureSelector.obtainMultipleResult(data);
                    if (listResultPhoto != null && listResultPhoto.size() > 0) {
                        setViewImgAndUpdateImgToQiNiu(coverPhoto, listResultPhoto.get(0).getCompressPath(), cover_img, null, R.drawable.note_failedtoload_165);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Stores the uploaded cover URL. Types other than photo get the storage domain prefixed and
     * keep a full URL, while the photo type keeps the URL as received and setData adds the domain
     * when drawing. Example: "abc.jpg" for a video becomes the domain followed by "abc.jpg".
     */
    @Override
    public void onFileUpdateSuccess(String qiNiuUrl, View view) {
        if (!CorrelationServiceTypeEnum.getStringType(CorrelationServiceTypeEnum.SERVICE_TYPE_PHOTO).equals(event_type)) {
            qiNiuUrl = MyApplication.getInstance().getQiNiuDamainStr() + qiNiuUrl;
        }
        coverPhoto = qiNiuUrl;
        getCommonSetEntity().setUpload_file_path(qiNiuUrl);
    }

    /**
     * Creates an empty entity on first access, so click handlers and broadcasts that arrive before
     * getData returns still have an object to read and write.
     */
    private CommonSetEntity getCommonSetEntity() {
        if (commonSetEntity == null)
            commonSetEntity = new CommonSetEntity();
        return commonSetEntity;
    }
}
