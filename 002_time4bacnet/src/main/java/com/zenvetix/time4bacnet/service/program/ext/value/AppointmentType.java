package com.zenvetix.time4bacnet.service.program.ext.value;

/**
 * Typesafe enumeration: instances exist only as the constants below, so identity comparison works.
 */
public class AppointmentType
{
    /**
     * Generic Appointment
     */
    public static final AppointmentType APPOINTMENT = new AppointmentType(1, "APPOINTMENT");

    /**
     * Anniversary (Annually repeating with no start or end time)
     */
    public static final AppointmentType ANNIVERSARY = new AppointmentType(2, "ANNIVERSARY");

    /**
     * All-day event (Lasting one or more days, but with no start or end time)
     */
    public static final AppointmentType ALL_DAY_EVENT = new AppointmentType(3, "ALL_DAY_EVENT");

    /**
     * Meeting (Will invite one or more attendees)
     */
    public static final AppointmentType MEETING = new AppointmentType(4, "MEETING");

    /**
     * Reminder (Will be there to remind for research, meetings etc.)
     */
    public static final AppointmentType REMINDER = new AppointmentType(5, "REMINDER");

    /**
     * Ids 10 to 12 and 20 extend the generic calendar types.
     */
    public static final AppointmentType SWITCHING_OPERATION = new AppointmentType(10, "SWITCHING_OPERATION");

    public static final AppointmentType PRESENT_VALUE = new AppointmentType(11, "PRESENT_VALUE");

    public static final AppointmentType PRIORITY_ARRAY = new AppointmentType(12, "PRIORITY_ARRAY");

    public static final AppointmentType LESSON = new AppointmentType(20, "LESSON");

    /**
     * get scans this array, so every new constant must be added here.
     */
    public static final AppointmentType[] ALL = new AppointmentType[] {
            APPOINTMENT,
            ANNIVERSARY,
            ALL_DAY_EVENT,
            MEETING,
            REMINDER,
            SWITCHING_OPERATION,
            PRESENT_VALUE,
            PRIORITY_ARRAY,
            LESSON };

    public static AppointmentType get(int id)
    {
        for (int i = 0; i < ALL.length; i++) {
            if (ALL[i].id == id) {
                return ALL[i];
            }
        }
        // Unknown ids fail instead of returning null.
        throw new RuntimeException("Invalid appointment type id: " + id);
    }

    private int id;
    private String name;

    private AppointmentType(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
