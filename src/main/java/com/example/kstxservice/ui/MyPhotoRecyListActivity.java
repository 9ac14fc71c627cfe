package com.example.kstxservice.ui;

public class MyPhotoRecyListActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "我的相册";
    }
}
