/*
 * Holds a paged reply of association records; getAssociatedDeviceItemList copies records into a
 * new mutable list, returning null rather than an empty list when records is null or empty.
 */
package com.melretia.swiresuite.associationsuccesslog.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssociatedDeviceItemListResponse
{
    public boolean success;

    public int pageCount;

    public AssociatedDeviceItem[] records;

    public List<AssociatedDeviceItem> getAssociatedDeviceItemList()
    {
        if( records != null && records.length > 0 )
        {
            return new ArrayList<>(Arrays.asList(records));
        }

        return null;
    }
}
