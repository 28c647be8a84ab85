// Stand-in for com.syterel.msg.Message of the outside .msg file library, which can't be had here: a plain holder of the values a message file is written from.
package com.syterel.msg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Message {
    private final List<String> companies = new ArrayList<String>();
    private final List<String> keywords = new ArrayList<String>();
    private final List<String> childrenNames = new ArrayList<String>();
    private final List<Recipient> recipients = new ArrayList<Recipient>();
    private final List<ExtendedProperty> extendedProperties = new ArrayList<ExtendedProperty>();
    private final List<Attachment> attachments = new ArrayList<Attachment>();
    private boolean embedded;
    private long actualWork;
    private boolean allDayEvent;
    private Date appointmentEndTime;
    private String appointmentMessageClass;
    private Date appointmentStartTime;
    private String assistentName;
    private String assistentPhone;
    private String billingInformation;
    private Date birthday;
    private String body;
    private byte[] bodyHtml;
    private String businessAddress;
    private String businessAddressCity;
    private String businessAddressCountry;
    private String businessAddressPostOfficeBox;
    private String businessAddressPostalCode;
    private String businessAddressState;
    private String businessAddressStreet;
    private String businessFax;
    private String businessHomePage;
    private String businessPhone;
    private String businessPhone2;
    private BusyStatus busyStatus;
    private String callbackPhone;
    private String carPhone;
    private String cellularPhone;
    private Date clientSubmitTime;
    private Date commonEndTime;
    private Date commonStartTime;
    private String companyMainPhone;
    private boolean complete;
    private String computerNetworkName;
    private boolean contactHasPicture;
    private byte[] conversationIndex;
    private String conversationTopic;
    private Date creationTime;
    private String creatorName;
    private String customerId;
    private Date dateCompleted;
    private String delegator;
    private boolean deliveryReportRequested;
    private String departmentName;
    private String displayBcc;
    private String displayCc;
    private String displayName;
    private String displayNamePrefix;
    private String displayTo;
    private int duration;
    private String email1Address;
    private String email1DisplayAs;
    private String email1DisplayName;
    private byte[] email1EntryId;
    private String email1Type;
    private String email2Address;
    private String email2DisplayAs;
    private String email2DisplayName;
    private byte[] email2EntryId;
    private String email2Type;
    private String email3Address;
    private String email3DisplayAs;
    private String email3DisplayName;
    private byte[] email3EntryId;
    private String email3Type;
    private byte[] entryId;
    private String fileAs;
    private Date flagDueBy;
    private FlagIcon flagIcon;
    private FlagStatus flagStatus;
    private String ftpSite;
    private String generation;
    private String givenName;
    private String governmentId;
    private byte[] guid;
    private boolean hidden;
    private String hobbies;
    private String homeAddress;
    private String homeAddressCity;
    private String homeAddressCountry;
    private String homeAddressPostOfficeBox;
    private String homeAddressPostalCode;
    private String homeAddressState;
    private String homeAddressStreet;
    private String homeFax;
    private String homePhone;
    private String homePhone2;
    private Importance importance;
    private String initials;
    private String instantMessengerAddress;
    private long internetCodePage;
    private String internetFreeBusyAddress;
    private String internetMessageId;
    private String isdn;
    private long journalDuration;
    private Date journalEndTime;
    private Date journalStartTime;
    private String journalType;
    private String journalTypeDescription;
    private int label;
    private Date lastModificationTime;
    private String lastModifierName;
    private LastVerbExecuted lastVerbExecuted;
    private Date lastVerbExecutionTime;
    private String location;
    private String managerName;
    private MeetingStatus meetingStatus;
    private String messageClass;
    private long messageCodePage;
    private Date messageDeliveryTime;
    private String middleName;
    private String mileage;
    private String nickname;
    private NoteColor noteColor;
    private long noteHeight;
    private long noteLeft;
    private long noteTop;
    private long noteWidth;
    private String officeLocation;
    private String otherAddress;
    private String otherAddressCity;
    private String otherAddressCountry;
    private String otherAddressPostalCode;
    private String otherAddressState;
    private String otherAddressStreet;
    private String otherPhone;
    private long outlookInternalVersion;
    private String outlookVersion;
    private String owner;
    private String pager;
    private double percentComplete;
    private String postalAddress;
    private String primaryFax;
    private String primaryPhone;
    private Priority priority;
    private boolean privateFlag;
    private String profession;
    private String radioPhone;
    private boolean readOnly;
    private boolean readReceiptRequested;
    private String receivedByAddressType;
    private String receivedByEmailAddress;
    private byte[] receivedByEntryId;
    private String receivedByName;
    private byte[] receivedBySearchKey;
    private String receivedRepresentingAddressType;
    private String receivedRepresentingEmailAddress;
    private byte[] receivedRepresentingEntryId;
    private String receivedRepresentingName;
    private byte[] receivedRepresentingSearchKey;
    private String recurrencePattern;
    private RecurrenceType recurrenceType;
    private boolean recurring;
    private long reminderMinutesBeforeStart;
    private boolean reminderOverrideDefault;
    private boolean reminderPlaySound;
    private boolean reminderSet;
    private String reminderSoundFile;
    private Date reminderTime;
    private String replyTo;
    private ResponseStatus responseStatus;
    private byte[] rtfCompressed;
    private boolean rtfInSync;
    private byte[] searchKey;
    private SelectedMailingAddress selectedMailingAddress;
    private String senderAddressType;
    private String senderEmailAddress;
    private byte[] senderEntryId;
    private String senderName;
    private byte[] senderSearchKey;
    private Sensitivity sensitivity;
    private String sentRepresentingAddressType;
    private String sentRepresentingEmailAddress;
    private byte[] sentRepresentingEntryId;
    private String sentRepresentingName;
    private byte[] sentRepresentingSearchKey;
    private String spouseName;
    private String subject;
    private String subjectPrefix;
    private String surname;
    private boolean system;
    private TaskDelegationState taskDelegationState;
    private Date taskDueDate;
    private TaskOwnership taskOwnership;
    private Date taskStartDate;
    private TaskStatus taskStatus;
    private boolean teamTask;
    private String telex;
    private String timeZone;
    private String title;
    private long totalWork;
    private String transportMessageHeaders;
    private String ttyTddPhone;
    private Date weddingAnniversary;

    public void setEmbedded(boolean embedded) { this.embedded = embedded; }
    public void setActualWork(long actualWork) { this.actualWork = actualWork; }
    public void setAllDayEvent(boolean allDayEvent) { this.allDayEvent = allDayEvent; }
    public void setAppointmentEndTime(Date appointmentEndTime) { this.appointmentEndTime = appointmentEndTime; }
    public void setAppointmentMessageClass(String appointmentMessageClass) { this.appointmentMessageClass = appointmentMessageClass; }
    public void setAppointmentStartTime(Date appointmentStartTime) { this.appointmentStartTime = appointmentStartTime; }
    public void setAssistentName(String assistentName) { this.assistentName = assistentName; }
    public void setAssistentPhone(String assistentPhone) { this.assistentPhone = assistentPhone; }
    public void setBillingInformation(String billingInformation) { this.billingInformation = billingInformation; }
    public void setBirthday(Date birthday) { this.birthday = birthday; }
    public void setBody(String body) { this.body = body; }
    public void setBodyHtml(byte[] bodyHtml) { this.bodyHtml = bodyHtml; }
    public void setBusinessAddress(String businessAddress) { this.businessAddress = businessAddress; }
    public void setBusinessAddressCity(String businessAddressCity) { this.businessAddressCity = businessAddressCity; }
    public void setBusinessAddressCountry(String businessAddressCountry) { this.businessAddressCountry = businessAddressCountry; }
    public void setBusinessAddressPostOfficeBox(String businessAddressPostOfficeBox) { this.businessAddressPostOfficeBox = businessAddressPostOfficeBox; }
    public void setBusinessAddressPostalCode(String businessAddressPostalCode) { this.businessAddressPostalCode = businessAddressPostalCode; }
    public void setBusinessAddressState(String businessAddressState) { this.businessAddressState = businessAddressState; }
    public void setBusinessAddressStreet(String businessAddressStreet) { this.businessAddressStreet = businessAddressStreet; }
    public void setBusinessFax(String businessFax) { this.businessFax = businessFax; }
    public void setBusinessHomePage(String businessHomePage) { this.businessHomePage = businessHomePage; }
    public void setBusinessPhone(String businessPhone) { this.businessPhone = businessPhone; }
    public void setBusinessPhone2(String businessPhone2) { this.businessPhone2 = businessPhone2; }
    public void setBusyStatus(BusyStatus busyStatus) { this.busyStatus = busyStatus; }
    public void setCallbackPhone(String callbackPhone) { this.callbackPhone = callbackPhone; }
    public void setCarPhone(String carPhone) { this.carPhone = carPhone; }
    public void setCellularPhone(String cellularPhone) { this.cellularPhone = cellularPhone; }
    public void setClientSubmitTime(Date clientSubmitTime) { this.clientSubmitTime = clientSubmitTime; }
    public void setCommonEndTime(Date commonEndTime) { this.commonEndTime = commonEndTime; }
    public void setCommonStartTime(Date commonStartTime) { this.commonStartTime = commonStartTime; }
    public void setCompanyMainPhone(String companyMainPhone) { this.companyMainPhone = companyMainPhone; }
    public void setComplete(boolean complete) { this.complete = complete; }
    public void setComputerNetworkName(String computerNetworkName) { this.computerNetworkName = computerNetworkName; }
    public void setContactHasPicture(boolean contactHasPicture) { this.contactHasPicture = contactHasPicture; }
    public void setConversationIndex(byte[] conversationIndex) { this.conversationIndex = conversationIndex; }
    public void setConversationTopic(String conversationTopic) { this.conversationTopic = conversationTopic; }
    public void setCreationTime(Date creationTime) { this.creationTime = creationTime; }
    public void setCreatorName(String creatorName) { this.creatorName = creatorName; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public void setDateCompleted(Date dateCompleted) { this.dateCompleted = dateCompleted; }
    public void setDelegator(String delegator) { this.delegator = delegator; }
    public void setDeliveryReportRequested(boolean deliveryReportRequested) { this.deliveryReportRequested = deliveryReportRequested; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
    public void setDisplayBcc(String displayBcc) { this.displayBcc = displayBcc; }
    public void setDisplayCc(String displayCc) { this.displayCc = displayCc; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setDisplayNamePrefix(String displayNamePrefix) { this.displayNamePrefix = displayNamePrefix; }
    public void setDisplayTo(String displayTo) { this.displayTo = displayTo; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setEmail1Address(String email1Address) { this.email1Address = email1Address; }
    public void setEmail1DisplayAs(String email1DisplayAs) { this.email1DisplayAs = email1DisplayAs; }
    public void setEmail1DisplayName(String email1DisplayName) { this.email1DisplayName = email1DisplayName; }
    public void setEmail1EntryId(byte[] email1EntryId) { this.email1EntryId = email1EntryId; }
    public void setEmail1Type(String email1Type) { this.email1Type = email1Type; }
    public void setEmail2Address(String email2Address) { this.email2Address = email2Address; }
    public void setEmail2DisplayAs(String email2DisplayAs) { this.email2DisplayAs = email2DisplayAs; }
    public void setEmail2DisplayName(String email2DisplayName) { this.email2DisplayName = email2DisplayName; }
    public void setEmail2EntryId(byte[] email2EntryId) { this.email2EntryId = email2EntryId; }
    public void setEmail2Type(String email2Type) { this.email2Type = email2Type; }
    public void setEmail3Address(String email3Address) { this.email3Address = email3Address; }
    public void setEmail3DisplayAs(String email3DisplayAs) { this.email3DisplayAs = email3DisplayAs; }
    public void setEmail3DisplayName(String email3DisplayName) { this.email3DisplayName = email3DisplayName; }
    public void setEmail3EntryId(byte[] email3EntryId) { this.email3EntryId = email3EntryId; }
    public void setEmail3Type(String email3Type) { this.email3Type = email3Type; }
    public void setEntryId(byte[] entryId) { this.entryId = entryId; }
    public void setFileAs(String fileAs) { this.fileAs = fileAs; }
    public void setFlagDueBy(Date flagDueBy) { this.flagDueBy = flagDueBy; }
    public void setFlagIcon(FlagIcon flagIcon) { this.flagIcon = flagIcon; }
    public void setFlagStatus(FlagStatus flagStatus) { this.flagStatus = flagStatus; }
    public void setFtpSite(String ftpSite) { this.ftpSite = ftpSite; }
    public void setGeneration(String generation) { this.generation = generation; }
    public void setGivenName(String givenName) { this.givenName = givenName; }
    public void setGovernmentId(String governmentId) { this.governmentId = governmentId; }
    public void setGuid(byte[] guid) { this.guid = guid; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public void setHobbies(String hobbies) { this.hobbies = hobbies; }
    public void setHomeAddress(String homeAddress) { this.homeAddress = homeAddress; }
    public void setHomeAddressCity(String homeAddressCity) { this.homeAddressCity = homeAddressCity; }
    public void setHomeAddressCountry(String homeAddressCountry) { this.homeAddressCountry = homeAddressCountry; }
    public void setHomeAddressPostOfficeBox(String homeAddressPostOfficeBox) { this.homeAddressPostOfficeBox = homeAddressPostOfficeBox; }
    public void setHomeAddressPostalCode(String homeAddressPostalCode) { this.homeAddressPostalCode = homeAddressPostalCode; }
    public void setHomeAddressState(String homeAddressState) { this.homeAddressState = homeAddressState; }
    public void setHomeAddressStreet(String homeAddressStreet) { this.homeAddressStreet = homeAddressStreet; }
    public void setHomeFax(String homeFax) { this.homeFax = homeFax; }
    public void setHomePhone(String homePhone) { this.homePhone = homePhone; }
    public void setHomePhone2(String homePhone2) { this.homePhone2 = homePhone2; }
    public void setImportance(Importance importance) { this.importance = importance; }
    public void setInitials(String initials) { this.initials = initials; }
    public void setInstantMessengerAddress(String instantMessengerAddress) { this.instantMessengerAddress = instantMessengerAddress; }
    public void setInternetCodePage(long internetCodePage) { this.internetCodePage = internetCodePage; }
    public void setInternetFreeBusyAddress(String internetFreeBusyAddress) { this.internetFreeBusyAddress = internetFreeBusyAddress; }
    public void setInternetMessageId(String internetMessageId) { this.internetMessageId = internetMessageId; }
    public void setIsdn(String isdn) { this.isdn = isdn; }
    public void setJournalDuration(long journalDuration) { this.journalDuration = journalDuration; }
    public void setJournalEndTime(Date journalEndTime) { this.journalEndTime = journalEndTime; }
    public void setJournalStartTime(Date journalStartTime) { this.journalStartTime = journalStartTime; }
    public void setJournalType(String journalType) { this.journalType = journalType; }
    public void setJournalTypeDescription(String journalTypeDescription) { this.journalTypeDescription = journalTypeDescription; }
    public void setLabel(int label) { this.label = label; }
    public void setLastModificationTime(Date lastModificationTime) { this.lastModificationTime = lastModificationTime; }
    public void setLastModifierName(String lastModifierName) { this.lastModifierName = lastModifierName; }
    public void setLastVerbExecuted(LastVerbExecuted lastVerbExecuted) { this.lastVerbExecuted = lastVerbExecuted; }
    public void setLastVerbExecutionTime(Date lastVerbExecutionTime) { this.lastVerbExecutionTime = lastVerbExecutionTime; }
    public void setLocation(String location) { this.location = location; }
    public void setManagerName(String managerName) { this.managerName = managerName; }
    public void setMeetingStatus(MeetingStatus meetingStatus) { this.meetingStatus = meetingStatus; }
    public void setMessageClass(String messageClass) { this.messageClass = messageClass; }
    public void setMessageCodePage(long messageCodePage) { this.messageCodePage = messageCodePage; }
    public void setMessageDeliveryTime(Date messageDeliveryTime) { this.messageDeliveryTime = messageDeliveryTime; }
    public void setMiddleName(String middleName) { this.middleName = middleName; }
    public void setMileage(String mileage) { this.mileage = mileage; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setNoteColor(NoteColor noteColor) { this.noteColor = noteColor; }
    public void setNoteHeight(long noteHeight) { this.noteHeight = noteHeight; }
    public void setNoteLeft(long noteLeft) { this.noteLeft = noteLeft; }
    public void setNoteTop(long noteTop) { this.noteTop = noteTop; }
    public void setNoteWidth(long noteWidth) { this.noteWidth = noteWidth; }
    public void setOfficeLocation(String officeLocation) { this.officeLocation = officeLocation; }
    public void setOtherAddress(String otherAddress) { this.otherAddress = otherAddress; }
    public void setOtherAddressCity(String otherAddressCity) { this.otherAddressCity = otherAddressCity; }
    public void setOtherAddressCountry(String otherAddressCountry) { this.otherAddressCountry = otherAddressCountry; }
    public void setOtherAddressPostalCode(String otherAddressPostalCode) { this.otherAddressPostalCode = otherAddressPostalCode; }
    public void setOtherAddressState(String otherAddressState) { this.otherAddressState = otherAddressState; }
    public void setOtherAddressStreet(String otherAddressStreet) { this.otherAddressStreet = otherAddressStreet; }
    public void setOtherPhone(String otherPhone) { this.otherPhone = otherPhone; }
    public void setOutlookInternalVersion(long outlookInternalVersion) { this.outlookInternalVersion = outlookInternalVersion; }
    public void setOutlookVersion(String outlookVersion) { this.outlookVersion = outlookVersion; }
    public void setOwner(String owner) { this.owner = owner; }
    public void setPager(String pager) { this.pager = pager; }
    public void setPercentComplete(double percentComplete) { this.percentComplete = percentComplete; }
    public void setPostalAddress(String postalAddress) { this.postalAddress = postalAddress; }
    public void setPrimaryFax(String primaryFax) { this.primaryFax = primaryFax; }
    public void setPrimaryPhone(String primaryPhone) { this.primaryPhone = primaryPhone; }
    public void setPriority(Priority priority) { this.priority = priority; }
    public void setPrivate(boolean privateFlag) { this.privateFlag = privateFlag; }
    public void setProfession(String profession) { this.profession = profession; }
    public void setRadioPhone(String radioPhone) { this.radioPhone = radioPhone; }
    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
    public void setReadReceiptRequested(boolean readReceiptRequested) { this.readReceiptRequested = readReceiptRequested; }
    public void setReceivedByAddressType(String receivedByAddressType) { this.receivedByAddressType = receivedByAddressType; }
    public void setReceivedByEmailAddress(String receivedByEmailAddress) { this.receivedByEmailAddress = receivedByEmailAddress; }
    public void setReceivedByEntryId(byte[] receivedByEntryId) { this.receivedByEntryId = receivedByEntryId; }
    public void setReceivedByName(String receivedByName) { this.receivedByName = receivedByName; }
    public void setReceivedBySearchKey(byte[] receivedBySearchKey) { this.receivedBySearchKey = receivedBySearchKey; }
    public void setReceivedRepresentingAddressType(String receivedRepresentingAddressType) { this.receivedRepresentingAddressType = receivedRepresentingAddressType; }
    public void setReceivedRepresentingEmailAddress(String receivedRepresentingEmailAddress) { this.receivedRepresentingEmailAddress = receivedRepresentingEmailAddress; }
    public void setReceivedRepresentingEntryId(byte[] receivedRepresentingEntryId) { this.receivedRepresentingEntryId = receivedRepresentingEntryId; }
    public void setReceivedRepresentingName(String receivedRepresentingName) { this.receivedRepresentingName = receivedRepresentingName; }
    public void setReceivedRepresentingSearchKey(byte[] receivedRepresentingSearchKey) { this.receivedRepresentingSearchKey = receivedRepresentingSearchKey; }
    public void setRecurrencePattern(String recurrencePattern) { this.recurrencePattern = recurrencePattern; }
    public void setRecurrenceType(RecurrenceType recurrenceType) { this.recurrenceType = recurrenceType; }
    public void setRecurring(boolean recurring) { this.recurring = recurring; }
    public void setReminderMinutesBeforeStart(long reminderMinutesBeforeStart) { this.reminderMinutesBeforeStart = reminderMinutesBeforeStart; }
    public void setReminderOverrideDefault(boolean reminderOverrideDefault) { this.reminderOverrideDefault = reminderOverrideDefault; }
    public void setReminderPlaySound(boolean reminderPlaySound) { this.reminderPlaySound = reminderPlaySound; }
    public void setReminderSet(boolean reminderSet) { this.reminderSet = reminderSet; }
    public void setReminderSoundFile(String reminderSoundFile) { this.reminderSoundFile = reminderSoundFile; }
    public void setReminderTime(Date reminderTime) { this.reminderTime = reminderTime; }
    public void setReplyTo(String replyTo) { this.replyTo = replyTo; }
    public void setResponseStatus(ResponseStatus responseStatus) { this.responseStatus = responseStatus; }
    public void setRtfCompressed(byte[] rtfCompressed) { this.rtfCompressed = rtfCompressed; }
    public void setRtfInSync(boolean rtfInSync) { this.rtfInSync = rtfInSync; }
    public void setSearchKey(byte[] searchKey) { this.searchKey = searchKey; }
    public void setSelectedMailingAddress(SelectedMailingAddress selectedMailingAddress) { this.selectedMailingAddress = selectedMailingAddress; }
    public void setSenderAddressType(String senderAddressType) { this.senderAddressType = senderAddressType; }
    public void setSenderEmailAddress(String senderEmailAddress) { this.senderEmailAddress = senderEmailAddress; }
    public void setSenderEntryId(byte[] senderEntryId) { this.senderEntryId = senderEntryId; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public void setSenderSearchKey(byte[] senderSearchKey) { this.senderSearchKey = senderSearchKey; }
    public void setSensitivity(Sensitivity sensitivity) { this.sensitivity = sensitivity; }
    public void setSentRepresentingAddressType(String sentRepresentingAddressType) { this.sentRepresentingAddressType = sentRepresentingAddressType; }
    public void setSentRepresentingEmailAddress(String sentRepresentingEmailAddress) { this.sentRepresentingEmailAddress = sentRepresentingEmailAddress; }
    public void setSentRepresentingEntryId(byte[] sentRepresentingEntryId) { this.sentRepresentingEntryId = sentRepresentingEntryId; }
    public void setSentRepresentingName(String sentRepresentingName) { this.sentRepresentingName = sentRepresentingName; }
    public void setSentRepresentingSearchKey(byte[] sentRepresentingSearchKey) { this.sentRepresentingSearchKey = sentRepresentingSearchKey; }
    public void setSpouseName(String spouseName) { this.spouseName = spouseName; }
    public void setSubject(String subject) { this.subject = subject; }
    public void setSubjectPrefix(String subjectPrefix) { this.subjectPrefix = subjectPrefix; }
    public void setSurname(String surname) { this.surname = surname; }
    public void setSystem(boolean system) { this.system = system; }
    public void setTaskDelegationState(TaskDelegationState taskDelegationState) { this.taskDelegationState = taskDelegationState; }
    public void setTaskDueDate(Date taskDueDate) { this.taskDueDate = taskDueDate; }
    public void setTaskOwnership(TaskOwnership taskOwnership) { this.taskOwnership = taskOwnership; }
    public void setTaskStartDate(Date taskStartDate) { this.taskStartDate = taskStartDate; }
    public void setTaskStatus(TaskStatus taskStatus) { this.taskStatus = taskStatus; }
    public void setTeamTask(boolean teamTask) { this.teamTask = teamTask; }
    public void setTelex(String telex) { this.telex = telex; }
    public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
    public void setTitle(String title) { this.title = title; }
    public void setTotalWork(long totalWork) { this.totalWork = totalWork; }
    public void setTransportMessageHeaders(String transportMessageHeaders) { this.transportMessageHeaders = transportMessageHeaders; }
    public void setTtyTddPhone(String ttyTddPhone) { this.ttyTddPhone = ttyTddPhone; }
    public void setWeddingAnniversary(Date weddingAnniversary) { this.weddingAnniversary = weddingAnniversary; }

    public String getDisplayTo() { return displayTo; }
    public String getDisplayCc() { return displayCc; }
    public String getSubject() { return subject; }
    public String getBody() { return body; }
    public String getMessageClass() { return messageClass; }
    public String getLocation() { return location; }
    public byte[] getConversationIndex() { return conversationIndex; }
    public List<String> getCompanies() { return companies; }
    public List<String> getKeywords() { return keywords; }
    public List<String> getChildrenNames() { return childrenNames; }
    public List<Recipient> getRecipients() { return recipients; }
    public List<ExtendedProperty> getExtendedProperties() { return extendedProperties; }
    public List<Attachment> getAttachments() { return attachments; }
}
