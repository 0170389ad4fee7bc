/*
 * Support-library Fragment subclass that currently adds no behavior of its own.
 */
package com.brivanix.kuaiya.battermanager.common;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{
}
