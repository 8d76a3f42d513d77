/*
 * Turns finger gestures on this view into mouse state in the shared MouseVar statics and sends
 * each change with RemoteMagicMouseConnector.sendMouseUdpMessage. onTouch hands each MotionEvent
 * action to per-gesture check methods for single tap, double tap, long click, two-finger right
 * click, cursor move and two-finger scroll. These methods keep their progress in public fields
 * across events, so the order of calls within each action matters. Click and button messages go
 * out five times in a row, and tap and right-click releases are posted 100 ms later on
 * clickHandler. onDraw paints a marker at the finger or at the scaled remote cursor, plus mode
 * labels and the cursor coordinates.
 */
package com.galmetia.remotemagicmouse;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Registers itself as its own touch listener in init, and forwards touch down and up to whatever
 * screenListener has been set; its own ScreenListener callbacks are empty.
 */
public class RemoteMagicMouseView extends View implements View.OnTouchListener, ScreenListener {
	
	public Context ctx;
	
	public int LAST_MONITOR_EXIT_MOUSE_X = -1;
	public int LAST_MONITOR_EXIT_MOUSE_Y = -1;

	
	public WindowManager wm;
	public Display d; 
	public IntentFilter filter;
		
	/**
	 * Origin for the next cursor delta; every branch of performActionMoveMouseMoveCheck moves it
	 * to the end point, so each delta covers one move event, not the whole gesture.
	 */
	public Point MOUSE_TOUCH_START_POINT = new Point(0, 0);
	public Point MOUSE_TOUCH_END_POINT = new Point(0, 0);
	/**
	 * Set from the pointer-down event and then advanced on each scroll move.
	 */
	public Point GESTURE_SCROLL_START_POINT = new Point(0, 0);
	public Point GESTURE_SCROLL_END_POINT = new Point(0, 0);
	/**
	 * Reset to zero after every scroll send, so they only ever hold one event's delta.
	 */
	public int GESTURE_SCROLL_DISTANCE_X = 0;
	public int GESTURE_SCROLL_DISTANCE_Y = 0;
	
	/**
	 * TOUCH_MODE picks what ACTION_MOVE does: cursor movement in single-touch, scrolling in
	 * multi-touch, and neither in none.
	 */
	public final int NONE_TOUCH_MODE  = 0; 
    public final int MULTI_TOUCH_MODE = 1; 
    public final int SINGLE_TOUCH_MODE = 2; 
    public int TOUCH_MODE = NONE_TOUCH_MODE;
    
    /**
     * FIRST is set on every touch-up and SECOND on the next touch-down while FIRST is still set;
     * any move event clears both.
     */
    public boolean FIRST_DOUBLE_TAP_TOUCH = false; 
    public boolean SECOND_DOUBLE_TAP_TOUCH = false;
    public long FIRST_DOUBLE_TAP_TIME = 0;
    public long SECOND_DOUBLE_TAP_TIME = 0;
    public long DOUBLE_TAP_SECOND_FIRST_DELTA_TIME = 0;
    
    /**
     * A right click needs the first finger down (FIRST), a second finger down (SECOND), that
     * finger lifting (THIRD), and the second finger down again within 200 ms.
     */
    public boolean FIRST_MOUSE_RIGHT_CLICK_TOUCH = false;
    public boolean SECOND_MOUSE_RIGHT_CLICK_TOUCH = false;
    public boolean THIRD_MOUSE_RIGHT_CLICK_TOUCH = false;
    public long FIRST_MOUSE_RIGHT_CLICK_TOUCH_TIME = 0;
    public long SECOND_MOUSE_RIGHT_CLICK_TOUCH_TIME = 0;
    public long THIRD_MOUSE_RIGHT_CLICK_TOUCH_TIME = 0;
    public long MOUSE_RIGHT_CLICK_SECOND_FIRST_DELTA_TIME = 0;
    public long MOUSE_RIGHT_CLICK_THIRD_SECOND_DELTA_TIME = 0;
    
    /**
     * Set on touch-down and cleared by any move event, so only a press with no move at all can
     * count as a single tap.
     */
    public boolean CAN_SINGLE_TAP = true;
    public boolean NO_MOVE_BEFORE_SINGLE_TAP = true;
    public long SINGLE_TAP_FIRST_TOUCH_TIME = 0;
    public long SINGLE_TAP_LAST_TOUCH_UP_TIME = 0;
    public long SINGLE_TAP_DELTA_TIME = 0;
    
    /**
     * FIRST means the first finger is down, still, and alone; SECOND means a long click was sent
     * and still needs its release.
     */
    public boolean LONG_CLICK_FIRST_TAP = false;
    public boolean LONG_CLICK_SECOND_TAP = false;    
    
	/**
	 * A Handler made this way binds to the looper of the thread that constructs the view, so the
	 * delayed releases and the long-click timer run there.
	 */
	public Handler clickHandler = new Handler();
	/**
	 * Keeps the last posted long-click timer so the next touch-down can remove it.
	 */
	public Runnable longClickRunnable;
	
	public int topButtonsDistance = 0;
		
	/**
	 * Defaults until sized; init replaces them with the display size, then onMeasure and
	 * onSizeChanged with the view size. They are used for drawing and for scaling cursor
	 * acceleration.
	 */
	public float screen_x = 320;
	public float screen_y = 480;
	
	public int event_x = 0;
    public int event_y = 0;
    
    /**
     * The marker is a square of the full size centred on its point, so the full size is twice the
     * half size.
     */
    public int touchCircleHalfSize = 36;
    public int touchCircleFullSize = 72;
	
	public Drawable finger_touch_point;
	
    public Paint paintMouseX = new Paint();
    public Paint paintMouseY = new Paint();
	public Paint paintMouseMode = new Paint();
    
	public VibratorManager vibratorManager;
		 
	/**
	 * Every constructor stores the context before init, which needs it.
	 */
	public RemoteMagicMouseView(Context context) {		
		super(context);
		ctx = context;
		init();
	}
	
	public RemoteMagicMouseView(Context context, AttributeSet attrs) {		
		super(context, attrs);
		ctx = context;
		init();
	}
	
	public RemoteMagicMouseView(Context context, AttributeSet attrs, int defStyle) {		
		super(context, attrs, defStyle);
		ctx = context;
		init();
	}
	
	public ScreenListener screenListener;
	
	public void setScreenListener(ScreenListener listener) {
		screenListener = listener;
	}
				
	// INITIALIZE
	private void init() {				
		this.setOnTouchListener(this);
		// The cast needs the context to be an Activity; any other Context throws
		// ClassCastException here, at construction.
		wm = ((Activity)ctx).getWindowManager();
		if (wm != null) {
			d = wm.getDefaultDisplay();
			if (d != null) {
				screen_y = d.getHeight();
				screen_x = d.getWidth();	
			}			
		}
		
		finger_touch_point = this.getResources().getDrawable(R.drawable.finger_touch_point_image);
		// An alpha of 30 out of 255 makes the overlay text faint.
		paintMouseX.setColor(Color.argb(30, 255, 255,255));
		paintMouseX.setTextSize(20);
		paintMouseX.setTypeface(Typeface.DEFAULT_BOLD);
		paintMouseX.setTextAlign(Paint.Align.LEFT);
		paintMouseY.setColor(Color.argb(30, 255, 255,255));
		paintMouseY.setTextSize(20);
		paintMouseY.setTypeface(Typeface.DEFAULT_BOLD);
		paintMouseY.setTextAlign(Paint.Align.RIGHT);
		
		paintMouseMode.setColor(Color.argb(30, 255, 255,255));
		paintMouseMode.setTextSize(20);
		paintMouseMode.setTypeface(Typeface.DEFAULT_BOLD);
		paintMouseY.setTextAlign(Paint.Align.CENTER);
		vibratorManager = new VibratorManager(ctx);
	}

	// onMeasure AND onSizeChanged
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes whatever size the parent offers. An EXACTLY or AT_MOST spec of 1080 gives 1080,
		// and UNSPECIFIED gives 320 on that axis.
		screen_x = measure(widthMeasureSpec);
        screen_y = measure(heightMeasureSpec);
        this.setMeasuredDimension((int) screen_x, (int) screen_y);
	}
	
	private int measure(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        // AT_MOST is handled the same as EXACTLY, so the view fills all the space it is offered.
        if (specMode == MeasureSpec.UNSPECIFIED) {            
            result = 320;
        } else {            
            result = specSize;
        }
        return result;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawing positions and the acceleration scale in step with the real size after
        // layout changes.
        screen_x = w;
        screen_y = h;        
    }
	
    // ON-DRAW 
	@Override
	public void onDraw(Canvas canvas) {
		if (canvas != null) {
			
			float textLengthOsName = paintMouseMode.measureText(RemoteMagicMouseConnector.OS_NAME);
			// Centred by starting half its measured width left of the middle. It sits 90 px above
			// centre, and the mode labels stack below it at 60, 40 and 20 px above centre.
			canvas.drawText(RemoteMagicMouseConnector.OS_NAME, screen_x / 2 - textLengthOsName / 2, screen_y / 2 - 90, paintMouseMode);
			
			// TOUCH CONTROL MODE
			if (MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT) {
				// In touch mode the marker follows the last raw event position; touch-up sets its
				// alpha to 0, which hides it between touches.
				finger_touch_point.setBounds(event_x - touchCircleHalfSize, event_y - touchCircleHalfSize, event_x + touchCircleHalfSize, event_y + touchCircleHalfSize);
				finger_touch_point.draw(canvas);		
				float textLength = paintMouseMode.measureText("TOUCH CONTROL MODE");
				canvas.drawText("TOUCH CONTROL MODE", screen_x / 2 - textLength / 2, screen_y / 2 - 60, paintMouseMode);
			// MOTION CONTROL MODE	
			} else if (MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_MOTION_INT) {
				// Motion mode makes the marker visible again whatever the touch state.
				finger_touch_point.setAlpha(255);
				 // Draws only when the view has a size and the cursor is strictly positive on both
				 // axes.
				 if(screen_x > 0 && screen_y > 0 && MouseVar.MOUSE_X > 0 && MouseVar.MOUSE_Y > 0) {
					// Maps remote monitor coordinates to view pixels. With a 1080-wide view and
					// MONITOR_X of 1920 the scale is 0.5625, so MOUSE_X 960 maps to 540 and the
					// bounds run from 504 to 576.
					final float drawXscale = screen_x / MonitorSize.MONITOR_X; 
					final float drawYscale = screen_y / MonitorSize.MONITOR_Y;
					// Keeps the marker below 30% of the height minus one marker size. At a height
					// of 1920 the limit is 576 - 72 = 504, so a top of 64 becomes 504 with the
					// bottom at 576.
					final float upperDrawStart = (screen_y * 0.3f) - touchCircleFullSize;
					int left = (int)(MouseVar.MOUSE_X * drawXscale) - touchCircleHalfSize;
					int top = (int)(MouseVar.MOUSE_Y * drawYscale) - touchCircleHalfSize;
					int right = (int)(MouseVar.MOUSE_X * drawXscale) + touchCircleHalfSize;
					int bottom = (int)(MouseVar.MOUSE_Y * drawYscale) + touchCircleHalfSize;
					if (top < upperDrawStart) {
						top = (int)upperDrawStart;
						bottom = top + touchCircleFullSize;
						finger_touch_point.setBounds(left, top, right, bottom);
					} else {
						finger_touch_point.setBounds(left, top, right, bottom);
					}
					finger_touch_point.draw(canvas);	
				}	
				float textLength = paintMouseMode.measureText("MOTION CONTROL MODE");
				canvas.drawText("MOTION CONTROL MODE", screen_x / 2 - textLength / 2, screen_y / 2 - 60, paintMouseMode);
				float textLength1 = paintMouseMode.measureText("Time Trial");
				canvas.drawText("Time Trial", screen_x / 2 - textLength1 / 2, screen_y / 2 - 40, paintMouseMode);
				float textLength2 = paintMouseMode.measureText(MotionControlDemoTimer.showRemainingDemoTime());
				canvas.drawText(MotionControlDemoTimer.showRemainingDemoTime(), screen_x / 2 - textLength2 / 2, screen_y / 2 - 20, paintMouseMode);
			}
			canvas.drawText("MOUSE X " + (int) MouseVar.MOUSE_X, 5, screen_y/2, paintMouseX);
			float textLength = paintMouseY.measureText("MOUSE Y " + (int) MouseVar.MOUSE_Y);
			canvas.drawText("MOUSE Y " + (int) MouseVar.MOUSE_Y , screen_x - (5.0f + textLength) / 2, screen_y/2, paintMouseY);
		}
	}
	
	// ON-TOUCH
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The low byte of getAction holds the action code, and the next byte holds the pointer
		// index that the masks and shift extract.
		final int action = event.getAction();
		final int actionCode = action & MotionEvent.ACTION_MASK;
		final int pointerIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		// The id is only read in ACTION_POINTER_UP, to tell which finger lifted.
		final int pointerId = event.getPointerId(pointerIndex);
		
		// getX and getY with no index read pointer index 0.
		event_x = (int) event.getX();
		event_y = (int) event.getY();
		
		switch (actionCode) {
			// ACTION DOWN
			case MotionEvent.ACTION_DOWN: {
				finger_touch_point.setAlpha(255);
				// The right-click and double-tap checks read flags left by the previous gesture,
				// before the single-tap and long-click checks arm new ones.
				setTouchModeSingleTouch();	
				performActionDownRightClickCheck();
				performActionDownDoubleTapCheck();
				performActionDownSingleTapCheck();
				performActionDownLongClickCheck();
				// Starts the move delta at the touch-down point, so the first move does not jump
				// from where the previous gesture ended.
				performActionDownMouseMoveCheck((int) event.getX(), (int) event.getY());
				if (screenListener != null) {
					screenListener.screenTouchDown();
				}
			}	
			break;
			// ACTION MOVE
			case MotionEvent.ACTION_MOVE: {				
				// Every move event cancels the armed single tap, double tap and long click; a long
				// click that already fired gets its release here.
				performActionMoveDoubleTapCheck();
				performActionMoveSingleTapCheck();
				performActionMoveLongClickCheck();
				// Each handled mode returns early after invalidate; in none mode the code falls to
				// the shared invalidate below.
				switch (TOUCH_MODE) {
					case SINGLE_TOUCH_MODE: {
						performActionMoveMouseMoveCheck((int) event.getX(), (int) event.getY());
						invalidate();
						return true;
					}
					case MULTI_TOUCH_MODE: {
						performActionMoveGestureScrollCheck((int) event.getX(), (int) event.getY());
						invalidate();
						return true;
					}					
				}
			}
			break;
			// ACTION UP
			case MotionEvent.ACTION_UP: {
				// reset acceleration values
				MouseVar.MOUSE_ACCELERATION_X = 1;
				// With a factor of 1 the first move of the next touch uses the raw finger delta,
				// because every move otherwise multiplies by the factor the move before it
				// computed.
				MouseVar.MOUSE_ACCELERATION_Y = 1;
				finger_touch_point.setAlpha(0);
				setTouchModeNone();			
				// Single and double tap each check the tap gesture mode, so at most one of them
				// fires on an up. The long-click release is always sent, and only then does the
				// right-click check clear FIRST.
				performActionUpDoubleTapCheck();
			    performActionUpSingleTapCheck();
			    performActionUpLongClickCheck();
				performActionUpRightClickCheck();
				if (screenListener != null) {
					screenListener.screenTouchUp();
				}
			}
			break;
			// ACTION POINTER DOWN
			case MotionEvent.ACTION_POINTER_DOWN: {
				// A second finger switches moves to scrolling and cancels a pending long click.
				// getX without an index reads pointer 0, so the scroll start and the deltas that
				// follow track that pointer.
				setTouchModeMultiTouch();
				performActionPointerDownLongClickCheck();
				performActionPointerDownGestureScrollCheck((int) event.getX(), (int) event.getY());
				performActionPointerDownRightClickCheck();
				
			}
			break;
			// ACTION POINTER UP
			case MotionEvent.ACTION_POINTER_UP: {								
				// Lifting the pointer with id 1 may arm the right click's third step and sends the
				// current state. Lifting any other pointer returns to single-touch so the
				// remaining finger drives the cursor.
				if (pointerId == 1){				    
				    performActionPointerUpRightClickCheck();				    				    
				    RemoteMagicMouseConnector.sendMouseUdpMessage();
				} else {
					setTouchModeSingleTouch();
					// The finger left down is index 0 of the next move, so the cursor moves on from it.
					performActionDownMouseMoveCheck((int) event.getX(pointerIndex == 0 ? 1 : 0), (int) event.getY(pointerIndex == 0 ? 1 : 0));
					// Clearing the state and the scroll sums ends the scroll.
					MouseVar.MOUSE_STATE = MouseVar.MOUSE_DEFAULT_RELEASE;
					GESTURE_SCROLL_DISTANCE_X = 0;
					GESTURE_SCROLL_DISTANCE_Y = 0;
				}
			}			
			break;
			// ACTION CANCEL
			case MotionEvent.ACTION_CANCEL: {			    
			    // Cancel only sends the left release and clears the long-click flags; touch mode
			    // and the other gesture flags are left as they are.
			    Log.i("ACTION_CANCEL", "==========");			    
			    performActionUpLongClickCheck();
			} 
		}
		invalidate();
		return true;
	}
	
	/**
	 * Only TOUCH_MODE changes here; no gesture flags are touched.
	 */
	public void setTouchModeSingleTouch() {
		TOUCH_MODE = SINGLE_TOUCH_MODE;
	}
	
	public void setTouchModeMultiTouch() {
		TOUCH_MODE = MULTI_TOUCH_MODE;
	}
			
	public void setTouchModeNone() {
		TOUCH_MODE = NONE_TOUCH_MODE;
	}
    		       		
	// SINGLE TAP
    public void performActionDownSingleTapCheck() {
	    // Re-armed on every touch-down together with the start time that
	    // performActionUpSingleTapCheck measures from.
	    CAN_SINGLE_TAP = true;
        SINGLE_TAP_FIRST_TOUCH_TIME = System.currentTimeMillis();
    }
    
    public void performActionMoveSingleTapCheck() {
    	CAN_SINGLE_TAP = false;
    }
        
    public void performActionUpSingleTapCheck() {        
        SINGLE_TAP_LAST_TOUCH_UP_TIME = System.currentTimeMillis();
        // Press length from down to up. A down at 1000 ms and an up at 1120 ms give 120, which
        // fires when SINGLE_TAP_WAIT_TIME_LONG is 200.
        long SINGLE_TAP_LAST_FIRST_DELTA_TIME_LONG = SINGLE_TAP_LAST_TOUCH_UP_TIME - SINGLE_TAP_FIRST_TOUCH_TIME;            
        if ((CAN_SINGLE_TAP) && (SINGLE_TAP_LAST_FIRST_DELTA_TIME_LONG < MouseVar.SINGLE_TAP_WAIT_TIME_LONG) && (MouseVar.TAP_GESTURE_MODE_INT == MouseVar.TAP_GESTURE_MODE_SINGLE_TAP_INT)) {
		    L.log("SINGLE_TAP_EXECUTED");
			// Each message is sent five times. A left click is sent now and its release 100 ms
			// later on the UI handler, after which the state is set back to 0.
			for (int x = 0; x < 5; x++) {
		    	MouseVar.MOUSE_STATE = MouseVar.MOUSE_LEFT_CLICK;
		    	RemoteMagicMouseConnector.sendMouseUdpMessage();
		    }
			// The release goes out later, so the host sees a press and then a release; MOUSE_STATE
			// then goes back to default.
			clickHandler.postDelayed(new Runnable() {
				public void run() {
					for (int x = 0; x < 5; x++) {
				    	MouseVar.MOUSE_STATE = MouseVar.MOUSE_LEFT_RELEASE;
				    	RemoteMagicMouseConnector.sendMouseUdpMessage();	
				    }
					MouseVar.MOUSE_STATE = MouseVar.MOUSE_DEFAULT_RELEASE;
				}
			}, 100);		            
		    Log.i("ACTION UP-SINGLE TAP", "===");
		    vibratorManager.vibrateClick();
        }
    }
        
    public void performActionMoveDoubleTapCheck() {
        FIRST_DOUBLE_TAP_TOUCH = false;
        SECOND_DOUBLE_TAP_TOUCH = false;
    }
    
    public void performActionDownDoubleTapCheck() {
        if (FIRST_DOUBLE_TAP_TOUCH) {
            // Gap from the previous touch-up to this touch-down; that gap is what the double-tap
            // limit is checked against.
            SECOND_DOUBLE_TAP_TIME = System.currentTimeMillis();
            SECOND_DOUBLE_TAP_TOUCH = true;
            DOUBLE_TAP_SECOND_FIRST_DELTA_TIME = SECOND_DOUBLE_TAP_TIME - FIRST_DOUBLE_TAP_TIME;
        }
    }
    
    public void performActionUpDoubleTapCheck() {
        // Every up re-arms FIRST, so the test below depends only on SECOND, the tap mode and the
        // gap. On the first tap SECOND is false and nothing fires. A second down 150 ms later sets
        // SECOND, and its up fires if DOUBLE_TAP_DELAY_WAIT is above 150.
        FIRST_DOUBLE_TAP_TIME = System.currentTimeMillis();
        FIRST_DOUBLE_TAP_TOUCH = true;
        if ((FIRST_DOUBLE_TAP_TOUCH && SECOND_DOUBLE_TAP_TOUCH) && (MouseVar.TAP_GESTURE_MODE_INT == MouseVar.TAP_GESTURE_MODE_DOUBLE_TAP_INT) && (MouseVar.DOUBLE_TAP_DELAY_WAIT > DOUBLE_TAP_SECOND_FIRST_DELTA_TIME)) {
            // Both flags are cleared so a third tap starts a new pair and does not fire again at
            // once.
            FIRST_DOUBLE_TAP_TOUCH = false;
            SECOND_DOUBLE_TAP_TOUCH = false;
            L.log("DOUBLE_TAP_SECOND_FIRST_DELTA_TIME:" + DOUBLE_TAP_SECOND_FIRST_DELTA_TIME);
            L.log("DOUBLE_TAP_EXECUTED");
            for (int x = 0; x < 5; x++) {
                MouseVar.MOUSE_STATE = MouseVar.MOUSE_LEFT_CLICK;
                RemoteMagicMouseConnector.sendMouseUdpMessage();
            }
            
            clickHandler.postDelayed(new Runnable() {
				public void run() {
					for (int x = 0; x < 5; x++) {
					      MouseVar.MOUSE_STATE = MouseVar.MOUSE_LEFT_RELEASE;
					      RemoteMagicMouseConnector.sendMouseUdpMessage();
					}
					MouseVar.MOUSE_STATE = MouseVar.MOUSE_DEFAULT_RELEASE;
				}
			}, 100);
		    vibratorManager.vibrateClick();
        }
    }
    
    // LONG CLICK
    public void performActionDownLongClickCheck() {
    	LONG_CLICK_FIRST_TAP = true;
    	// This fires 800 ms after touch-down unless a move, an up or a second finger has cleared
    	// LONG_CLICK_FIRST_TAP first. It sends a left click and marks LONG_CLICK_SECOND_TAP so that
    	// the next move or up sends the release. An earlier touch's timer is removed, so it cannot
    	// fire during this press.
    	clickHandler.removeCallbacks(longClickRunnable);
    	clickHandler.postDelayed(longClickRunnable = new Runnable() {
            public void run() {
                // The flag and the setting are read when the timer runs, so a move, an up or a
                // second finger in the 800 ms stops the click.
                if (LONG_CLICK_FIRST_TAP && MouseVar.LONG_CLICK_MOUSE_GESTURE_ENABLED_BOOLEAN) {                       	
                    for (int x = 0; x< 5; x++) {
                        MouseVar.MOUSE_STATE = MouseVar.MOUSE_LEFT_CLICK;
                        RemoteMagicMouseConnector.sendMouseUdpMessage();
                    }
                    LONG_CLICK_SECOND_TAP = true;
                    vibratorManager.vibrateClick();
                }
            }
        }, 800);
    } 
    public void performActionMoveLongClickCheck() {
        LONG_CLICK_FIRST_TAP = false;
        // A fired long click gets its release on the first move after it, and SECOND is cleared so
        // the release is posted only once.
        if (LONG_CLICK_SECOND_TAP) {
        	// The release sends are posted to the UI thread, so they are ordered with the other
        	// writes to MouseVar.MOUSE_STATE there.
        	clickHandler.post(new Runnable() {
				@Override
				public void run() {
					for (int x = 0; x < 5; x++) {
				    	MouseVar.MOUSE_STATE = MouseVar.MOUSE_LEFT_RELEASE;
				    	RemoteMagicMouseConnector.sendMouseUdpMessage();
				    }
				}				
			}); 
            LONG_CLICK_SECOND_TAP = false;
        }
    } 
    /**
     * This runs on every touch-up, whether or not a long click fired, so the left release is always
     * sent five times and the state is then left at 0.
     */
    public void performActionUpLongClickCheck() {
    	for (int x = 0; x < 5; x++) {
	    	 MouseVar.MOUSE_STATE = MouseVar.MOUSE_LEFT_RELEASE;
	    	 RemoteMagicMouseConnector.sendMouseUdpMessage();
	    }
    	MouseVar.MOUSE_STATE = MouseVar.MOUSE_DEFAULT_RELEASE;
    	LONG_CLICK_SECOND_TAP = false;
        LONG_CLICK_FIRST_TAP = false;
    }     
    public void performActionPointerDownLongClickCheck() {
        // A second finger stops a pending long click, so a two-finger gesture never sends a left
        // click.
        LONG_CLICK_FIRST_TAP = false;
    }
    
    // RIGHT CLICK
    public void performActionDownRightClickCheck() {
        // Every touch-down starts the right-click sequence again and records its time.
        FIRST_MOUSE_RIGHT_CLICK_TOUCH = true;
        FIRST_MOUSE_RIGHT_CLICK_TOUCH_TIME = System.currentTimeMillis();
    }
    
    public void performActionUpRightClickCheck() {
        FIRST_MOUSE_RIGHT_CLICK_TOUCH = false;
    }
    
    public void performActionPointerDownRightClickCheck() {
        // The second finger counts only while the first finger is still down, since touch-up
        // clears FIRST.
        if (FIRST_MOUSE_RIGHT_CLICK_TOUCH) {
            SECOND_MOUSE_RIGHT_CLICK_TOUCH = true;
            SECOND_MOUSE_RIGHT_CLICK_TOUCH_TIME = System.currentTimeMillis();
        }
        if (FIRST_MOUSE_RIGHT_CLICK_TOUCH && SECOND_MOUSE_RIGHT_CLICK_TOUCH && THIRD_MOUSE_RIGHT_CLICK_TOUCH) {           
            // The 200 ms run from the second finger's lift to its next touch-down; a slower second
            // tap falls through and does not fire.
            if (((System.currentTimeMillis() - THIRD_MOUSE_RIGHT_CLICK_TOUCH_TIME) < 200) && (MouseVar.RIGHT_MOUSE_CLICK_GESTURE_ENABLED_BOOLEAN)) {
                SECOND_MOUSE_RIGHT_CLICK_TOUCH = false;
                THIRD_MOUSE_RIGHT_CLICK_TOUCH = false;
                for (int x = 0; x < 5; x++) {
                	MouseVar.MOUSE_STATE = MouseVar.MOUSE_RIGHT_CLICK;
                	RemoteMagicMouseConnector.sendMouseUdpMessage();
				}
				clickHandler.postDelayed(new Runnable() {
					public void run() {
						for (int x = 0; x < 5; x++) {
							MouseVar.MOUSE_STATE = MouseVar.MOUSE_RIGHT_RELEASE;
							RemoteMagicMouseConnector.sendMouseUdpMessage();
						}
						MouseVar.MOUSE_STATE = MouseVar.MOUSE_DEFAULT_RELEASE;
					}
				}, 100);
                vibratorManager.vibrateClick();
            }
        }
    }
    
    public void performActionPointerUpRightClickCheck() {
        if (FIRST_MOUSE_RIGHT_CLICK_TOUCH && SECOND_MOUSE_RIGHT_CLICK_TOUCH) {
            THIRD_MOUSE_RIGHT_CLICK_TOUCH = true;
            THIRD_MOUSE_RIGHT_CLICK_TOUCH_TIME = System.currentTimeMillis(); 
        }
    }
     
    // MOUSE MOVE
    public void performActionDownMouseMoveCheck(int actionX, int actionY) {
    	// In any mode other than touch control both mouse-move methods do nothing, so neither the
    	// start point nor the cursor changes.
    	if (MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT) {
    		MOUSE_TOUCH_START_POINT.set(actionX, actionY);
    	}
    }
    public void performActionMoveMouseMoveCheck(int actionX, int actionY) {
        if (MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT) {
            MOUSE_TOUCH_END_POINT.set(actionX, actionY);
            float moveDistanceX = MOUSE_TOUCH_END_POINT.x - MOUSE_TOUCH_START_POINT.x;           
	        float moveDistanceY = MOUSE_TOUCH_END_POINT.y - MOUSE_TOUCH_START_POINT.y;                   
	        float positiveMoveDistanceX = Math.abs(moveDistanceX);
	        float positiveMoveDistanceY = Math.abs(moveDistanceY);
	        // The move is applied only if the raw delta keeps the cursor strictly inside 0 to
	        // MONITOR-1 on both axes, and the delta is scaled by the factor the previous move
	        // computed.
	        if (MouseVar.MOUSE_X < (MonitorSize.MONITOR_X - 1 - moveDistanceX) && 
            		MouseVar.MOUSE_Y < (MonitorSize.MONITOR_Y - 1 - moveDistanceY) &&
            		MouseVar.MOUSE_X + moveDistanceX > 0 && 
            	    MouseVar.MOUSE_Y + moveDistanceY > 0){                
	            MouseVar.MOUSE_X = MouseVar.MOUSE_X + (int)(MouseVar.MOUSE_ACCELERATION_X * moveDistanceX);
	            MouseVar.MOUSE_Y = MouseVar.MOUSE_Y + (int)(MouseVar.MOUSE_ACCELERATION_Y * moveDistanceY);
	            // The new factor is the move's share of the view size times the sensitivity. A 54
	            // px move on a 1080 px view with sensitivity 20 gives 1.0, and a 108 px move gives
	            // 2.0.
	            MouseVar.MOUSE_ACCELERATION_X = positiveMoveDistanceX / screen_x * MouseVar.MOUSE_MOVE_SENSITIVITY_INT;
	            MouseVar.MOUSE_ACCELERATION_Y = positiveMoveDistanceY / screen_y * MouseVar.MOUSE_MOVE_SENSITIVITY_INT;
	            MOUSE_TOUCH_START_POINT.set(MOUSE_TOUCH_END_POINT.x, MOUSE_TOUCH_END_POINT.y);
	        } else if (MouseVar.MOUSE_X > MonitorSize.MONITOR_X) {
		    	MouseVar.MOUSE_X = MonitorSize.MONITOR_X - 1;
			    MOUSE_TOUCH_START_POINT.set(MOUSE_TOUCH_END_POINT.x, MOUSE_TOUCH_END_POINT.y);
		    } else if (MouseVar.MOUSE_Y > MonitorSize.MONITOR_Y) {
		    	MouseVar.MOUSE_Y = MonitorSize.MONITOR_Y - 1;
			    MOUSE_TOUCH_START_POINT.set(MOUSE_TOUCH_END_POINT.x, MOUSE_TOUCH_END_POINT.y);
		    } else if (MouseVar.MOUSE_X < 0) {
		    	MouseVar.MOUSE_X = 1;
			    MOUSE_TOUCH_START_POINT.set(MOUSE_TOUCH_END_POINT.x, MOUSE_TOUCH_END_POINT.y);
		    } else if (MouseVar.MOUSE_Y < 0) {
		    	MouseVar.MOUSE_Y = 1;
			    MOUSE_TOUCH_START_POINT.set(MOUSE_TOUCH_END_POINT.x, MOUSE_TOUCH_END_POINT.y);
		    } else {               
			    MOUSE_TOUCH_START_POINT.set(MOUSE_TOUCH_END_POINT.x, MOUSE_TOUCH_END_POINT.y);
		    }
            // Sent on every touch-mode move, even a dropped one, so the host always gets the
            // current position.
            RemoteMagicMouseConnector.sendMouseUdpMessage();
        }
    }
    
    // GESTURE SCROLL
    public void performActionPointerDownGestureScrollCheck(int actionX, int actionY) {
    	// Taken from pointer 0's coordinates, since the caller passes getX() and getY() without an
    	// index.
    	GESTURE_SCROLL_START_POINT.set(actionX, actionY);
    }
    public void performActionMoveGestureScrollCheck(int actionX, int actionY) {
        GESTURE_SCROLL_END_POINT.set(actionX, actionY);
        GESTURE_SCROLL_DISTANCE_X = GESTURE_SCROLL_DISTANCE_X + (GESTURE_SCROLL_END_POINT.x - GESTURE_SCROLL_START_POINT.x);
        GESTURE_SCROLL_DISTANCE_Y = GESTURE_SCROLL_DISTANCE_Y + (GESTURE_SCROLL_END_POINT.y - GESTURE_SCROLL_START_POINT.y);
        // Only the dominant axis sets the scroll length. A delta of 10 and -4 uses 10 times the
        // left/right sensitivity; equal sizes, including both zero, leave the previous length in
        // place, and it is sent again.
        if (Math.abs(GESTURE_SCROLL_DISTANCE_X) > Math.abs(GESTURE_SCROLL_DISTANCE_Y)) {
        	// The horizontal distance is scaled by the left/right sensitivity and the vertical
        	// distance by the up/down sensitivity.
        	MouseVar.MOUSE_SCROLL_LENGTH = (int)(GESTURE_SCROLL_DISTANCE_X * MouseVar.GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT);
        } else if (Math.abs(GESTURE_SCROLL_DISTANCE_Y) > Math.abs(GESTURE_SCROLL_DISTANCE_X)) {
        	MouseVar.MOUSE_SCROLL_LENGTH = (int)(GESTURE_SCROLL_DISTANCE_Y * MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT);
        }
        // The state stays MOUSE_SCROLL until a release or click path sets it again.
        MouseVar.MOUSE_STATE = MouseVar.MOUSE_SCROLL;
        RemoteMagicMouseConnector.sendMouseUdpMessage();
        GESTURE_SCROLL_START_POINT.set(GESTURE_SCROLL_END_POINT.x, GESTURE_SCROLL_END_POINT.y);
        // The sums are cleared after each send, so the next message carries only the next event's
        // delta.
        GESTURE_SCROLL_DISTANCE_X = 0;
        GESTURE_SCROLL_DISTANCE_Y = 0;
        vibratorManager.vibrateScroll();
    }
    
	/**
	 * Empty: the view does not register itself as a listener, so these only exist to satisfy the
	 * interface.
	 */
	@Override
	public void screenTouchUp() {
		
	}
	
	@Override
	public void screenTouchDown() {
		
	}
}
