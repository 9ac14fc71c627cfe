package com.example.kstxservice.ui;

public class PhotoCommentsActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "全部评论";
    }
}
