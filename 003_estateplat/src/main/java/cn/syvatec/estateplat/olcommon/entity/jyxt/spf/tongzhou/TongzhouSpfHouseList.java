/*
 * Holds one house record for a sale listing as twenty-two text fields, with a getter and setter
 * for each. No method does more than read or store its field, and no field is worked out from
 * another. Floors, areas, prices and dates all arrive and leave as strings, so any checking or
 * arithmetic is left to the code that fills or reads the object.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tongzhou;

public class TongzhouSpfHouseList {
    private String houseCode;//自然幢编号
    private String projectName;//项目名称
    private String buildingNo;//栋座编号
    private String houseNo;//室号
    private String position;//自然幢坐落
    private String houseUse;//房屋用途
    private String buildingStructure;//建筑结构
    private String houseOrientation;//使用朝向
    /**
     * Like every field here, a String: a height or floor value is kept exactly as received, so
     * comparing it as a number means parsing it first.
     */
    private String height;//所属层高
    private String floor;//户所在层
    /**
     * Nothing checks floor against totalFloors; a floor of "30" with a total of "12" is stored as
     * it is.
     */
    private String totalFloors;//总层数
    /**
     * The four areas are separate strings; the class does not tie buildArea to innerArea plus
     * sharedArea, nor derive tradeArea from any of them.
     */
    private String buildArea;//建筑面积
    private String innerArea;//套内面积
    private String sharedArea;//分摊面积
    private String tradeArea;//计价面积
    private String landGetWay;//土地取得方式
    private String landUse;//土地用途
    /**
     * An end date held as text with no format imposed, so "2070-12-31" and "20701231" are stored
     * alike and parsing is up to the reader.
     */
    private String landUsageTerm;//土地终止日期
    private String oldprcno;//老产权证编号
    private String realestateNo;//不动产单元号
    /**
     * housePrice and unitPrice are set separately, and neither is computed from the other or from
     * tradeArea, so changing one leaves the rest as they were.
     */
    private String housePrice;//房屋价格
    private String unitPrice;//房屋单价

    /**
     * Each getter returns the stored value unchanged, and an unset field reads as null; each
     * setter accepts null or an empty string without complaint.
     */
    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHouseUse() {
        return houseUse;
    }

    public void setHouseUse(String houseUse) {
        this.houseUse = houseUse;
    }

    public String getBuildingStructure() {
        return buildingStructure;
    }

    public void setBuildingStructure(String buildingStructure) {
        this.buildingStructure = buildingStructure;
    }

    public String getHouseOrientation() {
        return houseOrientation;
    }

    public void setHouseOrientation(String houseOrientation) {
        this.houseOrientation = houseOrientation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTotalFloors() {
        return totalFloors;
    }

    public void setTotalFloors(String totalFloors) {
        this.totalFloors = totalFloors;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getInnerArea() {
        return innerArea;
    }

    public void setInnerArea(String innerArea) {
        this.innerArea = innerArea;
    }

    public String getSharedArea() {
        return sharedArea;
    }

    public void setSharedArea(String sharedArea) {
        this.sharedArea = sharedArea;
    }

    public String getTradeArea() {
        return tradeArea;
    }

    public void setTradeArea(String tradeArea) {
        this.tradeArea = tradeArea;
    }

    public String getLandGetWay() {
        return landGetWay;
    }

    public void setLandGetWay(String landGetWay) {
        this.landGetWay = landGetWay;
    }

    public String getLandUse() {
        return landUse;
    }

    public void setLandUse(String landUse) {
        this.landUse = landUse;
    }

    public String getLandUsageTerm() {
        return landUsageTerm;
    }

    public void setLandUsageTerm(String landUsageTerm) {
        this.landUsageTerm = landUsageTerm;
    }

    public String getOldprcno() {
        return oldprcno;
    }

    public void setOldprcno(String oldprcno) {
        this.oldprcno = oldprcno;
    }

    public String getRealestateNo() {
        return realestateNo;
    }

    public void setRealestateNo(String realestateNo) {
        this.realestateNo = realestateNo;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
