/*
 * Unchecked exception that carries a separate detail string besides the usual message and cause,
 * read back through getDetailMsg. The constructors differ only in which of message, cause and
 * detail they set.
 */
package cn.syvatec.estateplat.noemptyannotion.noempty.exception;

public class NoEmptyException extends RuntimeException {
    /**
     * Set once by each constructor; the message-only and cause-then-message constructors leave it
     * null, so callers of getDetailMsg must handle null.
     */
    private final String detailMsg;

    public NoEmptyException(Throwable cause) {
        super(cause);
        detailMsg = "";
    }

    public NoEmptyException(String message) {
        super(message);
        detailMsg = null;
    }


    public NoEmptyException(String message, String detailMsg) {
        super(message);
        this.detailMsg = detailMsg;
    }


    public NoEmptyException(String message, Throwable cause, String detailMsg) {
        super(message, cause);
        this.detailMsg = detailMsg;
    }


    public NoEmptyException(Throwable cause, String message) {
        // This constructor passes both the message and the cause, so getCause returns the
        // supplied cause.
        super(message, cause);
        detailMsg = null;
    }


    public NoEmptyException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace, String detailMsg) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.detailMsg = detailMsg;
    }

    /**
     * 获取详情
     *
     */
    public String getDetailMsg() {
        return detailMsg;
    }

}
