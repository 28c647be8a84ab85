package com.syterel.webdav.exchange;

public enum Priority 
{	
	NON_URGENT,
	NORMAL,
	URGENT		
}
