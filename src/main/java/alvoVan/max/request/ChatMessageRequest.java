/*
 * Builds a chat message packet: a header of type message.indication plus a PARM with the
 * recipient, tag, type chat and a body. toString renders the JSON and appends the \0 terminator
 * that the reader splits on, or returns empty text if building fails.
 */
package alvoVan.max.request;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageRequest extends BaseRequest {
	private MessageParm msgParm = new MessageParm(this);
	private String audioUrl;
	private String text;

	public ChatMessageRequest(String to, String text) {
		setType("message.indication");
		msgParm.to = to;
		this.text = text;
	}

	/**
	 * Adds an audio link, which buildBody includes only when it is non-empty.
	 */
	public ChatMessageRequest(String to, String audioUrl, String text) {
		this(to, text);
		this.audioUrl = audioUrl;
	}

	private JSONObject buildPacket() throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject jsonparm = buildParm();
		json.put("VER", getVersion());
		json.put("TYPE", getType());
		json.put("SEQ", getSeq());
		json.putOpt("PARM", jsonparm);
		return json;

	}

	private JSONObject buildParm() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("TO", msgParm.to);
		json.put("TAG", msgParm.tag);
		json.put("TYPE", msgParm.type);
		json.put("BODY", buildBody());
		return json;
	}

	private String buildBody() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("msgTxt", text);
		if (!TextUtils.isEmpty(audioUrl)) {
			map.put("audioFileUrl", audioUrl);
		}
		// BODY is sent as a string holding nested JSON, such as {"msgTxt":"hi"}, not as an object,
		// and it is also kept in msgParm.body.
		JSONObject json = new JSONObject(map);
		msgParm.body = json.toString();
		return msgParm.body;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		try {
			return buildPacket().toString() + "\0";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
