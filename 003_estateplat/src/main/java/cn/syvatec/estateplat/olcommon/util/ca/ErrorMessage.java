package cn.syvatec.estateplat.olcommon.util.ca;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The messages of the CA signature server's answer codes that this program knows (none yet: a caller then shows the
 * answer's own message).
 */
public class ErrorMessage implements Serializable {

    private static final ErrorMessage INSTANCE = new ErrorMessage();

    private final Map<Long, String> messages = new HashMap<>();

    public static ErrorMessage getInstance() {
        return INSTANCE;
    }

    public String getErrorMessage(long code) {
        return messages.get(code);
    }
}
