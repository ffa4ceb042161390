// Stands in for the push SDK's GTCmdMessage (com.igexin.sdk.message): the type of a command result.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
