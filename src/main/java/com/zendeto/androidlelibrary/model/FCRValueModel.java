/*
 * Holds one int id, 0 until assigned, readable through getId.
 */
package com.zendeto.androidlelibrary.model;

public class FCRValueModel {
	private int id;

	public int getId() {
		return id;
	}
}
