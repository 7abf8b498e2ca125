package com.talretor.hb.app.ui;

import alvoVan.max.connection.SocketConnection;

class ConnectTimeoutRunnable implements Runnable {
    final HBMainScreen screen;

    ConnectTimeoutRunnable(HBMainScreen ctx) {
        screen = ctx;
    }

    public void run() {
        // Sends 10011 only when the socket is neither connected nor stopped.
        if (!SocketConnection.getInstance().isConnected() && !SocketConnection.getInstance().isStopped()) {
            screen.imHandler.sendEmptyMessage(10011);
        }
    }
}
