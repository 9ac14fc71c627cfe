/*
 * Lets the user change a video or audio item's description and public checkbox, then posts both to
 * the update endpoint. initData fills the form from the parcelable "data" extra, and the top bar's
 * right button triggers save. A successful response is rebroadcast on the video or audio action
 * with the server's updated entity before the screen closes.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;
import com.luck.picture.lib.config.PictureMimeType;

import org.xutils.http.HttpMethod;

/**
 * 编辑视频/音频的描述和是否公开；extra "video_or_audio" 为 PictureMimeType.ofVideo()/ofAudio()，
 * 保存后在视频或音频的 action 上广播 isEdit 和新的 "data"
 */
public class VideoAddEditActivity extends BaseAppCompatActivity {
    private static final String URL_UPDATE_VIDEO = "http://www.video-service.example/appuservideo/updateVideo";

    private TopBar topBar;
    private EditText desc;
    private CheckBox share_cb;
    private VideoEntity entity;
    /**
     * True only when the "video_or_audio" extra equals PictureMimeType.ofAudio(). A missing extra
     * defaults to ofVideo(), so the result is then broadcast on the video action.
     */
    private boolean isAudio;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_video_add_edit);
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        desc = findViewById(R.id.desc);
        share_cb = findViewById(R.id.share_cb);
    }

    @Override
    protected void initData() {
        // The "data" extra must be present, because the form and the save request both read their
        // values from this entity.
        entity = getMyIntent().getParcelableExtra("data");
        isAudio = getMyIntent().getIntExtra("video_or_audio", PictureMimeType.ofVideo()) == PictureMimeType.ofAudio();
        topBar.setTitleText(getMyIntent().getStringExtra("title"));
        topBar.setRightText("保存");
        desc.setText(entity.getVideo_desc());
        // The box is checked exactly when shared_flg is "0". save sends "0" for a checked box and
        // "1" otherwise, so an unchanged form posts the same flag back.
        share_cb.setChecked("0".equals(entity.getShared_flg()));
    }

    @Override
    protected void addLisener() {
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }

            @Override
            public void rightBtnClick() {
                save();
            }
        });
    }

    private void save() {
        // A blank description stops the save with a toast before the login check runs. The request
        // is sent only when userIsNull(true) returns false.
        if (StrUtil.isEmpty(desc.getText())) {
            showToastShortTime("请输入描述");
        } else if (!userIsNull(true)) {
            new MyRequest(URL_UPDATE_VIDEO, HttpMethod.POST, this).setNeedProgressDialog(true).setProgressMsg("保存中..")
                    .setOtherErrorShowMsg("保存失败").addStringParameter("sys_account_id", getUserID())
                    .addStringParameter("video_id", entity.getVideo_id())
                    .addStringParameter("video_desc", desc.getText().toString().trim())
                    .addStringParameter("shared_flg", share_cb.isChecked() ? "0" : "1")
                    .execute(new InternetCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            JSONObject obj = JSON.parseObject(result);
                            // The server message is shown whether or not the update succeeded. On
                            // failure the screen stays open with the form as entered.
                            showToastShortTime(obj.getString("message"));
                            if (obj.getBooleanValue("result")) {
                                Intent intent = new Intent(isAudio ? "audio_broadcast_intentfilter" : "video_broadcast_intentfilter");
                                // Receivers get the entity parsed from the response, not the local
                                // form values, and isEdit marks the broadcast as an edit.
                                intent.putExtra("data", JSON.parseObject(obj.getString("data"), VideoEntity.class));
                                intent.putExtra("isEdit", true);
                                sendMyBroadCast(intent);
                                myFinish();
                            }
                        }
                    });
        }
    }
}
