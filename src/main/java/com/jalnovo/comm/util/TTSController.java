/*
 * Speaks route-planning results aloud: as an AMapNaviListener it receives calculation callbacks,
 * and as the engine's OnInitListener it sets Chinese once TextToSpeech is ready. playText speaks
 * only after startSpeaking and while an engine exists, so calls before init or after stopSpeaking
 * are dropped.
 */
package com.jalnovo.comm.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviPath;

import java.util.Locale;

/**
 * 导航语音：作为导航的监听，把路线结果用系统的TextToSpeech读出来。
 * init之后创建引擎，startSpeaking之后才朗读，stopSpeaking停止，destroy释放。
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {

	private static TTSController ttsManager;

	private Context mContext;
	private TextToSpeech mTts;
	private boolean isSpeaking;

	private TTSController(Context context) {
		// The application context keeps the singleton from holding an Activity.
		mContext = context.getApplicationContext();
	}

	public static synchronized TTSController getInstance(Context context) {
		if (ttsManager == null) {
			ttsManager = new TTSController(context);
		}
		return ttsManager;
	}

	public void init() {
		if (mTts == null) {
			mTts = new TextToSpeech(mContext, this);
		}
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS && mTts != null) {
			mTts.setLanguage(Locale.CHINESE);
		}
	}

	public void startSpeaking() {
		isSpeaking = true;
	}

	public void stopSpeaking() {
		isSpeaking = false;
		if (mTts != null) {
			mTts.stop();
		}
	}

	/**
	 * 释放引擎，下次getInstance重新创建
	 */
	public void destroy() {
		stopSpeaking();
		if (mTts != null) {
			mTts.shutdown();
			mTts = null;
		}
		synchronized (TTSController.class) {
			// A new instance starts with no engine and isSpeaking false, so init and startSpeaking
			// must be called again.
			ttsManager = null;
		}
	}

	@SuppressWarnings("deprecation")
	private void playText(String text) {
		if (isSpeaking && mTts != null) {
			// QUEUE_ADD queues after any speech in progress instead of cutting it off.
			mTts.speak(text, TextToSpeech.QUEUE_ADD, null);
		}
	}

	@Override
	public void onCalculateRouteSuccess() {
		AMapNaviPath path = AMapNavi.getInstance(mContext).getNaviPath();
		if (path != null) {
			// getAllLength is in meters: 12345 reads as 12.3 km.
			playText(String.format(Locale.CHINA, "路径计算就绪，全程约%.1f公里", path.getAllLength() / 1000f));
		}
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		playText("路径计算失败，请重新选择目的地");
	}
}
