// Stand-in for the StartApp SDK's Ad: the ad that an AdEventListener is told about.
package com.startapp.android.publish;

public class Ad {
}
