/*
 * Holds one row of the words table as plain mutable fields, each filled through a setter. Index
 * can be set, but this class offers no getter for it. Word, translation and example are strings,
 * and level is an int.
 */
package com.zenvalix.wordslearning;

/**
 * One row of the words table, as WordsDatabaseHelper.getAllWords reads it.
 */
public class WordEntry {
    private int index;
    private String word;
    private String translation;
    private String example;
    private int level;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
