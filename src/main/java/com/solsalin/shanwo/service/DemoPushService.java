/*
 * Empty subclass of the push SDK's PushService that relies wholly on its inherited behaviour.
 */
package com.solsalin.shanwo.service;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {
}
