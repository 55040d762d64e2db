package com.lanvivik.single.liner.actor;

import com.lanvivik.single.liner.BuildInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.util.Prefs;

import java.util.GregorianCalendar;

/**
 * Badge for the current day that is shown only while today's level is unsolved.
 */
public class DayProgressTile extends com.badlogic.gdx.f.a.b.a_2 {
  private com.badlogic.gdx.graphics.g2d.l region;
  private com.badlogic.gdx.graphics.b_2 dimColor;
  private com.badlogic.gdx.graphics.b_2 color;
  private com.badlogic.gdx.graphics.g2d.b_2 glow;
  private com.badlogic.gdx.f.a.b.f_2 label;
  private float scale = 1.25f;
  private CalendarWidget.DateValue date;
  public DayProgressTile(final LinerGame game, com.badlogic.gdx.graphics.b_2 color, com.badlogic.gdx.graphics.b_2 dimColor,
      com.badlogic.gdx.f.a.b.a_2.a_3 style) {
    super(style);
    // The date is fixed when the tile is created.
    GregorianCalendar calendar = new GregorianCalendar();
    date = new CalendarWidget.DateValue();
    date.day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
    date.month = calendar.get(GregorianCalendar.MONTH);
    date.year = calendar.get(GregorianCalendar.YEAR);
    region = game.flusher.badgeRegion;
    this.color = color;
    this.dimColor = dimColor;
    glow = game.flusher.badgeFont;
    com.badlogic.gdx.f.a.b.f_2.a_2 dateLabelStyle = new com.badlogic.gdx.f.a.b.f_2.a_2(glow, dimColor);
    // The label draws badgeRegion twice: once enlarged by scale, then tinted with color at normal
    // size, and both are halved by factor. For a region 100 wide this gives 62.5 and 50, before
    // t() and u() are applied.
    label = new com.badlogic.gdx.f.a.b.f_2("1", dateLabelStyle) {
      float factor = 0.5f;

      @Override
      public float K() {
        return region.d();
      }

      @Override
      public float L() {
        return region.e();
      }

      @Override
      public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        float alpha = batch.e();
        batch.a(com.badlogic.gdx.graphics.b_2.c);
        batch.a(region, label.a(1) - region.d() * scale * t() / 2 * factor,
            label.b(1) - region.e() * scale * u() / 2 * factor,
            region.d() * scale * t() * factor,
            region.e() * scale * u() * factor);
        batch.a(DayProgressTile.this.color);
        batch.a(region, label.a(1) - region.d() * t() / 2 * factor,
            label.b(1) - region.e() * u() / 2 * factor,
            region.d() * t() * factor,
            region.e() * u() * factor);
        batch.a(alpha);
        super.a(batch, parentAlpha);
      }
    };
    label.i(0.6f);
    label.e(1);
  }

  public void updateState() {
    // This matches CalendarWidget's monthIndex() plus the zero-based day, so it yields the same
    // level_solved key.
    String session = "level_solved_" + ((date.year - BuildInfo.StartDate.year) * 12 +  1000 + (date.month - BuildInfo.StartDate.month)) + "_" + (date.day - 1);
    if (Prefs.getBoolean(session)) {
      // Only the unsolved branch adds and animates the label.
      label.a();
    } else {
      b(label);
      label.f(0.5f);
      label.a(com.badlogic.gdx.f.a.a.a_2.a(
          com.badlogic.gdx.f.a.a.a_2.b(1.1f, 1.1f, 0.125f),
          com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f, 0.0833f)
      ));
      label.a(m() * 0.7f, n() * 0.3f, 1);
    }
  }
}
