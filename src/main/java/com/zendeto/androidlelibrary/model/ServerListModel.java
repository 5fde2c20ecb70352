package com.zendeto.androidlelibrary.model;

import java.util.List;

/**
 * Gson target of the server list: {"servers":[{"id":0,"name":"...","url":"https://host/"}]}.
 */
public class ServerListModel {
	private List<ServerInfoModel> servers;

	public List<ServerInfoModel> getServerInfoModel() {
		return servers;
	}
}
