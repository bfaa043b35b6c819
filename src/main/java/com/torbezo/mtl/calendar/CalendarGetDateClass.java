/*
 * Bean for one year and month entry of a stored date list, read and written through plain getters
 * and setters.
 */
package com.torbezo.mtl.calendar;

import com.torbezo.mtl.database.DTO;

/**
 * One row of the DATELIST table.
 */
public class CalendarGetDateClass implements DTO {
	private int year;
	private int monthno;
	private String monthName;
	/**
	 * This is a String rather than a boolean, and the bean does not interpret it.
	 */
	private String isDefault;

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonthno() {
		return monthno;
	}

	public void setMonthno(int monthno) {
		this.monthno = monthno;
	}

	public String getMonthName() {
		return monthName;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
