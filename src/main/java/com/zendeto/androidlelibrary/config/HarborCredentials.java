package com.zendeto.androidlelibrary.config;

/**
 * User name and password sent as Basic authentication by the HTTP tasks, with the server index
 * they belong to.
 */
public final class HarborCredentials {
    public String Username;
    public String Password;
    public int PrefixIndex;

    public HarborCredentials(String username, String password, int prefixIndex) {
        Username = username;
        Password = password;
        PrefixIndex = prefixIndex;
    }
}
