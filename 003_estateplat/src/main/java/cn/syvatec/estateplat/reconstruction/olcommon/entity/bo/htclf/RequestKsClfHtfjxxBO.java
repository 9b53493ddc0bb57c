/*
 * Carries one string, jywybs, for a request. Lombok supplies equals and hashCode over that field,
 * while toString is written by hand.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class RequestKsClfHtfjxxBO {
    /**
     * 交易业务标识
     */
    private String jywybs;

    public String getJywybs() {
        return jywybs;
    }

    public void setJywybs(String jywybs) {
        this.jywybs = jywybs;
    }

    /**
     * Written by hand instead of by Lombok. A null jywybs prints as jywybs='null', because string
     * concatenation turns null into the text null.
     */
    @Override
    public String toString() {
        return "RequestKsClfHtfjxxBO{" +
                "jywybs='" + jywybs + '\'' +
                '}';
    }
}
