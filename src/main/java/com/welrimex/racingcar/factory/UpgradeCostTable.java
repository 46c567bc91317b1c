/*
 * Maps an upgrade level to its price for each of the six upgrade kinds; levels 1 to 5 rise by 500
 * per level from a per-kind base, and level 0 or any other value costs 0.
 */
package com.welrimex.racingcar.factory;

/** 提供升级开销的查询*/

public final class UpgradeCostTable 
{
	public static int getEngineCost(int upgradeLevel)
	{
		// ShopMessages passes the target level, one above the current one, so level 6 from a maxed
		// item returns 0 through the fallback.
		switch(upgradeLevel)
		{
			case 0: return 0;
			case 1: return 3000;
			case 2: return 3500;
			case 3: return 4000;
			case 4: return 4500;
			case 5: return 5000;
		}
		
		return 0;
	}
	
	public static int getTurboCost(int upgradeLevel)
	{
		switch(upgradeLevel)
		{
			case 0: return 0;
			case 1: return 4000;
			case 2: return 4500;
			case 3: return 5000;
			case 4: return 5500;
			case 5: return 6000;
		}
		
		return 0;
	}
	
	/**
	 * Intake and traction share the 1000 to 3000 schedule, while engine and nitro share 3000 to
	 * 5000.
	 */
	public static int getIntakeCost(int upgradeLevel)
	{
		switch(upgradeLevel)
		{
			case 0: return 0;
			case 1: return 1000;
			case 2: return 1500;
			case 3: return 2000;
			case 4: return 2500;
			case 5: return 3000;
		}

		return 0;

	}

	
	public static int getWeightCost(int upgradeLevel)
	{
		switch(upgradeLevel)
		{
			case 0: return 0;
			case 1: return 2000;
			case 2: return 2500;
			case 3: return 3000;
			case 4: return 3500;
			case 5: return 4000;
		}
		
		return 0;
	}
	
	public static int getTractionCost(int upgradeLevel)
	{
		switch(upgradeLevel)
		{
			case 0: return 0;
			case 1: return 1000;
			case 2: return 1500;
			case 3: return 2000;
			case 4: return 2500;
			case 5: return 3000;
		}

		return 0;
			
	}
	
	public static int getNitroCost(int upgradeLevel)
	{
		switch(upgradeLevel)
		{
			case 0: return 0;
			case 1: return 3000;
			case 2: return 3500;
			case 3: return 4000;
			case 4: return 4500;
			case 5: return 5000;
		}

		return 0;
			
	}
	
	
}
