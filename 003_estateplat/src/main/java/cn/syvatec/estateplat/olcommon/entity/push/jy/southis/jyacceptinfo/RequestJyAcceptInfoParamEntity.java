/*
 * Holds one request payload: two strings, a nested section object, a list of section objects and
 * two more section objects. All six are set and read through plain setters and getters, with no
 * checks or defaults, so each field stays null until a caller sets it. Equality, hashing and the
 * text form each walk the six fields in the same declared order through the getters. Nested
 * objects and the list take part through their own equals, hashCode and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

import java.util.List;

public class RequestJyAcceptInfoParamEntity {
    private String slbh;
    private String sqsj;
    private RequestFcjyClfMmhtJjrInfoEntity fcjyClfMmhtJjrInfo;
    private List<RequestFcjyClfMmhtztEntity> fcjyClfMmhtztList;
    private RequestFcjyClfMmhtFwqsqkEntity fcjyClfMmhtFwqsqk;
    private RequestFcjyClfMmhtInfoEntity fcjyClfMmhtInfo;

    public String getSlbh() {
        return slbh;
    }

    public String getSqsj() {
        return sqsj;
    }

    public RequestFcjyClfMmhtJjrInfoEntity getFcjyClfMmhtJjrInfo() {
        return fcjyClfMmhtJjrInfo;
    }

    public List<RequestFcjyClfMmhtztEntity> getFcjyClfMmhtztList() {
        return fcjyClfMmhtztList;
    }

    public RequestFcjyClfMmhtFwqsqkEntity getFcjyClfMmhtFwqsqk() {
        return fcjyClfMmhtFwqsqk;
    }

    public RequestFcjyClfMmhtInfoEntity getFcjyClfMmhtInfo() {
        return fcjyClfMmhtInfo;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }

    public void setFcjyClfMmhtJjrInfo(RequestFcjyClfMmhtJjrInfoEntity fcjyClfMmhtJjrInfo) {
        this.fcjyClfMmhtJjrInfo = fcjyClfMmhtJjrInfo;
    }

    /**
     * Keeps the caller's list reference as passed, so later edits to that list show up here and
     * change the results of equals and hashCode.
     */
    public void setFcjyClfMmhtztList(List<RequestFcjyClfMmhtztEntity> fcjyClfMmhtztList) {
        this.fcjyClfMmhtztList = fcjyClfMmhtztList;
    }

    public void setFcjyClfMmhtFwqsqk(RequestFcjyClfMmhtFwqsqkEntity fcjyClfMmhtFwqsqk) {
        this.fcjyClfMmhtFwqsqk = fcjyClfMmhtFwqsqk;
    }

    public void setFcjyClfMmhtInfo(RequestFcjyClfMmhtInfoEntity fcjyClfMmhtInfo) {
        this.fcjyClfMmhtInfo = fcjyClfMmhtInfo;
    }

    /**
     * Equal only when all six fields match. A null field matches only another null, so a null list
     * and an empty list differ. The list compares element by element in order, so the same entries
     * in another order are unequal.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RequestJyAcceptInfoParamEntity)) return false;
        final RequestJyAcceptInfoParamEntity other = (RequestJyAcceptInfoParamEntity) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to reject this type makes the comparison false from both sides.
        if (!other.canEqual(this)) return false;
        final Object this$slbh = this.getSlbh();
        final Object other$slbh = other.getSlbh();
        if (this$slbh == null ? other$slbh != null : !this$slbh.equals(other$slbh)) return false;
        final Object this$sqsj = this.getSqsj();
        final Object other$sqsj = other.getSqsj();
        if (this$sqsj == null ? other$sqsj != null : !this$sqsj.equals(other$sqsj)) return false;
        final Object this$fcjyClfMmhtJjrInfo = this.getFcjyClfMmhtJjrInfo();
        final Object other$fcjyClfMmhtJjrInfo = other.getFcjyClfMmhtJjrInfo();
        if (this$fcjyClfMmhtJjrInfo == null ? other$fcjyClfMmhtJjrInfo != null : !this$fcjyClfMmhtJjrInfo.equals(other$fcjyClfMmhtJjrInfo))
            return false;
        final Object this$fcjyClfMmhtztList = this.getFcjyClfMmhtztList();
        final Object other$fcjyClfMmhtztList = other.getFcjyClfMmhtztList();
        if (this$fcjyClfMmhtztList == null ? other$fcjyClfMmhtztList != null : !this$fcjyClfMmhtztList.equals(other$fcjyClfMmhtztList))
            return false;
        final Object this$fcjyClfMmhtFwqsqk = this.getFcjyClfMmhtFwqsqk();
        final Object other$fcjyClfMmhtFwqsqk = other.getFcjyClfMmhtFwqsqk();
        if (this$fcjyClfMmhtFwqsqk == null ? other$fcjyClfMmhtFwqsqk != null : !this$fcjyClfMmhtFwqsqk.equals(other$fcjyClfMmhtFwqsqk))
            return false;
        final Object this$fcjyClfMmhtInfo = this.getFcjyClfMmhtInfo();
        final Object other$fcjyClfMmhtInfo = other.getFcjyClfMmhtInfo();
        if (this$fcjyClfMmhtInfo == null ? other$fcjyClfMmhtInfo != null : !this$fcjyClfMmhtInfo.equals(other$fcjyClfMmhtInfo))
            return false;
        return true;
    }

    /**
     * Protected so a subclass that adds its own fields can override it and accept only its own
     * type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RequestJyAcceptInfoParamEntity;
    }

    /**
     * Each step computes result * 59 plus the field's hash, with 43 standing in for null. With all
     * six fields null the steps run 102, 6061, 357642, 21100921 and 1244954382, and the sixth step
     * overflows int and wraps to 437864549. Reordering these steps changes hash values but not
     * equality.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $slbh = this.getSlbh();
        result = result * PRIME + ($slbh == null ? 43 : $slbh.hashCode());
        final Object $sqsj = this.getSqsj();
        result = result * PRIME + ($sqsj == null ? 43 : $sqsj.hashCode());
        final Object $fcjyClfMmhtJjrInfo = this.getFcjyClfMmhtJjrInfo();
        result = result * PRIME + ($fcjyClfMmhtJjrInfo == null ? 43 : $fcjyClfMmhtJjrInfo.hashCode());
        final Object $fcjyClfMmhtztList = this.getFcjyClfMmhtztList();
        result = result * PRIME + ($fcjyClfMmhtztList == null ? 43 : $fcjyClfMmhtztList.hashCode());
        final Object $fcjyClfMmhtFwqsqk = this.getFcjyClfMmhtFwqsqk();
        result = result * PRIME + ($fcjyClfMmhtFwqsqk == null ? 43 : $fcjyClfMmhtFwqsqk.hashCode());
        final Object $fcjyClfMmhtInfo = this.getFcjyClfMmhtInfo();
        result = result * PRIME + ($fcjyClfMmhtInfo == null ? 43 : $fcjyClfMmhtInfo.hashCode());
        return result;
    }

    /**
     * Null fields print as the word null, and the list prints whole through its own toString, so
     * the output grows with the list's size.
     */
    public String toString() {
        return "RequestJyAcceptInfoParamEntity(slbh=" + this.getSlbh() + ", sqsj=" + this.getSqsj() + ", fcjyClfMmhtJjrInfo=" + this.getFcjyClfMmhtJjrInfo() + ", fcjyClfMmhtztList=" + this.getFcjyClfMmhtztList() + ", fcjyClfMmhtFwqsqk=" + this.getFcjyClfMmhtFwqsqk() + ", fcjyClfMmhtInfo=" + this.getFcjyClfMmhtInfo() + ")";
    }
}
