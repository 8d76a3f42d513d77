package com.galmetia.remotemagicmouse;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the pool, the id map and the audio service in static fields, so every caller shares them
 * whether or not it uses getInstance.
 */
public class SoundManager  
{  
    static private SoundManager _instance;  
    static SoundPool mSoundPool;
    static HashMap<Integer, Integer> mSoundPoolMap;  
    static private AudioManager  mAudioManager;  
    static private Context mContext;
    static public float streamVolume;
    public final static int BUTTON_CLICK_SOUND = 1;
    public final static int COUNTDOWN_SOUND = 2;
    public final static int GAMEOVER_SOUND = 3;
    public final static int LEVEL_INCREASE_SOUND = 4;
    public final static int PUMPOUTOFTRUCK_SOUND = 5;
    public final static int PUMPUPWATER_SOUND = 6;
    
    public final static int TRUCKISPARED_SOUND = 7;
    public final static int WATERDROP_SOUND = 8;
    public static int streamIdPumpOut,streamIdPumpUp;
    public static Handler handler = new Handler();
    public static int trackindex = 1;
    private SoundManager(){}  
      
    /** 
     * Requests the instance of the Sound Manager and creates it 
     * if it does not exist. 
     *  
     * @return Returns the single instance of the SoundManager 
     */  
    static synchronized public SoundManager getInstance()  
    {  
        if (_instance == null)  
          _instance = new SoundManager();  
        return _instance;  
    }  
      
    /** 
     * Initialises the storage for the sounds 
     *  
     * @param theContext The Application context 
     */  
    public static void initSounds(Context theContext)   
    {   
         mContext = theContext;  
         // At most two sounds play at once; starting a third stops one of the others.
         mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);  
         
         mSoundPoolMap = new HashMap<Integer, Integer>();  
         mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);           
         // Scaled to 0..1 below, e.g. volume 6 of max 15 gives 0.4, the range SoundPool.play
         // takes.
         streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         streamVolume =  streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
    }  
      
    /** 
     * Add a new Sound to the SoundPool 
     *  
     * @param Index - The Sound Index for Retrieval. Create constants on Sound Manager and pass them, that way you avoid referring unexisting(or wrong id) pos. 
     * @param SoundID - The Android ID for the Sound asset. 
     */  
    public static void addSound(int Index,int SoundID)  
    {  
    	
        // The map holds SoundPool's own sound id, not the raw resource id, so sounds are looked up
        // by the Index constant.
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));   
    }  
  
    /** 
     * Loads the various sound assets 
     * Currently hardcoded but could easily be changed to be flexible. 
     */  
    public static void loadSounds()  
    {           
           
        // Only the click sound is loaded here; playing any other constant unboxes a null map value
        // and throws.
        mSoundPoolMap.put(BUTTON_CLICK_SOUND, mSoundPool.load(mContext, R.raw.camera_click, 0));  
    }  
      
    /** 
     * Plays a Sound 
     *  
     * @param index - index of the sound to be played 
     */  
    public static void playSound(int index)  
    {  
        float speedOfSound = 1.0f;
        // Loop count 0 plays once. Until loading finishes, SoundPool may return 0 and play
        // nothing.
        mSoundPool.play(mSoundPoolMap.get(index), 1.0f, 1.0f, 3, 0, speedOfSound);  
    }  
    
    public static ArrayList<Integer> streamIdPumpOutList = new ArrayList<Integer>();
    public static ArrayList<Integer> streamIdPumpUpList = new ArrayList<Integer>();
    /** 
     * Plays a Sound in an endless loop 
     *  
     * @param index - index of the sound to be played 
     */  
    public static void playSoundPumpOutLoop(int index)  
    {  
    	// The list is replaced on every call, so an earlier loop is stopped before its id is lost
    	// and only the latest loop plays.
    	stopSoundPumpOutLoop();
    	streamIdPumpOutList = new ArrayList<Integer>();
    	if(streamIdPumpOutList!=null)
    	{
	    	streamIdPumpOutList.clear();
    	}
    	// A loop of -1 repeats until stopped.
    	streamIdPumpOut = mSoundPool.play(mSoundPoolMap.get(index), 1.0f, 1.0f, 3, -1, 1.0f);
    	if(streamIdPumpOutList!=null)
    	{
    		streamIdPumpOutList.add(streamIdPumpOut);
    	}
    }  
    
    /** 
     * Stops the looping streams started by playSoundPumpOutLoop 
     */  
    public static void stopSoundPumpOutLoop()  
    {  
    	if(streamIdPumpOutList!=null)
    	{
	    	// Stopped ids stay in the list; a later stop call passes them again, which is harmless
	    	// for ended streams.
	    	for(int x=0;x<streamIdPumpOutList.size();x++)
	    	{
	    		mSoundPool.stop(streamIdPumpOutList.get(x));
	    	}
    	}
    }  
    
    /** 
     * Plays a Sound in an endless loop 
     *  
     * @param index - index of the sound to be played 
     */  
    public static void playSoundPumpUpLoop(int index)  
    {  
    	// Replaced on each call, as with the pump-out list, so an earlier loop is stopped first.
    	stopSoundPumpUpLoop();
    	streamIdPumpUpList = new ArrayList<Integer>();
    	if(streamIdPumpUpList!=null)
    	{
	    	streamIdPumpUpList.clear();
    	}
    	streamIdPumpUp = mSoundPool.play(mSoundPoolMap.get(index), 1.0f, 1.0f, 3, -1, 1.0f);
    	if(streamIdPumpUpList!=null)
    	{
    		streamIdPumpUpList.add(streamIdPumpUp);
    	}
    }  
    
    /** 
     * Stops the looping streams started by playSoundPumpUpLoop 
     */  
    public static void stopSoundPumpUpLoop()  
    {  
    	if(streamIdPumpUpList!=null)
    	{
	    	for(int x=0;x<streamIdPumpUpList.size();x++)
	    	{
	    		mSoundPool.stop(streamIdPumpUpList.get(x));
	    	}
    	}
    }  
    
    private static Runnable playSoundRunnable = new Runnable() {
    	@Override
    	public void run() {
    		// Posts the play to the thread that created handler, using trackindex as read at run
    		// time.
    		handler.post(new Runnable() {
				public void run() {
					float speedOfSound = 1.0f;
					mSoundPool.play(mSoundPoolMap.get(trackindex), 1.0f, 1.0f, 3, 0, speedOfSound);
				}
    		});
    	}
    };
  
    /**
     * After this, mSoundPool is null, and every play or stop call throws until initSounds runs
     * again.
     */
    public static void cleanup()  
    {  
        mSoundPool.release();  
        mSoundPool = null;  
        mSoundPoolMap.clear();    
        mAudioManager.unloadSoundEffects();  
        _instance = null;  
    }  
}
