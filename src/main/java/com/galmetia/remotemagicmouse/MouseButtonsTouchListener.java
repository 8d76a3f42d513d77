/*
 * Handles touches on the three on-screen mouse controls, a scroll wheel and left and right
 * buttons, and tells them apart by view id. Every press, release or scroll drag writes a code into
 * the shared static MouseVar.MOUSE_STATE and then calls
 * RemoteMagicMouseConnector.sendMouseUdpMessage, always in that order. Each one also swaps the
 * pressed or released background image by hand. A scroll drag adds up its vertical movement in
 * SCROLL_LENGTH_Y from press to release and publishes the running total through
 * MouseVar.MOUSE_SCROLL_LENGTH.
 */
package com.galmetia.remotemagicmouse;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class MouseButtonsTouchListener implements View.OnTouchListener {
    float startPointX;
    float startPointY;
    float endPointX;
    float endPointY;
    /**
     * Running scroll total for the current drag on the wheel. It is cleared to 0 only on the
     * wheel's ACTION_UP, so it keeps growing across moves while the finger stays down.
     */
    public float SCROLL_LENGTH_Y = 0;
    public Context ctx;
    public Button scrollWheelButton;
    public Button leftMouseButton;
    public Button rightMouseButton;
    public int scrollWheelButtonId;
    public int leftMouseButtonId;
    public int rightMouseButtonId;
    VibratorManager vibratorManager;
    public MouseButtonsTouchListener(Context ctx, Button scrollWheelButton, Button leftMouseButton,Button rightMouseButton,
                                     int scrollWheelButtonId,int leftMouseButtonId,int rightMouseButtonId) {
        this.ctx=ctx;
        this.scrollWheelButton=scrollWheelButton;
        this.leftMouseButton=leftMouseButton;
        this.rightMouseButton=rightMouseButton;
        this.scrollWheelButtonId=scrollWheelButtonId;
        this.leftMouseButtonId=leftMouseButtonId;
        this.rightMouseButtonId=rightMouseButtonId;
        vibratorManager=new VibratorManager(ctx);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch actions such as
        // ACTION_POINTER_DOWN, like ACTION_CANCEL, reach the default branch and change nothing.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == scrollWheelButtonId) {
                    // A wheel press only records the start point; nothing is sent until the first
                    // move.
                    startPointX = event.getX();
                    startPointY = event.getY();
                    scrollWheelButton.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.mouse_scroll_bck_pressed_image));
                }
                else if (v.getId() == leftMouseButtonId) {
                    // Each pass sets the same click code and sends it, so one press produces five
                    // identical messages.
                    for (int i = 0; i < 5; i++) {
                        // left mouse key pressed
                        MouseVar.MOUSE_STATE = MouseVar.MOUSE_LEFT_CLICK;
                        RemoteMagicMouseConnector.sendMouseUdpMessage();
                    }
                    L.log("LEFT BUTTON DOWN");
                    leftMouseButton.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.mouse_button_left_pressed_image));
                    vibratorManager.vibrateClick();
                }
                else if (v.getId() == rightMouseButtonId) {
                    // right mouse key pressed
                    for (int i = 0; i < 5; i++) {
                        MouseVar.MOUSE_STATE = MouseVar.MOUSE_RIGHT_CLICK;
                        RemoteMagicMouseConnector.sendMouseUdpMessage();
                    }
                    L.log("RIGHT BUTTON DOWN");
                    rightMouseButton.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.mouse_button_right_pressed_image));
                    vibratorManager.vibrateClick();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (v.getId() == scrollWheelButtonId) {
                    SCROLL_LENGTH_Y = 0;
                    MouseVar.MOUSE_STATE = MouseVar.MOUSE_DEFAULT_RELEASE;
                    RemoteMagicMouseConnector.sendMouseUdpMessage();
                    scrollWheelButton.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.mouse_scroll_bck_not_pressed_image));
                }
                else if (v.getId() == leftMouseButtonId) {
                    for (int i = 0; i < 5; i++) {
                        MouseVar.MOUSE_STATE = MouseVar.MOUSE_LEFT_RELEASE;
                        RemoteMagicMouseConnector.sendMouseUdpMessage();
                    }
                    // After the five release messages, the shared state returns to the default
                    // code without that code being sent.
                    MouseVar.MOUSE_STATE = MouseVar.MOUSE_DEFAULT_RELEASE;
                    L.log("Left BUTTON UP");
                    leftMouseButton.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.mouse_button_left_not_pressed_image));
                }
                else if (v.getId() == rightMouseButtonId) {
                    for (int i = 0; i < 5; i++) {
                        MouseVar.MOUSE_STATE = MouseVar.MOUSE_RIGHT_RELEASE;
                        RemoteMagicMouseConnector.sendMouseUdpMessage();
                    }
                    MouseVar.MOUSE_STATE = MouseVar.MOUSE_DEFAULT_RELEASE;
                    L.log("Left BUTTON UP");
                    rightMouseButton.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.mouse_button_right_not_pressed_image));
                }
                break;
            // Only a drag on the scroll wheel scrolls; a finger moving on a held mouse button
            // sends nothing.
            case MotionEvent.ACTION_MOVE:
                if (v.getId() != scrollWheelButtonId)
                    break;
                endPointX = event.getX();
                endPointY = event.getY();
                // Each move adds a tenth of the vertical distance since the last event, times the
                // sensitivity. With sensitivity 1.0 and y going from 100 to 140, the total rises
                // by 4; a further move to 150 adds 1, for a total of 5.
                SCROLL_LENGTH_Y += (0.1f) * (endPointY - startPointY) * MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT;
                // The int cast truncates toward zero, so a total of 4.9 sends 4 and a total of
                // -0.5 sends 0.
                MouseVar.MOUSE_SCROLL_LENGTH = (int) SCROLL_LENGTH_Y;
                MouseVar.MOUSE_STATE = MouseVar.MOUSE_SCROLL;
                RemoteMagicMouseConnector.sendMouseUdpMessage();
                // The end point becomes the next start, so each move contributes only its own
                // increment and no distance is counted twice.
                startPointX = endPointX;
                startPointY = endPointY;
                vibratorManager.vibrateScroll();
                break;
            default:
                break;
        }
        // Returning true for every action consumes the gesture, which keeps MOVE and UP events
        // coming to this listener after ACTION_DOWN.
        return true;
    }

}
