/*
 * Holds one shared constant start date as a CalendarWidget.DateValue.
 */
package com.lanvivik.single.liner;

import com.lanvivik.single.liner.actor.CalendarWidget;

public interface BuildInfo {
    CalendarWidget.DateValue StartDate = new CalendarWidget.DateValue(1,0, 2018);
}
