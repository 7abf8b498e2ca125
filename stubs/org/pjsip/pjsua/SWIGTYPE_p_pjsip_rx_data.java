// Stand-in for the pjsua SWIG binding (native SIP engine, not in this build): the received-message handle of on_incoming_call.
package org.pjsip.pjsua;

public class SWIGTYPE_p_pjsip_rx_data {
}
