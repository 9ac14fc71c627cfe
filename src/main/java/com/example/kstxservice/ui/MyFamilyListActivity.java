package com.example.kstxservice.ui;

public class MyFamilyListActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "我的家谱";
    }
}
