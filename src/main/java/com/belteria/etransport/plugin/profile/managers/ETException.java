package com.belteria.etransport.plugin.profile.managers;

/**
 *  Exception custom class.
 *  <P>
 *  Reason: All custom exceptions to be thrown from catch block
 *          are known as ETException.
 */
public class ETException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored apart from getMessage. The string constructor never leaves it null, but the default
	 * constructor does.
	 */
	private String customMessage;
	
	/**
	 *  Default constructor.
	 */
	public ETException() {
		super();
	}

	/**
	 *  Regular exception with custom error message.
	 *  <P>
	 *  This constructor will simply pass the error message to parent
	 *  class and pass to upper layer.
	 */
	public ETException(String pMessage) {
		super(pMessage);
		// A null message becomes "" here, while getMessage still returns null.
		customMessage=pMessage==null?"":pMessage;
	}

	/**
	 * @return the customMessage
	 */
	public String getCustomMessage() {
		return customMessage;
	}

	/**
	 * @param customMessage the customMessage to set
	 */
	public void setCustomMessage(String customMessage) {
		this.customMessage = customMessage;
	}

}
