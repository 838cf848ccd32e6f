/*
 * Event with no data; the tests post it to close the user center.
 */
package com.zennolio.mobile.eventbus;

public class ChangePasswordEvent {
}
