/*
 * Message item with messageType 2 and a title that has no setter in this class.
 */
package alvoVan.max.project.im.message;

import java.io.Serializable;

public class NoticeMessage extends BaseMessage implements Serializable {
	private String title;

    public NoticeMessage() {
        this.messageType = 2;
    }

    public String getTitle() {
        return this.title;
    }
}
