/*
 * Checked exception carrying a text reason, thrown for invalid arguments and nonzero native return
 * codes.
 */
package cn.symetor.puresecapi;

/*********************************************************************
 *  纯加密异常
 *  用于指示异常时导致异常的原因
 *
 *************************************************************************/
public class PureSecException extends Exception {

	public PureSecException(String msg) {
		super(msg);
	}

	private static final long serialVersionUID = 1L;

}
