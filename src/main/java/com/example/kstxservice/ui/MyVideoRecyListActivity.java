package com.example.kstxservice.ui;

public class MyVideoRecyListActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "我的视频";
    }
}
