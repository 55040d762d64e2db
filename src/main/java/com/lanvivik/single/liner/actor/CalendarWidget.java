/*
 * Shows one month as a grid of day labels the player can pick, with each day's look taken from
 * today's date and the per-day solved flags in Prefs. buildMonth lays the month out from the
 * shared GregorianCalendar, while nextMonth, previousMonth and selectDay move that calendar and
 * then pick a day. selectedDate is shared state: monthIndex reads it to form the Prefs keys, so
 * the navigation methods set it to the new month before they rebuild. When a built month has no
 * future or unsolved day, markChallengeSolved records that month once and reports it to the host
 * and the server.
 */
package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lanvivik.single.liner.BuildInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.ServerClient;
import com.lanvivik.single.liner.Strings;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.screen.BaseScreen;
import com.lanvivik.single.liner.util.Prefs;

import java.util.GregorianCalendar;
import java.util.HashMap;

public class CalendarWidget extends WidgetGroup {
  LinerGame game;
  /**
   * Holds one button per real day of the month shown, so after buildMonth its size equals the
   * number of days in that month; the selection loops use this to spot the last day.
   */
  private Array<DayButton> dayButtons = new Array<DayButton>(31);
  private Sprite dayBackground;
  private Sprite disabledRegion;
  /**
   * Points at the month on screen; buildMonth moves it to day 1, and the navigation methods step
   * it one month at a time.
   */
  private GregorianCalendar calendar;
  private Table grid;
  /**
   * The day in focus; monthIndex builds its keys from this, and DayButton.setSelected replaces it
   * with the chosen button's own DateValue.
   */
  private DateValue selectedDate;
  /**
   * Fixed at construction; every future or past check and both navigation limits compare against
   * it.
   */
  private DateValue today;
  private ClickListener dayClickListener;

  public CalendarWidget(LinerGame game) {
    this.game = game;
    this.dayBackground = game.assets.levelSelector;
    this.disabledRegion = game.assets.solvedDayRegion;
    calendar = new GregorianCalendar();
    // Weeks start on Sunday, which the cell offset in buildMonth assumes when it subtracts SUNDAY
    // from the first day's weekday.
    calendar.setFirstDayOfWeek(GregorianCalendar.SUNDAY);
    today = new DateValue();
    today.day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
    today.month = calendar.get(GregorianCalendar.MONTH);
    today.year = calendar.get(GregorianCalendar.YEAR);
    selectedDate = new DateValue();
    selectedDate.day = today.day;
    selectedDate.month = today.month;
    selectedDate.year = today.year;
    grid = new Table();
    grid.setFillParent(true);
    // Shared by every day button: a CLOSE day ignores the tap, and any other day first clears the
    // selection on all buttons so only one stays highlighted; setSelected(true) also makes it
    // selectedDate.
    dayClickListener = new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (((DayButton) event.getListenerActor()).state != DayState.CLOSE) {
          for (int i = 0; i < dayButtons.size; ++i) {
            if (dayButtons.get(i) != null) {
              dayButtons.get(i).setSelected(false);
            }
          }
          ((DayButton) event.getListenerActor()).setSelected(true);
        }
      }
    };
    // buildMonth uses grid and dayClickListener, so it runs only after both are set.
    buildMonth();
    // Select the current day, or the last day of the month if it is open.
    for (int i = 0; i < dayButtons.size; ++i) {
      if (dayButtons.get(i) != null) {
        // Buttons are scanned in dayButtons order, which starts with the last week, and the first
        // match wins: today's day number, or the final day (its number equals dayButtons.size)
        // when that day is OPEN.
        if (dayButtons.get(i).date.day == today.day
            || dayButtons.get(i).date.day == dayButtons.size && dayButtons.get(i).state == DayState.OPEN) {
          dayButtons.get(i).setSelected(true);
          selectedDate = dayButtons.get(i).date;
          break;
        }
      }
    }
    grid.layout();
    grid.align(Align.bottom);
    addActor(grid);
  }

  /**
   * Rebuilds grid and dayButtons for the month in calendar: first a table of week rows holding day
   * numbers, with 0 for cells outside the month, then one table row per week from the last week to
   * the first, then a row of weekday names. Afterwards it passes the month's solved state to
   * markChallengeSolved and resizes the widget with pack.
   */
  private void buildMonth() {
    grid.clear();
    dayButtons.clear();
    // Moving to day 1 lets DAY_OF_WEEK below give the weekday the month starts on; MONTH and YEAR
    // stay the same.
    calendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
    int firstDayOfWeek = calendar.get(GregorianCalendar.DAY_OF_WEEK);
    int daysInMonth = calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
    // The row count is the highest week-of-month number the calendar reports for this month.
    int weekdays[][] = new int[calendar.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH)][];
    for (int week = 0; week < weekdays.length; ++week) {
      weekdays[week] = new int[7];
      for (int i = 0; i < weekdays[week].length; ++i) {
        // dayNum is the zero-based day in a cell: with the month starting on a Wednesday
        // (DAY_OF_WEEK 4) the offset is 3, so week 0 cells 0 to 2 give -3 to -1 and stay empty,
        // cell 3 gives 0 and shows day 1, and week 1 cell 0 gives 4 and shows day 5.
        int dayNum = (i + week * weekdays[week].length)
            - (firstDayOfWeek - GregorianCalendar.SUNDAY);
        if (dayNum < 0 || dayNum >= daysInMonth) {
          weekdays[week][i] = 0;
        } else {
          weekdays[week][i] = dayNum + 1;
        }
      }
    }
    Color daySolvedColor = GraphColors.TEAL;
    Color dayUnsolvedColor = GraphColors.DAY_UNSOLVED;
    Color dayFutureColor = GraphColors.DAY_FUTURE;
    Color weekdayColor = GraphColors.WEEKDAY_LABEL;
    // Set by any future or unsolved day; if it stays false, every day up to today is solved and
    // the month is passed to markChallengeSolved as solved.
    boolean hasUnsolved = false;
    // Rows are walked from the last week to the first, and a Table places rows top to bottom in
    // the order they are added, so the last week ends up on top.
    for (int row = weekdays.length - 1; row >= 0; --row) {
      for (int cell = 0; cell < weekdays[row].length; ++cell) {
        if (weekdays[row][cell] == 0) {
          // Empty space
          grid.add();
        } else {
          // Day button
          DateValue dayDate = new DateValue();
          dayDate.day = weekdays[row][cell];
          dayDate.month = calendar.get(GregorianCalendar.MONTH);
          dayDate.year = calendar.get(GregorianCalendar.YEAR);
          dayDate.daysInMonth = daysInMonth;
          Label.LabelStyle dayStyle = new Label.LabelStyle();
          boolean isDisable;
          boolean isFuture;
          // isAfter is true when any one field of the cell's date is smaller than today's, so with
          // today as day 15, month 2, a cell of day 20 in the same month and year gives false and,
          // not being the same date, lands here as a future day, while day 10 gives true and takes
          // the past branch.
          if (!today.isAfter(dayDate) && !today.isSameDate(dayDate)) {//FUTURE
            isDisable = false;
            isFuture = true;
            hasUnsolved = true;
            dayStyle.font = game.assets.futureDayFont;
            dayStyle.fontColor = new Color(dayFutureColor);
          } else {// PAST
            // The key is level_solved_ plus monthIndex plus the zero-based day, so day 1 uses
            // suffix 0; monthIndex reads selectedDate, which must already hold this month.
            String solvedKey = "level_solved_" + monthIndex() + "_" + (weekdays[row][cell] - 1);
            if (Prefs.getBoolean(solvedKey)) {//SOLVED
              // A solved day is disabled, which makes DayButton draw disabledRegion instead of its
              // number, but it stays OPEN and can still be selected.
              isDisable = true;
              isFuture = false;
              dayStyle.font = game.assets.dayFont;
              dayStyle.fontColor = new Color(daySolvedColor);
            } else {//UNSOLVED
              isDisable = false;
              isFuture = false;
              hasUnsolved = true;
              dayStyle.font = game.assets.dayFont;
              dayStyle.fontColor = new Color(dayUnsolvedColor);
            }
          }
          // Both overrides return values taken from levelSelector, and the weekday labels use
          // the same two, so every cell is sized from one region.
          DayButton button = new DayButton(dayDate, new Label.LabelStyle(dayStyle)) {
            @Override
            public float getPrefHeight() {
              return CalendarWidget.this.game.assets.levelSelector.getHeight();
            }

            @Override
            public float getPrefWidth() {
              return CalendarWidget.this.game.assets.levelSelector.getWidth();
            }
          };
          button.setAlignment(Align.center);
          button.addListener(dayClickListener);
          button.setDisabled(isDisable);
          // Future days become CLOSE, which the click listener ignores; today and past days,
          // solved or not, are OPEN.
          if (isFuture) {
            button.state = DayState.CLOSE;
          } else {
            button.state = DayState.OPEN;
          }
          dayButtons.add(button);
          grid.add(button).expand();
        }
      }
      grid.row();
    }
    grid.row();
    Label.LabelStyle weekdayLabelStyle = new Label.LabelStyle();
    weekdayLabelStyle.font = game.assets.weekdayFont;
    weekdayLabelStyle.fontColor = new Color(weekdayColor);
    // Seven labels from Strings.dayNames, indexes 0 to 6, one under each column.
    for (int i = 0; i < 7; ++i) {
      Label dayNameLabel = new Label(Strings.dayNames[i], weekdayLabelStyle) {
        @Override
        public float getPrefHeight() {
          return CalendarWidget.this.game.assets.levelSelector.getHeight();
        }

        @Override
        public float getPrefWidth() {
          return CalendarWidget.this.game.assets.levelSelector.getWidth();
        }
      };
      dayNameLabel.setAlignment(Align.center);
      grid.add(dayNameLabel).expand();
    }
    boolean isChallengeSolved = hasUnsolved ? false : true;
    markChallengeSolved(isChallengeSolved);
    // pack sizes the widget from its preferred size, which the overrides below fix.
    pack();
  }

  /**
   * A plain date holder; month is zero-based as GregorianCalendar gives it, and daysInMonth is set
   * only for day buttons.
   */
  public static class DateValue {
    public int day;
    public int month;
    public int year;
    public int daysInMonth;

    public DateValue(int day, int month, int year) {
      this.day = day;
      this.month = month;
      this.year = year;
    }

    public DateValue() {
    }

    public boolean isSameDate(DateValue compareDate) {
      return compareDate.day == this.day && compareDate.month == this.month && compareDate.year == this.year;
    }

    public boolean isAfter(DateValue compareDate) {
      // True when any one of compareDate's day, month or year is smaller than the matching field
      // here; each field is checked on its own.
      return compareDate.day < this.day || compareDate.month < this.month || compareDate.year < this.year;
    }

  }
  /**
   * Steps forward one month while canGoNext allows it; selectedDate is moved to the new month
   * before buildMonth so that monthIndex, and with it every Prefs key, matches the month being
   * built. The day is then picked by the same rule as in the constructor.
   */
  public void nextMonth() {
    if (canGoNext()) {
      calendar.add(GregorianCalendar.MONTH, 1);
      selectedDate.day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
      selectedDate.month = calendar.get(GregorianCalendar.MONTH);
      selectedDate.year = calendar.get(GregorianCalendar.YEAR);
      buildMonth();
      for (int i = 0; i < dayButtons.size; ++i) {
        if (dayButtons.get(i) != null) {
          if (dayButtons.get(i).date.day == today.day
              || dayButtons.get(i).date.day == dayButtons.size && dayButtons.get(i).state == DayState.OPEN) {
            dayButtons.get(i).setSelected(true);
            selectedDate = dayButtons.get(i).date;
            break;
          }
        }
      }
    }
  }

  /**
   * Steps back one month while canGoPrevious allows it, updating selectedDate before buildMonth
   * for the same reason, then selects the month's last day, whose number equals dayButtons.size,
   * whatever its state.
   */
  public void previousMonth() {
    if (canGoPrevious()) {
      calendar.add(GregorianCalendar.MONTH, -1);
      selectedDate.day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
      selectedDate.month = calendar.get(GregorianCalendar.MONTH);
      selectedDate.year = calendar.get(GregorianCalendar.YEAR);
      buildMonth();
      for (int i = 0; i < dayButtons.size; ++i) {
        if (dayButtons.get(i) != null) {
          if (dayButtons.get(i).date.day == dayButtons.size) {
            {
              dayButtons.get(i).setSelected(true);
              selectedDate = dayButtons.get(i).date;
              break;
            }
          }
        }
      }
    }
  }

  /**
   * The month name is looked up by the zero-based MONTH, followed by the year.
   */
  public String monthTitle() {
    return Strings.monthNames[calendar.get(GregorianCalendar.MONTH)] + " " + calendar.get(GregorianCalendar.YEAR);
  }

  @Override
  public float getPrefWidth() {
    return BaseScreen.virtualWidth;
  }

  @Override
  public float getPrefHeight() {
    // Fixed at 512 units whatever the number of week rows.
    return 512;
  }

  /**
   * month is a monthIndex value (1000-based) and day is zero-based, matching the level_solved key;
   * a negative argument changes nothing. The calendar is stepped one month at a time until
   * monthIndex matches, then the OPEN button for day + 1 is selected and all others cleared; if no
   * OPEN button matches, the constructor's rule picks a day.
   */
  public void selectDay(int month, int day) {
    if (month >= 0 && day >= 0) {
      // move to  the correct month
      while (month > monthIndex()) {
        nextMonth();
      }
      while (month < monthIndex()) {
        previousMonth();
      }
      boolean dateSelected = false;
      for (int i = 0; i < dayButtons.size; ++i) {
        if (dayButtons.get(i) != null) {
          if (dayButtons.get(i).date.day == day + 1 && dayButtons.get(i).state == DayState.OPEN) {
            dayButtons.get(i).setSelected(true);
            dateSelected = true;
          } else {
            dayButtons.get(i).setSelected(false);
          }
        }
      }
      if (!dateSelected) {
        for (int i = 0; i < dayButtons.size; ++i) {
          if (dayButtons.get(i) != null) {
            if (dayButtons.get(i).date.day == today.day
                || dayButtons.get(i).date.day == dayButtons.size && dayButtons.get(i).state == DayState.OPEN) {
              dayButtons.get(i).setSelected(true);
              selectedDate = dayButtons.get(i).date;
              break;
            }
          }
        }
      }
    }
  }

  // Months elapsed since the start date, offset by 1000.
  public int monthIndex() {
    // Example: with the start date in month 5 and selectedDate in month 1 of the next year, the
    // result is 1000 + 12 - 4 = 1008; the start month itself gives 1000.
    return 1000 + (selectedDate.year - BuildInfo.StartDate.year) * 12
        + (selectedDate.month - BuildInfo.StartDate.month);
  }

  public DateValue getSelectedDate() {
    return selectedDate;
  }

  public boolean canGoNext() {
    // True while the shown month is before today's month in the same year or the shown year is
    // earlier, so forward navigation stops at the current month.
    return calendar.get(GregorianCalendar.MONTH) < today.month
        || calendar.get(GregorianCalendar.YEAR) < today.year;
  }

  public boolean canGoPrevious() {
    int month = calendar.get(GregorianCalendar.MONTH);
    int year = calendar.get(GregorianCalendar.YEAR);
    // Mirrors canGoNext against BuildInfo.StartDate, so backward navigation stops at the start
    // month.
    return month > BuildInfo.StartDate.month
        || year > BuildInfo.StartDate.year;
  }

  /**
   * A day-number label that also keeps its date and OPEN or CLOSE state and draws its own
   * highlight and solved mark.
   */
  class DayButton extends Label {
    private boolean disabled;
    private boolean selected;
    private Color color;
    protected DayState state;
    private DateValue date;

    public DayButton(DateValue date, Label.LabelStyle style) {
      super(date.day + "", style);
      this.date = date;
      // Keeps a copy of the unselected font color so setSelected(false) can restore it after WHITE
      // was applied.
      this.color = new Color(style.fontColor);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
      // Resets the batch tint to opaque white so a tint left by an earlier draw does not color
      // this cell.
      batch.setColor(1, 1, 1, 1);
      if (selected) {
        batch.setColor(GraphColors.TEAL);
        batch.draw(dayBackground,
            getX(Align.center) - dayBackground.getWidth() / 2.0f,
            getY(Align.center) - dayBackground.getHeight() / 2.0f);
        batch.setColor(Color.WHITE);
      }
      // A disabled (solved) day shows disabledRegion centered on the cell instead of the number
      // text.
      if (!isDisabled()) {
        super.draw(batch, parentAlpha);
      } else {
        batch.draw(disabledRegion,
            getX(Align.center) - disabledRegion.getWidth() / 2.0f,
            getY(Align.center) - disabledRegion.getHeight() / 2.0f);
      }
    }

    /**
     * Switches the text color between WHITE and the stored color; selecting also makes this
     * button's date the widget's selectedDate, while deselecting leaves selectedDate as it was.
     */
    public void setSelected(boolean b) {
      selected = b;
      if (selected) {
        getStyle().fontColor = Color.WHITE;
      } else {
        getStyle().fontColor = color;
      }
      if (b) {
        selectedDate = date;
      }
    }

    public boolean isDisabled() {
      return disabled;
    }

    public void setDisabled(boolean disabled) {
      this.disabled = disabled;
    }
  }

  /**
   * CLOSE marks future days, which a tap cannot select; OPEN covers all the others.
   */
  enum DayState {
    OPEN,
    CLOSE
  }

  /**
   * Reads the same per-month key that markChallengeSolved writes, for the month in selectedDate.
   */
  public boolean isChallengeSolved() {
    String solvedKey = "challenge_solved_" + monthIndex();
    return Prefs.getBoolean(solvedKey);
  }

  /**
   * Acts only the first time a month is passed in as solved: it logs the event to the host, sends
   * the params to the server, then stores the flag so later builds of the same month skip all
   * three; passing false never clears a stored flag.
   */
  public void markChallengeSolved(boolean isSolved) {
    String solvedKey = "challenge_solved_" + monthIndex();
    if (!Prefs.getBoolean(solvedKey) && isSolved) {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("action", "month_finished");
      params.put("moth_id", "" + monthIndex());
      // The host gets its own copy of params, and the original map goes to the server.
      game.host.logEvent("month_finished",
          new HashMap<String, String>(params),
          false);
      ServerClient.sendSigned(null, params);
      Prefs.putBoolean(solvedKey, isSolved);
    }
  }
}
