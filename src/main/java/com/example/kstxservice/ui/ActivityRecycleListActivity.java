package com.example.kstxservice.ui;

public class ActivityRecycleListActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "活动列表";
    }
}
