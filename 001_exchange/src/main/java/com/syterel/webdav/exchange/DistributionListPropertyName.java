/*
 * Adds the three MAPI distribution-list property names to those from ItemPropertyName, matching
 * the local names and namespace of the Property fields in DistributionList.
 */
package com.syterel.webdav.exchange;

public class DistributionListPropertyName extends ItemPropertyName {

    public static final PropertyName MEMBERS = new PropertyName("dlmembers", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName NAME = new PropertyName("dlname", "http://schemas.microsoft.com/mapi/");
    public static final PropertyName ONE_OFF_MEMBERS = new PropertyName("dloneoffmembers", "http://schemas.microsoft.com/mapi/");
}
