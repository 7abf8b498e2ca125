/*
 * Holds the token from a login reply, plus a link to its response.
 */
package alvoVan.max.response;

class LoginResponseParm {
	public String token;
	final LoginResponse owner;

	LoginResponseParm(LoginResponse owner) {
		this.owner = owner;
	}

	@Override
	public String toString() {
		return "Parm [token=" + token + "]";
	}

}
