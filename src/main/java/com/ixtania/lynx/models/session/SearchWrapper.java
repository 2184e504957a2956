package com.ixtania.lynx.models.session;

import java.util.ArrayList;

/**
 * The terms searched during a session: {"phrase": [...]}.
 */
public class SearchWrapper {
    private ArrayList<String> phrase;

    public ArrayList<String> getPhrase() {
        return phrase;
    }

    public void setPhrase(ArrayList<String> phrase) {
        this.phrase = phrase;
    }
}
