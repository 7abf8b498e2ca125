/*
 * Message item with messageType 1 and a settable title, which MessageInfo.findShowMessageText
 * returns.
 */
package alvoVan.max.project.im.message;

import java.io.Serializable;

public class ShowMessage extends BaseMessage implements Serializable {
	private String title;

    public ShowMessage() {
        this.messageType = 1;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
