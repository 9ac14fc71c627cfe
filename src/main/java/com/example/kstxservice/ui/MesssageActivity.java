package com.example.kstxservice.ui;

public class MesssageActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "消息";
    }
}
