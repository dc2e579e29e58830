/*
 * Holds one job listing as four plain text fields, with no checks or conversion. updateTime is
 * kept as text, so any formatting or parsing of it happens wherever the bean is read.
 */
package com.lantatec.zuisuda.bean;

public class JobBean {
	private String title;
	private String summary;
	private String source;
	private String updateTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
