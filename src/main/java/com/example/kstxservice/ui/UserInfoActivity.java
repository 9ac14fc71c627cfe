/*
 * Shows the logged-in user's profile from getLoginUser as a round avatar in a non-selectable list
 * header plus six read-only rows. It closes at once when no user is logged in.
 */
package com.example.kstxservice.ui;

import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.kstxservice.adapter.PersonalTitleListAdapter;
import com.example.kstxservice.entity.PersonalListTitle;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：头像和登录用户的资料
 */
public class UserInfoActivity extends BaseAppCompatActivity {

    @Override
    protected void setView() {
        setContentView(R.layout.activity_title_list);
    }

    @Override
    protected void initData() {
        initTopBar("个人信息");
        UserEntity user = getLoginUser();
        // The top bar is set before this check. With no user, the page closes without filling the
        // list.
        if (user == null) {
            myFinish();
            return;
        }
        ListView lv = findViewById(R.id.titleList);
        ImageView img = new ImageView(getMyContext());
        // A ListView header needs AbsListView.LayoutParams; the height is 96dp.
        img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(96, getMyContext())));
        // With no stored avatar the bundled user image is used. Otherwise the relative path gets
        // the image domain in front.
        if (StrUtil.isEmpty(user.getUser_img())) {
            GlideUtil.setCircleResourceWithGlide(img, getMyContext(), R.drawable.user_img);
        } else {
            GlideUtil.setImgCircle(img, getMyContext(), MyApplication.getInstance().getQiNiuDamainStr() + user.getUser_img(), R.drawable.user_img);
        }
        // isSelectable is false, so tapping the avatar does nothing as a list item.
        lv.addHeaderView(img, null, false);
        List<PersonalListTitle> list = new ArrayList<>();
        list.add(new PersonalListTitle(0, "昵称", user.getNickname(), 0, false));
        list.add(new PersonalListTitle(0, "账号", user.getUsername(), 0, false));
        // Sex "1" shows 男 and "2" shows 女; any other value, null included, shows empty text.
        list.add(new PersonalListTitle(0, "性别", "1".equals(user.getSex()) ? "男" : "2".equals(user.getSex()) ? "女" : "", 0, false));
        list.add(new PersonalListTitle(0, "手机号", user.getPhone(), 0, false));
        list.add(new PersonalListTitle(0, "邮箱", user.getSys_account_email(), 0, false));
        list.add(new PersonalListTitle(0, "简介", user.getSys_desc(), 0, false));
        lv.setAdapter(new PersonalTitleListAdapter(list, getMyContext(), 2));
    }
}
