package com.example.kstxservice.ui;

public class ActivitySJDBannerDescActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "活动介绍";
    }
}
