/*
 * Loads and saves game data as XML. loadUser parses the private user.xml file through
 * UserXmlHandler into the static userData, and loadCars parses the bundled car list through
 * CarXmlHandler into the static cars list. saveUser writes a RaceRecord back using the element and
 * attribute names the user handler reads. Both loads share the parsingDone flag, which each
 * handler sets in endDocument and each load resets afterwards, so only one parse may run at a
 * time.
 */
package com.welrimex.racingcar.factory;

import android.content.Context;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

import com.welrimex.racingcar.car.RaceRecord;

/** UserStorage类用来存储用户和汽车相关的信息*/
public class UserStorage {


    public static RaceRecord loadUser(Context context) {

        // A fresh record is installed before the file is opened because UserXmlHandler writes
        // straight into userData.
        userData = new RaceRecord();
        FileInputStream file;
        try {
            file = context.openFileInput("user.xml");

        } catch (FileNotFoundException e) {

            // A missing save file is not treated as an error: the caller gets the empty new
            // record, as on a first run.
            e.printStackTrace();
            return UserStorage.userData;

        }


        // The stream is closed when parsing ends, whether it succeeds or fails.
        try (file) {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            sp.parse(file, new UserXmlHandler());
            while (!parsingDone);
            // Reset so the next load waits for its own endDocument.
            parsingDone = false;

            return UserStorage.userData;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Checked parser and I/O failures return null instead of the record; runtime errors from
        // UserXmlHandler, such as a malformed number, are not caught and propagate.
        return null;
}

    
    public static ArrayList loadCars() {

		// A new list on each call, so repeated loads do not append duplicates to an older list.
		cars = new ArrayList();
		
		// Resolved on the classpath; if the resource is absent, infile is null and parse throws
		// IllegalArgumentException, which propagates.
		InputStream infile = UserStorage.class.getResourceAsStream("/assets/car.xml"); 

		try (infile) {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			sp.parse(infile, new CarXmlHandler());

			while (!parsingDone);
			
			parsingDone = false;

			return cars;

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null only after a checked parser or I/O failure.
		return null;
}

	public static void saveUser(RaceRecord data, Context context){


				XmlSerializer serializer = Xml.newSerializer();
				StringWriter writer = new StringWriter();

				try { 
					serializer.setOutput(writer); 
					serializer.startDocument("utf-8", true); 
					// Layout is one users root holding one user element with the totals as
					// attributes, plus one car child per owned car.
					serializer.startTag("", "users");

					serializer.startTag("", "user");
					serializer.attribute("", "level", 
											Integer.toString(data.getLevel()));
					serializer.attribute("", "cash", 
											Integer.toString(data.getMoney()));
					serializer.attribute("", "gold", 
											Integer.toString(data.getGold()));
					serializer.attribute("", "amount_cars", 
											Integer.toString(data.getCarCount()));
					serializer.attribute("", "index_car", 
											Integer.toString(data.getIndex()));
					serializer.attribute("", "amount_win", 
											Integer.toString(data.getGamesWon()));
					serializer.attribute("", "amount_total", 
											Integer.toString(data.getGamesPlayed()));
					serializer.attribute("", "best_2", 
											Float.toString(data.getBest2KmTime()));
					// best_4 carries getBest1KmTime, and UserXmlHandler reads it back into
					// setBest1KmTime, so both names must change together.
					serializer.attribute("", "best_4", 
											Float.toString(data.getBest1KmTime()));
					serializer.attribute("", "total_distance", 
											Integer.toString(data.getTotalDistance()));
					serializer.attribute("", "total_time", 
											Float.toString(data.getTotalTime()));
					serializer.attribute("", "amount_pft", 
											Integer.toString(data.getPerfectShifts()));
					serializer.attribute("", "amount_upgrade", 
											Integer.toString(data.getUpgradeCount()));

					int[] carsIndex = data.getCarIndexes();
					int[] carsEngine = data.getEngineLevels();
					int[] carsTurbo = data.getTurboLevels();
					int[] carsIntake = data.getIntakeLevels();
					int[] carsWeight = data.getWeightLevels();
					int[] carsTraction = data.getTractionLevels();
					int[] carsNitro = data.getNitroLevels();
					int totalCars = data.getCarCount();
					
					// Each per-car array must hold at least getCarCount entries. A shorter array
					// throws ArrayIndexOutOfBoundsException, which is not caught here.
					for(int i = 0; i < totalCars; ++i)
					{
						serializer.startTag("", "car");
						serializer.attribute("", "index_car", 
												Integer.toString(carsIndex[i]));
						serializer.attribute("", "level_engine", 
												Integer.toString(carsEngine[i]));
						serializer.attribute("", "level_turbo", 
												Integer.toString(carsTurbo[i]));
						serializer.attribute("", "level_intake", 
												Integer.toString(carsIntake[i]));
						serializer.attribute("", "level_weight", 
												Integer.toString(carsWeight[i]));
						serializer.attribute("", "level_traction", 
												Integer.toString(carsTraction[i]));
						serializer.attribute("", "level_nitro", 
												Integer.toString(carsNitro[i]));
						
						serializer.endTag("", "car");
						
					}
					
					serializer.endTag("", "user");

					serializer.endTag("", "users");
					serializer.endDocument();

					// The file is opened only after the whole document is built, so a serializer
					// error leaves the old file unchanged. Mode 0 replaces the existing file.
					// Both are closed when the write ends, also when it fails.
					try (OutputStream file = context.openFileOutput("user.xml", 0);
							OutputStreamWriter osw = new OutputStreamWriter(file)) {
						osw.write(writer.toString());
					}


				} catch (IllegalArgumentException e) {
					// Serializer and write errors are only logged; saveUser returns without
					// telling the caller.
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	
	}


	/**
	 * Set by either handler's endDocument and cleared by the load that waited on it.
	 */
	static boolean parsingDone = false;
	
	/**
	 * Target that UserXmlHandler fills; it must be assigned before parsing starts.
	 */
	static RaceRecord userData;
	
	/**
	 * Target that CarXmlHandler appends to, replaced on each loadCars call.
	 */
	static ArrayList cars;
	
}
