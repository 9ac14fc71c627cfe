package com.example.kstxservice.ui;

public class MyStoryListActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "我的记事";
    }
}
