/*
 * Stand-in for the Crashlytics kit (the library is not available here). Crash reporting is not
 * rebuilt: it is only the kit MyApplication hands to Fabric.with.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
