package jc.lib.exception;

/**
 * Thrown where the program is put together wrongly, such as a missing registration.
 */
public class JcImplementationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, as it extends RuntimeException, so callers need not declare it.
	 */
	public JcImplementationException(final String pMessage) {
		super(pMessage);
	}

}
