package com.example.kstxservice.ui;

public class BannerUrlActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "详情";
    }
}
