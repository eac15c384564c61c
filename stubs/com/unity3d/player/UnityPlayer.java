package com.unity3d.player;

/**
 * Stands in for Unity's UnityPlayer, which the host app provides: a message to a Unity object is
 * printed as one line instead.
 */
public class UnityPlayer {

	/**
	 * Prints the object, the method and the message that Unity would receive.
	 */
	public static void UnitySendMessage(String objectName, String methodName, String message) {
		System.out.println("UnitySendMessage " + objectName + "." + methodName + ": " + message);
	}
}
