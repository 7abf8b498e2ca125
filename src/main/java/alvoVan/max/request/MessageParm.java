/*
 * Holds the chat PARM fields; tag defaults to empty and type to chat.
 */
package alvoVan.max.request;

class MessageParm {
	public String to;
	public String tag;
	public String type;
	public String body;

	final ChatMessageRequest owner;

	MessageParm(ChatMessageRequest owner) {
		this.owner = owner;
		tag = "";
		type = "chat";
	}
}
