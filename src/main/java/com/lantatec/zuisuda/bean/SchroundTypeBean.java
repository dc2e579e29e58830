/*
 * Holds one class entry as given, with no checks. classId is an int but parentId is a long, so
 * code that compares a parent id with class ids must widen the int.
 */
package com.lantatec.zuisuda.bean;

public class SchroundTypeBean {
	private int classId;
	private String className;
	private long parentId;
	private String tag;

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
