/*
 * Declares an empty final class with no fields or methods.
 */
package com.drareren.batteryinfo;

public final class UnusedPlaceholder {
}
