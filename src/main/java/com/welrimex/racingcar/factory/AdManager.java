/*
 * Keeps one shared ad controller: getInstance creates it with the first activity, and the
 * constructor creates and initializes the interstitial JoyAd and creates the banner object. The
 * show, close, resume and destroy calls forward to those ads. Banner display is handed to
 * BannerShowTask on the activity's UI thread, which reads and updates this object's
 * package-private banner fields. DestroyAd releases both ads and clears instance, so the next
 * getInstance builds a fresh object.
 */
package com.welrimex.racingcar.factory;

import android.app.Activity;

import com.ltad.unions.JoyAd;
import com.ltad.unions.JoyBannerAd;
import com.ltad.unions.JoyBannerAdPosition;

/** AdManager类用来显示banner广告和插屏广告*/
public final class AdManager {

	static AdManager instance = null;
	
	// 单个广告 intertitial
	private JoyAd mAd = null;
	
	Activity mAdAct = null;
	boolean bannerReady = false;
	
	// 横幅广告
	JoyBannerAd mBanner = null;
	
	private boolean initialized = false;
	/** banner将要显示的位置 */
	JoyBannerAdPosition mShowPosition = JoyBannerAdPosition.POS_LEFT_TOP;
	
	/** 如果显示位置被修改了, 表示需要重新创建一个banner */
	boolean mInitBanner = false;
	
	// constructor
	private AdManager(Activity activity) {
		if(!initialized){
			initialized = true;
			// 创建广告实例
			if (mAd == null) {
				mAd = new JoyAd();
			}
			
			// 必须的变量mAdAct的初始化！
			mAdAct = activity;
			// 初始化 JoyAd
			mAd.initAd(mAdAct);
			

			if (mBanner == null) {
				mBanner = new JoyBannerAd();
			}
		}

	}
	
	// allow other class to get instance
	public static AdManager getInstance(Activity activity){
		// The activity argument is used only when no instance exists; later calls return the
		// existing object unchanged.
		if(instance == null) instance = new AdManager(activity);
		return instance;
	}
	
	/** 不执行任何操作 */
	public static void prepare() {}
	
	
	//显示banner广告
    public final void showBannerAt(JoyBannerAdPosition Pos) 
	{
        // A changed position makes BannerShowTask rebuild the banner at the new place before
        // showing it.
        if (!mShowPosition.equals(Pos)) {
        	mInitBanner = true;
        }
		
		mShowPosition = Pos;
					    
		mAdAct.runOnUiThread(new BannerShowTask(this));
		
		
	}
    
	// 关闭banner广告
	public final void CloseBannerAd() 
	{
		// Does nothing once DestroyAd has cleared instance.
		if(mBanner != null && instance != null)
		{
			mBanner.closeBannerAd();
		}
	}
	
	//显示 intertitial
	public final void showAd(String position) 
	{

		if (instance != null && mAd != null)
		{
			mAd.showAd(position);
		}
	}
	//resume广告
	public final void ResumeAd()
	{
		if( instance != null && mAd != null)
		{
			mAd.resumeAd(mAdAct);
		}
	}
	//杀死广告 
	public final void DestroyAd()
	{
		if( instance != null && mAd != null)
		{
			mAd.destroyAd();
		}
		
		if( instance != null && mBanner != null)
		{
			mBanner.destroyBannerAd();
		}

		//清空instance变量
		
		instance = null;
			
		mAdAct = null;
		
		bannerReady = false;
			
		mShowPosition = JoyBannerAdPosition.POS_LEFT_TOP;
		
		mBanner = null;
		
		// 单个广告
		mAd = null;
		
		initialized = false;

	}

}
