/*
 * Turns step-counter readings into per-day step totals stored in shared preferences. sample takes
 * a single reading from the step counter sensor and passes it to record. It then calls done on the
 * main thread, or calls it after a 3 s timeout if no reading arrives. record keeps the last
 * reading and its time, adds the difference to the matching day and prunes days older than about
 * 62 days. today and history read that same "days" JSON object.
 */
package ru.dornetro.labs

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

/** Подсчёт шагов через TYPE_STEP_COUNTER.
 *  Дельту между замерами раскладываем пропорционально времени по суткам. */
object Steps {
    private const val PREFS = "healer_steps"

    fun available(ctx: Context): Boolean {
        val sm = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null
    }

    /**
     * Below Android 10 (Q), ACTIVITY_RECOGNITION is not a runtime permission, so it counts as
     * granted.
     */
    fun permitted(ctx: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ctx.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED

    fun enabled(ctx: Context): Boolean =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("on", false)

    fun setEnabled(ctx: Context, on: Boolean) =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("on", on).apply()

    /** Снять показание шагомера и записать его. done — на главном потоке. */
    fun sample(ctx: Context, done: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        // When sampling is switched off, the sensor is missing or permission is absent, done is
        // still posted, so callers always get their callback.
        if (!enabled(ctx) || !available(ctx) || !permitted(ctx)) { handler.post { done() }; return }
        val sm = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        // Whichever runs first, the sensor callback or the timeout, sets this flag, so done runs
        // once and the listener is unregistered once.
        var finished = false
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                if (finished) return
                record(ctx, event.values[0].toLong())
                finished = true
                sm.unregisterListener(this)
                handler.post { done() }
            }
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        // Если датчик не ответил за 3 с — снимаем слушатель и завершаем.
        handler.postDelayed({ if (!finished) { finished = true; sm.unregisterListener(listener); done() } }, 3000)
    }

    private fun dayKey(t: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(t)

    private fun startOfDay(t: Long): Long {
        val c = Calendar.getInstance(); c.timeInMillis = t
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    @Synchronized
    internal fun record(ctx: Context, c: Long) {
        val sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // -1 means there is no earlier reading, so the first call only stores a baseline and adds
        // no steps.
        val lastC = sp.getLong("last_c", -1)
        val lastT = sp.getLong("last_t", 0)
        val days = try { JSONObject(sp.getString("days", "{}") ?: "{}") } catch (e: Exception) { JSONObject() }
        if (lastC >= 0) {
            // If the counter went down, the whole new value is taken as the delta.
            var delta = if (c >= lastC) c - lastC else c
            if (delta > 100_000) delta = 0                       // слишком большой скачок отбрасываем
            val d1 = dayKey(now)
            if (dayKey(lastT) == d1) {
                add(days, d1, delta)
            } else {
                // интервал через полночь — делим пропорционально времени
                val span = (now - lastT).coerceAtLeast(1)
                // Example: last reading at 22:00, now 02:00, delta 400. The span is 4 h and 2 h
                // have passed since midnight, so 200 go to today and 200 to the earlier day. When
                // more than one midnight is crossed, the whole remainder goes to the last
                // reading's day.
                val part1 = delta * (now - startOfDay(now)) / span
                add(days, d1, part1)
                add(days, dayKey(lastT), delta - part1)
            }
        }
        // держим историю ~62 дня
        val cutoff = dayKey(now - 62L * 24 * 3600 * 1000)
        // Keys are yyyy-MM-dd, so comparing the strings orders them by date. The keys are copied
        // to a list before any are removed.
        days.keys().asSequence().toList().filter { it < cutoff }.forEach { days.remove(it) }
        sp.edit().putLong("last_c", c).putLong("last_t", now).putString("days", days.toString()).apply()
    }

    private fun add(days: JSONObject, key: String, amount: Long) {
        // Zero amounts are skipped, so no empty day keys are created.
        if (amount > 0) days.put(key, days.optLong(key, 0) + amount)
    }

    /**
     * Unreadable stored JSON, or a day with no entry, gives 0.
     */
    fun today(ctx: Context): Long = try {
        JSONObject(ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("days", "{}") ?: "{}")
            .optLong(dayKey(System.currentTimeMillis()), 0)
    } catch (e: Exception) { 0 }

    /**
     * Raw JSON mapping yyyy-MM-dd keys to step counts, as written by record.
     */
    fun history(ctx: Context): String =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("days", "{}") ?: "{}"
}
