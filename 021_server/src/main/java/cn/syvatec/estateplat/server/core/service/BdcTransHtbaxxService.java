package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.server.core.model.RequestJsonEntity;

import java.util.HashMap;

import org.springframework.data.domain.Pageable;

public interface BdcTransHtbaxxService {
    /**
     * api 根据权证号 获取合同备案信息
     * @param requestJsonEntity
     * @param pageable
     * @param page
     * @param size
     * @return
     */
    Page<HashMap> queryHtbaxxByPage(RequestJsonEntity requestJsonEntity, Pageable pageable, int page, int size);

    /**
     * 保存合同备案信息 xwkTransHtbaxx表中，关联 xm表
     * @param ywh 业务号
     * @param proid 项目id
     */
    String saveHtbaxx(String proid, String ywh, String xxfw, String xxid);

    /**
     * 拼json字符串
     * @param token token
     * @param account 认证账号
     * @param signature 签名
     * @param bdcqzh 不动产权证号
     * @param htbabh 合同备案编号
     */
    RequestJsonEntity getRequestJsonEntity(String token, String account, String signature, String bdcqzh, String htbabh, String proid);

    /**
     * 根据项目id，将与预告关联的合同调出来，用于选择限制 合同
     * @param proid 预告的项目proid
     */
    Page<HashMap> queryYglHtbaxxByPage(String proid, Pageable pageable, int page, int size);

    /**
     * 根据项目依据 yyjsfs 生成的合同
     * @param proid 项目id
     */
    String delHtbaxx(String proid, String yyjsfs);

    /**
     * Same paging contract as queryHtbaxxByPage, for this other contract query.
     */
    Page<HashMap> querySpfHtbaxxByPage(RequestJsonEntity requestJsonEntity, Pageable pageable, int page, int size);

    /**
     * Saves one contract, chosen by its filing number, for the project.
     */
    String saveSpfHtbaxx(String proid, String htbabh);

    /**
     * 提取合同备案信息，通过权证号
     * @param cqzh 权证号
     */
    String queryMmhtBaztByCqzh(String cqzh);
}
