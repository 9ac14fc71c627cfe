package com.example.kstxservice.ui;

public class MyLabelActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "我的标签";
    }
}
