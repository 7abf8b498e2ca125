/*
 * Parses the common reply header (VER, TYPE, SEQ, CODE, ERR) from a server JSON object, copying
 * each key only when it is present.
 */
package alvoVan.max.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse implements Serializable {
    private String version;
    private String type;
    private String seq;

    /**
     * CODE stays -1 until it is read, so a reply without CODE never counts as a success.
     */
    private Integer code = -1;
    private String err;

    public BaseResponse(JSONObject json) {
        // One try covers every field, so a type error, such as a non-numeric CODE, also skips ERR,
        // which comes after it.
        try {
            if (json.has("VER")) {
                version = json.getString("VER");
            }
            if (json.has("TYPE")) {
                type = json.getString("TYPE");
            }
            if (json.has("SEQ")) {
                seq = json.getString("SEQ");
            }
            if (json.has("CODE")) {
                code = json.getInt("CODE");
            }
            if (json.has("ERR")) {
                err = json.getString("ERR");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "BaseResponse [ver=" + version + ", type=" + type + ", seq=" + seq + ", code=" + code + ", err="
                + err + "]";
    }

}
