package com.talretor.hb.app.ui;

import alvoVan.max.connection.SocketConnection;

class ConnectTimeoutRunnable implements Runnable {
    final HBMainScreen screen;

    ConnectTimeoutRunnable(HBMainScreen ctx) {
        screen = ctx;
    }

    public void run() {
        // Sends 10011 only when the socket is neither connected nor logged in.
        if (!SocketConnection.getInstance().isConnected() && !SocketConnection.getInstance().isLoggedIn()) {
            screen.imHandler.sendEmptyMessage(10011);
        }
    }
}
