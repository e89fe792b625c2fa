package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One module of the menu with its menus. Gson fills it from the GetMobileAppMenuList_New answer
 * (NavigationActivity, MenuHomeFragment).
 */
public class ModuleModelClass {

	@Expose
	@SerializedName("Module")
	private String module;

	@Expose
	@SerializedName("Menus")
	private ArrayList<MenuModelClass> menus;

	public String getModule() {
		return module;
	}

	public ArrayList<MenuModelClass> getMenus() {
		return menus;
	}
}
