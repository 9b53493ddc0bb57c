/*
 * Holds the parsed answer as two parts, head and data, each read and written directly with no
 * checks.
 */
package cn.syvatec.estateplat.currency.core.model.dzzz;

/**
 * The e-certificate system's answer: head (status "0" done, else message tells why) and data.
 */
public class ZzqzResponseModel {
    private Head head;
    private Zzqz data;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Zzqz getData() {
        return data;
    }

    public void setData(Zzqz data) {
        this.data = data;
    }

    /**
     * Static nested, so a Head can be made without a ZzqzResponseModel; status is a String, so
     * compare it as text, such as "0".equals(status), not as a number.
     */
    public static class Head {
        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
