/*
 * SAX callback that fills UserStorage.userData from the saved user file. The user element supplies
 * the totals and sizes one array per upgrade kind from amount_cars. Each following car element
 * fills the next slot of those arrays. endDocument then hands the arrays to the record, selects
 * the current car and sets UserStorage.parsingDone for loadUser. A new handler is made per parse,
 * so the slot counter starts at 0 each time.
 */
package com.welrimex.racingcar.factory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class UserXmlHandler extends DefaultHandler {

	@Override
	public final void startElement(String uri, String locName, String name, Attributes attr) {
		
		// Matches on qualified names, as given by the default non-namespace-aware parser; all
		// other elements are ignored.
		if(name.equals(TAG_USER)) {
			
			// Each attribute must be present: getValue returns null for a missing one, which
			// parseInt rejects with NumberFormatException and parseFloat with
			// NullPointerException.
			attributeValue = attr.getValue(TAG_USER_ATTR_0);
			UserStorage.userData.setLevel(Integer.parseInt(attributeValue));
			
			attributeValue = attr.getValue(TAG_USER_ATTR_1);
			UserStorage.userData.setMoney(Integer.parseInt(attributeValue));
			
			attributeValue = attr.getValue(TAG_USER_ATTR_2);
			UserStorage.userData.setGold(Integer.parseInt(attributeValue));
			
			attributeValue = attr.getValue(TAG_USER_ATTR_3);
			int carsAmount = Integer.parseInt(attributeValue);
			UserStorage.userData.setCarCount(carsAmount);
			
			attributeValue = attr.getValue(TAG_USER_ATTR_4);
			// Held here instead of being stored, because it is a position in the per-car arrays
			// and is resolved to a car index in endDocument.
			selectedIndex = Integer.parseInt(attributeValue);
			
			attributeValue = attr.getValue(TAG_USER_ATTR_5);
			UserStorage.userData.setGamesWon(Integer.parseInt(attributeValue));
		
			
			attributeValue = attr.getValue(TAG_USER_ATTR_6);
			UserStorage.userData.setGamesPlayed(Integer.parseInt(attributeValue));
			
			attributeValue = attr.getValue(TAG_USER_ATTR_7);
			UserStorage.userData.setBest2KmTime(Float.parseFloat(attributeValue));
			
			attributeValue = attr.getValue(TAG_USER_ATTR_8);
			UserStorage.userData.setBest1KmTime(Float.parseFloat(attributeValue));	
			
			attributeValue = attr.getValue(TAG_USER_ATTR_9);	
			UserStorage.userData.setTotalDistance(Integer.parseInt(attributeValue));
			
			attributeValue = attr.getValue(TAG_USER_ATTR_10);
			UserStorage.userData.setTotalTime(Float.parseFloat(attributeValue));
			
			attributeValue = attr.getValue(TAG_USER_ATTR_11);		
			UserStorage.userData.setPerfectShifts(Integer.parseInt(attributeValue));
			
			attributeValue = attr.getValue(TAG_USER_ATTR_12);		
			UserStorage.userData.setUpgradeCount(Integer.parseInt(attributeValue));
			
			// With zero cars the arrays stay null and endDocument skips them; a car element after
			// a zero count fails with NullPointerException.
			if ( carsAmount != 0 ) {
				carIndexes = new int[carsAmount];
				engineLevels = new int[carsAmount];
				turboLevels = new int[carsAmount];
				intakeLevels = new int[carsAmount];
				weightLevels = new int[carsAmount];
				tractionLevels = new int[carsAmount];
				nitroLevels = new int[carsAmount];
			}
			
		} 
		else if(name.equals(TAG_CAR)) {
			
			attributeValue = attr.getValue(TAG_CAR_ATTR_0);
			// carsIndexCounter must stay below amount_cars; an extra car element throws
			// ArrayIndexOutOfBoundsException.
			carIndexes[carsIndexCounter] = Integer.parseInt(attributeValue);
			
			attributeValue = attr.getValue(TAG_CAR_ATTR_1);
			engineLevels[carsIndexCounter] = Integer.parseInt(attributeValue);
			
			attributeValue = attr.getValue(TAG_CAR_ATTR_2);
			turboLevels[carsIndexCounter] = Integer.parseInt(attributeValue);
			
			attributeValue = attr.getValue(TAG_CAR_ATTR_3);
			intakeLevels[carsIndexCounter] = Integer.parseInt(attributeValue);
			
			attributeValue = attr.getValue(TAG_CAR_ATTR_4);
			weightLevels[carsIndexCounter] = Integer.parseInt(attributeValue);
			
			attributeValue = attr.getValue(TAG_CAR_ATTR_5);
			tractionLevels[carsIndexCounter] = Integer.parseInt(attributeValue);
			
			attributeValue = attr.getValue(TAG_CAR_ATTR_6);
			nitroLevels[carsIndexCounter] = Integer.parseInt(attributeValue);
			
			// Car elements fill slots in document order, matching the order saveUser writes them.
			++carsIndexCounter;			
		}
	}
	
	@Override
	public final void endDocument() {
		
		// Reads the count back from the record, where startElement stored amount_cars.
		if ( UserStorage.userData.getCarCount() != 0 ) {
			UserStorage.userData.setCarIndexes(carIndexes);
			UserStorage.userData.setEngineLevels(engineLevels);
			UserStorage.userData.setTurboLevels(turboLevels);
			UserStorage.userData.setIntakeLevels(intakeLevels);
			UserStorage.userData.setWeightLevels(weightLevels);
			UserStorage.userData.setTractionLevels(tractionLevels);
			UserStorage.userData.setNitroLevels(nitroLevels);
			
			// selectedIndex picks a slot, and select receives that slot's car index: with
			// amount_cars 2, car index_car values 4 and 7, and user index_car 1, select(7) is
			// called.
			UserStorage.userData.select(carIndexes[selectedIndex]);
		}
			
		// Set last, once the record is complete, for the wait in UserStorage.loadUser.
		UserStorage.parsingDone = true;
			
	}
	
	

	int[] carIndexes;
	int carsIndexCounter = 0;
	int[] engineLevels;
	int[] turboLevels;
	int[] intakeLevels;
	int[] weightLevels;
	int[] tractionLevels;
	int[] nitroLevels;
	/**
	 * Scratch holder for the attribute being parsed.
	 */
	String attributeValue;
	int selectedIndex;
	
	
	/**
	 * These names must match the ones UserStorage.saveUser writes.
	 */
	static final String TAG_USER = "user";
	static final String TAG_USER_ATTR_0 = "level";
	static final String TAG_USER_ATTR_1 = "cash";
	static final String TAG_USER_ATTR_2 = "gold";
	static final String TAG_USER_ATTR_3 = "amount_cars";
	static final String TAG_USER_ATTR_4 = "index_car";
	static final String TAG_USER_ATTR_5 = "amount_win";
	static final String TAG_USER_ATTR_6 = "amount_total";
	static final String TAG_USER_ATTR_7 = "best_2";
	static final String TAG_USER_ATTR_8 = "best_4";
	static final String TAG_USER_ATTR_9 = "total_distance";
	static final String TAG_USER_ATTR_10 = "total_time";
	static final String TAG_USER_ATTR_11 = "amount_pft";
	static final String TAG_USER_ATTR_12 = "amount_upgrade";
	static final String TAG_CAR = "car";
	static final String TAG_CAR_ATTR_0 = "index_car";
	static final String TAG_CAR_ATTR_1 = "level_engine";
	static final String TAG_CAR_ATTR_2 = "level_turbo";
	static final String TAG_CAR_ATTR_3 = "level_intake";
	static final String TAG_CAR_ATTR_4 = "level_weight";
	static final String TAG_CAR_ATTR_5 = "level_traction";
	static final String TAG_CAR_ATTR_6 = "level_nitro";
	
}
