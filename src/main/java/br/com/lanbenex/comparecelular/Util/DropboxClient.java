/*
 * Builds a new Dropbox API v2 client on each call, from the given access token, a fixed client
 * identifier and the en_US locale.
 */
package br.com.lanbenex.comparecelular.Util;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

public class DropboxClient {

    public static DbxClientV2 getClient(String ACCESS_TOKEN) {

        // Create Dropbox client
        DbxRequestConfig config = new DbxRequestConfig("dropbox/sample-app", "en_US");
        DbxClientV2 client = new DbxClientV2(config, ACCESS_TOKEN);

        return client;
    }

}
