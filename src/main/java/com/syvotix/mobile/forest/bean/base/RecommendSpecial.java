/*
 * Declares an empty type with no fields or methods.
 */
package com.syvotix.mobile.forest.bean.base;

public class RecommendSpecial {
}
