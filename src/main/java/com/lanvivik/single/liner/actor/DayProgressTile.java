/*
 * Shows a tile with a badge label that is visible only while today's level is unsolved. The
 * constructor fixes today's date and builds the label with a custom draw for its badge.
 * updateState reads the solved flag from Prefs and either removes the label or shows it, replaying
 * a short pop each time it is shown.
 */
package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.BuildInfo;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.util.Prefs;

import java.util.GregorianCalendar;

public class DayProgressTile extends Button {
  private Sprite region;
  private Color dimColor;
  private Color color;
  private BitmapFont font;
  private Label label;
  private float scale = 1.25f;
  private CalendarWidget.DateValue date;
  public DayProgressTile(final LinerGame game, Color color, Color dimColor,
      Button.ButtonStyle style) {
    super(style);
    // The date is read once here and reused by every updateState call.
    GregorianCalendar calendar = new GregorianCalendar();
    date = new CalendarWidget.DateValue();
    date.day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
    date.month = calendar.get(GregorianCalendar.MONTH);
    date.year = calendar.get(GregorianCalendar.YEAR);
    region = game.assets.badgeRegion;
    this.color = color;
    this.dimColor = dimColor;
    font = game.assets.badgeFont;
    Label.LabelStyle dateLabelStyle = new Label.LabelStyle(font, dimColor);
    // The label draws badgeRegion twice: once enlarged by scale, then tinted with color at normal
    // size, and both are halved by factor. For a region 100 wide this gives 62.5 and 50, before
    // getScaleX() and getScaleY() are applied.
    label = new Label("1", dateLabelStyle) {
      float factor = 0.5f;

      @Override
      public float getPrefWidth() {
        return region.getWidth();
      }

      @Override
      public float getPrefHeight() {
        return region.getHeight();
      }

      @Override
      public void draw(Batch batch, float parentAlpha) {
        // The batch color is saved and restored around the two badge draws so the tint does not
        // reach the text or later actors.
        float packedColor = batch.getPackedColor();
        batch.setColor(Color.WHITE);
        batch.draw(region, label.getX(Align.center) - region.getWidth() * scale * getScaleX() / 2 * factor,
            label.getY(Align.center) - region.getHeight() * scale * getScaleY() / 2 * factor,
            region.getWidth() * scale * getScaleX() * factor,
            region.getHeight() * scale * getScaleY() * factor);
        batch.setColor(DayProgressTile.this.color);
        batch.draw(region, label.getX(Align.center) - region.getWidth() * getScaleX() / 2 * factor,
            label.getY(Align.center) - region.getHeight() * getScaleY() / 2 * factor,
            region.getWidth() * getScaleX() * factor,
            region.getHeight() * getScaleY() * factor);
        batch.setPackedColor(packedColor);
        super.draw(batch, parentAlpha);
      }
    };
    label.setFontScale(0.6f);
    label.setAlignment(Align.center);
  }

  public void updateState() {
    // Same key as CalendarWidget's level_solved key: 1000 plus months since BuildInfo.StartDate,
    // then the zero-based day, so day 1 of the start month gives level_solved_1000_0.
    String solvedKey = "level_solved_" + ((date.year - BuildInfo.StartDate.year) * 12 +  1000 + (date.month - BuildInfo.StartDate.month)) + "_" + (date.day - 1);
    if (Prefs.getBoolean(solvedKey)) {
      label.remove();
    } else {
      addActor(label);
      // Starts at half size, grows to 1.1 in 0.125 s and settles at 1.0 in 0.0833 s; the badge
      // draw reads the label's scale, so the badge pops along with the text.
      label.setScale(0.5f);
      label.addAction(Actions.sequence(
          Actions.scaleTo(1.1f, 1.1f, 0.125f),
          Actions.scaleTo(1.0f, 1.0f, 0.0833f)
      ));
      // Centered at 70% of the tile's width and 30% of its height, using the tile's size at the
      // time of the call.
      label.setPosition(getWidth() * 0.7f, getHeight() * 0.3f, Align.center);
    }
  }
}
