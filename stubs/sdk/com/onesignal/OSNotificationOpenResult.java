/*
 * Stand-in for the push SDK's opened-notification result: the action the user took, if any.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotificationAction action;
}
