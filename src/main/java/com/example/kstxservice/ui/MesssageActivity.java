/*
 * Shows one message's title, time and content, read from a HelpListTitle passed as the "help"
 * extra. showMessage is protected and takes plain strings, so it can be called with text from any
 * source.
 */
package com.example.kstxservice.ui;

import android.widget.TextView;

import com.example.kstxservice.entity.MemberRelationInfo.HelpListTitle;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;

/**
 * 消息详情：显示 extra "help"（HelpListTitle）的标题、时间和内容
 */
public class MesssageActivity extends BaseAppCompatActivity {
    protected TopBar topBar;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_messsage);
    }

    @Override
    protected void initView() {
        topBar = initTopBar("消息详情");
    }

    @Override
    protected void initData() {
        HelpListTitle help = getMyIntent().getParcelableExtra("help");
        // With no "help" extra, the three text views keep whatever the layout gives them.
        if (help != null) {
            showMessage(help.getTitle(), help.getCreated_at(), help.getContent());
        }
    }

    /**
     * Each value passes through StrUtil.getEmptyStr before display, so a null part does not reach
     * setText as null.
     */
    protected void showMessage(String title, String time, String content) {
        ((TextView) findViewById(R.id.title)).setText(StrUtil.getEmptyStr(title));
        ((TextView) findViewById(R.id.time)).setText(StrUtil.getEmptyStr(time));
        ((TextView) findViewById(R.id.content)).setText(StrUtil.getEmptyStr(content));
    }
}
