/*
 * Parses an incoming chat message: first the common header, then PARM's FROM, TAG, TYPE and BODY.
 * BODY is a string of nested JSON whose msgTxt and audioFileUrl become text and audioUrl. Its
 * shape matches the body that ChatMessageRequest sends.
 */
package alvoVan.max.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessageResponse extends BaseResponse implements Serializable {
    private TextMessageParm parm = new TextMessageParm(this);
    private String audioUrl;
    private String text;

    public TextMessageResponse(JSONObject json) {
        super(json);
        if (json.has("PARM")) {
            try {
                JSONObject jsonParm = json.getJSONObject("PARM");
                // Each field has its own try, so a bad value in one field leaves the others
                // readable.
                try {
                    if (jsonParm.has("FROM")) {
                        parm.from = jsonParm.getString("FROM");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (jsonParm.has("TAG")) {
                        parm.tag = jsonParm.getString("TAG");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (jsonParm.has("TYPE")) {
                        parm.type = jsonParm.getString("TYPE");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (jsonParm.has("BODY")) {
                        parm.body = jsonParm.getString("BODY");
                        // For example, BODY {"msgTxt":"hi"} gives text hi and a null audioUrl; a
                        // BODY that is not JSON keeps parm.body but leaves both null.
                        JSONObject json2 = new JSONObject(parm.body);
                        if (json2.has("audioFileUrl")) {
                            audioUrl = json2.getString("audioFileUrl");
                        }
                        if (json2.has("msgTxt")) {
                            text = json2.getString("msgTxt");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Reached when PARM is not an object, which leaves every message field null.
                e.printStackTrace();
            }
        }
    }

    public String getFrom() {
        // Returns null when PARM or FROM was missing.
        return parm != null ? parm.from : "";
    }

    public String getText() {
        return text;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    @Override
    public String toString() {
        return "TextMessageResponse [mParm=" + parm + " " + super.toString() + "]";
    }

}
