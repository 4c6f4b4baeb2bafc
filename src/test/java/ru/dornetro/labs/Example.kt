/*
 * Walks through a host-and-app scenario under Robolectric. It grants activity-recognition
 * permission, registers a step-counter sensor and enables Steps, then takes two samples, each
 * answered by one reading and a main-looper idle. It prints today's count and the history, then
 * builds a product purchase from a sixteen-element list and prints it and its list form. Nothing
 * is asserted; the output is read by eye.
 */
package ru.dornetro.labs

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import ru.rustore.flutter_rustore_pay.pigeons.FlutterAcknowledgementState
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductPurchase
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductPurchaseStatus
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductType
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseType

/** How an app uses the library; Robolectric plays the device. Run: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner::class)
class Example {
  @Test
  fun run() {
    // The host's part: permission and a step counter that answers with a reading.
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
    val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
    shadowOf(sm).addSensor(sensor)
    fun reading(v: Float) {
      shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(v)).build())
      ShadowLooper.idleMainLooper()
    }

    // The app's part.
    Steps.setEnabled(app, true)
    Steps.sample(app) { println("sample done") }
    reading(1000f)
    Steps.sample(app) { println("sample done") }
    reading(1250f)
    // With readings 1000 then 1250, StepsTest expects 250 here, because the first sample only sets
    // a baseline.
    println("today: " + Steps.today(app))
    println("history: " + Steps.history(app))

    // The nulls sit at indices 2, 6 and 10, the only positions PigeonsTest allows to be null.
    val purchase = FlutterProductPurchase.fromList(listOf(
      "p-1", "i-1", null, FlutterPurchaseType.ONE_STEP, FlutterProductPurchaseStatus.CONFIRMED, "Coins",
      null, 9900L, "99.00", "RUB", null, true, "coins_100", 1L, FlutterProductType.CONSUMABLE_PRODUCT,
      FlutterAcknowledgementState.ACKNOWLEDGED))
    println("purchase: $purchase")
    println("toList: " + purchase.toList())
  }
}
