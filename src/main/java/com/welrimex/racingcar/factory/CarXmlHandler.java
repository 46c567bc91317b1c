/*
 * SAX callback that turns each car element of the car list into a CarData appended to
 * UserStorage.cars, then signals UserStorage.loadCars through parsingDone when the document ends.
 */
package com.welrimex.racingcar.factory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.welrimex.racingcar.car.CarData;

final class CarXmlHandler extends DefaultHandler{
	
	@Override
	public final void startElement(String uri, String localName, String name, Attributes attr) {
		
		// Matches on the qualified name, which the default non-namespace-aware parser fills in;
		// other elements are ignored.
		if(name.equals("car")) 
		{
			CarData data = new CarData();
			
			data.setName  ( attr.getValue("name") );
			// The price attribute is stored through setPrice, and traction through setTraction,
			// which tractionBonus reads.
			data.setPrice    ( Integer.parseInt( attr.getValue("price") ) );
			// Only name may be absent: a missing integer attribute makes parseInt throw
			// NumberFormatException and a missing float makes parseFloat throw
			// NullPointerException, neither of which loadCars catches.
			data.setPower    ( Integer.parseInt( attr.getValue("power") ) );
			data.setWeight   ( Integer.parseInt( attr.getValue("weight") ) );
			data.setTraction    ( Integer.parseInt( attr.getValue("traction") ) );
			data.setBoostChance( Float.parseFloat(attr.getValue("start_pft")) );
			data.setSteadyChance ( Float.parseFloat(attr.getValue("start_good")) );
			data.setSprintChance( Float.parseFloat(attr.getValue("shift_pft")) );
			data.setPushChance ( Float.parseFloat(attr.getValue("shift_good")) );
			data.setNitro  ( Integer.parseInt( attr.getValue("nitro") ) );
			data.setFrontWheelOffset ( Integer.parseInt( attr.getValue("front") ) );
			data.setBackWheelOffset   ( Integer.parseInt( attr.getValue("back") ) );
			data.setWheelOffsetY ( Integer.parseInt( attr.getValue("tickness") ) );
						
			UserStorage.cars.add(data);
		}
		
	}
	
	@Override
	public final void endDocument() {
		
		UserStorage.parsingDone = true;
		
	}

	
}
