package com.example.kstxservice.ui;

import android.view.View;

import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.ui.panel.TopBar;

/**
 * A screen that its own issue has not completed yet: only its TopBar with its title, and back.
 */
public abstract class TitleOnlyActivity extends BaseAppCompatActivity {

    protected abstract String getTitleText();

    @Override
    protected void setView() {
        setContentView(R.layout.activity_title_only);
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setTitleText(getTitleText());
        topBar.setRightVisibility(View.INVISIBLE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }
        });
    }
}
