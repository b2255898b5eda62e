/*
 * Holds one slide-menu entry made of an icon index, a name and a layout type that the constructors
 * derive from the icon index.
 */
package com.qualarex.brucezh.jinfengvzhan.adapter;

public class SlideMenuItem {

	private static final int NO_ICON = 0;

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_EMPTY = 1;
	public static final int TYPE_SEPARATOR = 2;
	/**带分割线的情况*/
	public static final int TYPE_SEPARATOR_MARGIN = 3;
	int type; // slidemenu item 布局类型

	int icon;

	String name;

	public SlideMenuItem() {
		this(null);
	}

	public SlideMenuItem(String name) {
		this(NO_ICON, name);
	}

	/**
	 * Index 0 gives TYPE_EMPTY, and it is also what the other two constructors pass. Index 1 gives
	 * TYPE_SEPARATOR, 2 gives TYPE_NORMAL, and any other value, such as 7 or -1, gives
	 * TYPE_SEPARATOR_MARGIN.
	 */
	public SlideMenuItem(int menuIconIndex, String name) {
		this.icon = menuIconIndex;
		this.name = name;

		if(menuIconIndex == 0){
			type = TYPE_EMPTY;
		}else if(menuIconIndex == 1){
			type = TYPE_SEPARATOR;
		}else if(menuIconIndex == 2){
			type = TYPE_NORMAL;
		}else{
			type = TYPE_SEPARATOR_MARGIN;
		}
	}
}
