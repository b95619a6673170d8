/*
 * Plain JUnit tests of StringUtils' md5, Han-to-pinyin conversion and removal of contacts that
 * share a phone.
 */
package com.talvanex.ttyh.utils;

import static org.junit.Assert.assertEquals;

import com.talvanex.ttyh.model.DialItem;

import java.util.ArrayList;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void md5IsLowerCaseHex() {
        // The MD5 of "abc" as 32 lower-case hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.md5("abc"));
    }

    @Test
    public void pinyinOfHanKeepsLatinAndOther() {
        // Han characters become full upper-case pinyin, and other characters pass unchanged.
        assertEquals("ZHANGSANab1", StringUtils.toPinyinInitials("张三ab1"));
        assertEquals("LVA", StringUtils.toPinyinInitials("吕a").toUpperCase());
    }

    @Test
    public void contactsDeduplicateByPhone() {
        ArrayList list = new ArrayList();
        for (String phone : new String[] {"1", "2", "1"}) {
            DialItem item = new DialItem();
            item.setPhone(phone);
            list.add(item);
        }
        // Phones 1, 2, 1 give two items; the second item still has phone 2.
        assertEquals(2, StringUtils.removeDuplicateContacts(list).size());
        assertEquals("2", ((DialItem) list.get(1)).getPhone());
    }
}
