/*
 * Represents one occurrence of a recurring master appointment. It keeps its own begin and end,
 * which can be changed, and reads subject, body, category, type, status, value, priority and
 * attendees from the master. The setters for those fields and for the recurrence rule throw
 * ReadOnlyException, so occurrence content changes only through the master. The
 * extended-properties loader is the exception: it is passed on to the master.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import allPackages.ReadOnlyException;

import com.zenvetix.time4bacnet.service.program.ext.basic.IExtendedAppointmentPropertiesLoader;
import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

import java.util.Date;

/**
 * Special appointment wrapper that represents one entry of a recurring entry.
 */
public class RecurringAppointment 
extends Appointment {

	/**
	 * Source for all content reads; it must be non-null, since each delegating getter dereferences
	 * it.
	 */
	private Appointment masterAppointment;
	/**
	 * Stored here rather than on the master, so each occurrence has its own time span.
	 */
	private Date begin;
	private Date end;
	
	public RecurringAppointment(
		Appointment masterAppointment, 
		Date begin, 
		Date end
	) {
		this.masterAppointment = masterAppointment;
		this.begin = begin;
		this.end = end;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getExtItemId() {
		// Returns the master's item id, so all occurrences of one series report the same id.
		return masterAppointment.getExtItemId();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Date getBegin() {
		return begin;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setBegin(Date begin) {
		// Moves only this occurrence; the master and the other occurrences keep their times.
		this.begin = begin;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Date getEnd() {
		return end;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setEnd(Date end) {
		this.end = end;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setRecurrenceRule(IRecurrenceRule rule) {
		// Recurrence belongs to the master, so changing it through an occurrence is refused.
		throw new ReadOnlyException();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getSubject() {
		return masterAppointment.getSubject();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setSubject(String subject) {
		throw new ReadOnlyException();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getBody() {
		return masterAppointment.getBody();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setBody(String body) {
		throw new ReadOnlyException();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getCategory() {
		return masterAppointment.getCategory();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setCategory(String category) {
		throw new ReadOnlyException();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public AppointmentType getType() {
		return masterAppointment.getType();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setType(AppointmentType type) {
		throw new ReadOnlyException();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public ResponseStatus getResponseStatus() {
		return masterAppointment.getResponseStatus();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setResponseStatus(ResponseStatus status) {
		throw new ReadOnlyException();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public IValue getValue() {
		return masterAppointment.getValue();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setValue(IValue value) {
		throw new ReadOnlyException();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getPriority() {
		return masterAppointment.getPriority();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setPriority(int priority) {
		throw new ReadOnlyException();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setExtendedAppointmentPropertiesLoader(
		IExtendedAppointmentPropertiesLoader extendedPropertiesLoader
	) {
		// Unlike the setters above, this one writes through to the master, so the master and every
		// occurrence wrapping it share the loader.
		masterAppointment.setExtendedAppointmentPropertiesLoader(extendedPropertiesLoader);
	}

	/**
	 * {@inheritDoc}
	 */
	public Attendee[] getRequiredAttendees() {
		return masterAppointment.getRequiredAttendees();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setRequiredAttendees(Attendee[] requiredAttendees) {
		throw new ReadOnlyException();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Attendee[] getOptionalAttendees() {
		return masterAppointment.getOptionalAttendees();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setOptionalAttendees(Attendee[] optionalAttendees) {
		throw new ReadOnlyException();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isMasterAppointment() {
		// Always false here; callers can use this flag to tell occurrences from masters and reach
		// the series through getMasterAppointment.
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Appointment getMasterAppointment() {
		return masterAppointment;
	}
	
	/**
	 * Occurrences are equal when master, begin and end are; the inherited fields stay unset here.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof RecurringAppointment)) return false;
		RecurringAppointment v = (RecurringAppointment) obj;
		return Tools.getObjectsEqual(masterAppointment, v.masterAppointment) && 
			Tools.getObjectsEqual(begin, v.begin) && Tools.getObjectsEqual(end, v.end);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
		// Shows both dates through Tools.formatDateTime, followed by the master's own toString.
		return 
			"[begin=" + Tools.formatDateTime(begin) + 
			", end=" + Tools.formatDateTime(end) + 
			", masterAppointment=" + masterAppointment + ']';
	}
}
