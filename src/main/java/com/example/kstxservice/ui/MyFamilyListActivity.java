package com.example.kstxservice.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.kstxservice.adapter.main20190515Adapters.PublicCoverTitleRecyListAdapter;
import com.example.kstxservice.entity.FamilyTreeEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;

/**
 * 我的家谱，点击进入该家谱的祠堂
 */
public class MyFamilyListActivity extends UserListActivity<FamilyTreeEntity> {

    @Override
    protected String getTitleText() {
        return "我的家谱";
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appFamilyTree/selectUserFamilyTree";
    }

    @Override
    protected Class<FamilyTreeEntity> getEntityClass() {
        return FamilyTreeEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new PublicCoverTitleRecyListAdapter<FamilyTreeEntity>(getMyContext(), list, new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getMyContext(), AncestralHallActivity.class);
                intent.putExtra("family_tree_id", list.get(position).getFamily_tree_id());
                myStartActivity(intent);
            }
        }) {
            @Override
            protected String getCover(FamilyTreeEntity entity) {
                return entity.getCover_photo();
            }

            @Override
            protected String getTitle(FamilyTreeEntity entity) {
                return entity.getFamily_tree_name();
            }

            @Override
            protected String getAuthor(FamilyTreeEntity entity) {
                return "0".equals(entity.getShared_flg()) ? "公开" : "私密";
            }
        };
    }
}
