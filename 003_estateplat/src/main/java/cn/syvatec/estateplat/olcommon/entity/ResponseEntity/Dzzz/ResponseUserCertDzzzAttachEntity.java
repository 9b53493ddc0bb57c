/*
 * Groups a ResponseUserCertDzzzAttachCustomEntity under custom and a
 * ResponseUserCertDzzzHeadEntity under status. The setters keep the given objects by reference, so
 * later changes to them show through the getters. Either part stays null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

public class ResponseUserCertDzzzAttachEntity {

    private ResponseUserCertDzzzAttachCustomEntity custom;
    private ResponseUserCertDzzzHeadEntity status;

    public ResponseUserCertDzzzAttachCustomEntity getCustom() {
        return custom;
    }

    public void setCustom(ResponseUserCertDzzzAttachCustomEntity custom) {
        this.custom = custom;
    }

    public ResponseUserCertDzzzHeadEntity getStatus() {
        return status;
    }

    public void setStatus(ResponseUserCertDzzzHeadEntity status) {
        this.status = status;
    }
}
