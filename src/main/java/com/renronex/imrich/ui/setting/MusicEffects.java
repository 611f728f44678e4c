/*
 * Plays looping background music through one shared player, which init builds at the saved volume;
 * play, pause and playerBgMusicVolume do nothing until init has succeeded.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.media.MediaPlayer;

import com.renronex.imrich.utils.LocalStorageUtils;
import com.renronex.imrich360.R;

public class MusicEffects {
	private static final MusicEffects INSTANCE=new MusicEffects();
	MediaPlayer mediaPlayer;
	private MusicEffects(){
	}
	public static MusicEffects getInstance(){
		return INSTANCE;
	}
	
	
	public void init(Context ctx){
		createMediaplayerFromAssets(ctx);
	}
	
	public void play(){
		if(mediaPlayer!=null){
			mediaPlayer.start();
		}
	}
	public void pause(){
		if(mediaPlayer!=null){
			mediaPlayer.pause();
		}
	}
	public void playerBgMusicVolume(int v){
		if(mediaPlayer!=null && v>=0 && v<=100 ){
			// A 0–100 slider value becomes a 0–1 gain, e.g. 40 gives 0.4, which is saved and
			// applied again by the next init.
			Float fv= 0.01f * v;
			mediaPlayer.setVolume(fv, fv);
			
			LocalStorageUtils.SaveString("MUSICVOLUME",String.valueOf(fv));
		}
	}
	
    /** 从 raw 资源创建 mediaplayer*/
    private void createMediaplayerFromAssets(Context ctx) {
        try {
            mediaPlayer = MediaPlayer.create(ctx, R.raw.bgmusic);

			String usedVolume= LocalStorageUtils.GetString("MUSICVOLUME");
			if(usedVolume==null){
				usedVolume="1";
			}
			Float v=Float.valueOf(usedVolume);
			
			mediaPlayer.setVolume(v, v);
			mediaPlayer.setLooping(true);  

        } catch (Exception e){  
            // A failed create leaves null, so setVolume throws and ends up here; the null player
            // then makes the other methods no-ops.
            mediaPlayer = null;  
        }
    }
    
	
}
