/*
 * Settings screen: a fixed six-row list whose click handler acts by row position, a logout button,
 * and a request that opens the about notice. onCreate binds the views, opens the family database,
 * reads the stored user from User.db, fills the list and registers the click handler. Both
 * databases are closed in onDestroy. Account rows check the user read at start-up, and logout
 * clears the stored user and the shared family-tree state before closing the screen.
 */
package com.example.kstxservice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.PersonalTitleListAdapter;
import com.example.kstxservice.entity.MemberRelationInfo.HelpListTitle;
import com.example.kstxservice.entity.PersonalListTitle;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.familyatlasutils.FamilyLiteOrm;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.AppUtil;
import com.example.kstxservice.utils.FileCacheUtils;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;

/**
 * Shows the settings rows and runs the account, cache, help and logout actions on the user loaded
 * once in initData.
 */
public class SetActivity extends Activity {
    private PersonalTitleListAdapter adapter;
    private ListView lv;
    private List<PersonalListTitle> list;
    private Button cancel_log;
    private TopBar topBar;
    /**
     * mDatabase reads the user from User.db; mDatabaseFamily uses the default constructor, and its
     * table is deleted on logout.
     */
    private FamilyLiteOrm mDatabase, mDatabaseFamily;
    /**
     * Null when User.db holds no user; it is read once and not refreshed while the screen stays
     * open.
     */
    private UserEntity user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
        mDatabaseFamily = new FamilyLiteOrm(this);
        initData();
        addListener();
        ScreenUtil.setStatusBarBackground(0xFFF54343, false, this);
    }

    private void addListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order rows are added in initData: 0 account binding, 1
                // password, 2 about, 3 version, which has no action, 4 cache, 5 help.
                if (position == 0) {
                    if (user == null) {
                        MyToast.makeText(SetActivity.this, "请先登录", Toast.LENGTH_SHORT);
                    } else {
                        startActivity(new Intent(SetActivity.this, AccountBindActivity.class));
                    }
                }
                // A password change needs a bound phone or email; with no user at all the screen
                // shows a toast and closes.
                if (position == 1) {
                    if (user == null) {
                        MyToast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT);
                        ScreenUtil.finishActivity(SetActivity.this, true);
                    } else if (StrUtil.isEmpty(user.getPhone()) && StrUtil.isEmpty(user.getSys_account_email())) {
                        MyToast.makeText(getApplicationContext(), "请先绑定手机号或者绑定邮箱", Toast.LENGTH_SHORT);
                    } else {
                        ScreenUtil.startActivity(SetActivity.this, ModifyPWDActivity.class, false, false);
                    }
                }
                if (position == 2) {
                    ScreenUtil.startActivity(SetActivity.this, AboutUsActivity.class, false, false);
                }
                // Clears the external cache, measures the size again and writes it straight into
                // the tapped row's msg view.
                if (position == 4) {
                    FileCacheUtils.cleanExternalCache(getApplicationContext());
                    String cacheSize = FileCacheUtils.getCacheSize(SetActivity.this);
                    TextView cacheTv = view.findViewById(R.id.msg);
                    cacheTv.setText(cacheSize);
                    MyToast.makeText(getApplicationContext(), "已清除缓存", Toast.LENGTH_SHORT);
                }
                if (position == 5) {
                    Intent intent = new Intent(SetActivity.this, HelpAndFeedBackActivity.class);
                    intent.putExtra("title", "帮助与反馈");
                    intent.putExtra("page", 20);
                    ScreenUtil.startActivity(SetActivity.this, intent, true, false);
                }
            }
        });
    }

    private void initView() {
        lv = findViewById(R.id.titleList);
        cancel_log = findViewById(R.id.cancel_log);
        topBar = findViewById(R.id.topBar);
    }

    private void initData() {
        // The user is read here once; the row actions rely on this snapshot.
        mDatabase = new FamilyLiteOrm(this, "User.db");
        user = mDatabase.getUser(UserEntity.class);

        topBar.setTitleText("设置");
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.INVISIBLE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                ScreenUtil.finishActivity(SetActivity.this, true);
            }
        });
        list = new ArrayList<>();
        // The order of these six add calls fixes the positions handled in addListener.
        PersonalListTitle accountBinding = new PersonalListTitle(R.drawable.account_bind, "账号绑定", R.drawable.btn_into_3x);
        PersonalListTitle editPwd = new PersonalListTitle(R.drawable.modify_pwd, "修改密码", R.drawable.btn_into_3x);
        PersonalListTitle adboutOur = new PersonalListTitle(R.drawable.about_our, "关于我们", R.drawable.btn_into_3x);
        PersonalListTitle version = new PersonalListTitle(R.drawable.version_ifnfo, "版本信息", AppUtil.getVersionName(getApplicationContext()), R.drawable.btn_into_3x);
        // The cache size shown is computed when the screen opens and updated on row 4's click.
        PersonalListTitle cleanCache = new PersonalListTitle(R.drawable.clean_cache, "清除缓存", FileCacheUtils.getCacheSize(this), R.drawable.btn_into_3x);
        PersonalListTitle help = new PersonalListTitle(R.drawable.help_feedback, "帮助与反馈", R.drawable.btn_into_3x);
        list.add(accountBinding);
        list.add(editPwd);
        list.add(adboutOur);
        list.add(version);
        list.add(cleanCache);
        list.add(help);
        adapter = new PersonalTitleListAdapter(list, this, 2);
        lv.setAdapter(adapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cancel_log:
                // Logout drops the in-memory user, deletes the family table and clears the cached
                // user and DAO. It then sets the family-tree refresh flags and empties the tree id
                // and star held in MyApplication, so other screens start from a cleared state, and
                // closes this screen.
                user = null;
                mDatabaseFamily.deleteTable();
                DataCache.clearUserAndDao(this);
                MyApplication.FamilyTreeRefresh = true;
                MyApplication.FamilyTreeNeedRefresh = true;
                MyApplication.familyTreeId = "";
                MyApplication.star = "";
                ScreenUtil.finishActivity(this, true);
                MyToast.makeText(this, "已退出", Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Requests the about notice and, on a true result with at least one item, opens
     * MesssageActivity with the first item. An empty or false result shows the failure toast.
     */
    public void getOurObout() {
        new MyRequest("http://www.music-host.example/appnotice/about", HttpMethod.GET, this)
                .setOtherErrorShowMsg("获取失败..").setNeedProgressDialog(true).setProgressMsg("获取中..")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
                        if (obj.getBoolean("result")) {
                            List<HelpListTitle> result = (JSON.parseArray(obj.getString("data"), HelpListTitle.class));
                            if (result != null && result.size() > 0) {
                                Intent intent = new Intent(SetActivity.this, MesssageActivity.class);
                                intent.putExtra("help", result.get(0));
                                ScreenUtil.startActivity(SetActivity.this, intent, true, false);
                                return;
                            }
                        }
                        // Reached when the result is false or the list is null or empty, since the
                        // success path returns early.
                        MyToast.makeText(SetActivity.this, "获取失败..", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        MyToast.makeText(SetActivity.this, "获取失败..", Toast.LENGTH_SHORT);
                        super.onError(throwable, isOnCallback);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_photo_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each database is closed only if it was opened, so a screen that failed during creation
        // does not dereference null.
        if (mDatabase != null) {
            mDatabase.closeDB();
        }
        if (mDatabaseFamily != null) {
            mDatabaseFamily.closeDB();
        }
    }
}
