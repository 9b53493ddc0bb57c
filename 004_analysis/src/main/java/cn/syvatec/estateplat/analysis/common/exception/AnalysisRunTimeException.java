/*
 * A checked exception holding only a message, used by BaseDao for invalid paging parameters.
 */
package cn.syvatec.estateplat.analysis.common.exception;

public class AnalysisRunTimeException extends Exception {
    private static final long serialVersionUID = 1L;

    public AnalysisRunTimeException(String msg) {
        super(msg);
    }
}
