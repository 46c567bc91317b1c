/*
 * Runs on the UI thread for AdManager.showBannerAt: it initializes the banner on first use or
 * after a position change, then shows it unless the manager was destroyed in the meantime.
 */
package com.welrimex.racingcar.factory;

/** BannerShowTask类用来配合AdManager显示banner广告，并且需要在UI线程中运行*/

final class BannerShowTask implements Runnable {
	final AdManager adManager;

	BannerShowTask (AdManager adManager){
		this.adManager = adManager;
	}

    @Override
    public final void run()
    {
		if (adManager.mBanner != null && (!adManager.bannerReady || adManager.mInitBanner)) {
			adManager.mBanner.initBannerAd(adManager.mAdAct, adManager.mShowPosition);

			adManager.bannerReady   = true;
			adManager.mInitBanner  = false;
		}
		
		if(adManager.mBanner != null && AdManager.instance != null)
		{

			adManager.mBanner.showBannerAd();
		}
	
    }
	

}
