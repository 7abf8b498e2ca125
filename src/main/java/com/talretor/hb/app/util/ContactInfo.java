/*
 * A serializable record for one contact, used in both phone-book and IM lists, with public fields
 * that other classes fill and copy directly. Equality depends only on sourceType, or on the
 * account when both sides have sourceType -1, and hashCode follows the same split.
 */
package com.talretor.hb.app.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人信息
 */
public class ContactInfo implements Serializable {

    /**
     * -1 means no source is set, and it switches equals to comparing accounts.
     */
    public int sourceType = -1;
    public String name;
    public String account;
    public List<String> phones = new ArrayList<String>();
    public List<String> aliases = new ArrayList<String>();
    public HashMap<String, String> extras = new HashMap<String, String>();
    public int phoneCount = -1;
    public int priority = 1;

    public int groupIndex = -1;
    public int sortOrder;
    public String remark = "";

    public String[] phoneArray;
    public String nickname;
    public String[] accountArray;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!(o instanceof ContactInfo)) {
            return false;
        }
        ContactInfo other = (ContactInfo)o;

        // When both sourceTypes are -1, this account is trimmed and compared with the other's
        // account as stored. For example, " a1 " against "a1" is equal.
        if (other.sourceType == -1 && this.sourceType == -1) {
            return account.trim().equals(other.account);
        } else if (this.sourceType != other.sourceType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes what equals compares: sourceType, or while it is -1 the trimmed account (a null
        // account hashes the same as the empty string).
        if (sourceType != -1) {
            return sourceType;
        }
        return account == null ? "".hashCode() : account.trim().hashCode();
    }
}
