/*
 * Holds one sleep record as a plain mutable bean: every field starts null and changes only through
 * its setter, and no getter derives or checks a value.
 */
package com.welvario.model;

import java.util.Date;

public class SleepData {
	
	private String sleepState;
	private String timezone;
	private String sleepId;
	/**
	 * The Date times are kept apart from startTime and endTime; setting one form leaves the other
	 * unchanged, so callers must fill both if both are read.
	 */
	private Date localStartTime;
	private Date localEndTime;
	private String startTime;
	private String endTime;
		
	public String getSleepState() {
		return sleepState;
	}
	public void setSleepState(String sleepState) {
		this.sleepState = sleepState;
	}
	public String getTimezone() {
		return timezone;
	}
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	public String getSleepId() {
		return sleepId;
	}
	public void setSleepId(String sleepId) {
		this.sleepId = sleepId;
	}
	public Date getLocalStartTime() {
		return localStartTime;
	}
	/**
	 * Stores the caller's Date reference as given, so later changes to that Date object show here.
	 */
	public void setLocalStartTime(Date localStartTime) {
		this.localStartTime = localStartTime;
	}
	public Date getLocalEndTime() {
		return localEndTime;
	}
	public void setLocalEndTime(Date localEndTime) {
		this.localEndTime = localEndTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
