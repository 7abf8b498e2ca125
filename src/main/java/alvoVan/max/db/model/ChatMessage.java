/*
 * Carries one chat message as a Serializable bean: message id, sender and receiver, send and read
 * times, and text content. It also holds an attachment's URL, file name, local path and media
 * name, plus type and status codes. It has no logic; extra starts as "" and readTime as 0, so a
 * message reports a read time of 0 until setReadTime is called.
 */
package alvoVan.max.db.model;

import java.io.Serializable;

/**
 * 聊天信息实体类
 */
public class ChatMessage  implements Serializable{


	private long messageId;
	private String receiver;
	private String sender;
	/**
	 * time and readTime are plain longs, and no unit is fixed by this class.
	 */
	private long time;
	private String content;
	private String url;
	private String fileName;
	private String extra="";


	private String mediaName;
	private  int type;

	/**
	 * No status values are defined here; whatever callers pass to setStatus is stored as it is.
	 */
	private int status; //消息状态.
	private String filePath;
	private long  readTime =0;



	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}


	public void setType(int type) {
		this.type = type;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(long time) {
		this.time = time;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}


	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}


	public String getFileName() {
		return fileName;
	}

	public void setFileName(String mFileName) {
		this.fileName = mFileName;
	}


	public int getType() {
		return type;
	}


	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getExtra() {
		return extra;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStatus() {
		return status;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public String getUrl() {
		return url;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public long getReadTime() {
		return readTime;
	}
	public String getContent() {
		return content;
	}


}
