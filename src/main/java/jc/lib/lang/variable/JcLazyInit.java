package jc.lib.lang.variable;

import jc.lib.lang.JcULambda;

/**
 * Holds a value that the given lambda sets, with set(), on the first call of get().
 */
public class JcLazyInit<T> {

	private final JcULambda.JcLambda_T<JcLazyInit<T>>	mInitializer;
	private boolean										mInitialized	= false;
	private T											mValue;

	public JcLazyInit(final JcULambda.JcLambda_T<JcLazyInit<T>> pInitializer) {
		mInitializer = pInitializer;
	}

	public synchronized T get() {
		if (!mInitialized) {
			// Set before the initializer runs, so it runs only once, even if it throws or calls
			// get() itself, which then returns null.
			mInitialized = true;
			mInitializer.run(this);
		}
		return mValue;
	}

	public void set(final T pValue) {
		mValue = pValue;
	}

}
