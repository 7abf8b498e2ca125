package com.talretor.hb.app.bean;

/**
 * A chat voice message: the address of its audio (where it is uploaded to or downloaded from),
 * the local file and its length in milliseconds.
 */
public class VoiceMessage extends BaseMessage {
	private String voiceUrl;
	private String localPath;
	private int duration;
	private boolean uploaded;

	/** A received message, before its audio is downloaded. */
	public VoiceMessage(String number, String voiceUrl, String id) {
		super(number, id);
		this.voiceUrl = voiceUrl;
	}

	/** A recorded message, before it is uploaded. */
	public VoiceMessage(String number, String voiceUrl, String localPath, int duration) {
		super(number, null);
		this.voiceUrl = voiceUrl;
		this.localPath = localPath;
		this.duration = duration;
	}

	public String getVoiceId() {
		return id;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getAudioPath() {
		return getLocalPath();
	}

	public String getFileName() {
		return getLocalPath();
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}
}
