/*
 * Service that fetches the symbol list when it is first created, by running
 * ConnectServer_ListSymbol against the /api/symbol path on Config.URL. It cannot be bound. Because
 * only onCreate does any work, further start requests to a running instance trigger no new fetch.
 */
package com.services.mindcar.controller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.services.mindcar.constant.Config;
import com.services.mindcar.services.ConnectServer_ListSymbol;
import com.services.mindcar.util.DBHelper;

public class UpdateSymbolService extends Service {

    private DBHelper mHelper;
    private ConnectServer_ListSymbol connectServer;
    Config config;

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {

        config = new Config();
        mHelper = new DBHelper(this);

        String url = Config.URL + "/api/symbol";
        connectServer = new ConnectServer_ListSymbol(this, url);
        connectServer.execute();
    }
}
