package com.jalnovo.activity.index;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;

import java.io.IOException;

/**
 * 扫一扫: decodes the camera preview frames (QR code or bar code), looks the decoded goods code up
 * and opens the goods. The code is also handed back as the "result" extra to a caller that asked
 * for one.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener,
		SurfaceHolder.Callback, Camera.PreviewCallback {

	private Context mContext;
	private Camera mCamera;
	private SurfaceHolder mHolder;
	private Camera.Size mPreviewSize;
	private MultiFormatReader mReader = new MultiFormatReader();
	/**
	 * True while a decoded code is being looked up, so frames that arrive meanwhile are skipped.
	 */
	private boolean isQuerying;
	/**
	 * The last code looked up; it is not asked again until the screen resumes.
	 */
	private String mFailedCode;

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 274:
				setData(resultItem);
				break;
			default:
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			isQuerying = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		initView();
	}

	private void initView() {
		setHeaderTitle("扫一扫");
		SurfaceView surfaceView = new SurfaceView(mContext);
		// Index 0 keeps the hint text above the preview.
		((FrameLayout) findViewById(R.id.fl_preview)).addView(surfaceView, 0,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isQuerying = false;
		mFailedCode = null;
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	private void openCamera() {
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			showToast("无法打开相机");
			return;
		}
		mPreviewSize = mCamera.getParameters().getPreviewSize();
		// Frames come to this activity whether or not the preview surface exists yet.
		mCamera.setPreviewCallback(this);
		if (mHolder != null) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			showToast("无法打开相机");
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHolder = null;
	}

	/**
	 * Each preview frame (NV21, luminance first) is decoded; the first code found is looked up.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (isQuerying || data == null || mCamera == null) {
			return;
		}
		Camera.Size size = mPreviewSize;
		if (size == null || data.length < size.width * size.height) {
			return;
		}
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		Result result;
		try {
			result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return;
		} finally {
			mReader.reset();
		}
		if (!result.getText().equals(mFailedCode)) {
			handleDecode(result.getText());
		}
	}

	private void handleDecode(String code) {
		isQuerying = true;
		mFailedCode = code;
		Intent intent = new Intent();
		intent.putExtra("result", code);
		setResult(RESULT_OK, intent);
		RequestInterface.goods_query_sweep(274, code, mContext, Callback);
	}

	private void setData(ResultItem resultItem) {
		if ("200".equals(resultItem.getString("code"))) {
			Intent intent = new Intent(mContext, DrugDetailsActivity.class);
			intent.putExtra("id", resultItem.getItem("data").getIntValue("id"));
			startActivity(intent);
			finish();
		} else {
			// mFailedCode keeps this code, so scanning goes on for another one.
			showToast(resultItem.getString("INFO"));
			isQuerying = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		default:
			break;
		}
	}

}
