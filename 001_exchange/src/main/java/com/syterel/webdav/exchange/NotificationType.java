/*
 * Lists the five notification kinds: delete, update, move, new mail and new member.
 */
package com.syterel.webdav.exchange;

public enum NotificationType 
{
	DELETE,
	UPDATE,
	MOVE,
	NEW_MAIL,
	NEW_MEMBER
}
