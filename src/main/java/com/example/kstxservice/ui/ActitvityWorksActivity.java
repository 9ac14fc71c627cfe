package com.example.kstxservice.ui;

public class ActitvityWorksActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "活动作品";
    }
}
