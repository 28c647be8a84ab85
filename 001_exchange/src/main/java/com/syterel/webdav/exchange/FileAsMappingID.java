/*
 * Six mapping choices, from MAP_TO_NONE to MAP_TO_ORG_LAST_FIRST.
 */
package com.syterel.webdav.exchange;

public enum FileAsMappingID {

    MAP_TO_NONE, MAP_TO_LAST_FIRST, MAP_TO_FIRST_LAST, MAP_TO_ORG, MAP_TO_LAST_FIRST_ORG, MAP_TO_ORG_LAST_FIRST
}
