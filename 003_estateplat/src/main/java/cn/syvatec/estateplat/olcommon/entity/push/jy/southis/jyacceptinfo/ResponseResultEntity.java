/*
 * Holds a three-part result: two Boolean flags and a message string, with accessors, value
 * equality, hashing and a text form over all three.
 */
package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

public class ResponseResultEntity {
    /**
     * Boxed Boolean, so each flag has three states: true, false, or null when never set. Unboxing
     * a null flag into a boolean throws NullPointerException.
     */
    private Boolean Result;
    private Boolean IsCiphertext;
    private String Message;

    /**
     * Leaves all three fields null until the setters run.
     */
    public ResponseResultEntity() {
    }

    public Boolean getResult() {
        return Result;
    }

    public Boolean getIsCiphertext() {
        return IsCiphertext;
    }

    public String getMessage() {
        return Message;
    }

    public void setResult(Boolean Result) {
        this.Result = Result;
    }

    public void setIsCiphertext(Boolean IsCiphertext) {
        this.IsCiphertext = IsCiphertext;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * A null flag equals only another null flag, so an unset result never equals false.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ResponseResultEntity)) return false;
        final ResponseResultEntity other = (ResponseResultEntity) o;
        if (!other.canEqual(this)) return false;
        final Object this$Result = this.getResult();
        final Object other$Result = other.getResult();
        if (this$Result == null ? other$Result != null : !this$Result.equals(other$Result)) return false;
        final Object this$IsCiphertext = this.getIsCiphertext();
        final Object other$IsCiphertext = other.getIsCiphertext();
        if (this$IsCiphertext == null ? other$IsCiphertext != null : !this$IsCiphertext.equals(other$IsCiphertext))
            return false;
        final Object this$Message = this.getMessage();
        final Object other$Message = other.getMessage();
        if (this$Message == null ? other$Message != null : !this$Message.equals(other$Message)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ResponseResultEntity;
    }

    /**
     * Boolean hashes are 1231 for true and 1237 for false. For Result true, IsCiphertext false and
     * a null Message the steps give 1290, then 77347, then 4563516.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $Result = this.getResult();
        result = result * PRIME + ($Result == null ? 43 : $Result.hashCode());
        final Object $IsCiphertext = this.getIsCiphertext();
        result = result * PRIME + ($IsCiphertext == null ? 43 : $IsCiphertext.hashCode());
        final Object $Message = this.getMessage();
        result = result * PRIME + ($Message == null ? 43 : $Message.hashCode());
        return result;
    }

    /**
     * An unset flag prints as null rather than false, which keeps the three flag states apart in
     * logs.
     */
    public String toString() {
        return "ResponseResultEntity(Result=" + this.getResult() + ", IsCiphertext=" + this.getIsCiphertext() + ", Message=" + this.getMessage() + ")";
    }
}
