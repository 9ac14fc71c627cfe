/*
 * Lists the user's family trees through UserListActivity, with this class giving the title,
 * endpoint, entity class and an adapter over the inherited list. The adapter reads cover photo,
 * tree name and visibility from each FamilyTreeEntity.
 */
package com.example.kstxservice.ui;

import android.support.v7.widget.RecyclerView;

import com.example.kstxservice.adapter.main20190515Adapters.PublicCoverTitleRecyListAdapter;
import com.example.kstxservice.entity.FamilyTreeEntity;

/**
 * 我的家谱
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
        // The third constructor argument is passed as null here.
        return new PublicCoverTitleRecyListAdapter<FamilyTreeEntity>(getMyContext(), list, null) {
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
                // Only shared_flg "0" shows "公开"; any other value, including null, shows "私密".
                return "0".equals(entity.getShared_flg()) ? "公开" : "私密";
            }
        };
    }
}
