package com.example.kstxservice.ui;

public class IsLoadInHistoryMesuemActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "载入史馆";
    }
}
