/*
 * Stand-in for the push SDK's notification action: the id of the button the user pressed.
 */
package com.onesignal;

public class OSNotificationAction {
    public String actionID;

    public OSNotificationAction(String actionID) {
        this.actionID = actionID;
    }
}
