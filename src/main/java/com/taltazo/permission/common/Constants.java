/*
 * Declares no members, so it currently provides no constants.
 */
package com.taltazo.permission.common;

public final class Constants {

}
