/*
 * Orders the ContentValues maps built by ContactsRepository by their "sort_key" strings using
 * String.compareTo. The order is therefore by UTF-16 code unit, and uppercase "B" sorts before
 * lowercase "a".
 */
package com.talvanex.ttyh.utils;

import android.content.ContentValues;

import java.util.Comparator;

final class SortKeyComparator implements Comparator {
	
    @Override
    public int compare(Object lhs, Object rhs)
    {
        ContentValues left = (ContentValues)lhs;
        ContentValues right = (ContentValues)rhs;
        String leftKey = left.getAsString("sort_key");
        String rightKey = right.getAsString("sort_key");
        return leftKey.compareTo(rightKey);
    }

    final ContactsRepository repository;

    SortKeyComparator(ContactsRepository contactsrepository)
    {
        repository = contactsrepository;
    }
	
}
