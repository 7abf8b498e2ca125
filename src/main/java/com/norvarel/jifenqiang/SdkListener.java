package com.norvarel.jifenqiang;

/**
 * 接入方接收应用墙数据的回调。
 */
public interface SdkListener {
}
