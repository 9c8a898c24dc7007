/*
 * Names one payment option by a code and a descriptive name, with value equality on both so
 * options can be compared or deduplicated in lists and sets.
 */
package com.peldenia.chcmu.pay.entities.order;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayTypeEntity implements Serializable {

    /**
     *  系统支付编号
     */
    private String code ;
    /**
     * 系统支付编码说明
     */
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because equality compares getClass, a subclass instance never equals a PayTypeEntity,
        // even with the same code and name.
        if (o == null || getClass() != o.getClass()) return false;

        PayTypeEntity that = (PayTypeEntity) o;

        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, with null counting as 0; when code and
        // name are both null the result is 31*0+0 = 0.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public PayTypeEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
