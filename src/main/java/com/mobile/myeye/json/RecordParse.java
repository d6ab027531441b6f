/*
 * Streams a power-socket work-record reply through Android's JsonReader into a PowerRecord. At the
 * top level, the Name and SessionID strings and the Ret integer are read and discarded. Each known
 * integer field inside "PowerSocket.WorkRecord" is copied, and any other key is skipped. The
 * reader is built once from the given string and closed at the end of getWorkRecord, so each
 * instance parses its input once.
 */
package com.mobile.myeye.json;

import android.annotation.SuppressLint;
import android.util.JsonReader;

import com.mobile.myeye.config2.PowerRecord;

import java.io.IOException;
import java.io.StringReader;

@SuppressLint("NewApi")
public class RecordParse {
    private JsonReader mReader;
    private PowerRecord mRecord;

    public RecordParse(String json) {
        mReader = new JsonReader(new StringReader(json));
    }

    /**
     * Expects the reply to be one JSON object. Malformed input throws IOException, and fields
     * absent from the reply stay as a new PowerRecord has them.
     */
    public PowerRecord getWorkRecord() throws IOException {
        mReader.beginObject();
        mRecord = new PowerRecord();
        while (mReader.hasNext()) {
            String name = mReader.nextName();
            if (!(name instanceof String)) {
                return null;
            }
            String key = name;
            if ("Name".equals(key)) {
                // The value must be consumed to keep the reader in step; it is stored in key and
                // not used after that.
                key = mReader.nextString();
            } else if ("PowerSocket.WorkRecord".equals(key)) {
                mReader.beginObject();
                while (mReader.hasNext()) {
                    String fieldName = mReader.nextName();
                    if (!(fieldName instanceof String)) {
                        return null;
                    }
                    if ("TotalEnergy".equals(fieldName)) {
                        // nextInt throws if the value cannot be read as an int, which aborts the
                        // whole parse.
                        mRecord.TotalEnergy = mReader.nextInt();
                    } else if ("TotalTime".equals(fieldName)) {
                        mRecord.TotalTime = mReader.nextInt();
                    } else if ("EnergyOfThisMon".equals(fieldName)) {
                        mRecord.EnergyOfThisMon = mReader.nextInt();
                    } else if ("TimeOfThisMon".equals(fieldName)) {
                        mRecord.TimeOfThisMon = mReader.nextInt();
                    } else if ("EnergyRecently".equals(fieldName)) {
                        mRecord.EnergyRecently = mReader.nextInt();
                    } else if ("TimeRecently".equals(fieldName)) {
                        mRecord.TimeRecently = mReader.nextInt();
                    } else if ("DeviceType".equals(fieldName)) {
                        mRecord.DeviceType = mReader.nextInt();
                    } else if ("DevicePower".equals(fieldName)) {
                        mRecord.DevicePower = mReader.nextInt();
                    } else {
                        // Unknown fields are skipped so later known fields are still reached.
                        mReader.skipValue();
                    }
                }
                mReader.endObject();
            } else if ("Ret".equals(key)) {
                // Ret is read only to advance the reader; its value is not checked.
                mReader.nextInt();
            } else if ("SessionID".equals(key)) {
                key = mReader.nextString();
            } else {
                mReader.skipValue();
            }
        }
        mReader.endObject();
        // Closing here means a second call on the same instance cannot reread the input.
        mReader.close();
        return mRecord;
    }

}
