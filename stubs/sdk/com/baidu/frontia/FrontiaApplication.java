// Stand-in for Baidu Frontia's FrontiaApplication (the push SDK's Application base class), which no
// registry serves. It is a plain Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
