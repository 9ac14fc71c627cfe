/*
 * Lists the user's ebooks by giving UserListActivity a title, an endpoint, an entity class and an
 * adapter that reads cover, title and visibility from each EbookEntity. The adapter is built over
 * the inherited list, so whatever fills that list is what the adapter shows.
 */
package com.example.kstxservice.ui;

import android.support.v7.widget.RecyclerView;

import com.example.kstxservice.adapter.main20190515Adapters.PublicCoverTitleRecyListAdapter;
import com.example.kstxservice.entity.EbookEntity;

/**
 * 我的书籍（应用里没有书籍详情页，点击不跳转）
 */
public class MyBookcasesActivity extends UserListActivity<EbookEntity> {

    @Override
    protected String getTitleText() {
        return "我的书籍";
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appEbook/selectUserEbook";
    }

    @Override
    protected Class<EbookEntity> getEntityClass() {
        return EbookEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The third constructor argument is null here, consistent with the class comment that
        // tapping a book opens nothing.
        return new PublicCoverTitleRecyListAdapter<EbookEntity>(getMyContext(), list, null) {
            @Override
            protected String getCover(EbookEntity entity) {
                return entity.getEbook_cover();
            }

            @Override
            protected String getTitle(EbookEntity entity) {
                return entity.getEbook_title();
            }

            @Override
            protected String getAuthor(EbookEntity entity) {
                // The author slot shows visibility instead: only shared_flg "0" is public and
                // every other value, including null, shows "私密", matching IsShareActivity.
                return "0".equals(entity.getShared_flg()) ? "公开" : "私密";
            }
        };
    }
}
