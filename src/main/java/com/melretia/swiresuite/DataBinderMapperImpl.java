/*
 * Turns a layout resource id and an inflated root view into the matching binding object for each
 * of eighteen layouts, and answers the reverse and name lookups that the data binding runtime asks
 * for. Four places must agree: the internal numbers 1 to 18, INTERNAL_LAYOUT_ID_LOOKUP from
 * R.layout ids to those numbers, the switch in getDataBinder that checks each root view's tag
 * string, and InnerLayoutIdLookup from the same tag strings back to R.layout ids. InnerBrLookup
 * separately maps binding variable ids to their names. A layout left out of the lookup is not
 * bound, and one whose tag differs from its case is rejected with an exception.
 */
package com.melretia.swiresuite;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.melretia.swiresuite.databinding.ActivityAssociationFailLogBindingImpl;
import com.melretia.swiresuite.databinding.ActivityAssociationSuccessLog2BindingImpl;
import com.melretia.swiresuite.databinding.ActivityAssociationSuccessLogBindingImpl;
import com.melretia.swiresuite.databinding.ActivityBleScanSmartDeviceBindingImpl;
import com.melretia.swiresuite.databinding.ActivityChangePasswordBindingImpl;
import com.melretia.swiresuite.databinding.ActivityLoginBindingImpl;
import com.melretia.swiresuite.databinding.ActivityRemoveAssociationBindingImpl;
import com.melretia.swiresuite.databinding.ActivitySwireCoolerSnScanBindingImpl;
import com.melretia.swiresuite.databinding.ActivitySwireSmartDeviceSnScanBindingImpl;
import com.melretia.swiresuite.databinding.AdapterAssociatedDeviceItemBindingImpl;
import com.melretia.swiresuite.databinding.DialogAssociatedDeviceDetailsBindingImpl;
import com.melretia.swiresuite.databinding.DialogCoolerSerialNumberBindingImpl;
import com.melretia.swiresuite.databinding.DialogLogDetailLayoutBindingImpl;
import com.melretia.swiresuite.databinding.DialogSmartDeviceSerialNumberBindingImpl;
import com.melretia.swiresuite.databinding.LogChildListItemBindingImpl;
import com.melretia.swiresuite.databinding.LogFailSubChildListItemBindingImpl;
import com.melretia.swiresuite.databinding.LogHeaderListItemBindingImpl;
import com.melretia.swiresuite.databinding.LogSuccessSubChildListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads the static tables, so any number of instances behave
 * the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which lets
   * 0 stand for an unknown layout in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYASSOCIATIONFAILLOG = 1;

  private static final int LAYOUT_ACTIVITYASSOCIATIONSUCCESSLOG = 2;

  private static final int LAYOUT_ACTIVITYASSOCIATIONSUCCESSLOG2 = 3;

  private static final int LAYOUT_ACTIVITYBLESCANSMARTDEVICE = 4;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYREMOVEASSOCIATION = 7;

  private static final int LAYOUT_ACTIVITYSWIRECOOLERSNSCAN = 8;

  private static final int LAYOUT_ACTIVITYSWIRESMARTDEVICESNSCAN = 9;

  private static final int LAYOUT_ADAPTERASSOCIATEDDEVICEITEM = 10;

  private static final int LAYOUT_DIALOGASSOCIATEDDEVICEDETAILS = 11;

  private static final int LAYOUT_DIALOGCOOLERSERIALNUMBER = 12;

  private static final int LAYOUT_DIALOGLOGDETAILLAYOUT = 13;

  private static final int LAYOUT_DIALOGSMARTDEVICESERIALNUMBER = 14;

  private static final int LAYOUT_LOGCHILDLISTITEM = 15;

  private static final int LAYOUT_LOGFAILSUBCHILDLISTITEM = 16;

  private static final int LAYOUT_LOGHEADERLISTITEM = 17;

  private static final int LAYOUT_LOGSUCCESSSUBCHILDLISTITEM = 18;

  /**
   * The capacity of 18 only sizes the backing arrays; the array grows if more keys are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Keys are R.layout resource ids and values are the internal numbers above; for example
    // R.layout.activity_change_password maps to 5, which selects the
    // ActivityChangePasswordBindingImpl case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_association_fail_log, LAYOUT_ACTIVITYASSOCIATIONFAILLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_association_success_log, LAYOUT_ACTIVITYASSOCIATIONSUCCESSLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_association_success_log_2, LAYOUT_ACTIVITYASSOCIATIONSUCCESSLOG2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_scan_smart_device, LAYOUT_ACTIVITYBLESCANSMARTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remove_association, LAYOUT_ACTIVITYREMOVEASSOCIATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_swire_cooler_sn_scan, LAYOUT_ACTIVITYSWIRECOOLERSNSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_swire_smart_device_sn_scan, LAYOUT_ACTIVITYSWIRESMARTDEVICESNSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_associated_device_item, LAYOUT_ADAPTERASSOCIATEDDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_associated_device_details, LAYOUT_DIALOGASSOCIATEDDEVICEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cooler_serial_number, LAYOUT_DIALOGCOOLERSERIALNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_log_detail_layout, LAYOUT_DIALOGLOGDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_smart_device_serial_number, LAYOUT_DIALOGSMARTDEVICESERIALNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.log_child_list_item, LAYOUT_LOGCHILDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.log_fail_sub_child_list_item, LAYOUT_LOGFAILSUBCHILDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.log_header_list_item, LAYOUT_LOGHEADERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.log_success_sub_child_list_item, LAYOUT_LOGSUCCESSSUBCHILDLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, skips the whole block and reaches the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root is an error rather than an unknown layout, so every
      // layout listed here must be inflated with its tag set.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string compared with equals, so a tag of another type or
      // with different text fails the check.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYASSOCIATIONFAILLOG: {
          if ("layout/activity_association_fail_log_0".equals(tag)) {
            return new ActivityAssociationFailLogBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag differs, for example layout id
          // activity_login with a root tagged "layout/activity_change_password_0"; the message
          // includes the tag received.
          throw new IllegalArgumentException("The tag for activity_association_fail_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSOCIATIONSUCCESSLOG: {
          if ("layout/activity_association_success_log_0".equals(tag)) {
            return new ActivityAssociationSuccessLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_association_success_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYASSOCIATIONSUCCESSLOG2: {
          if ("layout/activity_association_success_log_2_0".equals(tag)) {
            return new ActivityAssociationSuccessLog2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_association_success_log_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLESCANSMARTDEVICE: {
          if ("layout/activity_ble_scan_smart_device_0".equals(tag)) {
            return new ActivityBleScanSmartDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_scan_smart_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMOVEASSOCIATION: {
          if ("layout/activity_remove_association_0".equals(tag)) {
            return new ActivityRemoveAssociationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_remove_association is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWIRECOOLERSNSCAN: {
          if ("layout/activity_swire_cooler_sn_scan_0".equals(tag)) {
            return new ActivitySwireCoolerSnScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_swire_cooler_sn_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWIRESMARTDEVICESNSCAN: {
          if ("layout/activity_swire_smart_device_sn_scan_0".equals(tag)) {
            return new ActivitySwireSmartDeviceSnScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_swire_smart_device_sn_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERASSOCIATEDDEVICEITEM: {
          if ("layout/adapter_associated_device_item_0".equals(tag)) {
            return new AdapterAssociatedDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_associated_device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGASSOCIATEDDEVICEDETAILS: {
          if ("layout/dialog_associated_device_details_0".equals(tag)) {
            return new DialogAssociatedDeviceDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_associated_device_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOOLERSERIALNUMBER: {
          if ("layout/dialog_cooler_serial_number_0".equals(tag)) {
            return new DialogCoolerSerialNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cooler_serial_number is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGDETAILLAYOUT: {
          if ("layout/dialog_log_detail_layout_0".equals(tag)) {
            return new DialogLogDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_log_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSMARTDEVICESERIALNUMBER: {
          if ("layout/dialog_smart_device_serial_number_0".equals(tag)) {
            return new DialogSmartDeviceSerialNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_smart_device_serial_number is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGCHILDLISTITEM: {
          if ("layout/log_child_list_item_0".equals(tag)) {
            return new LogChildListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for log_child_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGFAILSUBCHILDLISTITEM: {
          if ("layout/log_fail_sub_child_list_item_0".equals(tag)) {
            return new LogFailSubChildListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for log_fail_sub_child_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGHEADERLISTITEM: {
          if ("layout/log_header_list_item_0".equals(tag)) {
            return new LogHeaderListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for log_header_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGSUCCESSSUBCHILDLISTITEM: {
          if ("layout/log_success_sub_child_list_item_0".equals(tag)) {
            return new LogSuccessSubChildListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for log_success_sub_child_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case in the
    // switch either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; there is no per-layout case, so
    // this overload returns null for every input that does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without consulting the map.
    if (tag == null) {
      return 0;
    }
    // Matches the whole tag string exactly and case-sensitively; "layout/activity_login_0" gives
    // R.layout.activity_login, and any unlisted tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the variable name for a binding id, or null when the id has no entry; for example 3
    // gives "activity", the variable that ChangePasswordActivity fills with setActivity, and 17
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, from the library's base adapters package, so its layouts
    // and variables are used alongside this one's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Its static block runs only when convertBrIdToString first reads sKeys, because a nested class
   * is initialized on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 is the "_all" entry and ids 1 through 16 are single variables; names that differ only
      // in case, such as "DetailHeader" and "detailHeader", have separate ids.
      sKeys.put(0, "_all");
      sKeys.put(1, "coolerSN");
      sKeys.put(2, "data");
      sKeys.put(3, "activity");
      sKeys.put(4, "removeAssociationViewModel");
      sKeys.put(5, "logDetail");
      sKeys.put(6, "DetailHeader");
      sKeys.put(7, "SmartDeviceSNHeader");
      sKeys.put(8, "associationSuccessViewModel");
      sKeys.put(9, "associatedItem");
      sKeys.put(10, "smartDeviceSNHeader");
      sKeys.put(11, "detailHeader");
      sKeys.put(12, "viewText");
      sKeys.put(13, "callback");
      sKeys.put(14, "header");
      sKeys.put(15, "CoolerSN");
      sKeys.put(16, "coolerSNRadioSelected");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: each key must be the exact string that a
   * switch case accepts, mapped to the R.layout id of that case. Like InnerBrLookup, it is filled
   * the first time getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_association_fail_log_0", com.melretia.swiresuite.R.layout.activity_association_fail_log);
      sKeys.put("layout/activity_association_success_log_0", com.melretia.swiresuite.R.layout.activity_association_success_log);
      sKeys.put("layout/activity_association_success_log_2_0", com.melretia.swiresuite.R.layout.activity_association_success_log_2);
      sKeys.put("layout/activity_ble_scan_smart_device_0", com.melretia.swiresuite.R.layout.activity_ble_scan_smart_device);
      sKeys.put("layout/activity_change_password_0", com.melretia.swiresuite.R.layout.activity_change_password);
      sKeys.put("layout/activity_login_0", com.melretia.swiresuite.R.layout.activity_login);
      sKeys.put("layout/activity_remove_association_0", com.melretia.swiresuite.R.layout.activity_remove_association);
      sKeys.put("layout/activity_swire_cooler_sn_scan_0", com.melretia.swiresuite.R.layout.activity_swire_cooler_sn_scan);
      sKeys.put("layout/activity_swire_smart_device_sn_scan_0", com.melretia.swiresuite.R.layout.activity_swire_smart_device_sn_scan);
      sKeys.put("layout/adapter_associated_device_item_0", com.melretia.swiresuite.R.layout.adapter_associated_device_item);
      sKeys.put("layout/dialog_associated_device_details_0", com.melretia.swiresuite.R.layout.dialog_associated_device_details);
      sKeys.put("layout/dialog_cooler_serial_number_0", com.melretia.swiresuite.R.layout.dialog_cooler_serial_number);
      sKeys.put("layout/dialog_log_detail_layout_0", com.melretia.swiresuite.R.layout.dialog_log_detail_layout);
      sKeys.put("layout/dialog_smart_device_serial_number_0", com.melretia.swiresuite.R.layout.dialog_smart_device_serial_number);
      sKeys.put("layout/log_child_list_item_0", com.melretia.swiresuite.R.layout.log_child_list_item);
      sKeys.put("layout/log_fail_sub_child_list_item_0", com.melretia.swiresuite.R.layout.log_fail_sub_child_list_item);
      sKeys.put("layout/log_header_list_item_0", com.melretia.swiresuite.R.layout.log_header_list_item);
      sKeys.put("layout/log_success_sub_child_list_item_0", com.melretia.swiresuite.R.layout.log_success_sub_child_list_item);
    }
  }
}
