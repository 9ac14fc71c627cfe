package com.example.kstxservice.ui;

public class StoryDetailActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "记事详情";
    }
}
