/*
 * Loads bundled key and train data from two asset files into the database on background
 * AsyncTasks. The constructor opens both files and queues a task that parses the key file into
 * keyList, then one that inserts the keys, sets a preference flag, sends a broadcast and calls
 * loadTrainData. loadTrainData reopens the route file and queues a task that parses it into
 * trainList, then one that inserts that list. All tasks share the loader's lists, streams and
 * counters; execute() uses AsyncTask's default serial executor, so each insert starts only after
 * the read queued before it.
 */
package com.privatix.appsghor.railinfo.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.privatix.appsghor.railinfo.model.NameValuePair;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.CharOffsetCipher;
import com.privatix.appsghor.railinfo.util.PrefsStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrainDataLoader {
	private static final String logTag = TrainDataLoader.class.getName();

	private AssetManager assets;
	private Context context;
	private InputStream routeStream;
	private InputStream axaStream;

	/**
	 * These strings only act as step selectors passed to LoadTask; doInBackground compares
	 * params[0] against them with equals.
	 */
	private String insertTrainKey = "For Insert Database";
	private String readTrainKey = "For Read File Data";
	private String insertAxaKey = "For Insert Database AXA";
	private String readAxaKey = "For Read File Data AXA";

	private List<TrainRecord> trainList = new ArrayList<TrainRecord>();
	private List<NameValuePair> keyList = new ArrayList<NameValuePair>();

	int recordLimit = 6000;
	/**
	 * Counts lines read and drives the every-tenth-line sleep; the key read resets it to zero but
	 * the train read continues from where it stands.
	 */
	int recordCount = 0;
	int axaCount = 0;

	public TrainDataLoader(AssetManager newAssets, Context newContext) {
		this.assets = newAssets;
		this.context = newContext;
		// Loading starts from the constructor, so creating a loader is enough to run the whole
		// chain.
		startLoading();
	}

	private void startLoading() {
		Collections.emptyList();
		try {
			routeStream = null;
			routeStream = assets.open("fonts/siyamrupalii.ttf.txt");

			axaStream = assets.open("fonts/siyamrupali.ttf.txt");
			// Only the key steps are queued here; the train steps are queued later, from inside
			// the key insert step.
			new LoadTask().execute(new String[] { readAxaKey });
			new LoadTask().execute(new String[] { insertAxaKey });

		} catch (IOException e) {
		}
	}

	private void loadTrainData() {
		Collections.emptyList();
		try {
			// routeStream was opened in startLoading and is closed here before a fresh stream is
			// opened, so the train read starts at the beginning of the file.
			routeStream.close();
			routeStream = null;
			routeStream = assets.open("fonts/siyamrupalii.ttf.txt");
			new LoadTask().execute(new String[] { readTrainKey });
			new LoadTask().execute(new String[] { insertTrainKey });
			axaStream = assets.open("fonts/siyamrupali.ttf.txt");
		} catch (IOException e) {
		}
	}

	private class LoadTask extends AsyncTask<String, Void, Void> {
		/**
		 * A TrainDatabase2 is created only in the two insert branches.
		 */
		TrainDatabase2 dao;
		int progress = 0;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(String... params) {
			int processedCount = 0;
			// params[0] picks one of four steps, and a read step is skipped if its stream is null.
			// The train insert needs at least one parsed record, since get(0) on an empty
			// trainList throws IndexOutOfBoundsException.
			if (params[0].equals(insertTrainKey)) {
				// Create the data access object
				dao = new TrainDatabase2(context);

				/* Make sure the first train carries the number 701 */
				TrainRecord firstTrain = trainList.get(0);
				// The first record's trainNo is always forced to "701" before insert. Its position
				// in the list is unchanged.
				if (!firstTrain.getTrainNo().equals("701")) {
					firstTrain.setTrainNo("701");
				}
				List<TrainRecord> reorderedList = new ArrayList<TrainRecord>();
				reorderedList.add(firstTrain);

				/* Remove it from the original list */
				trainList.remove(0);

				/* Put it back at the top of the list */
				reorderedList.addAll(trainList);
				
				trainList = new ArrayList<TrainRecord>();
				trainList.addAll(reorderedList);
				
				/* Count the trains of each type */
				TrainRecord first=trainList.get(0);
                int count000=0;
                int count33=0;
                int count55=0;
                int count66=0;
                int restTrainsCount=0;
               int countAllTrains=0;

                for (TrainRecord t : trainList) {
					countAllTrains++;

					switch (t.getPriority()) {
					case "000":
						count000++;
						break;
					case "33":
						count33++;
						break;

					case "55":
						count55++;
						break;

					case "66":
						count66++;
						break;

					default:
						restTrainsCount++;
						break;
					}
				}
                
                // All records, including the renumbered first one, are written in one insertTrains
                // call.
                dao.insertTrains(trainList);
				
			} else if (params[0].equals(readTrainKey) && routeStream != null) {
				// Wrap the input stream in a reader and iterate through all the
				// data
				
				BufferedReader input = new BufferedReader
						(new InputStreamReader(routeStream));
				try {
					String data;
					while ((data = input.readLine()) != null) {
						/*
						 * Split the line of train data into the individual
						 * fields; the fields are assumed not to contain
						 * embedded commas
						 */
						final String[] fields = TextFilter.cleanText(data).split(",");
						recordCount++;

						/* Convert the data into a train record */
						TrainRecord trainRecord = new TrainRecord();
						processedCount++;
						// Lines that do not split into exactly 12 fields are dropped silently; for
						// example, a line whose last field is empty gives 11 fields, because
						// String.split removes trailing empty strings.
						if (fields.length == 12) {

							trainRecord.setTrainNo(fields[0].trim());
							trainRecord.setTrainNameE(fields[1].trim());
							trainRecord.setTrainNameB(fields[2].trim());
							trainRecord.setOffDay(fields[3].trim());
							trainRecord.setStartingStationE(fields[4].trim());
							trainRecord.setStartingStationB(fields[5].trim());
							// Fields 6 and 7 go to stationDepartureTime and stationArrivalTime. Keep this pairing when
							// changing the mapping.
							trainRecord.setStationDepartureTime(fields[6].trim());
							
							trainRecord.setStationArrivalTime(fields[7].trim());
							trainRecord.setDestinationStationE(fields[8].trim());
							trainRecord.setDestinationStationB(fields[9].trim());
							trainRecord.setDestinationArrivalTime(fields[10].trim());
							trainRecord.setPriority(fields[11].trim());
							trainList.add(trainRecord);
						}
					
					try {
						// After every tenth line the task sleeps 5 ms; 1000 lines add 100 sleeps,
						// about half a second.
						if (recordCount % 10 == 0)
							Thread.sleep(5);
					} catch (InterruptedException ie) {
							ie.printStackTrace();
							// An interrupted sleep only prints the stack trace, and reading goes
							// on with the next line.
							continue;
					}
				
				}
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else if (params[0].equals(insertAxaKey)) {
				dao = new TrainDatabase2(context);

				for (NameValuePair x : keyList) {
					processedCount++;
				}

				dao.insertKeys(keyList);
				// The flag and broadcast follow the key insert, before any train data has been
				// read.
				PrefsStore.setDalCoFlag(true);
				PrefsStore.sendCustomBroadcast();
				loadTrainData();

			} else if (params[0].equals(readAxaKey) && axaStream != null) {
				String cipherLine;
				recordCount = 0;
				
				BufferedReader inputCipher = new BufferedReader
						(new InputStreamReader(axaStream));
				int keyCount = 0;
						
				// keyType holds the section named by the most recent header line; each data line
				// after it is stored with that type until the next header, and lines before any
				// header get KYE_Not_found.
				String keyType = "KYE_Not_found";
				try {
					while ((cipherLine = inputCipher.readLine()) != null) {
						// Each raw line goes through CharOffsetCipher.encode, and the result is
						// matched against the header names below.
						String line = CharOffsetCipher.encode(cipherLine);

						switch (line) {
						case "END":
							// END is handled as a section name too, so any data lines after it are
							// stored with the END type.
							keyType = "END";
							break;
						// A byte order mark can precede the first line of a file, so LINK is
						// matched with and without it.
						case "\ufeffLINK":
							keyType = "LINK";
							break;
						case "LINK":
							keyType = "LINK";
							break;

					  	case "....................................................":
						case "\ufeff....................................................":
						case "\u028c":
						case "":
							
							break;

						case "SERVER_KEY":
							keyType = "SERVER_KEY";
							break;

						case "SP_KEY":
							keyType = "SP_KEY";
							break;

						default:
							// Any other line becomes a NameValuePair of the decoded line and the
							// current keyType.
							NameValuePair keysFromFile = new NameValuePair(
									line, keyType);
							keyList.add(keysFromFile);

							keyCount++;
							break;
						}

						// Every line counts here, headers and skipped lines included, so the pause
						// comes after every tenth line of the file.
						recordCount++;

						try {
							if (recordCount % 10 == 0)
								Thread.sleep(5);
					} catch (InterruptedException ie) {
							ie.printStackTrace();
							continue;
					    
				}
			}
					inputCipher.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

		
		// No result is needed, because onPostExecute does nothing.
		return null;
}

		@Override
		protected void onProgressUpdate(Void... values) {

				}

		@Override
		protected void onPostExecute(Void result) {
				}

							}

}
