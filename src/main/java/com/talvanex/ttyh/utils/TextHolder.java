/*
 * Holds one string, set in the constructor and read through getText.
 */
package com.talvanex.ttyh.utils;

/**
 * Text Holder
 */
public final class TextHolder {
  private String text;

  public TextHolder(String str) {
    this.text = str;
  }

  public final String getText() {
    return this.text;
  }
}
