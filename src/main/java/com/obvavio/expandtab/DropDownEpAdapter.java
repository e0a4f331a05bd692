/*
 * Expandable-list counterpart of the flat adapter contract, where a selection is set by a group
 * and child position pair.
 */
package com.obvavio.expandtab;

import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class DropDownEpAdapter extends BaseExpandableListAdapter{
	public abstract List<?> getItems();
	public abstract String getShowKey(int groutPos,String key);
	public abstract void setSelectedPosition(int grppos,int childPos);
	public abstract void setSelectColor(int pos);
}
