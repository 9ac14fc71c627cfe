/*
 * Lists style-character profiles through PublicListFragment, showing photo, name and description
 * in the shared cover-and-title adapter. Its newInstance always enables auto-loading and never
 * enables search mode, so the list loads on creation and keyword changes never trigger a reload.
 * Taps do nothing, and the base isPublic accepts every added item.
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.support.v7.widget.RecyclerView;

import com.example.kstxservice.adapter.main20190515Adapters.PublicCoverTitleRecyListAdapter;
import com.example.kstxservice.entity.StyleCharacterEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;

import java.util.List;

//首页  风采人物
public class StyleCharacterFragment extends PublicListFragment<StyleCharacterEntity> {

    public static StyleCharacterFragment newInstance(int index) {
        return setArguments(new StyleCharacterFragment(), index, true, false);
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appStyleCharacter/selectStyleCharacter";
    }

    @Override
    protected String getSearchKey() {
        return "character_name";
    }

    @Override
    protected Class<StyleCharacterEntity> getEntityClass() {
        return StyleCharacterEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<StyleCharacterEntity> list, MyRecyclerViewItemClickL clickL) {
        return new PublicCoverTitleRecyListAdapter<StyleCharacterEntity>(getMyContext(), list, clickL) {
            @Override
            protected String getCover(StyleCharacterEntity entity) {
                return entity.getCharacter_photo();
            }

            @Override
            protected String getTitle(StyleCharacterEntity entity) {
                return entity.getCharacter_name();
            }

            @Override
            protected String getAuthor(StyleCharacterEntity entity) {
                // The description fills the author slot, so the line under the name shows the
                // profile text.
                return entity.getCharacter_desc();
            }
        };
    }

    @Override
    protected void onItemClick(StyleCharacterEntity item) {
        // 风采人物只展示
    }
}
