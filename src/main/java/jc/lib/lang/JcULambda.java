package jc.lib.lang;

/**
 * Functional interfaces named by what they take (T...) and return (r...).
 */
public class JcULambda {

	public interface JcLambda_T<T> {
		void run(T pT);
	}

	/**
	 * Takes a T and returns a U, like java.util.function.Function.
	 */
	public interface JcLambda_TrU<T, U> {
		U run(T pT);
	}

	public interface JcLambda_TTrBool<T> {
		boolean run(T pT1, T pT2);
	}

	public interface JcLambda_rInt {
		int run();
	}

}
