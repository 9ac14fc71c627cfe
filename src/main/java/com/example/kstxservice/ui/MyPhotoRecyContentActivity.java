package com.example.kstxservice.ui;

public class MyPhotoRecyContentActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "相册";
    }
}
