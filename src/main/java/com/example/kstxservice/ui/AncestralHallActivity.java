/*
 * Displays a family tree's ancestral hall: its name, its description and one text row per member.
 * The activity only supplies a layout and the id from the "family_tree_id" extra. The static
 * showHall does the work and takes a root view, so any page whose layout contains hall_name,
 * hall_desc and members_ll can reuse it. showHall looks the three views up at once, posts the id,
 * and fills them when the response arrives.
 */
package com.example.kstxservice.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.entity.FamilyMemberEntity;
import com.example.kstxservice.entity.FamilyTreeEntity;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

import java.util.List;

/**
 * 祠堂：家谱（extra family_tree_id）的名称和族人
 */
public class AncestralHallActivity extends BaseAppCompatActivity {

    @Override
    protected void setView() {
        setContentView(R.layout.activity_ancestral_hall);
    }

    @Override
    protected void initView() {
        initTopBar("祠堂");
    }

    @Override
    protected void executeMoreMethod() {
        // The decor view is passed as root so the lookups search the whole window. The views
        // already exist because setView ran earlier in onCreate.
        showHall(this, getWindow().getDecorView(), getMyIntent().getStringExtra("family_tree_id"));
    }

    /**
     * 请求家谱的名称、简介和族人，显示在 root 里的 hall_name、hall_desc、members_ll 上（祠堂和主页的家谱页共用）
     */
    public static void showHall(final BaseAppCompatActivity activity, View root, String familyTreeId) {
        // The views are captured as finals before the request, so the callback writes into this
        // root whenever it runs.
        final TextView hall_name = root.findViewById(R.id.hall_name);
        final TextView hall_desc = root.findViewById(R.id.hall_desc);
        final LinearLayout members_ll = root.findViewById(R.id.members_ll);
        new MyRequest("http://www.app.example/appFamilyTree/selectAncestralHall", HttpMethod.POST, activity)
                .setNeedProgressDialog(true).setProgressMsg("获取数据中..")
                .setOtherErrorShowMsg("获取失败")
                .addStringParameter("family_tree_id", familyTreeId)
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj = JSON.parseObject(response);
                        // On a false result only the server message is shown, and the previous
                        // contents stay.
                        if (!obj.getBooleanValue("result")) {
                            activity.showToastShortTime(obj.getString("message"));
                            return;
                        }
                        // The same "data" object is read twice: once as FamilyTreeEntity for the
                        // name and description, and again for its "members" array.
                        FamilyTreeEntity tree = JSON.parseObject(obj.getString("data"), FamilyTreeEntity.class);
                        hall_name.setText(StrUtil.getEmptyStr(tree.getFamily_tree_name()));
                        hall_desc.setText(StrUtil.getEmptyStr(tree.getFamily_tree_desc()));
                        List<FamilyMemberEntity> members = JSON.parseArray(obj.getJSONObject("data").getString("members"), FamilyMemberEntity.class);
                        // Clearing first makes a repeated call replace the rows instead of
                        // appending to them.
                        members_ll.removeAllViews();
                        // The padding is converted once, outside the loop, and reused as top and
                        // bottom padding for every row.
                        int padding = ScreenUtil.dp2px(10f, activity.getMyContext());
                        for (FamilyMemberEntity member : members) {
                            TextView tv = new TextView(activity.getMyContext());
                            tv.setPadding(0, padding, 0, padding);
                            tv.setTextSize(15);
                            // Each row reads "第", the generation, "代", two spaces, the name, two
                            // spaces, then the life years passed through StrUtil.getEmptyStr. For
                            // generation 3 that is "第3代  " followed by the name.
                            tv.setText("第" + member.getGeneration() + "代  " + member.getMember_name()
                                    + "  " + StrUtil.getEmptyStr(member.getLife_years()));
                            members_ll.addView(tv);
                        }
                    }
                });
    }
}
