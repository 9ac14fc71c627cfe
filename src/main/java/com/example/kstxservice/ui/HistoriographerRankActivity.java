package com.example.kstxservice.ui;

public class HistoriographerRankActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "史官等级";
    }
}
