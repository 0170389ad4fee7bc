package com.brivanix.kuaiya.battermanager.receive;

import com.brivanix.kuaiya.battermanager.activity.TVCActivity;

/**
 * The battery details screen under its other name, which TVCPagerAdapter's second constructor
 * takes: the two-tab battery centre of TVCActivity.
 */
public class BT_Details extends TVCActivity {
}
