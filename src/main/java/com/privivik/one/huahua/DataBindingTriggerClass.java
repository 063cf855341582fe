/*
 * An empty class with no fields or methods.
 */
package com.privivik.one.huahua;

public class DataBindingTriggerClass {
}
