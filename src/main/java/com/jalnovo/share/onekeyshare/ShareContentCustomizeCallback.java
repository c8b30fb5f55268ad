/*
 * Hook that lets a caller edit the share parameters for a given platform.
 */
package com.jalnovo.share.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 分享内容编辑回调
 */
public interface ShareContentCustomizeCallback {
    
   public void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
