package com.talvanex.ttyh.ui;

public interface LetterListener{
	void onResult(String letter);
}
