package com.jalnovo.comm.util;

/**
 * 第三方登录的回调类型（LoginActivity只声明了这个类型的字段，没有赋值和调用）
 */
public interface ShareLogin {
}
