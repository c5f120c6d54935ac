/*
 * Empty type; CommonSchool adds one instance to its item list as a placeholder row.
 */
package com.syvotix.mobile.forest.bean.base;

public class AdRegister {
}
