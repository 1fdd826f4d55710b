/*
 * Empty class with no fields or methods, so only its type distinguishes it.
 */
package com.cyvenix.car.event;

public class RigistSuccess {
}
