/*
 * Reads the Android contacts provider through a ContentResolver and turns rows into CallInfo,
 * DialItem lists, or lists of ContentValues maps with "id", "name", "number" and "sort_key"
 * entries. DeviceUtils.getContactsMode() picks the query shape. In mode 1 the provider supplies no
 * sort key, so one is built with StringUtils.toPinyinInitials and the list is sorted in memory by
 * SortKeyComparator. In mode 2 the provider's sort_key column is read and the query itself orders
 * by it. getContacts and searchContacts call getPhoneNumbers for each contact to fill in the
 * number. Every query method closes its cursors in finally and prints exceptions instead of
 * throwing them.
 */
package com.talvanex.ttyh.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.talvanex.ttyh.model.CallInfo;
import com.talvanex.ttyh.model.DialItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取手机通讯录列表数据.
 */
public final class ContactsRepository {

    /**
     * 条件查询电话
     */
    public static CallInfo lookupContact(Context context, String str) {
        // Stays null unless the lookup returns a row; the null check after the try turns no match,
        // a null cursor or a query error into the fallback result.
        CallInfo callInfo = null;
        // Uri.encode escapes the number so characters such as '+', '#' or spaces can sit in the
        // path segment of the filter URI.
        Uri uri = Uri.withAppendedPath(android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(str));
        String[] str_array = {"display_name", "number", "_id"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, str_array, null, null, null);
            if (cursor != null) {
                // Only the first matching row is used; any other contacts sharing the number are
                // ignored.
                if (cursor.moveToFirst()) {
                    callInfo = new CallInfo();
                    int name_index = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    callInfo.setNumber(cursor.getString(name_index));
                    int number_index = cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER);
                    callInfo.setName(cursor.getString(number_index));
                    // Dialed is set true only on this matched path, while the fallback below sets
                    // it false, so callers can tell a found contact from raw input.
                    callInfo.setDialed(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Fallback example: lookupContact(ctx, "10086") with no match returns a CallInfo whose
        // name and number are both "10086" and whose dialed flag is false.
        if (callInfo == null) {
            callInfo = new CallInfo();
            callInfo.setDialed(false);
            callInfo.setName(str);
            callInfo.setNumber(str);
        }
        return callInfo;
    }

    /**
     * 查询联系人的所有电话
     */
    public static ArrayList getPhoneNumbers(long id, ContentResolver resolver) {
        // Raw list of DialItem; it is empty when the contact has no phone rows or the query fails.
        ArrayList numbers = new ArrayList();
        Uri phoneUrl = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {"data1", "display_name", "starred"};
        // id is a long, so the concatenated selection holds only digits and an optional minus
        // sign, e.g. "contact_id=42".
        String selection = "contact_id=" + id;
        Cursor cursor = null;
        try {
            cursor = resolver.query(phoneUrl, projection, selection, null, null);
            // Checking getCount() before moveToFirst lets an empty cursor skip the loop entirely.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DialItem item = new DialItem();
                    item.setPhone(cursor.getString(cursor.getColumnIndex("data1")));
                    item.setLabel(cursor.getString(cursor.getColumnIndex("display_name")));
                    // The DialItem count field carries the starred flag (0 or 1), and its label
                    // carries the contact display name rather than a phone type.
                    item.setCount(cursor.getInt(cursor.getColumnIndex("starred")));
                    numbers.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return numbers;
    }

    /**
     * 按 sort_key 排序
     */
    private void sortByKey(List list) {
        // Sorts in place; SortKeyComparator compares "sort_key" with String.compareTo, so every
        // map in the list must carry a non-null sort_key.
        Collections.sort(list, new SortKeyComparator(this));
    }

    /**
     * Linear scan of ContentValues maps for an exact, case-sensitive match on the "name" entry,
     * returning true at the first hit; each call is O(n), so deduplicating n rows costs O(n²).
     */
    private static boolean containsName(List list, String name) {
        ContentValues values;
        String name2;
        boolean result = false;
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            values = (ContentValues) it.next();
            name2 = values.getAsString("name");
            if (name2.equals(name)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns every contact with at least one phone number when contactMode is 1, and only starred
     * ones with a number when it is 2. Any other contactMode, or a contacts mode other than 1 or
     * 2, yields an empty list. Each map holds id, name, number, starred and sort_key.
     */
    public final List getContacts(ContentResolver cr, int contactMode) {
        List contacts = new ArrayList();
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        Cursor cursor = null;
        try {
            // getContactsMode() is read again at each branch, here and after the query, so the
            // projection and the column indexes used below assume it returns the same value every
            // time.
            if (DeviceUtils.getContactsMode() == 1) {
                String[] projection = {
                        "_id", "display_name", "has_phone_number", "starred"};
                cursor = cr.query(uri, projection, null, null, null);

            } else if (DeviceUtils.getContactsMode() == 2) {

                // In mode 2, sort_key sits at index 2 and pushes has_phone_number and starred to 3
                // and 4; the reading loop below relies on this exact order.
                String[] projection = {
                        "_id", "display_name", "sort_key", // 排序
                        "has_phone_number", "starred"};
                // 按从小到大排序
                String order = "sort_key COLLATE LOCALIZED ASC";
                // COLLATE LOCALIZED has the provider order by the device locale, so this branch
                // needs no in-memory sort.
                cursor = cr.query(uri, projection, null, null, order);
            }

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (DeviceUtils.getContactsMode() == 1) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            // Columns are read by position and must match the mode 1 projection: 0
                            // _id, 1 display_name, 2 has_phone_number, 3 starred.
                            int _id = cursor.getInt(0);
                            String displayName = cursor.getString(1);
                            int hasPhoneNumber = cursor.getInt(2);
                            int starred = cursor.getInt(3);
                            if (contactMode == 1) {

                                if (hasPhoneNumber == 1) {
                                    ContentValues values = new ContentValues();
                                    values.put("id", Integer.valueOf(_id));
                                    values.put("name", displayName);
                                    // ContentValues holds one value per key, so each put replaces
                                    // the previous one. With phones "111" then "222", number ends
                                    // as "222"; with no phones the key is absent.
                                    for (Iterator iterator = getPhoneNumbers(_id, cr).iterator(); iterator.hasNext(); ) {
                                        DialItem dialItem = (DialItem) iterator.next();
                                        values.put("number", dialItem.getPhone());
                                    }

                                    values.put("starred", Integer.valueOf(starred));
                                    // Mode 1 has no provider sort key, so one is derived from the
                                    // display name for the sort that follows the loop.
                                    values.put("sort_key", StringUtils.toPinyinInitials(displayName));
                                    contacts.add(values);
                                }

                            } else if (contactMode == 2 && hasPhoneNumber == 1 && starred == 1) {
                                ContentValues values = new ContentValues();
                                values.put("id", Integer.valueOf(_id));
                                values.put("name", displayName);
                                for (Iterator iterator1 = getPhoneNumbers(_id, cr).iterator(); iterator1.hasNext(); ) {
                                    DialItem dialItem1 = (DialItem) iterator1.next();
                                    values.put("number", dialItem1.getPhone());
                                }

                                values.put("starred", Integer.valueOf(starred));
                                values.put("sort_key", StringUtils.toPinyinInitials(displayName));
                                contacts.add(values);

                            }
                            cursor.moveToNext();
                        }
                        // Sorting runs only in mode 1, after every row has been collected.
                        sortByKey(contacts);
                    } else if (DeviceUtils.getContactsMode() == 2) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {

                            int _id = cursor.getInt(0);
                            String displayName = cursor.getString(1);
                            // The provider's sort_key is stored as it is, and result order comes
                            // from the query's ORDER BY.
                            String sortKey = cursor.getString(2);
                            int hasPhoneNumber = cursor.getInt(3);
                            int starred = cursor.getInt(4);
                            if (contactMode == 1) {

                                if (hasPhoneNumber == 1) {
                                    ContentValues values1 = new ContentValues();
                                    values1.put("id", Integer.valueOf(_id));
                                    values1.put("name", displayName);
                                    for (Iterator iterator2 = getPhoneNumbers(_id, cr).iterator(); iterator2.hasNext(); ) {
                                        DialItem dialItem2 = (DialItem) iterator2.next();
                                        values1.put("number", dialItem2.getPhone());
                                    }
                                    values1.put("starred", Integer.valueOf(starred));
                                    values1.put("sort_key", sortKey);
                                    contacts.add(values1);
                                }

                            } else if (contactMode == 2 && hasPhoneNumber == 1 && starred == 1) {

                                ContentValues values = new ContentValues();
                                values.put("id", Integer.valueOf(_id));
                                values.put("name", displayName);
                                for (Iterator iterator2 = getPhoneNumbers(_id, cr).iterator(); iterator2.hasNext(); ) {
                                    DialItem dialItem2 = (DialItem) iterator2.next();
                                    values.put("number", dialItem2.getPhone());
                                }
                                values.put("starred", Integer.valueOf(starred));
                                values.put("sort_key", sortKey);
                                contacts.add(values);

                            }

                            cursor.moveToNext();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return contacts;
    }

    /**
     * Searches contacts by the form of the query. Digits only, including the empty string, match
     * phone numbers by prefix. Letters only match display names or sort keys with the letters in
     * order. Anything else matches a substring of the display name. contactMode 2 limits hits to
     * starred contacts; any other value adds no filter.
     */
    public final List searchContacts(String query, int contactMode,
                                     ContentResolver cr) {
        List searchNames = new ArrayList();
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        Cursor cursor = null;
        Cursor cursor2 = null;
        String selection = "";
        String[] selectionArgs = null;

        try {


            // Every path that goes on to run a query appends a condition after this trailing "and
            // ", so it is never sent dangling.
            if (contactMode == 2) {
                selection += "starred=1 and ";
            }

            // [0-9]* also matches the empty string, so an empty query takes this branch and
            // selects data1 like '%', which is every phone row.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(query);

            if (isNum.matches()) {
                // Only digits reach this string because of the regex check; "138" yields data1
                // like '138%', a prefix match on the stored number text.
                selection += "data1 like '" + query + "%'";
                if (DeviceUtils.getContactsMode() == 1) {
                    String projection[] = {"contact_id", "data1",
                            "display_name"};
                    cursor2 = cr.query(
                            android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                            selection, null, null);
                    if (cursor2 != null && cursor2.getCount() > 0) {
                        cursor2.moveToFirst();
                        while (!cursor2.isAfterLast()) {
                            int _id = cursor2.getInt(cursor2
                                    .getColumnIndex("contact_id"));
                            String dataStr = cursor2.getString(cursor2
                                    .getColumnIndex("data1"));
                            String displayNameStr = cursor2.getString(cursor2
                                    .getColumnIndex("display_name"));
                            // Phone rows in mode 1 have no sort_key, so one is built from the name
                            // for the in-memory sort.
                            String pinyinDisplayNameStr = StringUtils
                                    .toPinyinInitials(cursor2.getString(cursor2
                                            .getColumnIndex("display_name")));
                            ContentValues values = new ContentValues();
                            values.put("id", Integer.valueOf(_id));
                            values.put("name", displayNameStr);
                            values.put("number", dataStr);
                            values.put("sort_key", pinyinDisplayNameStr);
                            // Rows are per phone number, so a contact with several matching
                            // numbers appears once, keeping the first number seen; different
                            // contacts sharing a display name also collapse into one entry.
                            if (!containsName(searchNames, displayNameStr)) {
                                searchNames.add(values);
                            }
                            cursor2.moveToNext();
                        }
                        // Only mode 1 sorts here; the mode 2 branch below relies on its ORDER BY
                        // clause.
                        sortByKey(searchNames);
                    }
                } else if (DeviceUtils.getContactsMode() == 2) {
                    String projection[] = {"contact_id", "data1",
                            "display_name", "sort_key"};
                    String order = "sort_key COLLATE LOCALIZED ASC";
                    cursor2 = cr.query(
                            android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                            selection, null, order);
                    if (cursor2 != null && cursor2.getCount() > 0) {
                        cursor2.moveToFirst();
                        while (!cursor2.isAfterLast()) {
                            int _id = cursor2.getInt(cursor2
                                    .getColumnIndex("contact_id"));
                            String dataStr = cursor2.getString(cursor2
                                    .getColumnIndex("data1"));
                            String displayNameStr = cursor2.getString(cursor2
                                    .getColumnIndex("display_name"));
                            String sortKey = cursor2.getString(cursor2
                                    .getColumnIndex("sort_key"));
                            ContentValues values = new ContentValues();
                            values.put("id", Integer.valueOf(_id));
                            values.put("name", displayNameStr);
                            values.put("number", dataStr);
                            values.put("sort_key", sortKey);
                            if (!containsName(searchNames, displayNameStr)) {
                                searchNames.add(values);
                            }
                            cursor2.moveToNext();
                        }
                    }
                }
                // Numeric queries return here and never reach the contacts-table query below.
                return searchNames;
            }

            pattern = Pattern.compile("[a-zA-Z]*");
            isNum = pattern.matcher(query);
            if (isNum.matches()) {
                // Builds a LIKE pattern with a wildcard after each lowercased letter: "ZS" becomes
                // "z%s%", which matches keys that start with z and have an s somewhere later.
                StringBuffer search = new StringBuffer();
                for (int i = 0; i < query.length(); i++) {
                    char ch = query.toLowerCase().charAt(i);
                    search.append(ch);
                    search.append("%");
                }

                // Mode 2 matches against the provider sort_key, and mode 1 against display_name,
                // because mode 1 has no provider sort key to search.
                if (DeviceUtils.getContactsMode() == 2) {
                    selection += "sort_key like '" + search + "'";
                } else if (DeviceUtils.getContactsMode() == 1) {
                    selection += "display_name like '" + search + "'";
                }
            } else {
                // 任意文本作为参数传入，避免拼接进 SQL
                selection += "display_name like ?";
                // The surrounding % signs make this a substring match, so "Ann Lee" also finds
                // "Joann Leete".
                selectionArgs = new String[]{"%" + query + "%"};
            }
            // This query targets the contacts table, unlike the numeric branch, which queried
            // phone rows.
            if (DeviceUtils.getContactsMode() == 1) {
                String projection[] = {"_id", "display_name",
                        "has_phone_number"};
                cursor = cr.query(uri, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int _id = cursor.getInt(0);
                        String displayNameStr = cursor.getString(1);
                        int hasPhoneNumber = cursor.getInt(2);
                        // Contacts without a phone number are dropped, and number again keeps the
                        // last phone that getPhoneNumbers returns.
                        if (hasPhoneNumber == 1) {
                            ContentValues values = new ContentValues();
                            values.put("id", Integer.valueOf(_id));
                            values.put("name", displayNameStr);
                            for (Iterator iterator = getPhoneNumbers(_id, cr)
                                    .iterator(); iterator.hasNext(); ) {
                                DialItem dialItem = (DialItem) iterator.next();
                                values.put("number", dialItem.getPhone());
                            }
                            String pinyinDisplayNameStr = StringUtils
                                    .toPinyinInitials(displayNameStr);
                            values.put("sort_key", pinyinDisplayNameStr);
                            searchNames.add(values);
                        }
                        cursor.moveToNext();
                    }
                    // Mode 1 results are sorted here; the mode 2 branch relies on its ORDER BY
                    // instead.
                    sortByKey(searchNames);
                }
            } else if (DeviceUtils.getContactsMode() == 2) {
                String projection[] = {"_id", "display_name", "sort_key",
                        "has_phone_number"};
                String order = "sort_key COLLATE LOCALIZED ASC";
                cursor = cr.query(uri, projection, selection, selectionArgs, order);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int _id = cursor.getInt(0);
                        String displayNameStr = cursor.getString(1);
                        String sortKey = cursor.getString(2);
                        int hasPhoneNumber = cursor.getInt(3);
                        if (hasPhoneNumber == 1) {
                            ContentValues values = new ContentValues();
                            values.put("id", Integer.valueOf(_id));
                            values.put("name", displayNameStr);
                            for (Iterator iterator1 = getPhoneNumbers(_id, cr)
                                    .iterator(); iterator1.hasNext(); ) {
                                DialItem dialItem1 = (DialItem) iterator1
                                        .next();
                                values.put("number", dialItem1.getPhone());
                            }
                            values.put("sort_key", sortKey);
                            searchNames.add(values);
                        }
                        cursor.moveToNext();
                    }
                }
            }

        } catch (Exception e) {
            // Any exception leaves searchNames holding whatever was added before the failure.
            e.printStackTrace();
        } finally {
            // cursor2 belongs to the numeric branch and cursor to the name branches; the early
            // return inside the try still runs this finally, so both cursors get closed.
            if (cursor2 != null) {
                cursor2.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return searchNames;
    }

}
