// Stand-in for LFilePicker (com.leon.lfilepickerlibrary) Constant: the result key under which the
// picker returns the chosen absolute paths (an ArrayList<String>).
package com.leon.lfilepickerlibrary.utils;

public final class Constant {
    public static final String RESULT_INFO = "paths";

    private Constant() {
    }
}
