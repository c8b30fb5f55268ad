/*
 * Shows nearby places in one of two fragments, a map or a list, inside a single container, and one
 * title-bar button swaps between them. The button's tag records which view is showing: it starts
 * as "map" while the map fragment is displayed, so a press switches to the list and flips the tag,
 * and the next press goes back. displayView builds a fresh fragment on each call and replaces
 * whatever the container holds.
 */
package com.jalnovo.activity.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.fragment.NearbyListFragment;
import com.jalnovo.fragment.NearbyMapFragment;

public class NearbyActivity extends BaseActivity {

    // 地图/列表切换按钮
    private TextView rightBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        initView();
    }

    private void initView() {
        setHeaderTitle("找附近");
        rightBt = (TextView) findViewById(R.id.titleBt_right);
        rightBt.setText("地图");
        rightBt.setTag("map");
        displayView(0);
        rightBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag, not the button text, picks the branch, so the tag and text must be
                // changed together to stay in step.
                if (v.getTag().equals("map")) {
                    rightBt.setTag("list");
                    rightBt.setText("列表");
                    displayView(1);
                } else {
                    displayView(0);
                    rightBt.setTag("map");
                    rightBt.setText("地图");
                }
            }
        });
    }

    private void displayView(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;
        if (position == 0) {
            fragment = new NearbyMapFragment();
            Bundle b = new Bundle();
            b.putString("test", "NearbyMapFragment");
            fragment.setArguments(b);
        } else {
            fragment = new NearbyListFragment();
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (position == 0) {
                // The state-loss-tolerant commit lets a switch go through even after the
                // activity's state has been saved, and the tag "map" or "list" names the fragment
                // in the manager.
                fragmentManager.beginTransaction().replace(R.id.fragment, fragment, "map").commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().replace(R.id.fragment, fragment, "list").commitAllowingStateLoss();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
