/*
 * Holds the integer IDs that data binding layouts and generated binding classes use for bindable
 * variables. _all, at zero, stands for every property when changes are reported, and names
 * differing only in case, such as DetailHeader and detailHeader, get separate IDs.
 */
package com.melretia.swiresuite;

public class BR {
    public static final int _all = 0;
    public static final int coolerSN = 1;
    public static final int data = 2;
    public static final int activity = 3;
    public static final int removeAssociationViewModel = 4;
    public static final int logDetail = 5;
    public static final int DetailHeader = 6;
    public static final int SmartDeviceSNHeader = 7;
    public static final int associationSuccessViewModel = 8;
    public static final int associatedItem = 9;
    public static final int smartDeviceSNHeader = 10;
    public static final int detailHeader = 11;
    public static final int viewText = 12;
    public static final int callback = 13;
    public static final int header = 14;
    public static final int CoolerSN = 15;
    public static final int coolerSNRadioSelected = 16;
}
