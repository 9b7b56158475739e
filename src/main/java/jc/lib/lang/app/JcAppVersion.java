/*
 * Immutable application version made of major, minor and security numbers plus a release state. It
 * renders as plain, numerical and alpha-numerical text, is equal when all four parts match, and is
 * ordered through a hash that packs the parts into decimal positions.
 */
package jc.lib.lang.app;

public class JcAppVersion implements Comparable<JcAppVersion> {

	/**
	 * mID ranks the states from -3 to 4, mTag is shown by toString and is empty for both release
	 * states, and mAlphaNum is the short code in toStringAlphaNumerical.
	 */
	public static enum ReleaseState {
		TEST              (-3, "test",       "t"),
		PROOF_OF_CONCEPT  (-2, "test",       "c"),
		PRE_ALPHA         (-1, "pre-alpha",  "p"),
		ALPHA             ( 0, "alpha",      "a"),
		BETA              ( 1, "beta",       "b"),
		RELEASE_CANDIDATE ( 2, "RC",         "rc"),
		STABLE_RELEASE    ( 3, ""         ,  "r"),
		FINAL_RELEASE     ( 4, ""         ,  "r"),
		;
		public final int    mID;
		public final String mTag;
		public final String mAlphaNum;
		ReleaseState (int pID, String pTag, String pAlphaNum) {
			this.mID = pID;
			this.mTag = pTag;
			this.mAlphaNum = pAlphaNum;
		}
	}

	public final int          mMajor;
	public final int          mMinor;
	public final int          mSecurity;
	public final ReleaseState mState;
	/**
	 * The state is required because every string form and hashCode read it; the shorter
	 * constructors fill missing numbers with 0 and use RELEASE_CANDIDATE.
	 */
	public JcAppVersion(int pMajor, int pMinor, int pSecurity, ReleaseState pState) {
		if (pState==null)
			throw new IllegalArgumentException("State");
		this.mMajor = pMajor;
		this.mMinor = pMinor;
		this.mSecurity = pSecurity ;
		this.mState = pState;
	}
	public JcAppVersion(int pMajor, int pMinor, int pSecurity) {
		this(pMajor, pMinor, pSecurity, ReleaseState.RELEASE_CANDIDATE);
	}
	public JcAppVersion(int pMajor, int pMinor) {
		this(pMajor, pMinor, 0, ReleaseState.RELEASE_CANDIDATE);
	}
	public JcAppVersion(int pMajor) {
		this(pMajor, 0, 0, ReleaseState.RELEASE_CANDIDATE);
	}
	@Override
	public String toString() {
		// trim drops the trailing space of an empty tag, so 1.2.3 STABLE_RELEASE gives "1.2.3".
		return (mMajor+"."+mMinor+"."+mSecurity+" "+mState.mTag).trim();
	}
	/**
	 * Returns a purely numerical version string.
	 */
	public String toStringNumerical() {
		// For 1.2.3 BETA this gives "1.2.3.1.3": the state ID, then the security number again.
		return (mMajor+"."+mMinor+"."+mSecurity+"."+mState.mID+"."+mSecurity).trim();
	}
	/**
	 * Returns an alpha-numeric version string.
	 */
	public String toStringAlphaNumerical() {
		// For 1.2.3 BETA this gives "1.2.3-b3".
		return (mMajor+"."+mMinor+"."+mSecurity+"-"+mState.mAlphaNum+mSecurity).trim();
	}
	@Override
	public boolean equals(Object pObj) {
		if (!(pObj instanceof JcAppVersion)) return false;
		final JcAppVersion o = (JcAppVersion)pObj;
		if (mMajor   == o.mMajor   && mMinor    == o.mMinor
		 && mSecurity == o.mSecurity && mState == o.mState) return true;
		return false;
	}
	@Override
	public int hashCode() {
		// 1.2.3 BETA packs to 1000000 + 20000 + 300 + 1 = 1020301; a negative state ID subtracts,
		// so 1.2.3 TEST gives 1020297.
		return (this.mMajor * 1000000) + (this.mMinor * 10000) + (this.mSecurity * 100) + (this.mState.mID);
	}

	@Override
	public int compareTo(JcAppVersion pOther) {
		// Against 1.2.3 RELEASE_CANDIDATE (1020302), 1.2.3 BETA gets 1020302 - 1020301 = 1, so
		// higher versions sort first.
		return pOther.hashCode() - hashCode(); // descending
	}

}//end class
