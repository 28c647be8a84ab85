/*
 * Defines a fixed set of six response states as shared instances, each with an id and a name. The
 * constructor is private, so no other instances can be made outside this class, and statuses are
 * compared by reference.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

public class ResponseStatus {

	/**
	 * Returns true if the status is none, organized or accepted.
	 */
	public static boolean isLogicallyAccepted(
		ResponseStatus status
	) {
		// Reference comparison works because every status is one of the constants below;
		// TENTATIVE, DECLINED, NOT_RESPONDED and null give false.
		return status == NONE || status == ORGANIZED || status == ACCEPTED; 
	}
	
	/**
	 * 'None'
	 */
	public static final ResponseStatus NONE = new ResponseStatus(1, "NONE");  
	
	/**
	 * 'Organized'
	 */
	public static final ResponseStatus ORGANIZED = new ResponseStatus(2, "ORGANIZED");
	
	/**
	 * 'Tentative'
	 */
	public static final ResponseStatus TENTATIVE = new ResponseStatus(3, "TENTATIVE");

	/**
	 * 'Accepted'
	 */
	public static final ResponseStatus ACCEPTED = new ResponseStatus(4, "ACCEPTED");

	/**
	 * 'Declined'
	 */
	public static final ResponseStatus DECLINED = new ResponseStatus(5, "DECLINED");
	
	/**
	 * 'Not responded'
	 */
	public static final ResponseStatus NOT_RESPONDED = new ResponseStatus(6, "NOT_RESPONDED");


	public static final ResponseStatus[] ALL = {  
		NONE, ORGANIZED, TENTATIVE, ACCEPTED, DECLINED, NOT_RESPONDED };    
	
	/**
	 * Searches ALL linearly by id, e.g. 4 returns ACCEPTED and 7 throws a RuntimeException.
	 */
	public static ResponseStatus get(int id) {
		for (int i=0; i<ALL.length; ++i) {
			if (ALL[i].id == id) return ALL[i];
		}
		throw new RuntimeException("Invalid response status id: " + id);
	}
	

	private int id;
	private String name;
	
	private ResponseStatus(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}

	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		return name;
	}
}
