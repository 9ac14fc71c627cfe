package com.example.kstxservice.ui;

public class VideoAddEditActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "编辑";
    }
}
