// Stands in for the push SDK's GTNotificationMessage (com.igexin.sdk.message): the type of a notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
