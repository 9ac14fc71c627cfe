package com.example.kstxservice.ui;

public class PublicHistoryCoverActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "史馆";
    }
}
