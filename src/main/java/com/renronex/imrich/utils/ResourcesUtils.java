package com.renronex.imrich.utils;

import java.lang.reflect.Field;

/**
 * Resource ids looked up by name in one of the classes of R, such as its string class.
 */
public class ResourcesUtils {
	/** The id named name in rClass, or 0 when rClass has no such id. */
	public static int getId(Class<?> rClass, String name) {
		try {
			Field field = rClass.getField(name);
			return field.getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
