package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy;

import java.util.List;

/**
 * One contract record inside JyxxResponseModel.data. Numeric fields are primitives, so a value
 * that was never set reads as 0 or 0.0, and that cannot be told apart from a real zero.
 */
public class JyxxData {

    /**
     * atticprice and decorationprice are int while the other prices are double, so these two hold
     * whole numbers only.
     */
    private int atticprice;
    /**
     * buyerlist and sellerlist stay null until set. The setters keep the caller's list itself, so
     * adding to or clearing that list later changes this record too.
     */
    private List<Buyer> buyerlist;
    /**
     * 合同份数
     */
    private String contractcopies;
    /**
     * 装修价格
     */
    private int decorationprice;
    /**
     * 幢号室号
     */
    private String estateunitno;
    /**
     * 面积
     */
    private double housearea;
    /**
     * 幢号
     */
    private String housebuildingno;
    /**
     * housecode, housefloorno, housefloorsum and houseroomno are Strings, so no numeric range is
     * enforced here. Nothing keeps housefloorno within housefloorsum.
     */
    private String housecode;
    private String housefloorno;
    private String housefloorsum;
    private String houselocation;
    /**
     * Nothing here derives one price from another or from housearea; each keeps whatever was last
     * set. For example, totalprice 1200000.0 and housearea 100.0 leave unitprice at 0.0 unless it
     * is set as well.
     */
    private double houseprice;
    /**
     * 产权性质
     */
    private int houseproperty;
    private String houseroomno;
    private String housestructure;
    private String houseusage;
    private String publiclocation;
    /**
     * 受理时间
     */
    private String recorddate;
    /**
     * 收件号
     */
    private String recordno;
    /**
     * 区域
     */
    private String region;
    private String remark;
    /**
     * sellerlist follows the same rules as buyerlist. An empty list and null are both kept as
     * given.
     */
    private List<Seller> sellerlist;
    /**
     * 签订时间
     */
    private String signdate;
    /**
     * 合同成交价格
     */
    private double totalprice;
    /**
     * 合同单位成交价格
     */
    private double unitprice;
    /**
     * finalprice and finalremark are read and written separately from totalprice and remark, so a
     * record can carry a totalprice and a different finalprice.
     */
    private double finalprice;
    private String finalremark;


    /**
     * 设置 atticprice
     *
     * @param atticprice
     */
    public void setAtticprice(int atticprice) {
        this.atticprice = atticprice;
    }


    /**
     * 获取 atticprice
     *
     * @return
     */
    public int getAtticprice() {
        return this.atticprice;
    }




    /**
     * 设置 contractcopies
     *
     * @param contractcopies
     */
    public void setContractcopies(String contractcopies) {
        this.contractcopies = contractcopies;
    }


    /**
     * 获取 contractcopies
     *
     * @return
     */
    public String getContractcopies() {
        return this.contractcopies;
    }


    /**
     * 设置 decorationprice
     *
     * @param decorationprice
     */
    public void setDecorationprice(int decorationprice) {
        this.decorationprice = decorationprice;
    }


    /**
     * 获取 decorationprice
     *
     * @return
     */
    public int getDecorationprice() {
        return this.decorationprice;
    }


    /**
     * 设置 estateunitno
     *
     * @param estateunitno
     */
    public void setEstateunitno(String estateunitno) {
        this.estateunitno = estateunitno;
    }


    /**
     * 获取 estateunitno
     *
     * @return
     */
    public String getEstateunitno() {
        return this.estateunitno;
    }


    /**
     * 设置 housearea
     *
     * @param housearea
     */
    public void setHousearea(double housearea) {
        this.housearea = housearea;
    }


    /**
     * 获取 housearea
     *
     * @return
     */
    public double getHousearea() {
        return this.housearea;
    }


    /**
     * 设置 housebuildingno
     *
     * @param housebuildingno
     */
    public void setHousebuildingno(String housebuildingno) {
        this.housebuildingno = housebuildingno;
    }


    /**
     * 获取 housebuildingno
     *
     * @return
     */
    public String getHousebuildingno() {
        return this.housebuildingno;
    }


    /**
     * 设置 housecode
     *
     * @param housecode
     */
    public void setHousecode(String housecode) {
        this.housecode = housecode;
    }


    /**
     * 获取 housecode
     *
     * @return
     */
    public String getHousecode() {
        return this.housecode;
    }


    /**
     * 设置 housefloorno
     *
     * @param housefloorno
     */
    public void setHousefloorno(String housefloorno) {
        this.housefloorno = housefloorno;
    }


    /**
     * 获取 housefloorno
     *
     * @return
     */
    public String getHousefloorno() {
        return this.housefloorno;
    }


    /**
     * 设置 housefloorsum
     *
     * @param housefloorsum
     */
    public void setHousefloorsum(String housefloorsum) {
        this.housefloorsum = housefloorsum;
    }


    /**
     * 获取 housefloorsum
     *
     * @return
     */
    public String getHousefloorsum() {
        return this.housefloorsum;
    }


    /**
     * 设置 houselocation
     *
     * @param houselocation
     */
    public void setHouselocation(String houselocation) {
        this.houselocation = houselocation;
    }


    /**
     * 获取 houselocation
     *
     * @return
     */
    public String getHouselocation() {
        return this.houselocation;
    }


    /**
     * 设置 houseprice
     *
     * @param houseprice
     */
    public void setHouseprice(double houseprice) {
        this.houseprice = houseprice;
    }


    /**
     * 获取 houseprice
     *
     * @return
     */
    public double getHouseprice() {
        return this.houseprice;
    }


    /**
     * 设置 houseproperty
     *
     * @param houseproperty
     */
    public void setHouseproperty(int houseproperty) {
        this.houseproperty = houseproperty;
    }


    /**
     * 获取 houseproperty
     *
     * @return
     */
    public int getHouseproperty() {
        // houseproperty is held as an int code, so a record without it reads as 0.
        return this.houseproperty;
    }


    /**
     * 设置 houseroomno
     *
     * @param houseroomno
     */
    public void setHouseroomno(String houseroomno) {
        this.houseroomno = houseroomno;
    }


    /**
     * 获取 houseroomno
     *
     * @return
     */
    public String getHouseroomno() {
        return this.houseroomno;
    }


    /**
     * 设置 housestructure
     *
     * @param housestructure
     */
    public void setHousestructure(String housestructure) {
        this.housestructure = housestructure;
    }


    /**
     * 获取 housestructure
     *
     * @return
     */
    public String getHousestructure() {
        return this.housestructure;
    }


    /**
     * 设置 houseusage
     *
     * @param houseusage
     */
    public void setHouseusage(String houseusage) {
        this.houseusage = houseusage;
    }


    /**
     * 获取 houseusage
     *
     * @return
     */
    public String getHouseusage() {
        return this.houseusage;
    }


    /**
     * 设置 publiclocation
     *
     * @param publiclocation
     */
    public void setPubliclocation(String publiclocation) {
        this.publiclocation = publiclocation;
    }


    /**
     * 获取 publiclocation
     *
     * @return
     */
    public String getPubliclocation() {
        return this.publiclocation;
    }


    /**
     * 设置 recorddate
     *
     * @param recorddate
     */
    public void setRecorddate(String recorddate) {
        // recorddate and signdate are Strings, so no date format is parsed or checked here.
        this.recorddate = recorddate;
    }


    /**
     * 获取 recorddate
     *
     * @return
     */
    public String getRecorddate() {
        return this.recorddate;
    }


    /**
     * 设置 recordno
     *
     * @param recordno
     */
    public void setRecordno(String recordno) {
        this.recordno = recordno;
    }


    /**
     * 获取 recordno
     *
     * @return
     */
    public String getRecordno() {
        return this.recordno;
    }


    /**
     * 设置 region
     *
     * @param region
     */
    public void setRegion(String region) {
        this.region = region;
    }


    /**
     * 获取 region
     *
     * @return
     */
    public String getRegion() {
        return this.region;
    }


    /**
     * 设置 remark
     *
     * @param remark
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * 获取 remark
     *
     * @return
     */
    public String getRemark() {
        return this.remark;
    }


    /**
     * 设置 signdate
     *
     * @param signdate
     */
    public void setSigndate(String signdate) {
        this.signdate = signdate;
    }


    /**
     * 获取 signdate
     *
     * @return
     */
    public String getSigndate() {
        return this.signdate;
    }


    /**
     * 设置 totalprice
     *
     * @param totalprice
     */
    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }


    /**
     * 获取 totalprice
     *
     * @return
     */
    public double getTotalprice() {
        return this.totalprice;
    }


    /**
     * 设置 unitprice
     *
     * @param unitprice
     */
    public void setUnitprice(double unitprice) {
        this.unitprice = unitprice;
    }


    /**
     * 获取 unitprice
     *
     * @return
     */
    public double getUnitprice() {
        return this.unitprice;
    }



    /**
     * @return buyerlist
     */
    public List<Buyer> getBuyerlist() {
        return buyerlist;
    }

    /**
     * @param buyerlist
     */
    public void setBuyerlist(List<Buyer> buyerlist) {
        this.buyerlist = buyerlist;
    }

    /**
     * @return sellerlist
     */
    public List<Seller> getSellerlist() {
        return sellerlist;
    }

    /**
     * @param sellerlist
     */
    public void setSellerlist(List<Seller> sellerlist) {
        this.sellerlist = sellerlist;
    }

    /**
     * 获取 finalprice
     *
     * @return
     */
    public double getFinalprice() {
        return this.finalprice;
    }


    /**
     * 设置 finalprice
     *
     * @param finalprice
     */
    public void setFinalprice(double finalprice) {
        this.finalprice = finalprice;
    }


    /**
     * 获取 finalremark
     *
     * @return
     */
    public String getFinalremark() {
        return this.finalremark;
    }


    /**
     * 设置 finalremark
     *
     * @param finalremark
     */
    public void setFinalremark(String finalremark) {
        this.finalremark = finalremark;
    }


}
