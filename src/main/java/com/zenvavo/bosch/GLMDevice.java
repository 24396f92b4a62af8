/*
 * Serializable holder for a device's id, name, MAC address and birth date, with plain getters and
 * setters and a toString that lists all four fields.
 */
package com.zenvavo.bosch;

import java.io.Serializable;
import java.util.Date;

/**
 * GLM Device class.
 * 
 * 
 */
public class GLMDevice implements Serializable {
	public String macAddress;
	public Date birthDate;
	public String name;
	public long id;

	public Date getBirthDate() {
		return birthDate;
	}

	public long getId() {
		return id;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getName() {
		return name;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Null fields print as "null", and birthDate uses Date's default format.
		return "GLMDevice [id=" + id + ", name=" + name + ", macAddress=" + macAddress + ", birthDate=" + birthDate + "]";
	}

}
