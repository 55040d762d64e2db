package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/** 
* The purpose of this class is an abstract MRAID action. The parameters sent from the JavaScript
* are extracted here, and the actual action is then called through Java by "execute".
*/
public abstract class MraidAction
{
	public String name;
	// The MRAID parameters to pass on to the Java code
	protected Map<String, String> params;
	// The controller bridge to the Java logic controller used to implement the action
	protected MraidController controller;

	MraidAction(Map<String, String> params, MraidController controller)
	{
		this.params = params;
		this.controller = controller;
	}

	// Returns whether or not this action can have UI associated.
	public boolean requiresUi()
	{
		return false;
	}

	/** The Java-side of the execution of a MRAID action */
	public abstract void execute();

	/* Helpers */
	protected final boolean getBooleanParam(String key)
	{
		return "true".equals(params.get(key));
	}

	/**
	 * Returns -1 when the key is missing or the value is not a base-10 int. For example, "12px"
	 * and "3000000000" both give -1, and "+5" gives 5.
	 */
	protected final int getIntParam(String key)
	{
		String value = params.get(key);
		int result = -1;

		if (value != null) {

			try {
				result = Integer.parseInt(value, 10);
			} catch (NumberFormatException e) {
				// no log required
			}
		}

		return result;
	}

	/** Returns the String value matching the key */
	public final String getParam(String key)
	{
		return params.get(key);
	}
}
