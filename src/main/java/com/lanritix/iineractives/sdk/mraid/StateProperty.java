package com.lanritix.iineractives.sdk.mraid;

/** 
* The purpose of this class is to describe the state of the ad, such as "default", "expanded" or "resized".
*/ 
public final class StateProperty extends MraidProperty 
{
	private final ViewState state;

	private StateProperty(ViewState viewState)
	{
		this.state = viewState;
	}

	public static StateProperty of(ViewState state)
	{
		return new StateProperty(state);
	}
	
	@Override
	final String toJsString() 
	{
		// EXPANDED becomes 'expanded'. The lowercase uses the default locale, and a null state
		// throws NullPointerException.
		return "state: '" + state.toString().toLowerCase() + "'";
	}
}
