package com.melmerix.callassistant.ui.mime;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.more.MyCallShowActivity;
import com.melmerix.callassistant.ui.ring.DownloadActivity;
import com.melmerix.callassistant.ui.ring.MyRingActivity;
import com.melmerix.callassistant.ui.wallpaper.WallPaperActivity;

import app.lib.base.ring.helper.PermissionGuide;

/**
 * 个人中心: one row per screen that only this tab opens.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        rootView.findViewById(R.id.tv_mine_my_ring).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_download).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_wallpaper).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_call_show).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_permission).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mine_my_ring) {
            MyRingActivity.start3(getContext());
        } else if (id == R.id.tv_mine_download) {
            DownloadActivity.start2(getContext());
        } else if (id == R.id.tv_mine_wallpaper) {
            startActivity(new Intent(getContext(), WallPaperActivity.class));
        } else if (id == R.id.tv_mine_call_show) {
            MyCallShowActivity.start(getContext());
        } else if (id == R.id.tv_mine_permission) {
            PermissionGuide.showPermissionGuide(getActivity());
        }
    }
}
