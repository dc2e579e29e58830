/*
 * Factory methods for short view animations: slides in and out along each edge and alpha fades.
 * Each returns a new Animation with the given duration in milliseconds, and every slide uses an
 * accelerating interpolator, so motion starts slow and ends fast. Fill-after is never set, so the
 * view is drawn back at its layout place once an animation ends.
 */
package com.lantatec.zuisuda.util;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 动画原件
 *
 */
public class AnimationUtil {
	
	
	public static Animation inFromRightAnimation(int time){
		// X starts one own width to the right (+1.0 self) and ends at offset 0, its own place; Y
		// stays 0.
		Animation inFromRight = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF,  +1.0f, Animation.RELATIVE_TO_PARENT,  +0.0f,
			Animation.RELATIVE_TO_SELF,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
		inFromRight.setDuration(time);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}
	public static Animation outToLeftAnimation(int time)
	{
		// X moves from 0 to one parent width left, taking the view fully off a parent-width
		// screen.
		Animation outToLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
		outToLeft.setDuration(time);
		outToLeft.setInterpolator(new AccelerateInterpolator());
		return outToLeft;
	}
	public static Animation inFromLeftAnimation(int time)
	{
		// Mirror of outToLeft: X starts one parent width left and ends in place.
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
				);
		inFromLeft.setDuration(time);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}
	public static Animation outToRightAnimation(int time)
	{
		// X moves from its place to one parent width right.
		Animation outToRight = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f, 
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
		outToRight.setDuration(time);
		outToRight.setInterpolator(new AccelerateInterpolator());
		return outToRight;
	}
	
	/**
	 * 下方进入
	 */
	public static Animation inFromBottomAnimation(int time){
		// Y starts one own height below its place and rises to 0; a 200 px tall view starts 200 px
		// down.
		Animation inFromBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,0.0f, Animation.RELATIVE_TO_PARENT,  +0.0f,
			Animation.RELATIVE_TO_SELF,  1.0f, Animation.RELATIVE_TO_SELF,   0.0f
			);
		inFromBottom.setDuration(time);
		inFromBottom.setInterpolator(new AccelerateInterpolator());
		return inFromBottom;
	}
	public static Animation inFromBottomAnimation2(int time,int height){
		// Y starts height pixels below its place, taken as an absolute value rather than a
		// fraction, then moves to 0.
		Animation inFromBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,0.0f, Animation.RELATIVE_TO_PARENT,  +0.0f,
			Animation.ABSOLUTE,  height, Animation.RELATIVE_TO_SELF,   0.0f
			);
		inFromBottom.setDuration(time);
		inFromBottom.setInterpolator(new AccelerateInterpolator());
		return inFromBottom;
	}
	public static Animation outFromBottomAnimation2(int time,int height){
		// Despite the name, Y runs from one own height above (-1.0) down to 0, so the view enters
		// from above.
		Animation outFromBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,0.0f, Animation.RELATIVE_TO_PARENT,  +0.0f,
			Animation.RELATIVE_TO_SELF,  -1.0f, Animation.RELATIVE_TO_SELF,   0.0f
			);
		outFromBottom.setDuration(time);
		outFromBottom.setInterpolator(new AccelerateInterpolator());
		return outFromBottom;
	}
	/**
	 * Starts one parent height above its place and moves down into it.
	 */
	public static Animation inFromTopAnimation(int time){
		Animation inFromTop = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,0.0f, Animation.RELATIVE_TO_PARENT,  +0.0f,
			Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,   0.0f
			);
		inFromTop.setDuration(time);
		inFromTop.setInterpolator(new AccelerateInterpolator());
		return inFromTop;
	}
	/**
	 * 下方出去
	 */
	public static Animation outFromBottomAnimation(int time){
		Animation outFromBottom = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,0.0f, Animation.RELATIVE_TO_SELF,  0.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_SELF,   1.0f
			);
		outFromBottom.setDuration(time);
		outFromBottom.setInterpolator(new AccelerateInterpolator());
		return outFromBottom;
	}
	
	/**
	 * 在规定时间内消失
	 */
	public static Animation disappearInTime(int time){
		// Fades from fully opaque to fully transparent over time ms.
		AlphaAnimation animation=new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(time);
		return animation;
	}
	public static Animation appearInTime(int time){
		// Reverse of disappearInTime: fades from transparent to opaque.
		AlphaAnimation animation=new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(time);
		return animation;
	}

}
