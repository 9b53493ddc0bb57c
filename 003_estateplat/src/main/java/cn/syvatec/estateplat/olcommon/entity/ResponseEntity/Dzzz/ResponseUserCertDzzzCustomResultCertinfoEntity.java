/*
 * Holds one record of many values: mostly Strings, plus one Date and five int fields. Each field
 * is set and read back unchanged through its own setter and getter pair. No method touches more
 * than one field, so setter order does not matter, and nothing checks or converts the values.
 * Unset String and Date fields read null, while unset int fields read 0.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.util.Date;

/**
 * No constructor is declared, so Java supplies a public no-argument one that leaves all fields at
 * their defaults.
 */
public class ResponseUserCertDzzzCustomResultCertinfoEntity {
    /**
     * awarddate is the only Date field. The setter keeps the caller's object and the getter hands
     * back that same object. So calling setTime on either reference changes the value this bean
     * holds.
     */
    private Date awarddate;
    private String certlevel;
    private String operateusername;
    private String certid;
    private String addusername;
    private String adduserguid;
    private String areacode;
    private String rowguid;
    /**
     * operatedate, versiondate and expiredatefrom are Strings, unlike awarddate. They keep exactly
     * the text given and need parsing before any date comparison.
     */
    private String operatedate;
    /**
     * certawarddept, certawarddeptcode and certawarddeptguid are three independent fields; setting
     * one never fills or checks the others.
     */
    private String certawarddept;
    private String certno;
    /**
     * certcliengguid and copycertcliengguid are separate fields, and nothing here keeps them in
     * step.
     */
    private String certcliengguid;
    /**
     * ishistory is an int. It reads 0 both before any setter call and after setIshistory(0), so
     * the two cases cannot be told apart.
     */
    private int ishistory;
    private String certcatcode;
    /**
     * licdata_sync_sign keeps its underscores in the accessor names, getLicdata_sync_sign and
     * setLicdata_sync_sign.
     */
    private String licdata_sync_sign;
    private String parentcertcatalogid;
    private String materialtype;
    /**
     * ispublish, certcatalogversion, version and iscreatecert follow the same int rule. A setter
     * given 2147483647 stores it as is, and since nothing here adds to a value, no overflow can
     * arise inside this class.
     */
    private int ispublish;
    private int certcatalogversion;
    private String materialsource;
    private String certawarddeptcode;
    private String tycertcatcode;
    private String certificatetypecode;
    private String certownerno;
    private String versiondate;
    private String certhashcode;
    private String auditstatus;
    private String certownername;
    private String ouguid;
    private String certname;
    private String certareaguid;
    /**
     * version is an int while versiondate is a String; setting one leaves the other unchanged.
     */
    private int version;
    private String certificateidentifier;
    private String copycertcliengguid;
    private String certownercerttype;
    private String certownertype;
    private int iscreatecert;
    private String certawarddeptguid;
    private String certcatalogid;
    private String certinfocode;
    private String appkey;
    private String status;
    private String expiredatefrom;
    /**
     * Stores the reference itself with no copy; passing null clears the field.
     */
    public void setAwarddate(Date awarddate) {
         this.awarddate = awarddate;
     }
     /**
      * Returns the same Date instance held in the field, not a copy.
      */
     public Date getAwarddate() {
          return this.awarddate;
    }
    public void setCertlevel(String certlevel) {
         this.certlevel = certlevel;
     }
     public String getCertlevel() {
          return this.certlevel;
    }
    public void setOperateusername(String operateusername) {
         this.operateusername = operateusername;
     }
     public String getOperateusername() {
          return this.operateusername;
    }
    public void setCertid(String certid) {
         this.certid = certid;
     }
     public String getCertid() {
          return this.certid;
    }
    public void setAddusername(String addusername) {
         this.addusername = addusername;
     }
     public String getAddusername() {
          return this.addusername;
    }
    public void setAdduserguid(String adduserguid) {
         this.adduserguid = adduserguid;
     }
     public String getAdduserguid() {
          return this.adduserguid;
    }
    public void setAreacode(String areacode) {
         this.areacode = areacode;
     }
     public String getAreacode() {
          return this.areacode;
    }
    public void setRowguid(String rowguid) {
         this.rowguid = rowguid;
     }
     public String getRowguid() {
          return this.rowguid;
    }
    public void setOperatedate(String operatedate) {
         this.operatedate = operatedate;
     }
     public String getOperatedate() {
          return this.operatedate;
    }
    public void setCertawarddept(String certawarddept) {
         this.certawarddept = certawarddept;
     }
     public String getCertawarddept() {
          return this.certawarddept;
    }
    public void setCertno(String certno) {
         this.certno = certno;
     }
     public String getCertno() {
          return this.certno;
    }
    public void setCertcliengguid(String certcliengguid) {
        this.certcliengguid = certcliengguid;
     }
     public String getCertcliengguid() {
         return this.certcliengguid;
    }
    /**
     * The parameter is a primitive int. A caller passing a null Integer gets a
     * NullPointerException from unboxing before this method runs; the same holds for every int
     * setter here.
     */
    public void setIshistory(int ishistory) {
         this.ishistory = ishistory;
     }
     public int getIshistory() {
          return this.ishistory;
    }
    public void setCertcatcode(String certcatcode) {
         this.certcatcode = certcatcode;
     }
     public String getCertcatcode() {
          return this.certcatcode;
    }
    public void setLicdata_sync_sign(String licdata_sync_sign) {
         this.licdata_sync_sign = licdata_sync_sign;
     }
     public String getLicdata_sync_sign() {
          return this.licdata_sync_sign;
    }
    public void setParentcertcatalogid(String parentcertcatalogid) {
         this.parentcertcatalogid = parentcertcatalogid;
     }
     public String getParentcertcatalogid() {
          return this.parentcertcatalogid;
    }
    public void setMaterialtype(String materialtype) {
         this.materialtype = materialtype;
     }
     public String getMaterialtype() {
          return this.materialtype;
    }
    public void setIspublish(int ispublish) {
         this.ispublish = ispublish;
     }
     public int getIspublish() {
          return this.ispublish;
    }
    public void setCertcatalogversion(int certcatalogversion) {
         this.certcatalogversion = certcatalogversion;
     }
     public int getCertcatalogversion() {
          return this.certcatalogversion;
    }
    public void setMaterialsource(String materialsource) {
         this.materialsource = materialsource;
     }
     public String getMaterialsource() {
          return this.materialsource;
    }
    public void setCertawarddeptcode(String certawarddeptcode) {
         this.certawarddeptcode = certawarddeptcode;
     }
     public String getCertawarddeptcode() {
          return this.certawarddeptcode;
    }
    public void setTycertcatcode(String tycertcatcode) {
         this.tycertcatcode = tycertcatcode;
     }
     public String getTycertcatcode() {
          return this.tycertcatcode;
    }
    public void setCertificatetypecode(String certificatetypecode) {
         this.certificatetypecode = certificatetypecode;
     }
     public String getCertificatetypecode() {
          return this.certificatetypecode;
    }
    public void setCertownerno(String certownerno) {
        this.certownerno = certownerno;
     }
     public String getCertownerno() {
         return this.certownerno;
    }
    public void setVersiondate(String versiondate) {
         this.versiondate = versiondate;
     }
     public String getVersiondate() {
          return this.versiondate;
    }
    public void setCerthashcode(String certhashcode) {
         this.certhashcode = certhashcode;
     }
     public String getCerthashcode() {
          return this.certhashcode;
    }
    public void setAuditstatus(String auditstatus) {
         this.auditstatus = auditstatus;
     }
     public String getAuditstatus() {
          return this.auditstatus;
    }
    public void setCertownername(String certownername) {
         this.certownername = certownername;
     }
     public String getCertownername() {
          return this.certownername;
    }
    public void setOuguid(String ouguid) {
         this.ouguid = ouguid;
     }
     public String getOuguid() {
          return this.ouguid;
    }
    public void setCertname(String certname) {
         this.certname = certname;
     }
     public String getCertname() {
          return this.certname;
    }
    public void setCertareaguid(String certareaguid) {
         this.certareaguid = certareaguid;
     }
     public String getCertareaguid() {
          return this.certareaguid;
    }
    public void setVersion(int version) {
         this.version = version;
     }
     public int getVersion() {
          return this.version;
    }
    public void setCertificateidentifier(String certificateidentifier) {
         this.certificateidentifier = certificateidentifier;
     }
     public String getCertificateidentifier() {
          return this.certificateidentifier;
    }
    public void setCopycertcliengguid(String copycertcliengguid) {
        this.copycertcliengguid = copycertcliengguid;
     }
     public String getCopycertcliengguid() {
         return this.copycertcliengguid;
    }
    public void setCertownercerttype(String certownercerttype) {
         this.certownercerttype = certownercerttype;
     }
     public String getCertownercerttype() {
          return this.certownercerttype;
    }
    public void setCertownertype(String certownertype) {
         this.certownertype = certownertype;
     }
     public String getCertownertype() {
          return this.certownertype;
    }
    public void setIscreatecert(int iscreatecert) {
         this.iscreatecert = iscreatecert;
     }
     public int getIscreatecert() {
          return this.iscreatecert;
    }
    public void setCertawarddeptguid(String certawarddeptguid) {
         this.certawarddeptguid = certawarddeptguid;
     }
     public String getCertawarddeptguid() {
          return this.certawarddeptguid;
    }
    public void setCertcatalogid(String certcatalogid) {
         this.certcatalogid = certcatalogid;
     }
     public String getCertcatalogid() {
          return this.certcatalogid;
    }
    public void setCertinfocode(String certinfocode) {
         this.certinfocode = certinfocode;
     }
     public String getCertinfocode() {
          return this.certinfocode;
    }
    public void setAppkey(String appkey) {
         this.appkey = appkey;
     }
     public String getAppkey() {
          return this.appkey;
    }
    /**
     * Replaces any earlier value; a null argument is stored and read back as null.
     */
    public void setStatus(String status) {
         this.status = status;
     }
     public String getStatus() {
          return this.status;
    }
    public void setExpiredatefrom(String expiredatefrom) {
         this.expiredatefrom = expiredatefrom;
     }
     public String getExpiredatefrom() {
          return this.expiredatefrom;
    }

}
