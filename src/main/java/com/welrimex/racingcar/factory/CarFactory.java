/*
 * Builds rival and player cars from a list of car specs and matching sprites, all looked up by the
 * same car index. The constructor loads the specs into a static list, and loadRegions must run
 * next to fill the sprite fields that every create and evaluate method reads. Rival cars come from
 * a fixed index or from a random index chosen by group, with group-based upgrade bonuses. Player
 * cars are rebuilt from the base spec plus the upgrade levels stored in a RaceRecord, which also
 * yields their worth.
 */
package com.welrimex.racingcar.factory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.welrimex.racingcar.car.CarData;
import com.welrimex.racingcar.car.PlayerCar;
import com.welrimex.racingcar.car.RaceRecord;
import com.welrimex.racingcar.car.RivalCar;
import com.welrimex.racingcar.screen.GarageScreen;
import com.welrimex.racingcar.ui.CarImage;
import com.welrimex.racingcar.ui.CarPickerPanel;

import java.util.ArrayList;
import java.util.Random;

public final class CarFactory
{
	/**
	 * Static, so each new CarFactory replaces the list seen by every instance; entry i must line
	 * up with carRegions and wheelRegions entry i.
	 */
	public static ArrayList carSpecs;
	/**
	 * Four fixed entries in the order set by loadRegions, passed whole to every CarImage.
	 */
	TextureRegion[] wordRegions;
	Array nitroRegions;
	Array carRegions;
	Array wheelRegions;

	public CarFactory()
	{
		carSpecs = UserStorage.loadCars();
	}

	/**
	 * Must run after construction and before any create, evaluate or widget method, since those
	 * read these fields. The car and wheel lists must line up index by index with carSpecs.
	 */
	public final void loadRegions(TextureAtlas widgetAtlas, TextureAtlas carAtlas)
	{
		wordRegions = new TextureRegion[4];
		wordRegions[0] = widgetAtlas.findRegion("word_begin_pft");
		wordRegions[1] = widgetAtlas.findRegion("word_begin_good");
		wordRegions[2] = widgetAtlas.findRegion("word_change_pft");
		wordRegions[3] = widgetAtlas.findRegion("word_change_good");

		// Nitro regions are shared by all car views rather than picked per car.
		nitroRegions = carAtlas.findRegions("nitro_");
		carRegions = carAtlas.findRegions("car");
		wheelRegions = carAtlas.findRegions("wheel");
	}

	/**
	 * Draws a spec index whose range depends on group: 1 gives 0 to 12, 2 gives 7 to 28, 3 gives
	 * 26 to 39 and 4 gives 37 to 49, so neighbouring groups overlap. Any other group matches no
	 * case and returns null. Higher groups apply higher upgrade levels; for example, group 3 adds
	 * engine, turbo and intake bonuses at level 2 and weight, traction and nitro bonuses at level
	 * 1.
	 */
	public final RivalCar createRandomCar(int group)
	{
		RivalCar car = null;
		// Unseeded, so each call draws independently.
		Random rand = new Random();
		int num = 0;
		switch (group)
		{
		case 1:
			num = rand.nextInt(13);
			car = new RivalCar((CarData)carSpecs.get(num));
			// Group 1 uses the stock spec with no bonuses.
			car.setView(new CarImage((TextureRegion)carRegions.get(num), (TextureRegion)wheelRegions.get(num), nitroRegions, wordRegions, (CarData)carSpecs.get(num)));

			break;
		case 2:
			// nextInt(22) gives 0 to 21; adding 7 yields 7 to 28.
			num = rand.nextInt(22) + 7;
			car = new RivalCar((CarData)carSpecs.get(num));
			car.setPower(car.getPower() + UpgradeCalculator.engineBonus(true, num, 1) + UpgradeCalculator.turboBonus(true, num, 1) + UpgradeCalculator.intakeBonus(true, num, 1));

			car.setWeight(car.getWeight() - UpgradeCalculator.weightBonus(true, num, 1));
			// Only indexes 7 to 12 get these fixed chances; the rest keep the chances the RivalCar
			// already had.
			if (num < 13)
			{
				car.setBoostChance(0.3F);
				car.setSteadyChance(0.6F);
				car.setSprintChance(0.6F);
				car.setPushChance(0.6F);
			}
			car.setView(new CarImage((TextureRegion)carRegions.get(num), (TextureRegion)wheelRegions.get(num), nitroRegions, wordRegions, (CarData)carSpecs.get(num)));

			break;
		case 3:
			num = rand.nextInt(14) + 26;
			car = new RivalCar((CarData)carSpecs.get(num));
			car.setPower(car.getPower() + UpgradeCalculator.engineBonus(true, num, 2) + UpgradeCalculator.turboBonus(true, num, 2) + UpgradeCalculator.intakeBonus(true, num, 2));

			car.setWeight(car.getWeight() - UpgradeCalculator.weightBonus(true, num, 1));
			car.setTraction(car.getTraction() + UpgradeCalculator.tractionBonus(true, num, 1));
			car.setNitro(car.getNitro() + UpgradeCalculator.nitroBonus(true, num, 1));
			// Indexes 26 to 28 get these chances; 29 to 39 keep their own.
			if (num < 29)
			{
				car.setBoostChance(0.3F);
				car.setSteadyChance(0.7F);
				car.setSprintChance(0.3F);
				car.setPushChance(0.7F);
			}
			car.setView(new CarImage((TextureRegion)carRegions.get(num), (TextureRegion)wheelRegions.get(num), nitroRegions, wordRegions, (CarData)carSpecs.get(num)));

			break;
		case 4:
			num = rand.nextInt(13) + 37;
			car = new RivalCar((CarData)carSpecs.get(num));
			car.setPower(car.getPower() + UpgradeCalculator.engineBonus(true, num, 3) + UpgradeCalculator.turboBonus(true, num, 3) + UpgradeCalculator.intakeBonus(true, num, 3));

			// Weight and traction use level 2 here, while power and nitro use level 3.
			car.setWeight(car.getWeight() - UpgradeCalculator.weightBonus(true, num, 2));
			car.setTraction(car.getTraction() + UpgradeCalculator.tractionBonus(true, num, 2));
			car.setNitro(car.getNitro() + UpgradeCalculator.nitroBonus(true, num, 3));
			// Only indexes 37 to 39 get these chances.
			if (num < 40)
			{
				car.setBoostChance(0.4F);
				car.setSteadyChance(0.8F);
				car.setSprintChance(0.4F);
				car.setPushChance(0.8F);
			}
			car.setView(new CarImage((TextureRegion)carRegions.get(num), (TextureRegion)wheelRegions.get(num), nitroRegions, wordRegions, (CarData)carSpecs.get(num)));
		}

		return car;
	}

	/**
	 * Builds a stock RivalCar with no upgrades; num must be a valid index into carSpecs,
	 * carRegions and wheelRegions.
	 */
	public final RivalCar createCar(int num)
	{
		RivalCar car = new RivalCar((CarData)carSpecs.get(num));
		car.setView(new CarImage((TextureRegion)carRegions.get(num), (TextureRegion)wheelRegions.get(num), nitroRegions, wordRegions, (CarData)carSpecs.get(num)));

		return car;
	}

	/**
	 * Rebuilds the record's current car. Each of the six upgrade levels adds its stat bonus, and
	 * the price grows by the cost of every level from 1 up to the one reached. The result is base
	 * price plus total upgrade spend. For example, engine level 2 adds getEngineCost(1) plus
	 * getEngineCost(2), while level 0 skips the loop and adds nothing.
	 */
	public final PlayerCar evaluateCar(RaceRecord record)
	{
		PlayerCar playerCar = new PlayerCar();
		int numberOfCar = record.getCurrentCarIndex();
		int purchaseCost = ((CarData)carSpecs.get(numberOfCar)).getPrice();
		int power = ((CarData)carSpecs.get(numberOfCar)).getPower();
		int weight = ((CarData)carSpecs.get(numberOfCar)).getWeight();
		int traction = ((CarData)carSpecs.get(numberOfCar)).getTraction();
		int nitro = ((CarData)carSpecs.get(numberOfCar)).getNitro();

		int hitsA = record.getEngineLevel(numberOfCar);
		power += UpgradeCalculator.engineBonus(true, numberOfCar, hitsA);
		for (int i = 1; i <= hitsA; i++)
		{
			purchaseCost += UpgradeCostTable.getEngineCost(i);
		}

		int hitsB = record.getTurboLevel(numberOfCar);
		power += UpgradeCalculator.turboBonus(true, numberOfCar, hitsB);
		for (int i = 1; i <= hitsB; i++)
		{
			purchaseCost += UpgradeCostTable.getTurboCost(i);
		}

		int hitsC = record.getIntakeLevel(numberOfCar);
		power += UpgradeCalculator.intakeBonus(true, numberOfCar, hitsC);
		for (int i = 1; i <= hitsC; i++)
		{
			purchaseCost += UpgradeCostTable.getIntakeCost(i);
		}

		// Weight is the one stat that the bonus lowers; the others are raised.
		int missesA = record.getWeightLevel(numberOfCar);
		weight -= UpgradeCalculator.weightBonus(true, numberOfCar, missesA);
		for (int i = 1; i <= missesA; i++)
		{
			purchaseCost += UpgradeCostTable.getWeightCost(i);
		}

		int missesB = record.getTractionLevel(numberOfCar);
		traction += UpgradeCalculator.tractionBonus(true, numberOfCar, missesB);
		for (int i = 1; i <= missesB; i++)
		{
			purchaseCost += UpgradeCostTable.getTractionCost(i);
		}

		int missesC = record.getNitroLevel(numberOfCar);
		nitro += UpgradeCalculator.nitroBonus(true, numberOfCar, missesC);
		for (int i = 1; i <= missesC; i++)
		{
			purchaseCost += UpgradeCostTable.getNitroCost(i);
		}

		playerCar.setName(((CarData)carSpecs.get(numberOfCar)).getName());
		playerCar.setPrice(purchaseCost);
		playerCar.setPower(power);
		playerCar.setWeight(weight);
		playerCar.setTraction(traction);
		playerCar.setNitro(nitro);
		// The view receives the base CarData, not the upgraded numbers computed above.
		playerCar.setView(new CarImage((TextureRegion)carRegions.get(numberOfCar), (TextureRegion)wheelRegions.get(numberOfCar), nitroRegions, wordRegions, (CarData)carSpecs.get(numberOfCar)));

		return playerCar;
	}

	/**
	 * Same computation as evaluateCar, but for the car at index length instead of the record's
	 * current car; the upgrade levels are still read from record for that index.
	 */
	public final PlayerCar evaluateCarAt(RaceRecord record, int length)
	{
		PlayerCar playerCar = new PlayerCar();
		int purchaseCost = ((CarData)carSpecs.get(length)).getPrice();
		int power = ((CarData)carSpecs.get(length)).getPower();
		int weight = ((CarData)carSpecs.get(length)).getWeight();
		int traction = ((CarData)carSpecs.get(length)).getTraction();
		int nitro = ((CarData)carSpecs.get(length)).getNitro();

		int hitsA = record.getEngineLevel(length);
		power += UpgradeCalculator.engineBonus(true, length, hitsA);
		for (int i = 1; i <= hitsA; i++)
		{
			purchaseCost += UpgradeCostTable.getEngineCost(i);
		}

		int hitsB = record.getTurboLevel(length);
		power += UpgradeCalculator.turboBonus(true, length, hitsB);
		for (int i = 1; i <= hitsB; i++)
		{
			purchaseCost += UpgradeCostTable.getTurboCost(i);
		}

		int hitsC = record.getIntakeLevel(length);
		power += UpgradeCalculator.intakeBonus(true, length, hitsC);
		for (int i = 1; i <= hitsC; i++)
		{
			purchaseCost += UpgradeCostTable.getIntakeCost(i);
		}

		int missesA = record.getWeightLevel(length);
		weight -= UpgradeCalculator.weightBonus(true, length, missesA);
		for (int i = 1; i <= missesA; i++)
		{
			purchaseCost += UpgradeCostTable.getWeightCost(i);
		}

		int missesB = record.getTractionLevel(length);
		traction += UpgradeCalculator.tractionBonus(true, length, missesB);
		for (int i = 1; i <= missesB; i++)
		{
			purchaseCost += UpgradeCostTable.getTractionCost(i);
		}

		int missesC = record.getNitroLevel(length);
		nitro += UpgradeCalculator.nitroBonus(true, length, missesC);
		for (int i = 1; i <= missesC; i++)
		{
			purchaseCost += UpgradeCostTable.getNitroCost(i);
		}

		playerCar.setName(((CarData)carSpecs.get(length)).getName());
		playerCar.setPrice(purchaseCost);
		playerCar.setPower(power);
		playerCar.setWeight(weight);
		playerCar.setTraction(traction);
		playerCar.setNitro(nitro);
		playerCar.setView(new CarImage((TextureRegion)carRegions.get(length), (TextureRegion)wheelRegions.get(length), nitroRegions, wordRegions, (CarData)carSpecs.get(length)));

		return playerCar;
	}

	/**
	 * The panel takes weight and braking ahead of background and power, so the order of arguments
	 * differs from this method's parameters.
	 */
	public final CarPickerPanel createCarWidget(GarageScreen garageScreen, Array carViewRegions, TextureAtlas.AtlasRegion background, TextureAtlas.AtlasRegion power, TextureAtlas.AtlasRegion weight, TextureAtlas.AtlasRegion braking, TextureAtlas.AtlasRegion boost, RaceRecord raceRecord)
	{
		return new CarPickerPanel(garageScreen, carRegions, wheelRegions, carViewRegions, weight, braking, background, power, boost, carSpecs, raceRecord);
	}
}
