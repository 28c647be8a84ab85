/*
 * Maps enum values to and from string or integer codes, in paired parse and format methods, and
 * also serves as a small holder pairing a DayOfWeek with an ordinal. Each parse method compares
 * its input against fixed codes and falls back to one default enum for anything unrecognised. The
 * matching format method writes that default's code, so known values round-trip. Parse methods
 * that call value.equals directly throw NullPointerException on null, while those that test for
 * null first return a default. Every format method maps null to its fallback code.
 */
package com.syterel.webdav.exchange;

class ValueCodec {
	private DayOfWeek dayOfWeek ;
	private int ordinal ;
	
	/**
	 * Stores the pair as given, with no checks, so a null day or any int ordinal is accepted.
	 */
	ValueCodec(DayOfWeek dayOfWeek, int ordinal) 	{
		this.dayOfWeek = dayOfWeek ;
		this.ordinal = ordinal ;
	}
	
	final DayOfWeek getDayOfWeek() {
		return dayOfWeek ;
	}
	
	final int getOrdinal() {
		return ordinal ;
	}

	/**
	 * The static methods need no instance; an object made here holds a null day and ordinal 0.
	 */
	ValueCodec() {
		
	}
	
	/**
	 * BUSY and any other value, null included, share the fallback 2, which parseBusyStatus reads
	 * back as BUSY, so FREE, TENTATIVE, OUT_OF_OFFICE and BUSY each round-trip.
	 */
	static String formatBusyStatus(BusyStatus busyStatus) {
		if (busyStatus == BusyStatus.FREE) {
			return "0";
		} else if ( busyStatus == BusyStatus.TENTATIVE ){
			return "1";
		} else if ( busyStatus == BusyStatus.OUT_OF_OFFICE ){
			return "3";
		} else {
			return "2";
		}
	}
	
	/**
	 * Null is accepted and gives BUSY, as do 2 and unknown codes such as 4.
	 */
	static BusyStatus parseBusyStatus(String value) {
		if (value == null) {
			return BusyStatus.BUSY;
		}
		
		// Lower-casing cannot change a digit, so every known code still matches exactly.
		String lowerCaseValue = value.toLowerCase();
		
		if (lowerCaseValue.equals("0")) {
			return BusyStatus.FREE;
		} else if (lowerCaseValue.equals("1")) {
			return BusyStatus.TENTATIVE;
		} else if (lowerCaseValue.equals("3")) {
			return BusyStatus.OUT_OF_OFFICE;
		} else {
			return BusyStatus.BUSY;
		}
	}
	
	/**
	 * Input must not be null. Anything other than 0, 1 or 2, for example 3 or 9, becomes
	 * EXCEPTION, matching the 3 that formatInstanceType writes for it.
	 */
	static InstanceType parseInstanceType(String value) {
		if (value.equals("0")) {
			return InstanceType.SINGLE;
		} else if (value.equals("1")) {
			return InstanceType.MASTER;
		} else if (value.equals("2")) {
			return InstanceType.INSTANCE;
		} else {
			return InstanceType.EXCEPTION;
		}
	}
	
	/**
	 * EXCEPTION and null share the fallback 3.
	 */
	static String formatInstanceType(InstanceType instanceType) {
		if (instanceType == InstanceType.SINGLE) {
			return "0";
		} else if (instanceType == InstanceType.MASTER) {
			return "1";
		} else if (instanceType == InstanceType.INSTANCE) {
			return "2";
		} else {
			return "3";
		}
	}
	
	/**
	 * Input must not be null. The codes skip 2, 5 and 6; those and any other unknown code fall
	 * back to NON_MEETING, the same enum that 0 gives.
	 */
	static MeetingStatus parseMeetingStatus(String value) {
		if (value.equals("0")) {
			return MeetingStatus.NON_MEETING;
		} else if (value.equals("1")) {
			return MeetingStatus.MEETING;
		} else if (value.equals("3")) {
			return MeetingStatus.RECEIVED;
		} else if (value.equals("4")) {
			return MeetingStatus.CANCELLED_ORGANIZER;
		} else if (value.equals("7")) {
			return MeetingStatus.CANCELLED;
		} else {
			return MeetingStatus.NON_MEETING;
		}
	}

	/**
	 * Writes the same sparse codes that parseMeetingStatus reads; CANCELLED gives 7, which parses
	 * back to CANCELLED.
	 */
	static String formatMeetingStatus(MeetingStatus meetingStatus) {
		if (meetingStatus == MeetingStatus.NON_MEETING) {
			return "0";
		} else if (meetingStatus == MeetingStatus.MEETING) {
			return "1";
		} else if (meetingStatus == MeetingStatus.RECEIVED) {
			return "3";
		} else if (meetingStatus == MeetingStatus.CANCELLED_ORGANIZER) {
			return "4";
		} else if (meetingStatus == MeetingStatus.CANCELLED) {
			return "7";
		} else {
			return "0";
		}
	}
	
	/**
	 * Matching is case-insensitive through toLowerCase: DeclineCounter, DECLINECOUNTER and
	 * declinecounter all give DECLINE_COUNTER. Null and unknown names give REQUEST.
	 */
	static Method parseMethod(String value) {
		if (value == null) {
			return Method.REQUEST;
		}
		
		String lowerCaseValue = value.toLowerCase();
		
		if (lowerCaseValue.equals("add")) {
			return Method.ADD;
		} else if (lowerCaseValue.equals("cancel")) {
			return Method.CANCEL;
		} else if (lowerCaseValue.equals("counter")) {
			return Method.COUNTER;
		} else if (lowerCaseValue.equals("declinecounter")) {
			return Method.DECLINE_COUNTER;
		} else if (lowerCaseValue.equals("publish")) {
			return Method.PUBLISH;
		} else if (lowerCaseValue.equals("refresh")) {
			return Method.REFRESH;
		} else if (lowerCaseValue.equals("reply")) {
			return Method.REPLY;
		} else {
			return Method.REQUEST;
		}
	}

	/**
	 * Writes mixed-case names such as DeclineCounter, which parseMethod accepts back because it
	 * lower-cases before comparing.
	 */
	static String formatMethod(Method method) {
		if (method == Method.ADD) {
			return "Add";
		} else if (method == Method.CANCEL) {
			return "Cancel";
		} else if (method == Method.COUNTER) {
			return "Counter";
		} else if (method == Method.DECLINE_COUNTER) {
			return "DeclineCounter";
		} else if (method == Method.PUBLISH) {
			return "Publish";
		} else if (method == Method.REFRESH) {
			return "Refresh";
		} else if (method == Method.REPLY) {
			return "Reply";
		} else {
			return "Request";
		}
	}

	/**
	 * Input must not be null. Only -1 and 0 are recognised; 1, 2 or any other string gives URGENT,
	 * which formatPriority writes as 1.
	 */
	static Priority parsePriority(String value) {
		if (value.equals("-1")) {
			return Priority.NON_URGENT;
		} else if (value.equals("0")) {
			return Priority.NORMAL;
		} else {
			return Priority.URGENT;
		}
	}
	
	static String formatPriority(Priority priority) {
		if (priority == Priority.NON_URGENT) {
			return "-1";
		} else if (priority == Priority.NORMAL) {
			return "0";
		} else {
			return "1";
		}
	}
	
	/**
	 * Case-insensitive. Null and none give NONE, thisandfuture gives THIS_AND_FUTURE, and every
	 * other string, misspellings included, gives THIS_AND_PRIOR.
	 */
	static RecurrenceIDRange parseRecurrenceIdRange(String value) {
		if (value == null) {
			return RecurrenceIDRange.NONE;
		}
		
		String lowerCaseValue = value.toLowerCase();
		
		if (lowerCaseValue.equals("none")) {
			return RecurrenceIDRange.NONE;
		} else if (lowerCaseValue.equals("thisandfuture")) {
			return RecurrenceIDRange.THIS_AND_FUTURE;
		} else {
			return RecurrenceIDRange.THIS_AND_PRIOR;
		}
	}
	
	/**
	 * Names come out capitalised, such as ThisAndFuture, and lower-case to the strings
	 * parseRecurrenceIdRange checks.
	 */
	static String formatRecurrenceIdRange(RecurrenceIDRange recurrenceIDRange) {
		if (recurrenceIDRange == RecurrenceIDRange.NONE) {
			return "None";
		} else if (recurrenceIDRange == RecurrenceIDRange.THIS_AND_FUTURE) {
			return "ThisAndFuture";
		} else {
			return "ThisAndPrior";
		}
	}
	
	/**
	 * Input must not be null and must equal a code exactly, so 05 or a code padded with spaces is
	 * not recognised. Codes 0 to 76 are listed except 52 and 57.
	 */
	static TimeZoneID parseTimeZoneId(String value) {
		if (value.equals("0")) {
			return TimeZoneID.UTC;
		} else if (value.equals("1")) {
			return TimeZoneID.GMT;
		} else if (value.equals("2")) {
			return TimeZoneID.LISBON;
		} else if (value.equals("3")) {
			return TimeZoneID.PARIS;
		} else if (value.equals("4")) {
			return TimeZoneID.BERLIN;
		} else if (value.equals("5")) {
			return TimeZoneID.EASTERN_EUROPE;
		} else if (value.equals("6")) {
			return TimeZoneID.PRAGUE;
		} else if (value.equals("7")) {
			return TimeZoneID.ATHENS;
		} else if (value.equals("8")) {
			return TimeZoneID.BRASILIA;
		} else if (value.equals("9")) {
			return TimeZoneID.ATLANTIC_CANADA;
		} else if (value.equals("10")) {
			return TimeZoneID.EASTERN;
		} else if (value.equals("11")) {
			return TimeZoneID.CENTRAL;
		} else if (value.equals("12")) {
			return TimeZoneID.MOUNTAIN;
		} else if (value.equals("13")) {
			return TimeZoneID.PACIFIC;
		} else if (value.equals("14")) {
			return TimeZoneID.ALASKA;
		} else if (value.equals("15")) {
			return TimeZoneID.HAWAII;
		} else if (value.equals("16")) {
			return TimeZoneID.MIDWAY_ISLAND;
		} else if (value.equals("17")) {
			return TimeZoneID.WELLINGTON;
		} else if (value.equals("18")) {
			return TimeZoneID.BRISBANE;
		} else if (value.equals("19")) {
			return TimeZoneID.ADELAIDE;
		} else if (value.equals("20")) {
			return TimeZoneID.TOKYO;
		} else if (value.equals("21")) {
			return TimeZoneID.HONG_KONG;
		} else if (value.equals("22")) {
			return TimeZoneID.BANGKOK;
		} else if (value.equals("23")) {
			return TimeZoneID.BOMBAY;
		} else if (value.equals("24")) {
			return TimeZoneID.ABU_DHABI;
		} else if (value.equals("25")) {
			return TimeZoneID.TEHRAN;
		} else if (value.equals("26")) {
			return TimeZoneID.BAGHDAD;
		} else if (value.equals("27")) {
			return TimeZoneID.ISRAEL;
		} else if (value.equals("28")) {
			return TimeZoneID.NEWFOUNDLAND;
		} else if (value.equals("29")) {
			return TimeZoneID.AZORES;
		} else if (value.equals("30")) {
			return TimeZoneID.MID_ATLANTIC;
		} else if (value.equals("31")) {
			return TimeZoneID.MONROVIA;
		} else if (value.equals("32")) {
			return TimeZoneID.BUENOS_AIRES;
		} else if (value.equals("33")) {
			return TimeZoneID.CARACAS;
		} else if (value.equals("34")) {
			return TimeZoneID.INDIANA;
		} else if (value.equals("35")) {
			return TimeZoneID.BOGOTA;
		} else if (value.equals("36")) {
			return TimeZoneID.SASKATCHEWAN;
		} else if (value.equals("37")) {
			return TimeZoneID.MEXICO_CITY;
		} else if (value.equals("38")) {
			return TimeZoneID.ARIZONA;
		} else if (value.equals("39")) {
			return TimeZoneID.ENIWETOK;
		} else if (value.equals("40")) {
			return TimeZoneID.FIJI;
		} else if (value.equals("41")) {
			return TimeZoneID.MAGADAN;
		} else if (value.equals("42")) {
			return TimeZoneID.HOBART;
		} else if (value.equals("43")) {
			return TimeZoneID.GUAM;
		} else if (value.equals("44")) {
			return TimeZoneID.DARWIN;
		} else if (value.equals("45")) {
			return TimeZoneID.BEIJING;
		} else if (value.equals("46")) {
			return TimeZoneID.ALMATY;
		} else if (value.equals("47")) {
			return TimeZoneID.ISLAMABAD;
		} else if (value.equals("48")) {
			return TimeZoneID.KABUL;
		} else if (value.equals("49")) {
			return TimeZoneID.CAIRO;
		} else if (value.equals("50")) {
			return TimeZoneID.HARARE;
		} else if (value.equals("51")) {
			return TimeZoneID.MOSCOW;
		} else if (value.equals("53")) {
			return TimeZoneID.CAPE_VERDE;
		} else if (value.equals("54")) {
			return TimeZoneID.CAUCASUS;
		} else if (value.equals("55")) {
			return TimeZoneID.CENTRAL_AMERICA;
		} else if (value.equals("56")) {
			return TimeZoneID.EAST_AFRICA;
		} else if (value.equals("58")) {
			return TimeZoneID.EKATERINBURG;
		} else if (value.equals("59")) {
			return TimeZoneID.HELSINKI;
		} else if (value.equals("60")) {
			return TimeZoneID.GREENLAND;
		} else if (value.equals("61")) {
			return TimeZoneID.RANGOON;
		} else if (value.equals("62")) {
			return TimeZoneID.NEPAL;
		} else if (value.equals("63")) {
			return TimeZoneID.IRKUTSK;
		} else if (value.equals("64")) {
			return TimeZoneID.KRASNOYARSK;
		} else if (value.equals("65")) {
			return TimeZoneID.SANTIAGO;
		} else if (value.equals("66")) {
			return TimeZoneID.SRI_LANKA;
		} else if (value.equals("67")) {
			return TimeZoneID.TONGA;
		} else if (value.equals("68")) {
			return TimeZoneID.VLADIVOSTOK;
		} else if (value.equals("69")) {
			return TimeZoneID.WEST_CENTRAL_AFRICA;
		} else if (value.equals("70")) {
			return TimeZoneID.YAKUTSK;
		} else if (value.equals("71")) {
			return TimeZoneID.DHAKA;
		} else if (value.equals("72")) {
			return TimeZoneID.SEOUL;
		} else if (value.equals("73")) {
			return TimeZoneID.PERTH;
		} else if (value.equals("74")) {
			return TimeZoneID.ARAB;
		} else if (value.equals("75")) {
			return TimeZoneID.TAIPEI;
		} else if (value.equals("76")) {
			return TimeZoneID.SYDNEY;
		} else {
			// Reached by 52, 57 and any other unlisted string. formatTimeZoneId writes this enum
			// as 52, so it round-trips.
			return TimeZoneID.INVALID_TIME_ZONE;
		}
	}
	
	/**
	 * Applies parseTimeZoneId's table in reverse, one check per enum: TOKYO gives 20, and 20
	 * parses back to TOKYO.
	 */
	static String formatTimeZoneId(TimeZoneID timeZoneID){
		if (timeZoneID == TimeZoneID.UTC){
			return "0";
		}
		if (timeZoneID == TimeZoneID.GMT){
			return "1";
		}
		if (timeZoneID == TimeZoneID.LISBON){
			return "2";
		}
		if (timeZoneID == TimeZoneID.PARIS){
			return "3";
		}
		if (timeZoneID == TimeZoneID.BERLIN){
			return "4";
		}
		if (timeZoneID == TimeZoneID.EASTERN_EUROPE){
			return "5";
		}
		if (timeZoneID == TimeZoneID.PRAGUE){
			return "6";
		}
		if (timeZoneID == TimeZoneID.ATHENS){
			return "7";
		}
		if (timeZoneID == TimeZoneID.BRASILIA){
			return "8";
		}
		if (timeZoneID == TimeZoneID.ATLANTIC_CANADA){
			return "9";
		}
		if (timeZoneID == TimeZoneID.EASTERN){
			return "10";
		}
		if (timeZoneID == TimeZoneID.CENTRAL){
			return "11";
		}
		if (timeZoneID == TimeZoneID.MOUNTAIN){
			return "12";
		}
		if (timeZoneID == TimeZoneID.PACIFIC){
			return "13";
		}
		if (timeZoneID == TimeZoneID.ALASKA){
			return "14";
		}
		if (timeZoneID == TimeZoneID.HAWAII){
			return "15";
		}
		if (timeZoneID == TimeZoneID.MIDWAY_ISLAND){
			return "16";
		}
		if (timeZoneID == TimeZoneID.WELLINGTON){
			return "17";
		}
		if (timeZoneID == TimeZoneID.BRISBANE){
			return "18";
		}
		if (timeZoneID == TimeZoneID.ADELAIDE){
			return "19";
		}
		if (timeZoneID == TimeZoneID.TOKYO){
			return "20";
		}
		if (timeZoneID == TimeZoneID.HONG_KONG){
			return "21";
		}
		if (timeZoneID == TimeZoneID.BANGKOK){
			return "22";
		}
		if (timeZoneID == TimeZoneID.BOMBAY){
			return "23";
		}
		if (timeZoneID == TimeZoneID.ABU_DHABI){
			return "24";
		}
		if (timeZoneID == TimeZoneID.TEHRAN){
			return "25";
		}
		if (timeZoneID == TimeZoneID.BAGHDAD){
			return "26";
		}
		if (timeZoneID == TimeZoneID.ISRAEL){
			return "27";
		}
		if (timeZoneID == TimeZoneID.NEWFOUNDLAND){
			return "28";
		}
		if (timeZoneID == TimeZoneID.AZORES){
			return "29";
		}
		if (timeZoneID == TimeZoneID.MID_ATLANTIC){
			return "30";
		}
		if (timeZoneID == TimeZoneID.MONROVIA){
			return "31";
		}
		if (timeZoneID == TimeZoneID.BUENOS_AIRES){
			return "32";
		}
		if (timeZoneID == TimeZoneID.CARACAS){
			return "33";
		}
		if (timeZoneID == TimeZoneID.INDIANA){
			return "34";
		}
		if (timeZoneID == TimeZoneID.BOGOTA){
			return "35";
		}
		if (timeZoneID == TimeZoneID.SASKATCHEWAN){
			return "36";
		}
		if (timeZoneID == TimeZoneID.MEXICO_CITY){
			return "37";
		}
		if (timeZoneID == TimeZoneID.ARIZONA){
			return "38";
		}
		if (timeZoneID == TimeZoneID.ENIWETOK){
			return "39";
		}
		if (timeZoneID == TimeZoneID.FIJI){
			return "40";
		}
		if (timeZoneID == TimeZoneID.MAGADAN){
			return "41";
		}
		if (timeZoneID == TimeZoneID.HOBART){
			return "42";
		}
		if (timeZoneID == TimeZoneID.GUAM){
			return "43";
		}
		if (timeZoneID == TimeZoneID.DARWIN){
			return "44";
		}
		if (timeZoneID == TimeZoneID.BEIJING){
			return "45";
		}
		if (timeZoneID == TimeZoneID.ALMATY){
			return "46";
		}
		if (timeZoneID == TimeZoneID.ISLAMABAD){
			return "47";
		}
		if (timeZoneID == TimeZoneID.KABUL){
			return "48";
		}
		if (timeZoneID == TimeZoneID.CAIRO){
			return "49";
		}
		if (timeZoneID == TimeZoneID.HARARE){
			return "50";
		}
		if (timeZoneID == TimeZoneID.MOSCOW){
			return "51";
		}
		if (timeZoneID == TimeZoneID.CAPE_VERDE){
			return "53";
		}
		if (timeZoneID == TimeZoneID.CAUCASUS){
			return "54";
		}
		if (timeZoneID == TimeZoneID.CENTRAL_AMERICA){
			return "55";
		}
		if (timeZoneID == TimeZoneID.EAST_AFRICA){
			return "56";
		}
		if (timeZoneID == TimeZoneID.EKATERINBURG){
			return "58";
		}
		if (timeZoneID == TimeZoneID.HELSINKI){
			return "59";
		}
		if (timeZoneID == TimeZoneID.GREENLAND){
			return "60";
		}
		if (timeZoneID == TimeZoneID.RANGOON){
			return "61";
		}
		if (timeZoneID == TimeZoneID.NEPAL){
			return "62";
		}
		if (timeZoneID == TimeZoneID.IRKUTSK){
			return "63";
		}
		if (timeZoneID == TimeZoneID.KRASNOYARSK){
			return "64";
		}
		if (timeZoneID == TimeZoneID.SANTIAGO){
			return "65";
		}
		if (timeZoneID == TimeZoneID.SRI_LANKA){
			return "66";
		}
		if (timeZoneID == TimeZoneID.TONGA){
			return "67";
		}
		if (timeZoneID == TimeZoneID.VLADIVOSTOK){
			return "68";
		}
		if (timeZoneID == TimeZoneID.WEST_CENTRAL_AFRICA){
			return "69";
		}
		if (timeZoneID == TimeZoneID.YAKUTSK){
			return "70";
		}
		if (timeZoneID == TimeZoneID.DHAKA){
			return "71";
		}
		if (timeZoneID == TimeZoneID.SEOUL){
			return "72";
		}
		if (timeZoneID == TimeZoneID.PERTH){
			return "73";
		}
		if (timeZoneID == TimeZoneID.ARAB){
			return "74";
		}
		if (timeZoneID == TimeZoneID.TAIPEI){
			return "75";
		}
		if (timeZoneID == TimeZoneID.SYDNEY){
			return "76";
		}		
		// INVALID_TIME_ZONE, null and any enum without a check above end here, so no enum is
		// written as 57.
		return "52";
	}
	
	/**
	 * Case-insensitive. Only opaque, in any casing, gives OPAQUE; null and every other string give
	 * TRANSPARENT.
	 */
	static Transparent parseTransparent(String value) {
		if (value == null) {
			return Transparent.TRANSPARENT;
		}
		
		String lowerCaseValue = value.toLowerCase();
		
		if (lowerCaseValue.equals("opaque")) {
			return Transparent.OPAQUE;
		} else {
			return Transparent.TRANSPARENT;
		}
	}

	/**
	 * Opaque lower-cases to the opaque that parseTransparent checks.
	 */
	static String formatTransparent(Transparent transparent) {
		if (transparent == Transparent.OPAQUE) {
			return "Opaque";
		}  else {
			return "Transparent";
		}
	}

	/**
	 * Input must not be null. Anything but 0 or 1 gives HIGH, which formatImportance writes as 2.
	 */
	static Importance parseImportance(String value) {
		if (value.equals("0")) {
			return Importance.LOW;
		} else if (value.equals("1")) {
			return Importance.NORMAL;
		} else {
			return Importance.HIGH;
		}
	}
	
	static String formatImportance(Importance importance) {
		if (importance == Importance.LOW) {
			return "0";
		} else if (importance == Importance.NORMAL) {
			return "1";
		} else {
			return "2";
		}
	}

	/**
	 * Indexes 0 to 3 name four colours. Every other int, negatives and values over 3 included,
	 * gives WHITE.
	 */
	static Color colorFromIndex(int index) {
		if (index == 0) {
			return Color.BLUE;
		} else if (index == 1) {
			return Color.GREEN;
		} else if (index == 2) {
			return Color.PINK;
		} else if (index == 3) {
			return Color.YELLOW;
		} else {
			return Color.WHITE;
		}
	}

	/**
	 * WHITE and null give 4, and colorFromIndex maps 4 back to WHITE.
	 */
	static int colorToIndex(Color color) {
		if (color == Color.BLUE) {
			return 0;
		} else if (color == Color.GREEN) {
			return 1;
		} else if (color == Color.PINK) {
			return 2;
		} else if (color == Color.YELLOW) {
			return 3;
		} else {
			return 4;
		}
	}


	/**
	 * Input must not be null. Codes 0 to 4 map one to one, and anything else, such as 5, gives
	 * NOT_RESPONDED.
	 */
	static ResponseStatus parseResponseStatus(String value) {
		if (value.equals("0")) {
			return ResponseStatus.NONE;
		} else if (value.equals("1")) {
			return ResponseStatus.ORGANIZED;
		} else if (value.equals("2")) {
			return ResponseStatus.TENTATIVE;
		} else if (value.equals("3")) {
			return ResponseStatus.ACCEPTED;
		} else if (value.equals("4")) {
			return ResponseStatus.DECLINED;
		} else {
			return ResponseStatus.NOT_RESPONDED;
		}
	}
	
	/**
	 * NOT_RESPONDED and null are written as 5, which parseResponseStatus reads back as
	 * NOT_RESPONDED.
	 */
	static String formatResponseStatus(ResponseStatus responseStatus) {
		if (responseStatus == ResponseStatus.NONE) {
			return "0";
		} else if (responseStatus == ResponseStatus.ORGANIZED) {
			return "1";
		} else if (responseStatus == ResponseStatus.TENTATIVE) {
			return "2";
		} else if (responseStatus == ResponseStatus.ACCEPTED) {
			return "3";
		} else if (responseStatus == ResponseStatus.DECLINED) {
			return "4";
		} else {
			return "5";
		}
	}

	/**
	 * ZERO gives 0 and ONE gives 1. ONE_NO_ROOT gives the combined token 1,noroot, and any other
	 * value, null included, gives infinity.
	 */
	static String formatDepth(Depth depth) {
		if (depth == Depth.ZERO) {
			return "0";
		} else if (depth == Depth.ONE) {
			return "1";
		} else if (depth == Depth.ONE_NO_ROOT) {
			return "1,noroot";
		} else {
			return "infinity";
		}
	}
	
	/**
	 * The less and greater forms come back already as XML entities, so LESS_THEN_OR_EQUALS gives
	 * &lt;=. The result can go straight into XML text, and escaping it again would produce
	 * &amp;lt;=.
	 */
	static String formatOperator(Operator operator) {
		if (operator == Operator.EQUALS) {
			return "=";
		} else if (operator == Operator.LESS_THEN) {
			return "&lt;";
		} else if (operator == Operator.GREATER_THEN) {
			return "&gt;";
		} else if (operator == Operator.LESS_THEN_OR_EQUALS) {
			return "&lt;=";
		} else if (operator == Operator.GREATER_THEN_OR_EQUALS) {
			return "&gt;=";
		} else if (operator == Operator.IS_NULL) {
			return "IS NULL";
		} else {
			// Any operator without a check above, and null, gives this phrase.
			return "IS NOT NULL";
		}
	}

	/**
	 * Input must not be null. It takes two-letter upper-case codes and compares them
	 * case-sensitively, so mo is not MONDAY.
	 */
	static DayOfWeek parseDayOfWeek(String value) {

		if (value.equals("MO")) {
			return DayOfWeek.MONDAY;
		} else if (value.equals("TH")) {
			return DayOfWeek.THURSDAY;
		} else if (value.equals("WE")) {
			return DayOfWeek.WEDNESDAY;
		} else if (value.equals("TU")) {
			return DayOfWeek.TUESDAY;
		} else if (value.equals("FR")) {
			return DayOfWeek.FRIDAY;
		} else if (value.equals("SA")) {
			return DayOfWeek.SATURDAY;
		} else {
			// SU, lower-case codes and any other string all give SUNDAY.
			return DayOfWeek.SUNDAY;
		}
	}
}
