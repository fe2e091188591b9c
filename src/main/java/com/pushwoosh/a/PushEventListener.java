package com.pushwoosh.a;

/**
 * Pushwoosh callbacks interface. Should be implemented by the activity that hosts PushFragment.
 */
public interface PushEventListener {
	/**
	 * Called when message is received
	 * @param payload push payload
	 */
	public void onMessageReceive(String payload);
	
	/**
	 * Called when app is registered on Pushwoosh Push server successfuly and got push token
	 * @param registrationId push token
	 */
	public void onRegistered(String registrationId);
	
	/**
	 * Called when app is unregistered from Pushwoosh Push server
	 * @param id event data
	 */
	public void onUnregistered(String id);
	
	/**
	 * Called when Pushwoosh registration fails
	 * @param errorId error msg
	 */
	public void onRegisterError(String errorId);
	
	/**
	 * Called when Pushwoosh unregistration fails
	 * @param errorId error msg
	 */
	public void onUnregisterError(String errorId);
}
