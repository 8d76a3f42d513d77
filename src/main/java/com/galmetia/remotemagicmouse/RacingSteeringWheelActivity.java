/*
 * Turns device tilt and two on-screen buttons into steering, forward and backward key states. Each
 * state is written into static Keyboard fields, followed by a call to
 * RemoteMagicMouseConnector.sendKeyboardUdpMessage. The orientation listener is registered in
 * onResume and unregistered in onStop and onDestroy, so tilt messages flow only between resume and
 * stop. A pitch beyond 6 degrees one way presses left and the other way presses right; anything
 * else releases both keys. The forward and backward buttons are handled separately in onTouch.
 */
package com.galmetia.remotemagicmouse;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class RacingSteeringWheelActivity extends Activity implements View.OnTouchListener {
    private static final String TAG = "Touch";
    /**
     * Per-side ramp factors: each qualifying event adds 0.05 until the value reaches about 2,
     * roughly 40 events. A tilt to the opposite side or a level device resets it to 0.
     */
    float leftTimeoutIncrease = 0, rightTimeoutIncrease = 0;
    float lastPitchAngleLeft = 0, lastPitchAngleRight = 0;
    private final SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {

            if(event.sensor.getType() == Sensor.TYPE_ORIENTATION){
                // Pitch is rounded to whole degrees first, so a reading of 6.4 becomes 6 and falls
                // into the release branch, while 6.6 becomes 7 and presses left.
                float pitchAngle=  Math.round(event.values[1]);
                // Both limits are exclusive: a pitch of exactly 6 or 90 degrees, or anything past
                // 90, releases both keys.
                if(pitchAngle>6 && pitchAngle<90)
                {
                    if((lastPitchAngleLeft+2<pitchAngle) || (lastPitchAngleLeft+2>pitchAngle) )
                    {
                        // Tilting left clears the right ramp, so a later right tilt starts again
                        // with a zero delay.
                        rightTimeoutIncrease=0;
                        if(pitchAngle<30)
                        {
                            Keyboard.KEY_LEFT_STATE=Keyboard.KEY_LEFT_STATE_PRESSED;
                            Keyboard.KEY_LEFT_DELAY_STATE=Keyboard.KEY_LEFT_DELAY_STATE_TIMEOUT;
                            // The delay grows with both tilt and how long the tilt has lasted. At
                            // pitch 20 with a factor of 0.5 it is 10; the first event after
                            // leveling gives 0 because the factor is still 0.
                            Keyboard.KEY_LEFT_PRESS_DELAY=(int)(leftTimeoutIncrease*pitchAngle);
                            if(leftTimeoutIncrease<2)
                               leftTimeoutIncrease=leftTimeoutIncrease+0.05f;
                            RemoteMagicMouseConnector.sendKeyboardUdpMessage();
                        }
                        else {

                            Keyboard.KEY_LEFT_STATE=Keyboard.KEY_LEFT_STATE_PRESSED;
                            Keyboard.KEY_LEFT_DELAY_STATE=Keyboard.KEY_LEFT_DELAY_STATE_WAIT_KEY_RELEASE;
                            RemoteMagicMouseConnector.sendKeyboardUdpMessage();
                        }
                        // The last pitch for each side is stored here and compared on the next
                        // event.
                        lastPitchAngleLeft=pitchAngle;
                    }
                }
                else  if (pitchAngle<-6 && pitchAngle>-90)
                {
                    if((lastPitchAngleRight+2<pitchAngle) || (lastPitchAngleRight+2>pitchAngle) )
                    {
                        leftTimeoutIncrease=0;
                        // Small tilts use the ramped delay on both sides; tilts beyond 30 degrees
                        // send only the state with no delay.
                        if(pitchAngle>-30)
                        {
                            Keyboard.KEY_RIGHT_STATE=Keyboard.KEY_RIGHT_STATE_PRESSED;
                            Keyboard.KEY_RIGHT_DELAY_STATE=Keyboard.KEY_RIGHT_DELAY_STATE_TIMEOUT;
                            // Math.abs keeps the delay positive for the negative right-side pitch,
                            // so pitch -20 with a factor of 0.5 also gives 10.
                            Keyboard.KEY_RIGHT_PRESS_DELAY=(int)(Math.abs(pitchAngle)*rightTimeoutIncrease);

                            if(rightTimeoutIncrease<2)
                                rightTimeoutIncrease=rightTimeoutIncrease+0.05f;
                            RemoteMagicMouseConnector.sendKeyboardUdpMessage();
                        }
                        else {

                            Keyboard.KEY_RIGHT_STATE=Keyboard.KEY_RIGHT_STATE_PRESSED;
                            Keyboard.KEY_RIGHT_DELAY_STATE=Keyboard.KEY_RIGHT_DELAY_STATE_WAIT_KEY_RELEASE;
                            RemoteMagicMouseConnector.sendKeyboardUdpMessage();
                        }
                        lastPitchAngleRight=pitchAngle;
                    }
                }
                else
                {
                    // device held level: release both steering keys
                    leftTimeoutIncrease=0;
                    rightTimeoutIncrease=0;
                    Keyboard.KEY_LEFT_STATE=Keyboard.KEY_LEFT_STATE_RELEASED;
                    Keyboard.KEY_LEFT_DELAY_STATE=Keyboard.KEY_LEFT_DELAY_STATE_WAIT_KEY_RELEASE;

                    Keyboard.KEY_RIGHT_STATE=Keyboard.KEY_RIGHT_STATE_RELEASED;
                    Keyboard.KEY_RIGHT_DELAY_STATE=Keyboard.KEY_RIGHT_DELAY_STATE_WAIT_KEY_RELEASE;

                    // This branch runs on every level reading, so a release message is sent on
                    // each sensor event while the device is held flat.
                    RemoteMagicMouseConnector.sendKeyboardUdpMessage();
                }
                Log.i("pitchAngle :"+pitchAngle,"===");
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    Button keyboard_backward_button;
    Button keyboard_forward_button;
    int keyboard_backward_button_id;
    int keyboard_forward_button_id;
    SensorManager sensorManager;
    Activity appActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.steering_wheel_layout);
        appActivity=this;
        keyboard_forward_button = (Button) findViewById(R.id.keyboard_forward_button);
        keyboard_backward_button = (Button) findViewById(R.id.keyboard_backward_button);
        // The ids are cached so that onTouch can tell the two buttons apart with an int
        // comparison.
        keyboard_forward_button_id = keyboard_forward_button.getId();
        keyboard_backward_button_id = keyboard_backward_button.getId();
        keyboard_forward_button.setOnTouchListener(this);
        keyboard_backward_button.setOnTouchListener(this);
        // Only the manager is fetched here; the listener is attached in onResume, which the
        // lifecycle runs after onCreate.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity detaches the orientation listener, so no steering messages are
        // sent once it is no longer visible.
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(sensorEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fastest sensor rate is used and each qualifying event sends a message, so the
        // message rate follows the sensor rate.
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == keyboard_forward_button_id) {
                    // Only the forward or backward field changes here; the steering fields keep
                    // whatever the tilt listener last set before the send.
                    Keyboard.KEY_FORWARD_STATE = Keyboard.KEY_FORWARD_STATE_PRESSED;
                    Log.i("FORWARD PRESSED", "===");
                    RemoteMagicMouseConnector.sendKeyboardUdpMessage();
                }
                if (v.getId() == keyboard_backward_button_id) {
                    Keyboard.KEY_BACKWARD_STATE = Keyboard.KEY_BACKWARD_STATE_PRESSED;
                    Log.i("BACKWARD PRESSED", "===");
                    RemoteMagicMouseConnector.sendKeyboardUdpMessage();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (v.getId() == keyboard_forward_button_id) {
                    Keyboard.KEY_FORWARD_STATE = Keyboard.KEY_FORWARD_STATE_RELEASED;
                    RemoteMagicMouseConnector.sendKeyboardUdpMessage();
                    Log.i("FORWARD RELEASED", "===");
                }
                if (v.getId() == keyboard_backward_button_id) {
                    Keyboard.KEY_BACKWARD_STATE = Keyboard.KEY_BACKWARD_STATE_RELEASED;
                    Log.i("BACKWARD RELEASED", "===");
                    RemoteMagicMouseConnector.sendKeyboardUdpMessage();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps ACTION_UP coming to this listener, so the matching released
        // state is sent when the finger lifts.
        return true;
    }


}
