/*
 * Reads dates for XStream. Fields typed exactly Date or Timestamp are filled by parsing the
 * element text with a year-month-day hour:minute:second pattern. The result is always a Timestamp,
 * which is a Date subclass, so both field types accept it.
 */
package com.weltato.discuss.util.xstream;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.Util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter implements Converter {
	@Override
	public boolean canConvert(Class type) {
		// The check compares exact classes, so other Date subclasses such as java.sql.Date are not
		// claimed by this converter.
		if(Date.class == type){
			return Date.class == type;
		}
		return Timestamp.class == type;
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer,MarshallingContext context) {
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader reader,UnmarshallingContext context) {
		// A new formatter is built on every call, so concurrent unmarshalling never shares
		// SimpleDateFormat state.
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			String date = reader.getValue();
			// an empty value falls back to the current time
			if (Util.isEmpty(date)){
                date = DateUtil.nowDateTimeString();
            }
			return  new Timestamp(dateFm.parse(date).getTime());
		} catch (ParseException e) {
			// Wrapping the ParseException keeps XStream's own exception type, with the parse
			// message and cause attached.
			throw new ConversionException(e.getMessage(), e);
		}
	}
}
