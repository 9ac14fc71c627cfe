/*
 * Lets the user choose whether a record is loaded into their history museum panels, and which
 * panels. The screen uses two lists: a single-choice type list and a multiple-choice panel list,
 * shown only when the first option is checked. executeMoreMethod fetches the user's panels and
 * pre-checks those named in the "data" extra. goSave posts the choice. On success it sends one or
 * two broadcasts back to the previous page and finishes.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 把一条记事/相册/视频/音频载入自己史馆的展板（type "1"）或不载入（"2"）。确定后先存到服务器，
 * 再用广播回传：载入时先回传选中的展板（data），再回传 need_refresh 和 type
 */
public class IsLoadInHistoryMesuemActivity extends BaseAppCompatActivity {
    private ListView type_lv, panels_lv;
    private TextView panels_tv;
    /**
     * Holds the server's panels in list order, so index i is row i of panels_lv; goSave relies on
     * this to map checked positions back to panels.
     */
    private ArrayList<HistoryMuseumPanelsEntity> panels = new ArrayList<>();

    @Override
    protected void setView() {
        setContentView(R.layout.activity_select_list);
    }

    @Override
    protected void initView() {
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setTitleText("载入史馆");
        topBar.setRightVisibility(View.VISIBLE);
        topBar.setRightText("确定");
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }

            @Override
            public void rightBtnClick() {
                goSave();
            }
        });
        type_lv = findViewById(R.id.first_lv);
        type_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        type_lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new String[]{"载入史馆", "不载入"}));
        // The initial choice comes from the "type" extra: only "1" preselects loading, and any
        // other value, including none, preselects "不载入".
        type_lv.setItemChecked("1".equals(getMyIntent().getStringExtra("type")) ? 0 : 1, true);
        panels_tv = findViewById(R.id.second_tv);
        panels_tv.setText("选择展板");
        panels_lv = findViewById(R.id.second_lv);
        panels_lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Called after the initial check is set, so the panel list's visibility matches the
        // preselected type from the start.
        showPanels();
    }

    @Override
    protected void addLisener() {
        type_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A single-choice ListView updates its checked position before calling the item
                // listener, so isLoadIn already reflects the tapped row here.
                showPanels();
            }
        });
    }

    // 展板只在选了载入时显示
    private void showPanels() {
        int visibility = isLoadIn() ? View.VISIBLE : View.GONE;
        panels_tv.setVisibility(visibility);
        panels_lv.setVisibility(visibility);
    }

    private boolean isLoadIn() {
        // Position 0 is "载入史馆". Any other position, or no checked item, counts as not loading.
        return type_lv.getCheckedItemPosition() == 0;
    }

    @Override
    protected void executeMoreMethod() {
        // Nothing is fetched without a logged-in user.
        if (userIsNull(true)) {
            return;
        }
        new MyRequest("http://www.app.example/appUserOfficialHistory/selectUserPanels", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("获取中..").setOtherErrorShowMsg("获取展板失败")
                .addStringParameter("sys_account_id", getUserID())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (!obj.getBooleanValue("result")) {
                            showToastShortTime(obj.getString("message"));
                            return;
                        }
                        panels.addAll(JSON.parseArray(obj.getString("data"), HistoryMuseumPanelsEntity.class));
                        // data 是已选展板的名称，用逗号隔开
                        List<String> names = Arrays.asList(StrUtil.getEmptyStr(getMyIntent().getStringExtra("data")).split(","));
                        List<String> rows = new ArrayList<>();
                        for (HistoryMuseumPanelsEntity panel : panels) {
                            rows.add(panel.getEvent_name() + "  " + StrUtil.getEmptyStr(panel.getEvent_time()));
                        }
                        panels_lv.setAdapter(new ArrayAdapter<>(getMyContext(), android.R.layout.simple_list_item_multiple_choice, rows));
                        for (int i = 0; i < panels.size(); i++) {
                            // Panels are matched by name, not id, so two panels with the same name
                            // are both pre-checked when that name is in the list.
                            panels_lv.setItemChecked(i, names.contains(panels.get(i).getEvent_name()));
                        }
                    }
                });
    }

    private void goSave() {
        // Type "1" loads the record into panels and "2" does not. The same code goes to the server
        // as loadType and back in the broadcast.
        final String type = isLoadIn() ? "1" : "2";
        final ArrayList<HistoryMuseumPanelsEntity> selected = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        SparseBooleanArray checked = panels_lv.getCheckedItemPositions();
        // The loop condition includes isLoadIn, so when not loading nothing is collected and
        // panels_id is sent empty.
        for (int i = 0; i < panels.size() && isLoadIn(); i++) {
            if (checked.get(i)) {
                selected.add(panels.get(i));
                // For example, checked panels with ids 7 and 9 build "7,9", with no leading comma.
                ids.append(ids.length() > 0 ? "," : "").append(panels.get(i).getPanels_id());
            }
        }
        // Loading requires at least one panel; not loading needs none.
        if (isLoadIn() && selected.isEmpty()) {
            showToastShortTime("请选择展板");
            return;
        }
        new MyRequest("http://www.app.example/appUserOfficialHistory/loadInHistoryMuseum", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("保存中..").setOtherErrorShowMsg("保存失败")
                .addStringParameter("sys_account_id", getUserID())
                .addStringParameter("event_type", getMyIntent().getStringExtra("event_type"))
                .addStringParameter("event_id", getMyIntent().getStringExtra("event_id"))
                .addStringParameter("loadType", type)
                .addStringParameter("panels_id", ids.toString())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        showToastShortTime(obj.getString("message"));
                        if (obj.getBooleanValue("result")) {
                            // The "Action" extra names the boolean flag the receiver looks for,
                            // and both broadcasts carry it set to true.
                            String flag = getMyIntent().getStringExtra("Action");
                            // When loading, the selected panels are broadcast first, then a second
                            // broadcast carries need_refresh and type. The receiver therefore gets
                            // the panel data before the refresh signal.
                            if ("1".equals(type)) {
                                Intent intent = new Intent(getPrePageBroadcastre());
                                intent.putExtra(flag, true);
                                intent.putParcelableArrayListExtra("data", selected);
                                sendMyBroadCast(intent);
                            }
                            Intent intent = new Intent(getPrePageBroadcastre());
                            intent.putExtra(flag, true);
                            intent.putExtra("need_refresh", true);
                            intent.putExtra("type", type);
                            sendMyBroadCast(intent);
                            // The page finishes only on success; on failure it stays open after
                            // the message so the user can retry.
                            myFinish();
                        }
                    }
                });
    }
}
