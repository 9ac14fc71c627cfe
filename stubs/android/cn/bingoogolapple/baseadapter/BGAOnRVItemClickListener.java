/*
 * Plain stand-in for bga-baseadapter (cn.bingoogolapple.baseadapter), which no package registry
 * serves. Only the members the app calls.
 */
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
