/*
 * Message item with messageType 3, a settable title, and a body that this class only reads.
 */
package alvoVan.max.project.im.message;

import java.io.Serializable;

public class PlainMessage extends BaseMessage implements Serializable {
	private String title;
    private String body;

    public PlainMessage() {
        this.messageType = 3;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return this.body;
    }
}
