// Stand-in for the StartApp ad SDK, which no registry here serves: an ad that shows nothing.
package com.startapp.android.publish;

public class Ad {
}
