/*
 * Base screen that the other activities extend. On creation it makes the status bar translucent
 * and tints the status and navigation bars. It also offers a reused toast, title-bar helpers and
 * one progress dialog that all instances share. The title helpers look up fixed ids (titleTv,
 * titleImb_left, titleBt_right, titleImb_right), so they work only after a subclass has set a
 * layout that contains them. onDestroy removes the activity from ActivityManagers, while adding it
 * there is left to subclasses.
 */
package com.jalnovo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovo.R;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.app.MSysApplication;
import com.jalnovo.view.systembar.SystemBarTintManager;
import com.jalnovo.view.widget.CustomProgressDialog;

/**
 * 功能描述：界面基类。
 * 目的是方便处理一些共有代码，例如：自定义标题栏、自定义Toast、进度对话框等等
 **/
public class BaseActivity extends FragmentActivity {
    /** 自定义吐丝 */
    private Toast mToast;
    /** 自定义对话框 */
    private static CustomProgressDialog dialog;
    protected MSysApplication mApplication;

    /**
     * Kept for the activity's lifetime; a separate local manager is created in
     * setTranslucentStatus().
     */
    private SystemBarTintManager mTintManager;

    /**
     * 描述：设置透明状态栏并为状态栏和导航栏着色。
     *
     * @param savedInstanceState
     */
    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        // 设置标题栏颜色
        setTranslucentStatus();

        // The no-argument setTranslucentStatus runs before super.onCreate, so the translucent flag
        // and first status tint are applied ahead of the framework's own creation work.
        super.onCreate(savedInstanceState);
        mTintManager = new SystemBarTintManager(this);

        // Fix status color issue in Kitkat
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so this guard keeps the
            // @TargetApi(19) method off older devices.
            setTranslucentStatus(true);
        }
        // enable status bar tint
        mTintManager.setStatusBarTintEnabled(true);
        // enable navigation bar tint
        mTintManager.setNavigationBarTintEnabled(true);
        // setTintColor colours both bars; the two calls below then override each bar, leaving the
        // status bar title_view_bg and the navigation bar black.
        mTintManager.setTintColor(getResources().getColor(
                R.color.title_view_bg));
        // 系统栏背景
        mTintManager.setStatusBarTintColor(getResources().getColor(
                R.color.title_view_bg));
        // 设置导航栏的背景色
        mTintManager.setNavigationBarTintColor(getResources().getColor(
                R.color.black));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagers.getInstance().removeActivity(this);
    }

    /**
     * Sets or clears only the translucent-status bit and leaves all other window flags as they
     * were; writing the params back with setAttributes is what makes the window apply the change.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();

        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            // AND with the inverted mask clears just this bit.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    // 设置状态栏透明
    @SuppressLint("InlinedApi")
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
        // This manager is local and only tints the status bar; the one stored in mTintManager is
        // created after super.onCreate.
        SystemBarTintManager mTintManager_images = new SystemBarTintManager(
                this);
        mTintManager_images.setStatusBarTintEnabled(true);
        mTintManager_images.setStatusBarTintResource(R.color.title_view_bg);

    }

    // 自定义吐司
    public void showToast(String string) {
        // One Toast per activity is reused, and setText replaces its message, so quick repeated
        // calls update the same toast instead of queueing new ones.
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), string,
                    Toast.LENGTH_SHORT);
        }
        mToast.setText(string);
        mToast.show();
    }

    public void showToast(int rid) {
        showToast(getString(rid));
    }


    protected void setHeaderTitle(String str) {
        // instanceof is false for null, so a layout without titleTv, or with a non-TextView there,
        // is silently left unchanged.
        View view = findViewById(R.id.titleTv);
        if (view instanceof TextView) {
            ((TextView) view).setText(str);
        }
    }

    protected void setHeaderTitle(int strId) {
        setHeaderTitle(getString(strId));
    }

    /**
     * 左图片
     * */
    protected void setHeaderLeftButton() {
        // The result is used without a null check, so the layout must contain titleImb_left.
        View backButton = findViewById(R.id.titleImb_left);
        backButton.setVisibility(View.INVISIBLE);
    }

    protected void setHeaderRightBtTitle(String str) {
        // The text button and the image button share the right-hand slot: showing one hides the
        // other.
        View btAdd = findViewById(R.id.titleBt_right);
        btAdd.setVisibility(View.VISIBLE);

        View ImbAdd = findViewById(R.id.titleImb_right);
        ImbAdd.setVisibility(View.GONE);
        if (btAdd instanceof TextView) {
            ((TextView) btAdd).setText(str);
        }
    }

    protected void setHeaderRightBtTitle(int srt) {
        setHeaderRightBtTitle(getString(srt));
    }

    /**
     * 添加的按钮
     */
    protected void setHeaderRightButton(int bgId) {
        View btAdd = findViewById(R.id.titleImb_right);
        btAdd.setVisibility(View.VISIBLE);
        if (btAdd instanceof ImageView) {
            ((ImageView) btAdd).setBackgroundResource(bgId);
        }
    }

    /***
     * 关闭dialog
     ***/
    public static void dissDialog() {
        // Dismisses whichever dialog showDialog created last; the reference is not cleared, so a
        // later call dismisses that same dialog again.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * 进度条 showDialog
     * */
    protected static void showDialog(Context context, String message) {
        // Each call overwrites the shared static reference, so dissDialog can only reach the most
        // recently shown dialog.
        dialog = new CustomProgressDialog(context, message, R.anim.frame);
        dialog.show();
    }

}
