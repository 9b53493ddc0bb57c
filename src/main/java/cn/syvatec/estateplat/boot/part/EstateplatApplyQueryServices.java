package cn.syvatec.estateplat.boot.part;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;

/**
 * Joins 003_estateplat's services of the folder group apply/query (olcommon.service.apply, query, taxation, payment,
 * bank, swxt, excel, esign, userIntegrated, jyht and the small folders) to the root context, so that the part's
 * controllers find them; only the classes that compile are in the build (the rest are named in pom.xml between the
 * comments "003 services"). Bean names are the code's own (the contract and payment sources are looked up by them).
 * The services they hold that are not in the build yet are looked up when first called
 * ({@link EstateplatQuartz#quartzTaskUtilsLazyServices()}). Left out of the scan: the three services that
 * {@link EstateplatWebServices} imports already.
 */
@Configuration
@ComponentScan(basePackages = {"cn.syvatec.estateplat.olcommon.service.apply", "cn.syvatec.estateplat.olcommon.service.query",
        "cn.syvatec.estateplat.olcommon.service.taxation", "cn.syvatec.estateplat.olcommon.service.payment",
        "cn.syvatec.estateplat.olcommon.service.bank", "cn.syvatec.estateplat.olcommon.service.swxt",
        "cn.syvatec.estateplat.olcommon.service.excel", "cn.syvatec.estateplat.olcommon.service.esign",
        "cn.syvatec.estateplat.olcommon.service.userIntegrated", "cn.syvatec.estateplat.olcommon.service.jyht",
        "cn.syvatec.estateplat.olcommon.service.assemble", "cn.syvatec.estateplat.olcommon.service.ca",
        "cn.syvatec.estateplat.olcommon.service.caxxSdqxx", "cn.syvatec.estateplat.olcommon.service.compare",
        "cn.syvatec.estateplat.olcommon.service.crypt", "cn.syvatec.estateplat.olcommon.service.currency",
        "cn.syvatec.estateplat.olcommon.service.cxsq", "cn.syvatec.estateplat.olcommon.service.cxzm",
        "cn.syvatec.estateplat.olcommon.service.dzzz", "cn.syvatec.estateplat.olcommon.service.facelivedetect",
        "cn.syvatec.estateplat.olcommon.service.fjxx", "cn.syvatec.estateplat.olcommon.service.flwsxx",
        "cn.syvatec.estateplat.olcommon.service.getLog", "cn.syvatec.estateplat.olcommon.service.getPropertiesFile",
        "cn.syvatec.estateplat.olcommon.service.hmd", "cn.syvatec.estateplat.olcommon.service.intercept",
        "cn.syvatec.estateplat.olcommon.service.jfxxtj", "cn.syvatec.estateplat.olcommon.service.lsxxCxsq",
        "cn.syvatec.estateplat.olcommon.service.mgj", "cn.syvatec.estateplat.olcommon.service.qjdc",
        "cn.syvatec.estateplat.olcommon.service.sdqgh",
        "cn.syvatec.estateplat.olcommon.service.send", "cn.syvatec.estateplat.olcommon.service.sign",
        "cn.syvatec.estateplat.olcommon.service.singleton", "cn.syvatec.estateplat.olcommon.service.sms",
        "cn.syvatec.estateplat.olcommon.service.statistics", "cn.syvatec.estateplat.olcommon.service.third",
        "cn.syvatec.estateplat.olcommon.service.ygxx", "cn.syvatec.estateplat.olcommon.service.yztj",
        "cn.syvatec.estateplat.olcommon.service.zdNewsType", "cn.syvatec.estateplat.olcommon.service.zjclyy",
        "cn.syvatec.estateplat.olcommon.service.zxr", "cn.syvatec.estateplat.olcommon.service.roleFj",
        "cn.syvatec.estateplat.olcommon.service.manage"},
        excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = "cn\\.syvatec\\.estateplat\\.olcommon\\.service\\..*\\.("
                + "QueryJsswFcjyServiceImpl|TaxationServiceImpl|ApplyApprovalServiceImpl)"))
public class EstateplatApplyQueryServices {
}
