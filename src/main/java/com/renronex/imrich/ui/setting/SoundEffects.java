/*
 * Plays sound effects through one shared player. init loads five raw clips into a single-stream
 * SoundPool keyed by the SOUND_ constants and restores the saved click volume. playSound, which
 * needs init first, plays at that volume, and SetEffectVolume changes it without saving.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.renronex.imrich.utils.LocalStorageUtils;
import com.renronex.imrich360.R;

import java.util.HashMap;

public class SoundEffects {
	public static final int SOUND_CLICK=1;
	public static final int SOUND_COIN=2;
	public static final int SOUND_UPGRADE=3;
	public static final int SOUND_UPGRADE_DEP=4;
	public static final int SOUND_BUILD=5;
	
	private static final SoundEffects INSTANCE=new SoundEffects();
	
	private SoundPool soundPool;  
    private HashMap<Integer , Integer> soundPoolMap;  
    /**
     * This is a gain from 0 to 1, applied to both channels; it defaults to 1 when nothing is
     * saved.
     */
    private float volume;
    int priority=1;
    int no_loop=0;
    float normal_playback_rate=1f;
    
	private SoundEffects(){
	}
	
	public static SoundEffects getInstance(){
		return INSTANCE;
	}
	
	public void init(Context ctx){
		// At most one stream plays at a time, so a new sound can stop one that is already playing.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);  
         
        soundPoolMap = new HashMap<Integer, Integer>();
        soundPoolMap.put(SOUND_CLICK, soundPool.load(ctx, R.raw.click, 1));
        soundPoolMap.put(SOUND_COIN, soundPool.load(ctx, R.raw.coin, 2));
        soundPoolMap.put(SOUND_UPGRADE, soundPool.load(ctx, R.raw.upgraded, 3));
        soundPoolMap.put(SOUND_UPGRADE_DEP, soundPool.load(ctx, R.raw.upgradeddep, 4));
        soundPoolMap.put(SOUND_BUILD, soundPool.load(ctx, R.raw.building, 5));
        
        String usedVolume= LocalStorageUtils.GetString("CLICKVOLUME");
		if(usedVolume==null){
			usedVolume="1";
		}
       
        volume=Float.valueOf(usedVolume);
       
	}
	
	
	public void playSound(int soundID){
        soundPool.play(soundID, volume, volume, priority, no_loop, normal_playback_rate);  
    }  
     
	public void SetEffectVolume(int v){
		// The percent becomes a gain, e.g. 50 gives 0.5; saving it is left to the caller.
		volume=0.01f*v;
	}
}
