/*
 * Fetches one story with a GET by the "story_id" extra and fills the title, author/time line, text
 * and an optional image from the returned data. The page title is the "title" extra when that is
 * present, otherwise the default detail title. All views are filled only inside the success
 * callback, after result is true.
 */
package com.example.kstxservice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import org.xutils.http.HttpMethod;

/**
 * 记事详情（也用于帮助文档）：按 story_id 获取一篇记事，显示标题、作者、时间、内容和图片
 */
public class StoryDetailActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private TextView title, nick_name, content;
    private ImageView img;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_story_detail);
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        nick_name = findViewById(R.id.nick_name);
        content = findViewById(R.id.content);
        img = findViewById(R.id.img);
    }

    @Override
    protected void initData() {
        // An empty or missing "title" extra falls back to 记事详情.
        topBar = initTopBar(StrUtil.isEmpty(getMyIntent().getStringExtra("title")) ? "记事详情" : getMyIntent().getStringExtra("title"));
    }

    @Override
    protected void executeMoreMethod() {
        new MyRequest("http://www.storyapp.example/appStory/selectStoryDetail", HttpMethod.GET, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("获取数据中..")
                .setOtherErrorShowMsg("获取失败")
                .addStringParameter("story_id", getMyIntent().getStringExtra("story_id"))
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj = JSONObject.parseObject(response);
                        // A false result shows the server message and leaves the views unfilled.
                        if (!obj.getBooleanValue("result")) {
                            showToastShortTime(obj.getString("message"));
                            return;
                        }
                        StoryEntity story = JSON.parseObject(obj.getString("data"), StoryEntity.class);
                        title.setText(StrUtil.getEmptyStr(story.getTimeline_event_title()));
                        // trim removes the two-space separator when one side is empty. An empty
                        // nickname with a time set gives just the time; both empty give an empty
                        // string.
                        nick_name.setText((StrUtil.getEmptyStr(story.getNickname()) + "  " + StrUtil.getEmptyStr(story.getTimeline_event_time())).trim());
                        content.setText(StrUtil.getEmptyStr(story.getTimeline_event_desc()));
                        // The image is made visible only when a path exists. The path is used as
                        // given, with no image domain in front, unlike the cover and avatar pages.
                        if (!StrUtil.isEmpty(story.getUpload_file_path())) {
                            img.setVisibility(View.VISIBLE);
                            GlideUtil.setImg(img, getMyContext(), story.getUpload_file_path(), R.drawable.story_312_234);
                        }
                    }
                });
    }
}
