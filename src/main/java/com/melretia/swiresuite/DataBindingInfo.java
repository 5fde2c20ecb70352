/*
 * Declares an empty class with no fields or methods.
 */
package com.melretia.swiresuite;

public class DataBindingInfo {

}
