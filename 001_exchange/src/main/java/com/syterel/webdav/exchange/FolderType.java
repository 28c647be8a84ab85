/*
 * Seven folder kinds, one generic FOLDER among six specific ones.
 */
package com.syterel.webdav.exchange;

public enum FolderType {

    CALENDAR_FOLDER, CONTACT_FOLDER, FOLDER, JOURNAL_FOLDER, MAIL_FOLDER, NOTE_FOLDER, TASK_FOLDER
}
