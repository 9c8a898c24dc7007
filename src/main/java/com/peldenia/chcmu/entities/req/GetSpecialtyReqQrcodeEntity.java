package com.peldenia.chcmu.entities.req;

/**
 * Wraps one qrcode string, which can be set but not read here.
 */
public class GetSpecialtyReqQrcodeEntity {
    private String qrcode;

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
