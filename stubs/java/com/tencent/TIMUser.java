// Stand-in for Tencent IM SDK's TIMUser: the identity an IM login uses.
package com.tencent;

public class TIMUser {

    public void setIdentifier(String identifier) {
    }

    public void setAccountType(String accountType) {
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
    }

}
