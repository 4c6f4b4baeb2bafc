/*
 * Tests Steps under Robolectric with a simulated step-counter sensor and the "healer_steps"
 * preferences. The sample helper starts Steps.sample, optionally delivers one reading to the
 * registered listeners, then idles the main looper, counting done callbacks. The cases cover the
 * enable switch and device checks, and sampling that records the difference between readings. They
 * also cover sampling that only calls done, the three-second give-up, and record's handling of
 * baselines, reboots, jumps, midnight splits, 62-day pruning and unreadable history.
 */
package ru.dornetro.labs

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class StepsTest {
  private val app = RuntimeEnvironment.getApplication()
  private val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
  private val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
  /**
   * This reads the same preferences Steps writes, so keys such as "on", "last_c" and "days" can be
   * checked directly.
   */
  private val prefs = app.getSharedPreferences("healer_steps", Context.MODE_PRIVATE)
  private var done = 0

  /**
   * Formats a timestamp as yyyy-MM-dd in the default time zone, matching the keys of the history
   * JSON.
   */
  private fun day(t: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(t)

  private fun sample(reading: Float?) {
    Steps.sample(app) { done++ }
    if (reading != null) shadowOf(sm).sendSensorEventToListeners(
      SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(reading)).build())
    ShadowLooper.idleMainLooper()
  }

  @Test
  fun switchAndDeviceChecks() {
    assertFalse(Steps.enabled(app))
    Steps.setEnabled(app, true)
    assertTrue(Steps.enabled(app) && prefs.getBoolean("on", false))
    Steps.setEnabled(app, false)
    assertFalse(Steps.enabled(app))

    assertFalse(Steps.available(app))
    shadowOf(sm).addSensor(sensor)
    assertTrue(Steps.available(app))

    assertFalse(Steps.permitted(app))
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    assertTrue(Steps.permitted(app))
  }

  @Test
  fun samplesRecordTheDifferenceAsToday() {
    Steps.setEnabled(app, true)
    shadowOf(sm).addSensor(sensor)
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    sample(1000f)
    sample(1250f)
    assertEquals(2, done)
    assertEquals(250L, Steps.today(app))
    assertEquals(250L, JSONObject(Steps.history(app)).getLong(day(System.currentTimeMillis())))
    // The sensor listener must be unregistered once a sample completes.
    assertTrue(shadowOf(sm).listeners.isEmpty())
  }

  @Test
  fun sampleWhenOffMissingOrNotPermittedOnlyCallsDone() {
    Steps.setEnabled(app, true)
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    sample(null)                                    // no sensor
    shadowOf(sm).addSensor(sensor)
    Steps.setEnabled(app, false)
    sample(1000f)                                   // off
    Steps.setEnabled(app, true)
    shadowOf(app).denyPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    sample(1000f)                                   // not permitted
    assertEquals(3, done)
    // None of these three paths may store a reading under last_c.
    assertFalse(prefs.contains("last_c"))
    assertTrue(shadowOf(sm).listeners.isEmpty())
  }

  @Test
  fun sampleGivesUpAfterThreeSeconds() {
    Steps.setEnabled(app, true)
    shadowOf(sm).addSensor(sensor)
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    // No reading arrives, so done stays 0 until the looper advances three seconds.
    sample(null)
    assertEquals(0, done)
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
    assertEquals(1, done)
    assertTrue(shadowOf(sm).listeners.isEmpty())
    assertFalse(prefs.contains("last_c"))
  }

  @Test
  fun recordCountsDeltasRebootsAndDropsJumps() {
    Steps.record(app, 1000)
    assertEquals(0L, Steps.today(app))              // only a baseline
    Steps.record(app, 1300)
    assertEquals(300L, Steps.today(app))
    // A reading below the last is taken as a reboot, so the whole 200 counts: 300 + 200 = 500.
    Steps.record(app, 200)                          // after a reboot
    assertEquals(500L, Steps.today(app))
    // From the last value of 200, 100401 is a delta of 100201, which is over 100000, so it adds
    // nothing.
    Steps.record(app, 100_201 + 200)                // a jump over 100000
    assertEquals(500L, Steps.today(app))
  }

  @Test
  fun recordSplitsAnIntervalAcrossMidnight() {
    val now = System.currentTimeMillis()
    val c = Calendar.getInstance(); c.timeInMillis = now
    c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
    // If midnight is M and now is M+x, then lastT = M-2x, and one third of the 3x interval falls
    // today: 300 steps split into 100 today and 200 the day before.
    val lastT = c.timeInMillis - 2 * (now - c.timeInMillis)   // a third of the interval is today
    prefs.edit().putLong("last_c", 1000).putLong("last_t", lastT).commit()
    Steps.record(app, 1300)
    val days = JSONObject(Steps.history(app))
    // The tolerance of 1 allows for rounding in the proportional split.
    assertEquals(100.0, days.getLong(day(now)).toDouble(), 1.0)
    assertEquals(200.0, days.getLong(day(lastT)).toDouble(), 1.0)
  }

  @Test
  fun recordDropsDaysOlderThan62AndTodayReadsUnreadableDaysAsZero() {
    val now = System.currentTimeMillis()
    val dayMs = 24L * 3600 * 1000
    // 63 days back lies beyond the 62-day limit and must be pruned, while 61 days back is kept.
    val old = day(now - 63 * dayMs)
    val kept = day(now - 61 * dayMs)
    prefs.edit().putString("days", JSONObject().put(old, 5).put(kept, 7).toString()).commit()
    Steps.record(app, 1000)
    val days = JSONObject(Steps.history(app))
    assertFalse(days.has(old))
    assertEquals(7L, days.getLong(kept))

    // Unparseable history must read as 0 rather than throw.
    prefs.edit().putString("days", "not json").commit()
    assertEquals(0L, Steps.today(app))
  }
}
