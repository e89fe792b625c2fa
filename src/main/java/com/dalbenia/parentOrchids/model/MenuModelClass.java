package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One menu of the home screen and the drawer. Gson fills it from Get_MobileApp_FavouriteMenuList and,
 * inside ModuleModelClass, from GetMobileAppMenuList_New; MenuHomeActivity fills it through its
 * setters from Get_MobileAppMenuList.
 */
public class MenuModelClass {

	@Expose
	@SerializedName("MenuName")
	private String menuName;

	@Expose
	@SerializedName("MenuTitle")
	private String menuTitle;

	@Expose
	@SerializedName("MenuStatus")
	private boolean menuStatus;

	@Expose
	@SerializedName("IconURL")
	private String iconURL;

	@Expose
	@SerializedName("RedirectURL")
	private String redirectURL;

	@Expose
	@SerializedName("WebViewURL")
	private String webViewURL;

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuTitle() {
		return menuTitle;
	}

	public void setMenuTitle(String menuTitle) {
		this.menuTitle = menuTitle;
	}

	public void setMenuStatus(boolean menuStatus) {
		this.menuStatus = menuStatus;
	}

	public String getIconURL() {
		return iconURL;
	}

	public String getRedirectURL() {
		return redirectURL;
	}

	public String getWebViewURL() {
		return webViewURL;
	}
}
