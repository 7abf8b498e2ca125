// Stand-in for the WeChat open SDK's WXWebpageObject (com.tencent.mm.sdk): a shared link.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
