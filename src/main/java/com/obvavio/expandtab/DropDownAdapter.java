/*
 * Abstract list adapter contract that adds access to the item list, a display string lookup and
 * two selection setters.
 */
package com.obvavio.expandtab;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class DropDownAdapter extends BaseAdapter{
	public abstract List<?> getItems();
	public abstract String getShowKey(int groutPos,String key);
	public abstract void setSelectedPosition(int pos);
	public abstract void setSelectColor(int pos);
}
