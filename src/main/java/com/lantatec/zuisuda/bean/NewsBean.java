/*
 * Carries one news item from parsing to display. Every field but imgData is text and is stored as
 * given. sendTime is expected to be epoch milliseconds as text, which ViewUtil.DateToString shows
 * as yyyy-MM-dd; any other text is shown unchanged. imgData holds an already decoded Bitmap, kept
 * apart from fileUrl, and stays null until something sets it.
 */
package com.lantatec.zuisuda.bean;

import android.graphics.Bitmap;

public class NewsBean {
	private String id;
	private String title;
	private String content;
	private String senderId;
	private String type;
	private Bitmap imgData;
	private String fileUrl;
	private String sendTime;
	private String tag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Bitmap getImgData() {
		return imgData;
	}

	public void setImgData(Bitmap imgData) {
		this.imgData = imgData;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
