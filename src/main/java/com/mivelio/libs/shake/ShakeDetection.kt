/*
 * Turns accelerometer readings into a Flow of shake events. The sensor is listened to only while
 * shakes has a collector and the app process is resumed. Subscribing or cancelling changes
 * activeCount, and process pause or resume flips resumed; each then retries registration. Every
 * reading updates a decaying filter, and every reading above the threshold emits one Unit.
 */
package com.mivelio.libs.shake

import android.content.Context
import android.content.Context.SENSOR_SERVICE
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlin.math.sqrt

@Suppress("UNUSED")
class ShakeDetection(
    private val context: Context,
    dispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * There is no replay or buffer, so a shake that arrives with no collector is dropped.
     */
    private val shakeEvents = MutableSharedFlow<Unit>()
    private var resumed = false
    private var registered = false
    /**
     * Number of live collectors of shakes; the sensor is registered only while this is above zero.
     */
    private var activeCount = 0
    private var filteredAcceleration = 0F
    private var currentAcceleration = 0F
    private var lastAcceleration = 0F

    val shakes: Flow<Unit> = shakeEvents
        .onSubscription {
            activeCount++
            registerSensor()
        }
        .onCompletion {
            activeCount--
            unregisterSensor()
        }

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            lastAcceleration = currentAcceleration
            // Magnitude of the reading, including gravity; for example (3, 4, 0) gives 5.
            currentAcceleration = sqrt((x * x + y * y + z * z).toDouble()).toFloat()
            val delta = currentAcceleration - lastAcceleration
            // Decaying sum of magnitude changes; a large value means the device is being shaken
            filteredAcceleration = filteredAcceleration * FILTER_COEFFICIENT + delta
            // Example, starting from 0: deltas of 5 then 8 give 5, then 5*0.9+8 = 12.5, which
            // passes 12 and emits. A steady reading adds 0, so the sum shrinks by 10% each event.
            val shakeDetected = filteredAcceleration > FILTER_THRESHOLD
            when (shakeDetected) {
                // A new coroutine keeps the sensor callback from suspending, and consecutive
                // readings above the threshold each emit.
                true -> scope.launch { shakeEvents.emit(Unit) }
                else -> {}
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
    }

    init {
        // The process-wide lifecycle makes listening follow the whole app being resumed or paused,
        // not one screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                resumed = false
                unregisterSensor()
            }

            override fun onResume(owner: LifecycleOwner) {
                resumed = true
                registerSensor()
            }

            override fun onCreate(owner: LifecycleOwner) = Unit
            override fun onStart(owner: LifecycleOwner) = Unit
            override fun onStop(owner: LifecycleOwner) = Unit
            override fun onDestroy(owner: LifecycleOwner) = Unit
        })
    }

    fun unregisterSensor() {
        // Unregisters once either condition for listening is gone. A call that finds the sensor
        // already unregistered does nothing.
        when (activeCount == 0 || resumed.not()) {
            false -> Unit
            true -> when (registered) {
                false -> Unit
                true -> {
                    val manager = context.getSystemService(SENSOR_SERVICE) as SensorManager
                    manager.unregisterListener(sensorListener)
                    registered = false
                    // Zeroing all three values restarts the filter, so the next first reading's
                    // delta equals its full magnitude.
                    currentAcceleration = 0F
                    lastAcceleration = currentAcceleration
                    filteredAcceleration = currentAcceleration
                }
            }
        }
    }

    fun registerSensor() {
        // All three conditions must hold, so a collector that subscribes while the process is
        // paused waits for onResume to register.
        when (activeCount > 0 && registered.not() && resumed) {
            false -> Unit
            true -> {
                val manager = context.getSystemService(SENSOR_SERVICE) as SensorManager
                val sensor = context.getSystemService(SENSOR_SERVICE) as SensorManager
                manager.registerListener(
                    sensorListener,
                    sensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL
                )
                registered = true
            }
        }
    }

}

private const val FILTER_COEFFICIENT = 0.9F
private const val FILTER_THRESHOLD = 12F
