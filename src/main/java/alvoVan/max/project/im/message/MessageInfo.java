/*
 * Holds one received message: its type, texts, media links, read and handled flags, and a list of
 * BaseMessage items. compareTo delegates to compareByDate, so sorting a list puts the newest date
 * at index 0. Comparing against any other type fails the cast.
 */
package alvoVan.max.project.im.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class MessageInfo implements Serializable, Comparable {
	/**
	 * Seven labels; CATEGORY_DESCRIPTIONS below has the same count and order.
	 */
	public static final String[] CATEGORY_NAMES = {
			"最新优惠",
			"好友动态",
			"离线消息",
			"未接来电",
			"掌上新闻",
			"精品推荐",
			"温馨提示",
	};
	public static final String[] CATEGORY_DESCRIPTIONS = {
			"最新优惠",
			"好友的动态消息",
			"离线消息",
			"未接来电",
			"新闻",
			"广告",
			"一般提示信息",
	};

	
	private int type;
	private String text;
	private String key;
	/**
	 * tag, channel and history start empty rather than null, so their getters and appendHistory
	 * never start from null.
	 */
	private String tag = "";
	private String channel = "";
	private String history = "";
	private String ringtone;
	private String summary;
	private String detail;
	private Date date;
	private int priority;
	private ArrayList<BaseMessage> items;
	private String url;
	private String imageUrl;
	private String extra;
	private String icon;
	private String bigPicture;
	private boolean read;
	private boolean handled;
	/**
	 * Returns -1 when this message is newer, which gives descending date order: a date of the 5th
	 * against the 3rd yields -1, so the 5th sorts first. Both dates must be set, because getDate()
	 * is used without a null check.
	 */
	public int compareByDate(MessageInfo another) {
		if (getDate().after(another.getDate())) {
			return -1;
		} else if (getDate().before(another.getDate())) {
			return 1;
		} else {
			return 0;
		}
	}

	public String getText() {
		return text;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * items starts as an empty list, so addItem and findShowMessageText work before any item is
	 * added.
	 */
	public MessageInfo() {
		this.read = false;
		this.handled = false;
		this.items = new ArrayList();
	}

	public void addItem(BaseMessage item) {
		this.items.add(item);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getDetail() {
		return this.detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public int compareTo(Object another) {
		return compareByDate((MessageInfo) another);
	}

	public int getPriority() {
		return this.priority;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Date getDate() {
		return this.date;
	}

	/**
	 * Maps a case-insensitive name to codes 1 to 6; show and notice match the messageType values
	 * of ShowMessage and NoticeMessage. An unknown name, including null, leaves type unchanged,
	 * which is 0 on a new object.
	 */
	public void setTypeByName(String type) {
		if ("show".equalsIgnoreCase(type))
			this.type = 1;
		else if ("notice".equalsIgnoreCase(type))
			this.type = 2;
		else if ("alert".equalsIgnoreCase(type))
			this.type = 3;
		else if ("add_friend".equalsIgnoreCase(type))
			this.type = 4;
		else if ("del_friend".equalsIgnoreCase(type))
			this.type = 5;
		else if ("friend_hint".equalsIgnoreCase(type))
			this.type = 6;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isRead() {
		return this.read;
	}

	public ArrayList<BaseMessage> getItems() {
		return this.items;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Returns the title of the first ShowMessage in items, or null when there is none. The string
	 * concatenation turns a null title into the text "null".
	 */
	public String findShowMessageText() {
		for (Iterator localIterator = getItems().iterator(); localIterator
				.hasNext();) {
			BaseMessage localMyMessage = (BaseMessage) localIterator.next();
			if ((!(localMyMessage instanceof PlainMessage))
					&& (!(localMyMessage instanceof NoticeMessage))
					&& ((localMyMessage instanceof ShowMessage))) {
				return "" + ((ShowMessage) localMyMessage).getTitle();
			}
		}
		return null;
	}

	public void setRingtone(String ringtone) {
		this.ringtone = ringtone;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Wraps the text in a new ShowMessage item, which findShowMessageText can find later.
	 */
	public void addShowMessage(String text) {
		ShowMessage localShowMessage = new ShowMessage();
		localShowMessage.setTitle(text);
		addItem(localShowMessage);
	}

	public int getType() {
		return this.type;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getUrl() {
		return this.url;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setBigPicture(String bigPicture) {
		this.bigPicture = bigPicture;
	}

	public String getRingtone() {
		return this.ringtone;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isHandled() {
		return this.handled;
	}

	public String getExtra() {
		return this.extra;
	}

	/**
	 * Each call adds a semicolon before the entry, so appending a and then b gives ";a;b".
	 */
	public void appendHistory(String history) {
		this.history = this.history + ";" + history;
	}

	public String getIcon() {
		return this.icon;
	}

	public String getBigPicture() {
		return this.bigPicture;
	}

	public String getTag() {
		return this.tag;
	}

	public String getChannel() {
		return this.channel;
	}

	public String getHistory() {
		return this.history;
	}
}
