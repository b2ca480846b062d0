/*
 * Stand-in for the picker library com.bigkoo.pickerview, which no registry serves: only the members
 * the app calls. Receives the chosen date.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
