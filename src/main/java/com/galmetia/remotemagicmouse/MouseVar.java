/*
 * Holds the mouse state and the app-wide settings as public static fields, so every class reads
 * and writes one global copy without an instance. The touch listener writes MOUSE_STATE and
 * MOUSE_SCROLL_LENGTH before each send and reads MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT while
 * scrolling.
 */
package com.galmetia.remotemagicmouse;

public class MouseVar {
    public static int MOUSE_STATE;// 0-Default, 1=LEFT CLICK, 2= RIGHT CLICK, 3= LONG LEFT CLICK, 4 = SCROLL, 5 = left mouse up, 6 = right mouse up
    /**
     * Unlike the settings below, these state codes are final and cannot be reassigned.
     */
    public static final int MOUSE_DEFAULT_RELEASE = 0;
    public static final int MOUSE_LEFT_CLICK = 1;
    public static final int MOUSE_RIGHT_CLICK = 2;
    public static final int MOUSE_LEFT_LONG_CLICK = 3;
    public static final int MOUSE_SCROLL = 4;
    public static final int MOUSE_LEFT_RELEASE=5;
    public static final int MOUSE_RIGHT_RELEASE=6;

    public static float MOUSE_X=0 , MOUSE_Y=0 ;
    /**
     * Whole-number scroll amount: the truncated running total of the current wheel drag, starting
     * at 0.
     */
    public static int MOUSE_SCROLL_LENGTH=0;
    // CONFIGURABLE VARIABLES START
    public static long MOUSE_RIGHT_CLICK_DELAY_WAIT_LONG=170;
    public static long SINGLE_TAP_WAIT_TIME_LONG=150;
    public static long DOUBLE_TAP_DELAY_WAIT=180;
    public static float MOUSE_ACCELERATION_X = 1.0f, MOUSE_ACCELERATION_Y = 1.0f;
    public static String TEMP_USER_IP_ENTRY_LIST_STRING="";

    /**
     * The mode values are plain non-final ints, so the current mode is compared against fields
     * that can themselves be reassigned. Touch, value 2, is the starting control mode.
     */
    public static int MOUSE_CONTROL_MODE_MOTION_INT=1;
    public static int MOUSE_CONTROL_MODE_TOUCH_INT=2;
    public static int MOUSE_CONTROL_MODE_INT=MOUSE_CONTROL_MODE_TOUCH_INT;

    public static int MOTION_CONTROL_MODE_DESKTOP_INT=0;
    public static int MOTION_CONTROL_MODE_GAMING_INT=1;
    public static int MOTION_CONTROL_MODE_INT=MOTION_CONTROL_MODE_DESKTOP_INT;

    public static int TAP_GESTURE_MODE_SINGLE_TAP_INT=0;
    public static int TAP_GESTURE_MODE_DOUBLE_TAP_INT=1;
    public static int TAP_GESTURE_MODE_INT=TAP_GESTURE_MODE_SINGLE_TAP_INT;

    public static boolean RIGHT_MOUSE_CLICK_GESTURE_ENABLED_BOOLEAN=true  ;
    public static boolean LONG_CLICK_MOUSE_GESTURE_ENABLED_BOOLEAN= true ;

    public static int DESKTOP_STREAM_QUALITY_HD_INT=0;
    public static int DESKTOP_STREAM_QUALITY_NORMAL_INT=1;
    public static int DESKTOP_STREAM_QUALITY_LOW_INT=2;
    public static int DESKTOP_STREAM_QUALITY_VERY_LOW_INT=3;
    /**
     * Stream quality starts at the low setting, value 2 on the 0 to 3 scale that runs from HD down
     * to very low.
     */
    public static int DESKTOP_STREAM_QUALITY_INT=DESKTOP_STREAM_QUALITY_LOW_INT;

    public static float MOUSE_MOTION_CONTROL_SENSITIVITY_ADJUST_FLOAT=0.01f;
    public static float MOUSE_MOTION_CONTROL_SENSITIVITY_DEFAULT_FLOAT= 0.3f;
    /**
     * Current and default sensitivity both start at 0.3, inside the 0.01 to 2.0 bounds.
     */
    public static float MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT = 0.3f;
    public static float MOUSE_MOTION_CONTROL_SENSITIVITY_MIN_FLOAT=0.01f;
    public static float MOUSE_MOTION_CONTROL_SENSITIVITY_MAX_FLOAT=2.0f;

    public static  int MOUSE_MOVE_SENSITIVITY_INT=1000;
    /**
     * The seek bar default of 1000 sits at the midpoint of its 2000 maximum and matches the
     * starting sensitivity value.
     */
    public static  int MOUSE_MOVE_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT=1000;
    public static  int MOUSE_MOVE_SENSITIVITY_SEEK_BAR_MAX=2000;

    /**
     * Multiplies every scroll increment in the touch listener. A value of 1.0 leaves the
     * tenth-of-a-pixel step unchanged, while 2.0 would turn a 40 pixel drag into 8 instead of 4.
     */
    public static float MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT=1.0f;
    /**
     * Progress 10 is halfway along the 20-step bar.
     */
    public static int MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT=10;
    public static int MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_MAX=20;
    public static float MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_SCALE=0.15f;

    public static float GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT=1.0f;
    public static int GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT=10;
    public static int GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_MAX=20;
    public static float GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_SCALE=0.15f;

    public static float GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT=1.0f;
    public static int GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT=10;
    public static int GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_MAX=20;
    public static float GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_SCALE=0.15f;

    public static boolean VIBRATE_ENABLED=true;
    // CONFIGURABLE VARIABLES ENDED
}
