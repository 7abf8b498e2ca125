package com.talretor.hb.app.util;

class UnusedPlaceholder {

}
