/*
 * Callback type that receives the letter string the user chose.
 */
package com.talvanex.ttyh.ui;

public interface LetterListener{
	void onLetterSelected(String letter);
}
