/*
 * Lists public e-books for the home and search pages through PublicListFragment, mapping each
 * entry's cover, title and nickname into the shared cover-and-title adapter. It does not override
 * isPublic, so the base rule lets any EbookEntity passed to addItemObject into the list.
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.support.v7.widget.RecyclerView;

import com.example.kstxservice.adapter.main20190515Adapters.PublicCoverTitleRecyListAdapter;
import com.example.kstxservice.entity.EbookEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;

import java.util.List;

//首页  书籍（公开的书籍）
public class BookFragment extends PublicListFragment<EbookEntity> {

    public static BookFragment newInstance(int index, boolean isNeedLoadData, boolean isSearchMode) {
        return setArguments(new BookFragment(), index, isNeedLoadData, isSearchMode);
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appEbook/selectPublicEbook";
    }

    @Override
    protected String getSearchKey() {
        return "ebook_title";
    }

    @Override
    protected Class<EbookEntity> getEntityClass() {
        return EbookEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<EbookEntity> list, MyRecyclerViewItemClickL clickL) {
        // The anonymous subclass only tells the shared adapter which fields to read. The nickname
        // fills the author slot.
        return new PublicCoverTitleRecyListAdapter<EbookEntity>(getMyContext(), list, clickL) {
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
                return entity.getNickname();
            }
        };
    }

    @Override
    protected void onItemClick(EbookEntity item) {
        // 应用里没有书籍详情页
    }
}
