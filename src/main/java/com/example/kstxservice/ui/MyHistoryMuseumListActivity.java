package com.example.kstxservice.ui;

public class MyHistoryMuseumListActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "我的史馆";
    }
}
