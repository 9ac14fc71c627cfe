package com.example.kstxservice.ui;

public class MySapceActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "我的空间";
    }
}
