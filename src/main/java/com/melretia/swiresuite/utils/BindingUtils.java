/*
 * Data-binding adapter for the customResponse attribute: puts a LogDetail's response into a
 * TextView, leaving the view unchanged for null.
 */
package com.melretia.swiresuite.utils;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.melretia.swiresuite.model.LogDetail;

public class BindingUtils {

    @BindingAdapter("customResponse")
    public static void setText(TextView textView, LogDetail logDetail) {
        if(logDetail != null){
            textView.setText(logDetail.getResponse());
        }
    }
}
