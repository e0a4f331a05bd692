/*
 * Groups eight independent lists of KeyValueBean under fixed upper-case names, each with a plain
 * getter and setter and no other logic. Unlike the other beans here it does not implement
 * Serializable, so Java serialization of it, or of any object holding it, fails with
 * NotSerializableException.
 */
package com.bh.babyhouse.bean;

import com.obvavio.expandtab.KeyValueBean;

import java.util.List;

public class SearchWhere{

	/**
	 * Each list stays null until its setter runs; the getters return the stored list itself, not a
	 * copy, so edits to a returned list change this object.
	 */
	private List<KeyValueBean> HOUSE_AGE;
	private List<KeyValueBean> HOUSE_PURPOSE;
	private List<KeyValueBean> HOUSE_TOTAL_PRICE;
	private List<KeyValueBean> HOUSE_REFERENCE_PRICE;
	private List<KeyValueBean> HOUSE_SHI;
	private List<KeyValueBean> HOUSE_ORIENTATION;
	private List<KeyValueBean> HOUSE_SPACE;
	private List<KeyValueBean> HOUSE_RENOVATION;

	/**
	 * Accessor names keep the field spellings, such as getHOUSE_AGE, so renaming a field without
	 * its accessors breaks the pairing for code that maps by property name.
	 */
	public List<KeyValueBean> getHOUSE_AGE() {
		return HOUSE_AGE;
	}

	public void setHOUSE_AGE(List<KeyValueBean> HOUSE_AGE) {
		this.HOUSE_AGE = HOUSE_AGE;
	}

	public List<KeyValueBean> getHOUSE_PURPOSE() {
		return HOUSE_PURPOSE;
	}

	public void setHOUSE_PURPOSE(List<KeyValueBean> HOUSE_PURPOSE) {
		this.HOUSE_PURPOSE = HOUSE_PURPOSE;
	}

	public List<KeyValueBean> getHOUSE_TOTAL_PRICE() {
		return HOUSE_TOTAL_PRICE;
	}

	public void setHOUSE_TOTAL_PRICE(List<KeyValueBean> HOUSE_TOTAL_PRICE) {
		this.HOUSE_TOTAL_PRICE = HOUSE_TOTAL_PRICE;
	}

	public List<KeyValueBean> getHOUSE_REFERENCE_PRICE() {
		return HOUSE_REFERENCE_PRICE;
	}

	public void setHOUSE_REFERENCE_PRICE(List<KeyValueBean> HOUSE_REFERENCE_PRICE) {
		this.HOUSE_REFERENCE_PRICE = HOUSE_REFERENCE_PRICE;
	}

	public List<KeyValueBean> getHOUSE_SHI() {
		return HOUSE_SHI;
	}

	public void setHOUSE_SHI(List<KeyValueBean> HOUSE_SHI) {
		this.HOUSE_SHI = HOUSE_SHI;
	}

	public List<KeyValueBean> getHOUSE_ORIENTATION() {
		return HOUSE_ORIENTATION;
	}

	public void setHOUSE_ORIENTATION(List<KeyValueBean> HOUSE_ORIENTATION) {
		this.HOUSE_ORIENTATION = HOUSE_ORIENTATION;
	}

	public List<KeyValueBean> getHOUSE_SPACE() {
		return HOUSE_SPACE;
	}

	public void setHOUSE_SPACE(List<KeyValueBean> HOUSE_SPACE) {
		this.HOUSE_SPACE = HOUSE_SPACE;
	}

	public List<KeyValueBean> getHOUSE_RENOVATION() {
		return HOUSE_RENOVATION;
	}

	public void setHOUSE_RENOVATION(List<KeyValueBean> HOUSE_RENOVATION) {
		this.HOUSE_RENOVATION = HOUSE_RENOVATION;
	}
}
