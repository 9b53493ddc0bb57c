/*
 * Groups a ResponseUserCertDzzzDataEntity under custom and a ResponseUserCertDzzzHeadEntity under
 * status, both stored by reference and null until set. It shares the status type with the
 * attachment response but uses a different custom type.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

public class ResponseUserCertDzzzEntity {
    private ResponseUserCertDzzzDataEntity custom;
    private ResponseUserCertDzzzHeadEntity status;

    public void setCustom(ResponseUserCertDzzzDataEntity custom) {
        this.custom = custom;
     }
     public ResponseUserCertDzzzDataEntity getCustom() {
         return this.custom;
    }
    public void setStatus(ResponseUserCertDzzzHeadEntity status) {
         this.status = status;
     }
     public ResponseUserCertDzzzHeadEntity getStatus() {
         return this.status;
    }

}
