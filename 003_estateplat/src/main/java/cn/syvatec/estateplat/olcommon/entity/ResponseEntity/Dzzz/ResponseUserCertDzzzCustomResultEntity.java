/*
 * Pairs one ResponseUserCertDzzzCustomResultCertinfoEntity, reached as certinfo, with one
 * ResponseUserCertDzzzCertinfoextensionEntity, reached as certinfoextension. Both are stored and
 * returned by reference, so changes made to the nested objects after setting show through the
 * getters. An unset part reads null.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

public class ResponseUserCertDzzzCustomResultEntity {
    private ResponseUserCertDzzzCustomResultCertinfoEntity certinfo;
    private ResponseUserCertDzzzCertinfoextensionEntity certinfoextension;

    public void setCertinfo(ResponseUserCertDzzzCustomResultCertinfoEntity certinfo) {
         this.certinfo = certinfo;
     }
     public ResponseUserCertDzzzCustomResultCertinfoEntity getCertinfo() {
         return this.certinfo;
    }
    public void setCertinfoextension(ResponseUserCertDzzzCertinfoextensionEntity certinfoextension) {
         this.certinfoextension = certinfoextension;
     }
     public ResponseUserCertDzzzCertinfoextensionEntity getCertinfoextension() {
          return this.certinfoextension;
    }

}
