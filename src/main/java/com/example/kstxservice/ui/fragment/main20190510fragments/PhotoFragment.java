/*
 * Lists public photo albums for the home and search pages on top of PublicListFragment. It
 * supplies the album endpoint, the galary_title search key and a photo adapter. A tap opens the
 * album content screen with ispublic set, and albums pushed in through addItemObject are added
 * only when shared_flg is "0".
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.kstxservice.adapter.main20190515Adapters.PublicPhotoRecyListAdapter;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyPhotoRecyContentActivity;

import java.util.List;

//首页  相册（公开的相册）
public class PhotoFragment extends PublicListFragment<PhotosHistorieseEntity> {

    public static PhotoFragment newInstance(int index, boolean isNeedLoadData, boolean isSearchMode) {
        return setArguments(new PhotoFragment(), index, isNeedLoadData, isSearchMode);
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appusergalary/selectPublicGalary";
    }

    @Override
    protected String getSearchKey() {
        return "galary_title";
    }

    @Override
    protected Class<PhotosHistorieseEntity> getEntityClass() {
        return PhotosHistorieseEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<PhotosHistorieseEntity> list, MyRecyclerViewItemClickL clickL) {
        PublicPhotoRecyListAdapter adapter = new PublicPhotoRecyListAdapter(getMyContext(), list);
        // Handing the base class listener to the adapter is what routes taps back to onItemClick.
        adapter.setMyRecyclerViewItemClickL(clickL);
        return adapter;
    }

    @Override
    protected void onItemClick(PhotosHistorieseEntity item) {
        Intent intent = new Intent(getMyContext(), MyPhotoRecyContentActivity.class);
        // The album title becomes the next screen's title. The whole entity travels under the key
        // "PhotosHistorieseEntity", with ispublic set to true.
        intent.putExtra("title", item.getGalary_title());
        intent.putExtra("PhotosHistorieseEntity", item);
        intent.putExtra("ispublic", true);
        myStartActivity(intent);
    }

    @Override
    protected boolean isPublic(PhotosHistorieseEntity item) {
        return "0".equals(item.getShared_flg());
    }
}
