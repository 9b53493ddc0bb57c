package cn.syvatec.estateplat.currency.service.hlw;

/**
 * Building-table queries; every method returns its result as a string.
 */
public interface LpbQueryService {

    /**
     * 通过proid获取坐落主列表
     * @param proid
     * @return
     */
    public String getZrzLb(String proid);

    /**
     * 通过proid获取逻辑幢列表
     * @param proid
     * @return
     */
    public String getLjzLb(String proid);

    /**
     * 通过proid获取门牌信息
     * @param proid
     * @return
     */
    public String getMphListByLjzid(String proid);

    /**
     * 通过bdcdyid获取坐落主列表，坐落主信息就放在实例xm表里面，这边增加这样一个接口
     * @param bdcdyid
     * @return
     */
    public String getBuildingList(String bdcdyid);

    /**
     * 根据项目ID获取房屋信息列表，包括房屋的位置座落等
     * @param proid
     * @return
     */
    public String getFwxxList(String proid);

    /**
     * 根据项目ID判断业务交易是否同意
     * @param proid
     * @return
     */
    public String getYwjyIsTg(String proid);

    /**
     * 根据房屋ID获取房屋信息列表，包括房屋的位置座落等
     * @param proid
     * @return
     */
    public String getFwInfo(String proid);

    /**
     * 根据项目ID获取不动产地籍信息列表
     * @param proid
     * @return
     */
    public String getProjectLandInfo(String proid);

    /**
     * 根据房屋ID获取房屋的面积
     * @param proid
     * @return
     */
    public String getFwmj(String proid);
}
