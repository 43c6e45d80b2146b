/*
 * Shows a short screen after an interstitial ad that counts down from three seconds and then
 * finishes with RESULT_OK and an extra "result" of 1 for the caller. The user can also leave early
 * with the button or the back key. The countdown reschedules itself once per second on a single
 * Timer field, which onDestroy cancels so no tick outlives the screen.
 */
package com.brivaza.xtreme.media.player.ui.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivaza.xtreme.media.player.R;

import java.util.Timer;
import java.util.TimerTask;

public class AfterAdsActivity extends AppCompatActivity {

  private LinearLayout mBackButton;
  private TextView mBackArea;
  private Timer mTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_after_ads);
    mBackArea = findViewById(R.id.back_button);
    mBackButton = findViewById(R.id.back_to_player_button);
    mBackButton.setOnClickListener(view -> {
      returnToPlayerActivity();
    });
    // Ticks run 3, 2, 1, 0: the label shows each value and the zero step closes the screen, about
    // three seconds after start.
    startCountDown(3);
  }

  @Override
  public void onBackPressed() {
    returnToPlayerActivity();
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    if (mTimer != null) {
      mTimer.cancel();
    }
    super.onDestroy();
  }

  private void startCountDown(final int timeToClose) {
    mBackArea.setText(getText(R.string.back_text) + " " + timeToClose + "s");
    if (timeToClose <= 0) {
      returnToPlayerActivity();
      return;
    }
    // Cancelling the previous timer keeps at most one Timer thread alive across the chained ticks.
    if (mTimer != null) {
      mTimer.cancel();
    }
    mTimer = new Timer();
    mTimer.schedule(new TimerTask() {

      @Override
      public void run() {
        // Timer tasks run off the UI thread, so the view update is posted back to it. A tick
        // queued just before onDestroy is dropped.
        runOnUiThread(() -> {
          if (!isDestroyed()) {
            startCountDown(timeToClose - 1);
          }
        });
      }
    }, 1000);
  }

  private void returnToPlayerActivity() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("result", 1);
    setResult(Activity.RESULT_OK, returnIntent);
    // From Lollipop on, the screen is also taken out of the recent tasks list.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      finishAndRemoveTask();
    } else {
      finish();
    }
  }
}
