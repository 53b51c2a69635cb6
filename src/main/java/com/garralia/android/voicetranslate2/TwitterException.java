/*
 * Defines an unchecked exception for Twitter API failures, with an optional additionalInfo string
 * that defaults to empty. Four nested subclasses take only a message: RateLimit, E404, E50X and
 * E403. Callers can catch one kind or the base type.
 */
package com.garralia.android.voicetranslate2;

/**
 * Base Exception for Twitter API issues
 */
public class TwitterException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps another exception as the cause; the assert, which runs only when assertions are
	 * enabled, rejects wrapping a TwitterException inside another.
	 */
	TwitterException(Exception e) {
		super(e);
		assert !(e instanceof TwitterException) : e;
	}

	public TwitterException(String string) {
		super(string);
	}

	/**
	 * Sets the message through the single-argument constructor first, then stores the extra
	 * detail.
	 */
	public TwitterException(String string,String additionalInfo) {
		this(string);
		setAdditionalInfo(additionalInfo);
	}

	private String additionalInfo = "";

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}
	
	
	
	public static class RateLimit extends TwitterException {
		private static final long serialVersionUID = 1L;
		public RateLimit(String string) {
			super(string);
		}
	}

	public static class E404 extends TwitterException {
		private static final long serialVersionUID = 1L;
		public E404(String string) {
			super(string);
		}
	}


	public static class E50X extends TwitterException {
		private static final long serialVersionUID = 1L;
		public E50X(String string) {
			super(string);
		}
	}

	public static class E403 extends TwitterException {
		private static final long serialVersionUID = 1L;
		public E403(String string) {
			super(string);
		}
	}
}
