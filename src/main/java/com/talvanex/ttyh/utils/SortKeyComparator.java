package com.talvanex.ttyh.utils;

import android.content.ContentValues;

import java.util.Comparator;

final class SortKeyComparator implements Comparator {
	
    @Override
    public int compare(Object obj, Object obj1)
    {
        ContentValues contentvalues = (ContentValues)obj;
        ContentValues contentvalues1 = (ContentValues)obj1;
        String s = contentvalues.getAsString("sort_key");
        String s1 = contentvalues1.getAsString("sort_key");
        // Plain String order, case-sensitive; a null sort_key throws NullPointerException.
        return s.compareTo(s1);
    }

    final ContactsRepository repository;

    SortKeyComparator(ContactsRepository contactsrepository)
    {
        repository = contactsrepository;
    }
	
}
