/*
 * Logout body that adds no fields of its own.
 */
package com.zw.common.domain.obd.hangzhou;

public class LoginOut extends HangZouObdBase {
    /**
     * Any two LoginOut objects are equal and all hash to 1, since neither inherited field is
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginOut)) return false;
        LoginOut other = (LoginOut) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof LoginOut;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    public String toString() {
        return "LoginOut()";
    }
}
