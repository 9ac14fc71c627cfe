package com.example.kstxservice.ui;

public class AncestralHallActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "祠堂";
    }
}
