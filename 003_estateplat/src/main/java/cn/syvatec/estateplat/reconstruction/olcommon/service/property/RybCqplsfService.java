package cn.syvatec.estateplat.reconstruction.olcommon.service.property;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfCcDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfRcDTO;

import javax.servlet.http.HttpServletResponse;

/**
 * Every payment operation takes a CqplsfRcDTO and answers with a CqplsfCcDTO. Only tyjk and
 * dcExcel also get the servlet response, so those two can write output straight into it, such as
 * the QR code image or the spreadsheet. The others return all of their results through the DTO.
 */
public interface RybCqplsfService {
    /**
     * @description  统一缴款
     * @param rcDTO RCDTO 请求实体
     * @param response 用于构建二维码图片
     * @return  rcdto CCDTO RSDTO splitMapList 构建二维码图片、返回缴费信息、返回状态等
     */
    CqplsfCcDTO tyjk(CqplsfRcDTO rcDTO, HttpServletResponse response);

    /**
     * @description  保存多收区信息
     * @param rcDTO RCDTO 请求实体
     * @return  rcdto CCDTO RSDTO splitMapList 构建二维码图片、返回缴费信息、返回状态等 无要回显的就为null
     */
    CqplsfCcDTO saveDsqxx(CqplsfRcDTO rcDTO);

    /**
     * @description  权利人产权查询
     * @param rcDTO RCDTO 请求实体
     * @return  rcdto CCDTO RSDTO splitMapList 构建二维码图片、返回缴费信息、返回状态等
     */
    CqplsfCcDTO cqcx(CqplsfRcDTO rcDTO);

    /**
     * @description  提示收缴订单
     * @param rcDTO RCDTO 请求实体
     * @return  rcdto CCDTO RSDTO splitMapList 构建二维码图片、返回缴费信息、返回状态等
     */
    CqplsfCcDTO tsscdd(CqplsfRcDTO rcDTO);

    /**
     * @description  作废订单
     * @param rcDTO RCDTO 请求实体
     * @return  rcdto CCDTO RSDTO splitMapList 构建二维码图片、返回缴费信息、返回状态等
     */
    CqplsfCcDTO zfdd(CqplsfRcDTO rcDTO);

    /**
     * @description  缴费状态查询
     * @param rcDTO RCDTO 请求实体
     * @return  rcdto CCDTO RSDTO splitMapList 构建二维码图片、返回缴费信息、返回状态等
     */
    CqplsfCcDTO jfztcx(CqplsfRcDTO rcDTO);

    /**
     * @description  缴费状态修改
     * @param rcDTO RCDTO 请求实体
     * @return  rcdto CCDTO RSDTO splitMapList 构建二维码图片、返回缴费信息、返回状态等
     */
    CqplsfCcDTO jfztxg(CqplsfRcDTO rcDTO);

    /**
     * @description  缴费方式修改
     * @param rcDTO RCDTO 请求实体
     * @return  rcdto CCDTO RSDTO splitMapList 构建二维码图片、返回缴费信息、返回状态等
     */
    CqplsfCcDTO jffsxg(CqplsfRcDTO rcDTO);

    /**
     * @description  生成excel表格
     * @param rcDTO RCDTO 请求实体
     * @return  rcdto CCDTO RSDTO splitMapList 构建二维码图片、返回缴费信息、返回状态等
     */
    CqplsfCcDTO dcExcel(CqplsfRcDTO rcDTO, HttpServletResponse response);
}
