// Stand-in for the device SDK's cloud record date (named by the app's state only).
package com.lib.cloud;

public class SDateType {
}
