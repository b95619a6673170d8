/*
 * Stateless static helpers for text handling around contacts and dialing. toPinyinInitials
 * produces the in-memory sort_key that ContactsRepository sorts on when the provider supplies
 * none.
 */
package com.talvanex.ttyh.utils;

import android.content.Context;
import android.text.ClipboardManager;

import com.talvanex.ttyh.model.DialItem;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 常用工具函数.
 */
public final class StringUtils {

    /**
     * 小写MD5加密
     */
    public static String md5(String input) {

        // Stays "" if the MD5 algorithm is unavailable.
        String hash = "";
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes identically
            // only where that charset is the same.
            messagedigest.update(input.getBytes());
            byte[] output = messagedigest.digest();
            StringBuffer hex = new StringBuffer("");
            for (int i = 0; i < output.length; i++) {
                int val = output[i];
                // Java bytes are signed, and adding 256 maps them to 0–255, so byte -1 becomes 255
                // and prints as "ff".
                if (val < 0) {
                    val += 256;
                }
                // Pads single hex digits so each byte gives two characters: 10 prints as "0a",
                // keeping the result at 32 characters.
                if (val < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(val));
            }
            hash = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * 通讯录去重复联系人
     */
    public static ArrayList removeDuplicateContacts(ArrayList list) {
        // Keeps the first DialItem for each phone string, in the original order, because set.add
        // returns false for repeats. The list passed in is emptied and refilled, so the caller's
        // own list changes and is also returned.
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            DialItem b = (DialItem) iterator.next();
            if (set.add(b.getPhone())) {
                newList.add(b);
            }
        }
        list.clear();
        list.addAll(newList);
        return list;
    }

    public static boolean copyToClipboard(Context context, String content) {
        // Becomes false on any failure, including null content, because trim() then throws.
        boolean flag = true;
        try {
            ((ClipboardManager) context.getSystemService("clipboard")).setText(content.trim());
        } catch (Exception exception) {
            exception.printStackTrace();
            flag = false;
        }

        return flag;
    }

    /**
     * 判断空的实现
     */
    public static final boolean isBlank(String checkString) {
        // Whitespace-only strings count as blank: "  " returns true.
        return checkString == null || "".equals(checkString.trim());
    }

    public static String toPinyinInitials(String input) {
        PinyinConverter converter = PinyinConverter.getInstance();
        ArrayList list = converter.toTokens(input);
        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty token list gives an empty string.
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                PinyinToken pinyinToken = (PinyinToken) iterator.next();
                // Tokens of type 2 contribute their pinyin and all others their original text, so
                // characters that are not converted pass through unchanged.
                if (2 == pinyinToken.type) {
                    stringBuilder.append(pinyinToken.pinyin);
                } else {
                    stringBuilder.append(pinyinToken.text);
                }
            } while (true);
        }
        return stringBuilder.toString();
    }


    /**
     * 关于邮箱信息
     * 截取用户名
     * "joe@example.com" returns "joe".
     * "here's.a.dot@example.com" returns "here's.a.dot".
     * "bad@@format.com" returns "bad".
     * "@example.com" returns "@example.com".
     * null returns "" (empty string).
     *
     * @param email
     * @return the mailbox, or @doamin if no mailbox is found, or empty string
     * for an empty string param.
     */
    public static String stripEmailDomain(String email) {
        String returnAddr = "";
        if (email != null) {
            returnAddr = email;
            int atIndex = email.indexOf("@");
            if (atIndex > 0) {
                returnAddr = email.substring(0, atIndex);
            }
        }
        return returnAddr;
    }

}
