/*
 * User value given to the login, guest and user-info listeners; it declares no fields.
 */
package com.lanvelor.union.entry;

public class SsjjUser {
}
