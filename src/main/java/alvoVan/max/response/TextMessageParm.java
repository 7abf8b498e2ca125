/*
 * Holds the FROM, TAG, TYPE and raw BODY string of an incoming chat message, and is serialized
 * together with its owning response.
 */
package alvoVan.max.response;

import java.io.Serializable;

class TextMessageParm implements Serializable {
    String from;
    String tag;
    String type;
    String body;
    final TextMessageResponse owner;

    TextMessageParm(TextMessageResponse owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return "Parm [from=" + from + ", tag=" + tag + ", type=" + type + ", body=" + body
                + "]";
    }

}
