package cn.syvatec.estateplat.etl.mapper.fcEtl;

import cn.syvatec.estateplat.model.exchange.transition.QzCfdj;
import cn.syvatec.estateplat.model.exchange.transition.QzDYiq;
import cn.syvatec.estateplat.model.exchange.transition.QzDyaq;
import cn.syvatec.estateplat.model.exchange.transition.QzFdcq1;
import cn.syvatec.estateplat.model.exchange.transition.QzFdcqxm;
import cn.syvatec.estateplat.model.exchange.transition.QzH;
import cn.syvatec.estateplat.model.exchange.transition.QzQlr;
import cn.syvatec.estateplat.model.exchange.transition.QzYgdj;
import cn.syvatec.estateplat.model.exchange.transition.QzYwxx;
import cn.syvatec.estateplat.model.exchange.transition.QzYydj;
import cn.syvatec.estateplat.model.exchange.transition.QzZrz;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * @description: 权证交换数据 (qz_*) by acceptance number, business or right
 */
@Component
public interface QzDataMapper {
    /**
     * 业务信息 of an acceptance number
     */
    List<QzYwxx> getQzYwxxBySlh(String slh);

    /**
     * 自然幢 of a business
     */
    List<QzZrz> getQzZrzByYwh(String ywh);

    /**
     * 户 of a business
     */
    List<QzH> getQzHByYwh(String ywh);

    /**
     * 房地产权 of a business
     */
    List<QzFdcq1> getQzFdcq1ByYwh(String ywh);

    /**
     * 地役权 of a business
     */
    List<QzDYiq> getQzDyiqByYwh(String ywh);

    /**
     * 抵押权 of a business
     */
    List<QzDyaq> getQzDyaqByYwh(String ywh);

    /**
     * 预告登记 of a business
     */
    List<QzYgdj> getQzYgdjByYwh(String ywh);

    /**
     * 异议登记 of a business
     */
    List<QzYydj> getQzYydjByYwh(String ywh);

    /**
     * 查封登记 of a business
     */
    List<QzCfdj> getQzCfdjByYwh(String ywh);

    /**
     * 房地产权项目 of a right
     */
    List<QzFdcqxm> getQzFdcqxmByQlbh(String qlbh);

    /**
     * 权利人 of the rights named by dyQlbh, ygQlbh, yyQlbh and cfQlbh
     */
    List<QzQlr> getQzQlrByQlbh(Map<String, String> map);
}
