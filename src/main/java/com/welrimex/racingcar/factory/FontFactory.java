/*
 * Builds bitmap fonts from the bundled chinese.fnt and chinese.png internal files, either at a
 * chosen scale or at a fixed 0.8 scale with a tint.
 */
package com.welrimex.racingcar.factory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**提供字库*/

public final class FontFactory {


    public static BitmapFont createScaledFont(float fontScale)
    {
 	   // Each call loads a new font and its texture, so the caller owns it and should dispose it.
 	   BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/chinese.fnt"), 
 			   	Gdx.files.internal("fonts/chinese.png"), false);	   
 	   font.setScale(fontScale);
 	   
 	   return font;
    }
    
    public static BitmapFont createColoredFont(Color color)
    {
  	   BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/chinese.fnt"), 
  			   				Gdx.files.internal("fonts/chinese.png"), false);	   
  	   
  	   font.setScale(.8f);
  	   
  	   font.setColor(color);
  	   
  	   return font;
    }

}
