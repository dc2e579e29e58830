/*
 * Holds one shop entry, stored as given. id and rank are numbers, so their text must be converted
 * before they are set; the test turns "3" and "4.5" into 3 and 4.5.
 */
package com.lantatec.zuisuda.bean;

import android.graphics.Bitmap;

public class SchroundBean {
	private int id;
	private String shopName;
	private String className;
	private String address;
	/**
	 * A double, so a fractional rating such as 4.5 keeps its half.
	 */
	private double rank;
	private Bitmap imgData;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getRank() {
		return rank;
	}

	public void setRank(double rank) {
		this.rank = rank;
	}

	public Bitmap getImgData() {
		return imgData;
	}

	public void setImgData(Bitmap imgData) {
		this.imgData = imgData;
	}
}
