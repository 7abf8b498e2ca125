/*
 * Holds the logout STAT field, empty by default, with a link back to its request.
 */
package alvoVan.max.request;

class LogoutParm {
	public String stat;
	final LogoutRequest owner;

	LogoutParm(LogoutRequest owner) {
		this.owner = owner;
		stat = "";
	}
}
