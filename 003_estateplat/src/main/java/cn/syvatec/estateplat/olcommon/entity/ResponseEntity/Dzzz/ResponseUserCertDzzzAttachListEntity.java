/*
 * Holds five values, four String and one long, each written by its setter and returned unchanged
 * by its getter, with no link between them.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

public class ResponseUserCertDzzzAttachListEntity {
    /**
     * contentype keeps this spelling, so its accessors are setContentype and getContentype.
     */
    private String contentype;
    /**
     * size is a primitive long, so it reads 0 until set and cannot record an absent value. A
     * negative argument is stored as given.
     */
    private long size;
    private String attachname;
    private String attachurl;
    private String attachguid;
    public void setContentype(String contentype) {
         this.contentype = contentype;
     }
     public String getContentype() {
         return this.contentype;
     }

    public void setSize(long size) {
         this.size = size;
     }
     public long getSize() {
         return this.size;
     }

    public void setAttachname(String attachname) {
         this.attachname = attachname;
     }
     public String getAttachname() {
         return this.attachname;
     }

    public void setAttachurl(String attachurl) {
         this.attachurl = attachurl;
     }
     public String getAttachurl() {
         return this.attachurl;
     }

    public void setAttachguid(String attachguid) {
         this.attachguid = attachguid;
     }
     public String getAttachguid() {
         return this.attachguid;
     }

}
