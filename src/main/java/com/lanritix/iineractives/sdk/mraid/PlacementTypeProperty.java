package com.lanritix.iineractives.sdk.mraid;

import com.lanritix.iineractives.sdk.controller.MraidController;

/** 
* The purpose of this class is to get the Type of the ad placement that has been allocated on the device
*/ 
public final class PlacementTypeProperty extends MraidProperty 
{
	private final MraidController.PlacementType placementType;

	private PlacementTypeProperty(MraidController.PlacementType placementType)
	{
		this.placementType = placementType;
	}

	public static PlacementTypeProperty of(MraidController.PlacementType placementType)
	{
		return new PlacementTypeProperty(placementType);
	}
	
	@Override
	final String toJsString() 
	{
		// Uses the constant's toString() lowercased in the default locale, wrapped in single
		// quotes. A null placementType throws NullPointerException here.
		return "placementType: '" + placementType.toString().toLowerCase() + "'";
	}
}
