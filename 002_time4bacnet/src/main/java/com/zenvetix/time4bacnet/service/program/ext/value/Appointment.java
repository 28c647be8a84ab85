/*
 * Holds one calendar entry: its time span, an optional recurrence rule, text fields, type,
 * response status, an attached IValue and a priority. Attendee lists are loaded lazily: the first
 * call to either attendee getter hands this appointment to the configured loader once, and the
 * synchronized getters keep that to one load per appointment. Equality compares the schedule,
 * text, type, status, value and priority, but not the item id, the loader or the attendees.
 */
package com.zenvetix.time4bacnet.service.program.ext.value;

import com.zenvetix.time4bacnet.service.program.ext.basic.IExtendedAppointmentPropertiesLoader;
import com.zenvetix.time4bacnet.service.program.ext.basic.Tools;

import java.util.Date;

public class Appointment
{
    /**
     * Fixed reference dates, parsed once when the class loads; the second string names the day
     * after the first.
     */
    public static final Date NO_DATE = Tools.parseDate("2000-01-01");
    public static final Date NO_DATE_PLUS_ONE = Tools.parseDate("2000-01-02");

    private Object extItemId;

    private Date begin;
    private Date end;
    private IRecurrenceRule recurrenceRule;

    private String subject = "";
    private String body = "";
    private String category = "";
    private AppointmentType type = AppointmentType.APPOINTMENT;
    private ResponseStatus responseStatus = ResponseStatus.NONE;

    private IValue value;
    /**
     * -1 means no priority, and toString leaves the priority out in that case.
     */
    private int priority = -1;

    private IExtendedAppointmentPropertiesLoader extendedAppointmentPropertiesLoader;
    private boolean loadedExtendedProperties;
    private Attendee[] requiredAttendees = Attendee.EMPTY_ARRAY;
    private Attendee[] optionalAttendees = Attendee.EMPTY_ARRAY;

    public Object getExtItemId()
    {
        return extItemId;
    }

    public void setExtItemId(Object extItemId)
    {
        this.extItemId = extItemId;
    }

    public Date getBegin()
    {
        return begin;
    }

    public void setBegin(Date begin)
    {
        this.begin = begin;
    }

    public Date getEnd()
    {
        return end;
    }

    public void setEnd(Date end)
    {
        this.end = end;
    }

    /**
     * In this class every appointment is its own master, so getMasterAppointment has nothing to
     * return and gives null.
     */
    public boolean isMasterAppointment()
    {
        return true;
    }

    public Appointment getMasterAppointment()
    {
        return null;
    }

    public IRecurrenceRule getRecurrenceRule()
    {
        return recurrenceRule;
    }

    public void setRecurrenceRule(IRecurrenceRule recurrenceRule)
    {
        this.recurrenceRule = recurrenceRule;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public AppointmentType getType()
    {
        return type;
    }

    public void setType(AppointmentType type)
    {
        this.type = type;
    }
    
    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }
    
    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public IValue getValue()
    {
        return value;
    }

    public void setValue(IValue value)
    {
        this.value = value;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setExtendedAppointmentPropertiesLoader(IExtendedAppointmentPropertiesLoader extendedAppointmentPropertiesLoader)
    {
        this.extendedAppointmentPropertiesLoader = extendedAppointmentPropertiesLoader;
    }
    
    public synchronized Attendee[] getRequiredAttendees()
    {
        autoLoadExtendedProperties();
        return requiredAttendees;
    }

    public void setRequiredAttendees(Attendee[] requiredAttendees)
    {
        this.requiredAttendees = requiredAttendees;
    }

    public synchronized Attendee[] getOptionalAttendees()
    {
        autoLoadExtendedProperties();
        return optionalAttendees;
    }

    public void setOptionalAttendees(Attendee[] optionalAttendees)
    {
        this.optionalAttendees = optionalAttendees;
    }

    /**
     * The flag is set before the loader runs. A getter called again from inside the loader on the
     * same thread therefore returns the current arrays instead of loading again, and a load that
     * throws is not retried. With no loader the flag stays false, so a loader set later still runs
     * on the next getter call.
     */
    private void autoLoadExtendedProperties()
    {
        if (!loadedExtendedProperties) {
            if (extendedAppointmentPropertiesLoader != null) {
                loadedExtendedProperties = true;
                extendedAppointmentPropertiesLoader.loadExtendedProperties(new Appointment[] { this });
            }
        }
    }

    public boolean isLoadedExtendedProperties()
    {
        return loadedExtendedProperties;
    }

    /**
     * Setting this to true before any attendee getter is called stops the loader from ever being
     * called.
     */
    public void setLoadedExtendedProperties(boolean loadedExtendedProperties)
    {
        this.loadedExtendedProperties = loadedExtendedProperties;
    }

    @Override
    public int hashCode()
    {
        // Every appointment hashes to 0, which stays consistent with equals however the compared
        // fields change later; hash-based collections then rely on equals for every lookup.
        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Appointment))
        {
            return false;
        }

        Appointment that = (Appointment)obj;
        // extItemId, the loader, the loaded flag and the attendee arrays are left out. Two
        // appointments with different item ids but the same schedule and content therefore compare
        // equal.
        return (Tools.getObjectsEqual(this.begin, that.begin) &&
                Tools.getObjectsEqual(this.end, that.end) &&
                Tools.getObjectsEqual(this.recurrenceRule, that.recurrenceRule) &&
                Tools.getObjectsEqual(this.subject, that.subject) &&
                Tools.getObjectsEqual(this.body, that.body) &&
                Tools.getObjectsEqual(this.category, that.category) &&
                Tools.getObjectsEqual(this.type, that.type) &&
                Tools.getObjectsEqual(this.responseStatus, that.responseStatus) &&
                Tools.getObjectsEqual(this.value, that.value)) &&
                priority == that.priority;
    }

    @Override
    public String toString()
    {
        // Each optional part is appended only when set, while begin and end are always passed to
        // Tools.formatDateTime, null or not.
        return ("[begin=" + Tools.formatDateTime(begin) +
                ", end=" + Tools.formatDateTime(end) +
                (recurrenceRule != null ? ", recurrenceRule=" + recurrenceRule : "") +
                (subject != null ? ", subject=" + subject : "") +
                (body != null ? ", body=" + body : "") +
                ((category != null) ? ", category=" + category : "") +
                ((type != null) ? ", type=" + type : "") +
                ((responseStatus != null) ? ", responseStatus=" + responseStatus : "") +
                ((value != null) ? ", value=" + value : "") +
                ((priority != -1) ? ", priority=" + priority : "") + ']');
    }

}
