/*
 * Runs one pass over a mailbox through WebdavClient. It connects with the settings, creates an
 * appointment and a contact, and keeps the URL from the first response of each create. Then it
 * lists both kinds of item, searches the calendar folder by subject, reads the appointment back by
 * its URL and deletes the contact. Every step that uses a URL needs the creates to succeed and
 * return at least one response.
 */
package examples;

import java.util.Date;

import com.syterel.webdav.exchange.Appointment;
import com.syterel.webdav.exchange.Contact;
import com.syterel.webdav.exchange.From;
import com.syterel.webdav.exchange.ItemPropertyName;
import com.syterel.webdav.exchange.Like;
import com.syterel.webdav.exchange.Mailbox;
import com.syterel.webdav.exchange.Response;
import com.syterel.webdav.exchange.Scope;
import com.syterel.webdav.exchange.Select;
import com.syterel.webdav.exchange.SqlQuery;
import com.syterel.webdav.exchange.WebdavClient;
import com.syterel.webdav.exchange.Where;

/**
 * Uses the Exchange client against a running server (the stand-in started as the README shows):
 * finds the mailbox, creates an appointment and a contact, lists and searches them, reads one back
 * and deletes one. Settings: exchange.url (mailbox URL), exchange.user, exchange.password.
 */
public class ExchangeExample {
    public static void main(String[] args) throws Exception {
        // Each setting falls back to a default when its system property is not set.
        String url = System.getProperty("exchange.url", "http://127.0.0.1:8025/exchange/user");
        WebdavClient client = new WebdavClient(url, System.getProperty("exchange.user", "user"),
                System.getProperty("exchange.password", "password"));

        Mailbox mailbox = client.getMailbox();
        System.out.println("Calendar folder: " + mailbox.getCalendar());

        Appointment appointment = new Appointment();
        appointment.setSubject("Project review");
        appointment.setLocation("Room 2");
        // 24 * 3600000L is 86,400,000 ms, so the appointment starts one day from now and, with 25
        // hours below, ends one hour later.
        appointment.setStartDate(new Date(System.currentTimeMillis() + 24 * 3600000L));
        appointment.setEndDate(new Date(System.currentTimeMillis() + 25 * 3600000L));
        // The href of the first response is the new item's URL, used below to read the appointment
        // back.
        String appointmentUrl = client.createItem(appointment).getResponses()[0].getHRef();

        Contact contact = new Contact();
        contact.setGivenName("Ada");
        contact.setEmail1("ada@example.com");
        String contactUrl = client.createItem(contact).getResponses()[0].getHRef();

        for (Appointment a : client.getAppointments()) {
            System.out.println("Appointment: " + a.getSubject() + " in " + a.getLocation());
        }
        for (Contact c : client.getContacts()) {
            System.out.println("Contact: " + c.getGivenName() + " <" + c.getEmail1() + ">");
        }

        // The search asks only for the subject and keeps items whose subject is like "review",
        // looking only in the calendar folder.
        Where where = new Where();
        where.add(new Like(ItemPropertyName.SUBJECT, "review"));
        SqlQuery query = new SqlQuery(new Select(ItemPropertyName.SUBJECT), new From(mailbox.getCalendar(), Scope.SHALLOW), where);
        for (Response response : client.search(mailbox.getCalendar(), query).getResponses()) {
            System.out.println("Search found: " + response.getHRef());
        }

        Appointment read = client.getAppointment(appointmentUrl);
        System.out.println("Read back: " + read.getSubject() + " from " + read.getStartDate() + " to " + read.getEndDate());

        // Only the contact is deleted and the appointment stays, so the count printed next comes
        // from a fresh fetch made after the delete.
        client.delete(contactUrl);
        System.out.println("Contact deleted; contacts left: " + client.getContacts().length);
    }
}
