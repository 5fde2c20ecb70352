package com.zendeto.androidlelibrary.model;

import com.zendeto.androidlelibrary.config.Commands;

/**
 * One result line of a device command. Gson writes it into the uploaded remote-command result, so
 * the field names are the JSON keys.
 */
public class CommandDataModel {
	public String Title;
	public String Data;
	public int StatusId;
	public Commands Command;
	public int CommandId;
}
