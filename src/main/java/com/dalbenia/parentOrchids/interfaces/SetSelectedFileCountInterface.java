package com.dalbenia.parentOrchids.interfaces;

/**
 * Callbacks between the file list and the file picker: toggling a file's selection and asking
 * whether a file is selected.
 */
public interface SetSelectedFileCountInterface {
    void setSelectedFileCountInterface(String filePath);

    boolean isFileSelected(String filePath);
}
