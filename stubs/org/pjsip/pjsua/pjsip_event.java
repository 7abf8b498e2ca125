// Stand-in for the pjsua SWIG binding (native SIP engine, not in this build): the event passed to on_call_state.
package org.pjsip.pjsua;

public class pjsip_event {
}
