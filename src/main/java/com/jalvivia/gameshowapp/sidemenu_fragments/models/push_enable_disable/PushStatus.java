package com.jalvivia.gameshowapp.sidemenu_fragments.models.push_enable_disable;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the notification status call: whether the player wants push notifications.
 */
public class PushStatus {
    @SerializedName("NotificationStatus")
    private boolean NotificationStatus;

    public void setNotificationStatus(boolean notificationStatus) {
        NotificationStatus = notificationStatus;
    }
}
