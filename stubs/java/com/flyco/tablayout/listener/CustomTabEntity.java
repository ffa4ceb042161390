// Stand-in for FlycoTabLayout's CustomTabEntity: only the members this app calls.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
