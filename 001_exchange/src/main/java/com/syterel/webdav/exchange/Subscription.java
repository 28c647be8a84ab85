/*
 * Mutable holder for one subscription's settings: a URL, a notification type, a lifetime, a depth,
 * a notification delay and a callback, plus an id, a group and a status. The constructors set
 * progressively longer prefixes of the first six, and no constructor sets the last three.
 */
package com.syterel.webdav.exchange;

public class Subscription {
	private String url;
	/**
	 * id, group and status are set only through their setters and stay 0 or null until then.
	 */
	private int id;
	private String group;
	private int lifeTime;
	private NotificationType notificationType;
	private Depth depth;
	private int notificationDelay;
	private String callback;
	private String status;

	public Subscription() {

	}

	/**
	 * Each longer constructor adds one more field in the order lifeTime, depth, notificationDelay,
	 * callback; omitted ints stay 0 and omitted references stay null.
	 */
	public Subscription(String url, NotificationType notificationType) {
		this.url = url;
		this.notificationType = notificationType;
	}

	public Subscription(String url, NotificationType notificationType, int lifeTime) {
		this.url = url;
		this.notificationType = notificationType;
		this.lifeTime = lifeTime;
	}

	public Subscription(String url, NotificationType notificationType, int lifeTime, Depth depth) {
		this.url = url;
		this.notificationType = notificationType;
		this.lifeTime = lifeTime;
		this.depth = depth;
	}

	public Subscription(String url, NotificationType notificationType, int lifeTime, Depth depth, int notificationDelay) {
		this.url = url;
		this.notificationType = notificationType;
		this.lifeTime = lifeTime;
		this.depth = depth;
		this.notificationDelay = notificationDelay;
	}

	public Subscription(String url, NotificationType notificationType, int lifeTime, Depth depth, int notificationDelay, String callback) {
		this.url = url;
		this.notificationType = notificationType;
		this.lifeTime = lifeTime;
		this.depth = depth;
		this.notificationDelay = notificationDelay;
		this.callback = callback;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(int lifeTime) {
		this.lifeTime = lifeTime;
	}

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

	public Depth getDepth() {
		return depth;
	}

	public void setDepth(Depth depth) {
		this.depth = depth;
	}

	public int getNotificationDelay() {
		return notificationDelay;
	}

	public void setNotificationDelay(int notificationDelay) {
		this.notificationDelay = notificationDelay;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
