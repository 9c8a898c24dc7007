/*
 * Pairs a token with a phone number; both are fixed in the constructor, and there are no setters.
 */
package dt.peldenia.com.basemodule.entity;

public class UserToken {
    private String token;
    private String phone;

    public UserToken(String token, String phone) {
        this.token = token;
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}
