/*
 * Mutable holder with no logic: each setter stores its argument as given, with no range check or
 * conversion, and only id and recordType have getters. Primitive fields start at 0, so a value
 * that was never set cannot be told apart from a reading of zero; doorStatus and the object fields
 * stay null until set.
 */
package com.zendeto.androidlelibrary.model;

import com.zendeto.androidlelibrary.ble.SmartDeviceType;

import java.util.Date;
import java.util.Map;

/**
 * One event record read from a device, or one entry of a hub's device list.
 */
public class BLETagModel {
	/**
	 * Long, whereas id is int; the two are set separately and neither is derived from the other.
	 */
	private long deviceId;
	private int id;
	private byte recordType;
	/**
	 * Boxed, so it has three states: null until set, then true or false.
	 */
	private Boolean doorStatus;
	private float temperatureValue;
	private float humidityValue;
	private int ambientlightValue;
	/**
	 * Kept apart from distanceMsb as two ints; nothing in this class combines them.
	 */
	private int distanceLsb;
	private int distanceMsb;
	private float angle;
	private float angle2;
	private int magnetX;
	private int magnetY;
	private int magnetZ;
	/**
	 * A float holds about seven significant digits, so a coordinate loses precision when stored:
	 * 12.3456789 is kept as about 12.345679, and the same applies to longitude.
	 */
	private float latitude;
	private float longitude;
	private int soundLevel;
	private int batteryLevel;
	private int posX;
	private int posY;
	private int posZ;
	private int negX;
	private int negY;
	private int negZ;
	/**
	 * The Date setters keep the caller's object, not a copy, so changing that Date afterwards also
	 * changes this model; the same holds for startTime, lastSeen and firstSeen.
	 */
	private Date eventTime;
	private Date startTime;
	private long imageSequence;
	private int imageAddress;
	private String visionErrorCodes;
	private float voltage;
	private float instantCurrent;
	private float frequency;
	private float powerFactor;
	private long activeEnergy;
	private float activePower;
	private long reactivEnergy;
	private float reactivePower;
	private long apparentEnergy;
	private float apparentPower;
	/**
	 * Also kept by reference, so later changes to the caller's map show up here.
	 */
	private Map<String, String> eventKeyValue;
	private SmartDeviceType smartDeviceType;
	private String macAddress;
	private int rssiValue;
	private Date lastSeen;
	private Date firstSeen;
	/**
	 * Set independently of smartDeviceType; neither setter updates the other, so the two can
	 * disagree.
	 */
	private String smartDeviceTypeText;
	private int hwVersion;
	private int hwRevision;
	private int nordicMajor;
	private int nordicMinor;
	private int stmMajor;
	private int stmMinor;

	public int getId() {
		return id;
	}

	/** The record type, 0..15. */
	public int getRecordType() {
		// Widens the stored byte with sign extension, so the 0..15 range holds only if the setter
		// was given 0..15: setRecordType((byte) 5) reads back 5, while (byte) 0x8F reads back
		// -113.
		return recordType;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRecordType(byte recordType) {
		this.recordType = recordType;
	}

	public void setDoorStatus(Boolean doorStatus) {
		this.doorStatus = doorStatus;
	}

	public void setTemperatureValue(float temperatureValue) {
		this.temperatureValue = temperatureValue;
	}

	public void setHumidityValue(float humidityValue) {
		this.humidityValue = humidityValue;
	}

	public void setAmbientlightValue(int ambientlightValue) {
		this.ambientlightValue = ambientlightValue;
	}

	public void setDistanceLsb(int distanceLsb) {
		this.distanceLsb = distanceLsb;
	}

	public void setDistanceMsb(int distanceMsb) {
		this.distanceMsb = distanceMsb;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void setAngle2(float angle2) {
		this.angle2 = angle2;
	}

	public void setMagnetX(int magnetX) {
		this.magnetX = magnetX;
	}

	public void setMagnetY(int magnetY) {
		this.magnetY = magnetY;
	}

	public void setMagnetZ(int magnetZ) {
		this.magnetZ = magnetZ;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setSoundLevel(int soundLevel) {
		this.soundLevel = soundLevel;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public void setPosZ(int posZ) {
		this.posZ = posZ;
	}

	public void setNegX(int negX) {
		this.negX = negX;
	}

	public void setNegY(int negY) {
		this.negY = negY;
	}

	public void setNegZ(int negZ) {
		this.negZ = negZ;
	}

	public void setEventTime(Date eventTime) {
		this.eventTime = eventTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setImageSequence(long imageSequence) {
		this.imageSequence = imageSequence;
	}

	public void setImageAddress(int imageAddress) {
		this.imageAddress = imageAddress;
	}

	public void setVisionErrorCodes(String visionErrorCodes) {
		this.visionErrorCodes = visionErrorCodes;
	}

	public void setVoltage(float voltage) {
		this.voltage = voltage;
	}

	public void setInstantCurrent(float instantCurrent) {
		this.instantCurrent = instantCurrent;
	}

	public void setFrequency(float frequency) {
		this.frequency = frequency;
	}

	public void setPowerFactor(float powerFactor) {
		this.powerFactor = powerFactor;
	}

	public void setActiveEnergy(long activeEnergy) {
		this.activeEnergy = activeEnergy;
	}

	public void setActivePower(float activePower) {
		this.activePower = activePower;
	}

	public void setReactivEnergy(long reactivEnergy) {
		this.reactivEnergy = reactivEnergy;
	}

	public void setReactivePower(float reactivePower) {
		this.reactivePower = reactivePower;
	}

	public void setApparentEnergy(long apparentEnergy) {
		this.apparentEnergy = apparentEnergy;
	}

	public void setApparentPower(float apparentPower) {
		this.apparentPower = apparentPower;
	}

	public void setEventKeyValue(Map<String, String> eventKeyValue) {
		this.eventKeyValue = eventKeyValue;
	}

	public void setSmartDeviceType(SmartDeviceType smartDeviceType) {
		this.smartDeviceType = smartDeviceType;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setRssiValue(int rssiValue) {
		this.rssiValue = rssiValue;
	}

	public void setLastSeen(Date lastSeen) {
		this.lastSeen = lastSeen;
	}

	public void setFirstSeen(Date firstSeen) {
		this.firstSeen = firstSeen;
	}

	public void setSmartDeviceTypeText(String smartDeviceTypeText) {
		this.smartDeviceTypeText = smartDeviceTypeText;
	}

	public void setHwVersion(int hwVersion) {
		this.hwVersion = hwVersion;
	}

	public void setHwRevision(int hwRevision) {
		this.hwRevision = hwRevision;
	}

	/**
	 * Major and minor numbers are stored in separate fields; no combined version value is built
	 * here.
	 */
	public void setNordicMajor(int nordicMajor) {
		this.nordicMajor = nordicMajor;
	}

	public void setNordicMinor(int nordicMinor) {
		this.nordicMinor = nordicMinor;
	}

	public void setStmMajor(int stmMajor) {
		this.stmMajor = stmMajor;
	}

	public void setStmMinor(int stmMinor) {
		this.stmMinor = stmMinor;
	}
}
