package com.example.kstxservice.ui;

public class PlayVideoActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "视频";
    }
}
