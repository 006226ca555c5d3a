/*
 * Holds the text of a letter header row in the list and reports item type 1, which separates it
 * from contact rows.
 */
package com.melmerix.callassistant.ui.call.model;

/**
 * 字母的数据
 */
public class LetterModel implements ListItemModel {

    private String text;    //字母

    @Override
    public int getType() {
        return 1;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
