/*
 * Turns a command name sent from the ad's JavaScript into the matching MraidAction subclass, built
 * with the given params and controller. create looks the name up in ActionType and switches on the
 * result, and the caller then runs the returned action's execute. ActionType values also serve as
 * tags in the controller.reportError calls that the actions make.
 */
package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

import java.util.Map;

/**
  * The purpose of this class is to create the MRAID action handlers.
  */ 
public final class MraidActionFactory 
{
	protected static MraidActionFactory instance = new MraidActionFactory();

	// Creates a MRAID action given the MRAID command (in JS) to execute
	public static MraidAction create(String command, Map<String, String> params, MraidController controller)
	{
		ActionType actionType = ActionType.UNSPECIFIED;

		// The match on actionName is exact and case-sensitive: "close" gives CLOSE, while "Close"
		// or "useCustomClose" match nothing and leave UNSPECIFIED. A null command also matches
		// nothing, since equals(null) is false for every value.
		for (ActionType action : ActionType.values()) {
			if (action.actionName.equals(command)) {
				actionType = action;
				break;
			}
		}

		// This stays null for UNSPECIFIED, so an unknown, empty or null command makes create
		// return null, and the caller must check for null before calling execute.
		MraidAction actionObject = null;

		switch (actionType) {
			case CLOSE:
				actionObject = new CloseAction(params, controller);
				break;

			case EXPAND:
				actionObject = new ExpandAction(params, controller);
				break;

			case USECUSTOMCLOSE:
				actionObject = new UseCustomCloseAction(params, controller);
				break;

			case OPEN:
				actionObject = new OpenAction(params, controller);
				break;

			case RESIZE:
				actionObject = new ResizeAction(params, controller);
				break;

			case GET_RESIZE_PROPERTIES:
				actionObject = new GetResizePropertiesAction(params, controller);
				break;

			case SET_RESIZE_PROPERTIES:
				actionObject = new SetResizePropertiesAction(params, controller);
				break;

			case SET_ORIENTATION_PROPERTIES:
				actionObject = new SetOrientationPropertiesAction(params, controller);
				break;

			case PLAY_VIDEO:
				actionObject = new PlayVideoAction(params, controller);
				break;

			case STORE_PICTURE:
				actionObject = new StorePictureAction(params, controller);
				break;

			case GET_CURRENT_POSITION:
				actionObject = new GetCurrentPositionAction(params, controller);
				break;

			case GET_DEFAULT_POSITION:
				actionObject = new GetDefaultPositionAction(params, controller);
				break;

			case GET_MAX_SIZE:
				actionObject = new GetMaxSizeAction(params, controller);
				break;

			case GET_SCREEN_SIZE:
				actionObject = new GetScreenSizeAction(params, controller);
				break;

			case CREATE_CALENDAR_EVENT:
				actionObject = new CreateCalendarEventAction(params, controller);
				break;

			case UNSPECIFIED:
				break;
		}

		return actionObject;
	}

	public enum ActionType 
	{
		CLOSE("close"),
		EXPAND("expand"),
		USECUSTOMCLOSE("usecustomclose"),
		OPEN("open"),
		RESIZE("resize"),
		GET_RESIZE_PROPERTIES("getResizeProperties"),
		SET_RESIZE_PROPERTIES("setResizeProperties"),
		SET_ORIENTATION_PROPERTIES("setOrientationProperties"),
		PLAY_VIDEO("playVideo"),
		STORE_PICTURE("storePicture"),
		GET_CURRENT_POSITION("getCurrentPosition"),
		GET_DEFAULT_POSITION("getDefaultPosition"),
		GET_MAX_SIZE("getMaxSize"),
		GET_SCREEN_SIZE("getScreenSize"),
		CREATE_CALENDAR_EVENT("createCalendarEvent"),
		/**
		 * With its empty actionName, a command of "" resolves to UNSPECIFIED and still ends in a
		 * null result.
		 */
		UNSPECIFIED("");

		/**
		 * This is compared against the incoming command in create, and each value's name must stay
		 * distinct for the lookup to pick a single action.
		 */
		public String actionName;

		ActionType(String action)
		{
			this.actionName = action;
		}
	}
}
