package com.example.kstxservice.ui;

public class HelpAndFeedBackActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "帮助与反馈";
    }
}
