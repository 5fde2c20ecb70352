/*
 * Parses 17-digit timestamp strings for Gson: a four-digit year, two digits each for month, day,
 * hour, minute and second, then three digits of milliseconds. The fields are read as UTC when
 * requested and in the device's default zone otherwise.
 */
package com.zendeto.androidlelibrary.date;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CustomDateDeserializer implements JsonDeserializer<Date> {
	private static final String TAG = CustomDateDeserializer.class.getCanonicalName();

	/**
	 * This single formatter is reused for every call, and SimpleDateFormat is not thread-safe.
	 */
	private SimpleDateFormat formatter;

	public CustomDateDeserializer() {
		this(false);
	}

	public CustomDateDeserializer(Boolean isUtc) {
		if (isUtc) {
			formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		} else {
			formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
		}
	}

	@Override
	public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
		try {
			return formatter.parse(element.getAsString());
		} catch (Exception e) {
			MyBugfender.Log.e(TAG, e);
			// A malformed value is logged and becomes null instead of aborting the whole parse.
			return null;
		}
	}
}
