package com.alnerex.plat.vo;

import java.util.Date;

/**
 * Stand-in for the maker's platform value com.alnerex.plat.vo.PfSignVo: a signature (opinion) given on a
 * project (table pf_sign).
 */
public class PfSignVo {

    private String signId;
    private String signKey;
    private String proId;
    private String userId;
    private String signName;
    private String signOpinion;
    private Date signDate;

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignOpinion() {
        return signOpinion;
    }

    public void setSignOpinion(String signOpinion) {
        this.signOpinion = signOpinion;
    }

    public Date getSignDate() {
        return signDate;
    }

    public void setSignDate(Date signDate) {
        this.signDate = signDate;
    }
}
