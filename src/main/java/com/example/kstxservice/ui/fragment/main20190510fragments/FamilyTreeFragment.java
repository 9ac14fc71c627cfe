/*
 * Lists public family trees for the home and search pages through PublicListFragment, showing
 * cover photo, tree name and nickname in the shared cover-and-title adapter. Searches send the
 * keyword as family_tree_name, and taps do nothing. Trees added through addItemObject are kept
 * only when shared_flg is "0".
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.support.v7.widget.RecyclerView;

import com.example.kstxservice.adapter.main20190515Adapters.PublicCoverTitleRecyListAdapter;
import com.example.kstxservice.entity.FamilyTreeEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;

import java.util.List;

//首页  家谱（公开的家谱）
public class FamilyTreeFragment extends PublicListFragment<FamilyTreeEntity> {

    public static FamilyTreeFragment newInstance(int index, boolean isNeedLoadData, boolean isSearchMode) {
        return setArguments(new FamilyTreeFragment(), index, isNeedLoadData, isSearchMode);
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appFamilyTree/selectPublicFamilyTree";
    }

    @Override
    protected String getSearchKey() {
        return "family_tree_name";
    }

    @Override
    protected Class<FamilyTreeEntity> getEntityClass() {
        return FamilyTreeEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<FamilyTreeEntity> list, MyRecyclerViewItemClickL clickL) {
        // Each getter maps one FamilyTreeEntity field into the adapter's cover, title or author
        // slot, and passes a null field through unchanged.
        return new PublicCoverTitleRecyListAdapter<FamilyTreeEntity>(getMyContext(), list, clickL) {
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
                return entity.getNickname();
            }
        };
    }

    @Override
    protected void onItemClick(FamilyTreeEntity item) {
        // 家谱只展示；自己家谱的祠堂从“祠堂”入口进入
    }

    @Override
    protected boolean isPublic(FamilyTreeEntity item) {
        // Uses the same check as the audio and photo lists; the story list checks for "1" instead.
        return "0".equals(item.getShared_flg());
    }
}
