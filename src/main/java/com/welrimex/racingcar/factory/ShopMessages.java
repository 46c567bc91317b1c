/*
 * Builds the shop's text for buying, selling and upgrading, and holds fixed notice strings.
 * upgradeMessage combines UpgradeCostTable prices with one-step bonuses from UpgradeCalculator and
 * stores the price it looked up in upgradeCost, so that field reflects the most recent call.
 */
package com.welrimex.racingcar.factory;

public final class ShopMessages {

	public static String buySuccessMessage(int price, int power, int weight, int traction, int nitro)
	{
		return "Buy success !\n"
				+ "Cost\ufffd\ufffd$"
				+ price
				+ "\n"
				+ "Power\ufffd\ufffd$"
				+ power
				+ "\n"
				+ "Weight\ufffd\ufffd$"
				+ weight
				+ "\n"
				+ "Traction\ufffd\ufffd$"
				+ traction
				+ "\n"
				+ "Nitro\ufffd\ufffd$" + nitro;
	}

	public static String sellSuccessMessage(int price)
	{
		return "Successful selling !\n"
				+ "Earn money\ufffd\ufffd$" + price;

	}

	public static String upgradeMessage(int item, int level, int index)
	{
		// Item codes are 0 engine, 1 turbo, 2 intake, 3 nitro, 4 weight and 5 tire; any other code
		// returns null and leaves upgradeCost unchanged.
		switch(item)
		{
		case 0:
				// The cost is looked up for the next level even at level 5, where getEngineCost(6)
				// yields 0, so upgradeCost becomes 0 at the cap; level 2 gives cost 4000 and the
				// text Upgrade engine:2/5.
				upgradeCost = UpgradeCostTable.getEngineCost(level + 1);
				// Passing false makes the bonus a single step's increase whatever the target
				// level; at level 5 or above only the level counter is shown.
				return 
				(level < 5) ? "Upgrade engine:" + level + "/5\nCost\ufffd\ufffd$"
								+ upgradeCost 
								+ "\nPower increase\ufffd\ufffd" 
								+ UpgradeCalculator.engineBonus(false, index, level + 1)
									: "Upgrade engine:" + level + "/5"; 			
		case 1:
				upgradeCost = UpgradeCostTable.getTurboCost(level + 1);
				return 
				(level < 5) ? "Upgrade turbo:" + level + "/5\nCost\ufffd\ufffd$"
								+ upgradeCost 
								+ "\nPower increase\ufffd\ufffd" 
								+ UpgradeCalculator.turboBonus(false, index, level + 1)
									: "Upgrade turbo:" + level + "/5"; 	
		case 2:
				upgradeCost = UpgradeCostTable.getIntakeCost(level + 1);
				return 
				(level < 5) ? "Upgrade intake:" + level + "/5\nCost\ufffd\ufffd$" 
								+ upgradeCost 
								+ "\nPower increase\ufffd\ufffd" 
								+ UpgradeCalculator.intakeBonus(false, index, level + 1)
									: "Upgrade intake:" + level + "/5";
		case 4:
				upgradeCost = UpgradeCostTable.getWeightCost(level + 1);
				return 
				(level < 5) ? "Upgrade weight:" + level + "/5\nCost\ufffd\ufffd$" 
								+ upgradeCost 
								+ "\nWeight decrease\ufffd\ufffd" 
								+ UpgradeCalculator.weightBonus(false, index, level + 1)
									: "Upgrade weight:" + level + "/5";					
		case 5:
				upgradeCost = UpgradeCostTable.getTractionCost(level + 1);
				return 
				(level < 5) ? "Upgrade tire:" + level + "/5\nCost\ufffd\ufffd$"
							 		+ upgradeCost 
							 		+ "\nTraction increase\ufffd\ufffd" 
							 		+ UpgradeCalculator.tractionBonus(false, index, level + 1)
							 		: "Upgrade tire:" + level + "/5";
		case 3:
				upgradeCost = UpgradeCostTable.getNitroCost(level + 1);
				return 
				(level < 5) ? "Upgrade nitro:" + level + "/5\nCost\ufffd\ufffd$"
								+ upgradeCost 
								+ "\nNitro increase\ufffd\ufffd" 
								+ UpgradeCalculator.nitroBonus(false, index, level + 1)
									: "Upgrade nitro:" + level + "/5";							
		}			
		
		// Reached only for item codes outside 0 to 5.
		return null;
	}
	
	public static String noCarMessage = 
			"You don't have a car to take part in the \ngame \ufffd\ufffdPlease enter the garage TAB ! \nChoose and buy your own car \ufffd\ufffd";
	
	public static String noMoneyMessage = "Lack of money \ufffd\ufffd";
	
	public static String maxLevelMessage = "Has been the highest level !";
	
	/** 当前升级项的花费（由upgradeMessage设置）*/
	public static int upgradeCost = 0;
	
}
