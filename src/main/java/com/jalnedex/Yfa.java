/*
 * Plain data holder with setters only, and nothing here reads the fields back. Common.yfaList
 * stores these, and ServerTest finds two after login data whose adst array has two elements.
 */
package com.jalnedex;

public class Yfa {
	private String ytDesc;
	private String ytIcon;
	private String ytPic;
	private String ytTitle;
	private String ytToastTip;
	private int yttsc;
	private int ytType;
	private String ytUrl;

	public void setYtDesc(String ytDesc) {
		this.ytDesc = ytDesc;
	}

	public void setYtIcon(String ytIcon) {
		this.ytIcon = ytIcon;
	}

	public void setYtPic(String ytPic) {
		this.ytPic = ytPic;
	}

	public void setYtTitle(String ytTitle) {
		this.ytTitle = ytTitle;
	}

	public void setYtToastTip(String ytToastTip) {
		this.ytToastTip = ytToastTip;
	}

	public void setYttsc(int yttsc) {
		this.yttsc = yttsc;
	}

	public void setYtType(int ytType) {
		this.ytType = ytType;
	}

	public void setYtUrl(String ytUrl) {
		this.ytUrl = ytUrl;
	}
}
