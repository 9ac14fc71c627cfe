package com.example.kstxservice.ui;

public class HistoriographerRightsActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "史官权益";
    }
}
