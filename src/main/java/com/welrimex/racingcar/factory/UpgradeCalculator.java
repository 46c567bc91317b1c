/*
 * Computes stat gains from upgrades as a share of a car's base power, weight, traction or nitro,
 * taken from CarFactory.carSpecs by index. Each method multiplies the base stat by its rate, or by
 * rate times upgradeLevel when product is true, then drops the fraction by cutting the
 * Float.toString text at the decimal point. Rates are 3% engine, 4% turbo, 1% intake, 4% weight,
 * 50% traction and one seventh of nitro.
 */
package com.welrimex.racingcar.factory;

import com.welrimex.racingcar.car.CarData;

/** 提供升级数值及power和weight的计算*/

public final class UpgradeCalculator {
	
	/** 
	 * 获得引擎提升后所加的power值。
	*  @param product 为true时按升级等级累乘比例
	* @param carIndex 车子的索引值
	* @param upgradeLevel 升级到几级
	* @return power 增加的值
	*/
	public static int engineBonus(boolean product, int carIndex, int upgradeLevel)
	{
		// carIndex must be a valid position in CarFactory.carSpecs, whose element is cast to
		// CarData.
		CarData data = (CarData) CarFactory.carSpecs.get(carIndex);
		float value = product 
						? 0.03F * upgradeLevel 
						: 0.03F;
						
		String str = Float.toString(data.getPower() * value);
		
		// Cutting at the point truncates toward zero, so the result is the whole part of the
		// product.
		if(str.indexOf('.') != -1)
		{
			str = str.substring(0, str.indexOf('.'));
		}
								
		return Integer.parseInt(str);
	}
	
	
	public static int turboBonus(boolean product, int carIndex, int upgradeLevel)
	{
		CarData Data = (CarData) CarFactory.carSpecs.get(carIndex);
		float value = product 
						? 0.04F * upgradeLevel 
						: 0.04F;
		
		String str = Float.toString(Data.getPower() * value);
								
		if(str.indexOf('.') != -1)
		{
			str = str.substring(0, str.indexOf('.'));
		}
		
		
		return Integer.parseInt(str);
	}

	public static int intakeBonus(boolean product, int carIndex, int upgradeLevel)
	{
		CarData Data = (CarData) CarFactory.carSpecs.get(carIndex);
		float value = product 
						? 0.01F * upgradeLevel 
						: 0.01F;
		String str = Float.toString(Data.getPower() * value);
		
		if(str.indexOf('.') != -1)
		{
			str = str.substring(0, str.indexOf('.'));
		}
		
		return Integer.parseInt(str);
	}
	

	
	public static int weightBonus(boolean product, int carIndex, int upgradeLevel)
	{
		CarData Data = (CarData) CarFactory.carSpecs.get(carIndex);
		float value = product 
						? 0.04F * upgradeLevel 
						: 0.04F;
		
		String str = Float.toString(Data.getWeight() * value);
		
		if(str.indexOf('.') != -1)
		{
			str = str.substring(0, str.indexOf('.'));
		}
		
		return Integer.parseInt(str);
		
	}
	
	public static int tractionBonus(boolean product, int carIndex, int upgradeLevel)
	{

		CarData Data = (CarData) CarFactory.carSpecs.get(carIndex);
		float value = product 
						? 0.5F * upgradeLevel 
						: 0.5F;
	
		// Example: traction 7 with product false gives 7 × 0.5 = 3.5 and returns 3; with product
		// true at level 3 it gives 7 × 1.5 = 10.5 and returns 10.
		String str = Float.toString(Data.getTraction() * value);
				
		if(str.indexOf('.') != -1)
		{
			str = str.substring(0, str.indexOf('.'));
		}
		
		return Integer.parseInt(str);		
		
	}
	
	public static int nitroBonus(boolean product, int carIndex, int upgradeLevel)
	{
		CarData Data = (CarData) CarFactory.carSpecs.get(carIndex);
		// 0.14285715F is one seventh as a float, the same rate the product branch gives at level
		// 1.
		float value = product 
						? upgradeLevel / 7.0F 
						: 0.14285715F;
		
		String str = Float.toString(Data.getNitro() * value);
							
		if(str.indexOf('.') != -1)
		{
			str = str.substring(0, str.indexOf('.'));
		}
		
		
		return Integer.parseInt(str);
			
	}
	
	
	
}
