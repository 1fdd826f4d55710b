/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.cyvenix.car.utils.mvc.model.gson;

import java.io.Serializable;

public class UserCarStatusBean implements Serializable {

}
