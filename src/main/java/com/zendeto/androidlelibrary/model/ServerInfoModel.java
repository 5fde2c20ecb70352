package com.zendeto.androidlelibrary.model;

/**
 * One server list entry; the id is the prefix index that selects it.
 */
public class ServerInfoModel {
	private Integer id;
	private String name;
	private String url;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
