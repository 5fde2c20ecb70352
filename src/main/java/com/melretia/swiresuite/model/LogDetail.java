/*
 * A plain mutable bean holding one log entry as strings, with a getter and setter for each field.
 * Each value (date-time, response, MAC address, cooler serial, smart-device serial) has a matching
 * Label field next to it, so a caller can carry display text together with the value. Every field
 * starts as null and is never checked or converted here.
 */
package com.melretia.swiresuite.model;

/**
 * Setters store the given reference as is, null included, so callers must handle null on any
 * getter.
 */
public class LogDetail {
	
	/**
	 * Unlike the other values, SwireDate has no Label partner field.
	 */
	private String SwireDate = null;
	
	/**
	 * DateTime and LabelDateTime are independent, so setting one never changes the other; the same
	 * holds for every value/label pair below.
	 */
	private String DateTime = null;
	private String LabelDateTime = null;
	
	private String Response = null;
	private String LabelResponse = null;
	
	private String MacAddress = null;
	private String LabelMacAddress = null;
	
	private String CoolerSN = null;
	private String LabelCoolerSN = null;
	
	private String SmartDeviceSN = null;
	private String LabelSmartDeviceSN = null;
	
	public String getSwireDate() {
		return SwireDate;
	}
	public void setSwireDate(String swireDate) {
		SwireDate = swireDate;
	}
	
	public String getDateTime() {
		return DateTime;
	}
	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
	public String getLabelDateTime() {
		return LabelDateTime;
	}
	public void setLabelDateTime(String labelDateTime) {
		LabelDateTime = labelDateTime;
	}
	
	
	public String getLabelResponse() {
		return LabelResponse;
	}
	public void setLabelResponse(String labelResponse) {
		LabelResponse = labelResponse;
	}
	public String getResponse() {
		return Response;
	}
	public void setResponse(String response) {
		Response = response;
	}
	
	public String getMacAddress() {
		return MacAddress;
	}
	public void setMacAddress(String macAddress) {
		MacAddress = macAddress;
	}
	
	public String getLabelMacAddress() {
		return LabelMacAddress;
	}
	public void setLabelMacAddress(String labelMacAddress) {
		LabelMacAddress = labelMacAddress;
	}
	public String getCoolerSN() {
		return CoolerSN;
	}
	public void setCoolerSN(String coolerSN) {
		CoolerSN = coolerSN;
	}
	public String getLabelCoolerSN() {
		return LabelCoolerSN;
	}
	public void setLabelCoolerSN(String labelCoolerSN) {
		LabelCoolerSN = labelCoolerSN;
	}
	public String getSmartDeviceSN() {
		return SmartDeviceSN;
	}
	public void setSmartDeviceSN(String smartDeviceSN) {
		SmartDeviceSN = smartDeviceSN;
	}
	public String getLabelSmartDeviceSN() {
		return LabelSmartDeviceSN;
	}
	public void setLabelSmartDeviceSN(String labelSmartDeviceSN) {
		LabelSmartDeviceSN = labelSmartDeviceSN;
	}

}
