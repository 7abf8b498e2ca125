/*
 * Holds the version, type and sequence header shared by outgoing packets.
 */
package alvoVan.max.request;

public class BaseRequest {
	private String version = "1.0";
	private String type;
	public static int seqCounter = 1;
	private String seq;

	public BaseRequest() {
		// Numbers each new request from one static counter; for example, the first request gets
		// seq 1Bon and the second 2Bon.
		seq = seqCounter++ + "Bon";
	}

	public String getVersion() {
		return version;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
	

	public String getSeq() {
		return seq;
	}

}
