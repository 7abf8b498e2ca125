/*
 * Empty package-private class with no fields or methods.
 */
package com.talretor.hb.app.callback;

class ConnectivityHolder {
}
