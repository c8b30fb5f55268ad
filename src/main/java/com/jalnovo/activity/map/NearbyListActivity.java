/*
 * Lists nearby points of interest passed in by the caller and lets each row start driving
 * navigation to that place or dial its phone number. mHandle is handed to the adapter, and in each
 * message what picks navigation (548) or calling (549) while arg1 is read as an index into
 * poiItems. The POI list and start points come from the intent extras and must be read before
 * initView builds the adapter. onCreate sets the speech controller as the navigation listener and
 * starts it, and onDestroy releases both.
 */
package com.jalnovo.activity.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.util.TTSController;
import com.jalnovo.view.adapter.NearLocationAdapter;
import com.jalnovo.view.myrefresh.MRefreshListView;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class NearbyListActivity extends BaseActivity {

    private Context mContext;

    private String phone_str;

    @InjectView(R.id.com_listview_flash)
    MRefreshListView mRefreshListView;

    private NearLocationAdapter mAdapter;

    private List<PoiItem> poiItems;

    private NaviLatLng mNaviEnd;

    private AMapNavi mAMapNavi;
    private Intent intent = null;
    private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();

    @SuppressLint("HandlerLeak")
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 548:// 导航
                LatLonPoint latLonPoint = poiItems.get(msg.arg1).getLatLonPoint();
                mNaviEnd = new NaviLatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                // The route goes to the chosen POI alone, so an earlier press's end is dropped.
                mEndPoints.clear();
                mEndPoints.add(mNaviEnd);
                // Route calculation uses the start points from the intent and begins just before
                // NavigationActivity is opened, with extras isemulator false and activityindex 3.
                // REORDER_TO_FRONT brings an already running NavigationActivity forward instead of
                // stacking a second one.
                mAMapNavi.calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);
                intent = new Intent(mContext, NavigationActivity.class);
                Bundle bundles = new Bundle();
                bundles.putBoolean("isemulator", false);
                bundles.putInt("activityindex", 3);
                intent.putExtras(bundles);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case 549:// 电话
                // 打电话
                String poiPhone = poiItems.get(msg.arg1).getTel();
                // Reset first so a number from an earlier row is never dialed when this POI has no
                // tel.
                phone_str = null;
                if (poiPhone != null) {
                    // A tel value can hold several numbers joined by commas, and only the first is
                    // dialed, so "a,b" becomes "a". A null tel leaves phone_str null, which CallPhone
                    // answers with a toast.
                    if (poiPhone.contains(",")) {
                        phone_str = poiPhone.substring(0, poiPhone.indexOf(","));
                    } else {
                        phone_str = poiPhone;
                    }
                }
                CommonUtils.CallPhone(mContext, phone_str);
                break;

            default:
                break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm);

        mContext = this;
        ActivityManagers.getInstance().addActivity(this);
        ButterKnife.inject(this);

        // The speech controller is initialized and set as the navigation listener before speaking
        // starts, so it is in place before any route is calculated.
        TTSController ttsManager = TTSController.getInstance(this);
        ttsManager.init();
        AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);

        TTSController.getInstance(this).startSpeaking();

        mAMapNavi = AMapNavi.getInstance(this);

        // Must run before initView, because the adapter is built from poiItems.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Both extras are cast from Serializable. mStartPoints replaces the empty list the
            // field started with, and that list is what calculateDriveRoute receives.
            poiItems = (List<PoiItem>) getIntent().getExtras().getSerializable("poi");
            mStartPoints = (ArrayList<NaviLatLng>) getIntent().getExtras().getSerializable("mStartPoints");
        }
    }

    private void initView() {
        setHeaderTitle("找附近");
        setHeaderRightBtTitle("地图");
        mRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        // The divider height is 10 scaled by ScreenUtils.getMetric and truncated by the int cast:
        // with a metric of 1.5 this gives 10 × 1.5 = 15.
        mRefreshListView.getRefreshableView().setDividerHeight((int) (10 * ScreenUtils.getMetric(mContext)));
        mAdapter = new NearLocationAdapter(mContext, poiItems, R.layout.item_nearlocation, mHandle);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setBackgroundColor(getResources().getColor(R.color.app_background));
    }

    @OnClick({ R.id.titleImb_left, R.id.titleBt_right })
    public void onClick(View v) {
        // Both title controls only finish this screen, so the right button returns to the previous
        // screen in the back stack.
        switch (v.getId()) {
        case R.id.titleImb_left:
            finish();
            break;
        case R.id.titleBt_right:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the navigation object, then stops and frees the speech controller that was
        // started in onCreate.
        mAMapNavi.destroy();
        TTSController.getInstance(this).stopSpeaking();
        TTSController.getInstance(this).destroy();
    }
}
