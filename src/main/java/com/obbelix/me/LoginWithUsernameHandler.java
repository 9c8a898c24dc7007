package com.obbelix.me;

/**
 * Result of logging in by user name only: handled as a sign-up reply, the returned account data
 * merged into the user and kept locally.
 */
class LoginWithUsernameHandler extends SignUpHandler{
	
	LoginWithUsernameHandler(MeUser user, SignUpCallback callback){
		super(user, callback);
	}

}
