package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.olcommon.aop.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.aop.CheckParam;
import cn.syvatec.estateplat.olcommon.aop.CheckUserGuidDycs;
import cn.syvatec.estateplat.olcommon.aop.CloseableHttpClientAspect;
import cn.syvatec.estateplat.olcommon.aop.PushToReportAspect;
import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.aop.log.LogUnifyAspect;
import cn.syvatec.estateplat.olcommon.plugs.cors.SimpleCorsFilter;
import cn.syvatec.estateplat.olcommon.plugs.security.CookieFilter;
import cn.syvatec.estateplat.olcommon.plugs.security.InitDataListener;
import cn.syvatec.estateplat.olcommon.util.WwExceptionResolver;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.olcommon.xss.XssFilter;
import cn.syvatec.estateplat.reconstruction.olcommon.common.aop.OtherSystemCheckToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.exception.handler.GlobalExceptionHandler;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.ThreadPoolMdcExecutor;
import cn.syvatec.estateplat.ykq.standin.YkqStandIn;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.MultipartConfigElement;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 003_estateplat's web layer as a servlet of its own at /estateplat/*, where the setting es.url points: the child
 * context scans its controllers (olcommon.controller, reconstruction.olcommon.controller under /api/v2,
 * core.olcommon.controller), with {@link EstateplatContext}, the checks its controllers are marked with (the aspects
 * CheckAccessToken, CheckParam, OtherSystemCheckToken) and the /api/v2 layer's GlobalExceptionHandler (a WwException
 * answered as its code and message). The users' tokens (JwtUtils) are a bean of the root context. Its services,
 * mappers, web service and scheduled tasks stand in the root context (EstateplatData, Estateplat*Services,
 * EstateplatWebServices, EstateplatQuartz). In front of the servlet stand the part's filters (olcommon.plugs: CORS and
 * its security headers, then the cookies; olcommon.xss: a JSON request's values checked for script, the answer
 * encrypted where the settings say).
 */
@Configuration
public class EstateplatPart {

    /** The part's servlet, which also reads uploads (attachments, pictures, the face check's files). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> estateplatServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("estateplat", new Class<?>[]{EstateplatContext.class,
                CheckAccessToken.class, CheckParam.class, OtherSystemCheckToken.class, GlobalExceptionHandler.class},
                "cn.syvatec.estateplat.olcommon.controller", "cn.syvatec.estateplat.reconstruction.olcommon.controller",
                "cn.syvatec.estateplat.core.olcommon.controller");
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }

    /**
     * The thread pool pdfSignExecutor of the Anhui CA's PDF signing (AhCaPdfSignServiceImpl, a root service), registered
     * after the auto-configuration's conditions: a pool declared as a bean would take the place of the program's task
     * executor (applicationTaskExecutor, also named taskExecutor, which 003's v3 DAOs hold).
     */
    @Bean
    public static BeanDefinitionRegistryPostProcessor pdfSignExecutorRegistration() {
        return new BeanDefinitionRegistryPostProcessor() {
            @Override
            public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
                registry.registerBeanDefinition("pdfSignExecutor", new RootBeanDefinition(ThreadPoolTaskExecutor.class));
            }

            @Override
            public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
            }
        };
    }

    /** The reports of appointments and applications to the national platform (@PushToReport services; gjyc.sfsb). */
    @Bean
    public PushToReportAspect pushToReportAspect() {
        return new PushToReportAspect();
    }

    /** The calls of PublicModelService to the outside systems logged (where the region is among same_dwdm_enum_ah). */
    @Bean
    public CloseableHttpClientAspect closeableHttpClientAspect() {
        return new CloseableHttpClientAspect();
    }

    /** The stand-in of the SMS gateway that SmgwSmsServiceImpl calls (setting changzhou.dx.url). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> smgwSmsStandInServlet() {
        return Parts.part("smgw", new Class<?>[]{cn.syvatec.estateplat.sms.standin.SmgwSmsStandIn.class});
    }

    /** The stand-in of the print service (the interface print.pdfExport.url) that PdfExportUtils.downWjxx asks for a PDF. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> pdfExportStandInServlet() {
        return Parts.part("print", new Class<?>[]{cn.syvatec.estateplat.print.standin.PdfExportStandIn.class});
    }

    /** The stand-in of Suzhou's appointment system that YyxxSuZhouServiceImpl calls (settings zdh.*). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> suzhouYyStandInServlet() {
        return Parts.part("zdh", new Class<?>[]{cn.syvatec.estateplat.apoint.standin.SuzhouYyStandIn.class});
    }

    /** The stand-in of the sfm system that SfmServiceImpl calls (its interfaces sfm.*.url, in gx_yy_jkgl). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> sfmStandInServlet() {
        return Parts.part("sfm", new Class<?>[]{cn.syvatec.estateplat.sfm.standin.SfmStandIn.class});
    }

    /** The users' access tokens, kept in Redis (issued at sign-on, checked by CheckAccessToken). */
    @Bean
    public JwtUtils jwtUtils() {
        return new JwtUtils();
    }

    /** At startup the dictionaries and the organizations' regions kept in Redis (a ServletContextAware of the root). */
    @Bean
    public InitDataListener initDataListener() {
        return new InitDataListener();
    }

    /** The stand-in of the payment platform 一卡清 that YkqSendController forwards to (ykq.nw.url), at /estateplat-ykq/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> ykqStandInServlet() {
        return Parts.part("estateplat-ykq", new Class<?>[]{YkqStandIn.class});
    }

    /** The stand-in of the FTP server that FtpUtils uploads the attachments to (ftp.server.*), started with the program. */
    @Bean
    public cn.syvatec.estateplat.ftp.standin.FtpServerStandIn ftpServerStandIn(org.springframework.core.env.Environment env) {
        return new cn.syvatec.estateplat.ftp.standin.FtpServerStandIn(env);
    }

    /** The stand-in of the payment platform that PayMentModelServiceImpl asks (payment.platform.url), at /estateplat-pay/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> payMentStandInServlet() {
        return Parts.part("estateplat-pay", new Class<?>[]{cn.syvatec.estateplat.payment.standin.PayMentStandIn.class});
    }

    /** The stand-in of the e-signature platform that EsignServiceImpl asks (esign.url), at /esign/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> esignStandInServlet() {
        return Parts.part("esign", new Class<?>[]{cn.syvatec.estateplat.esign.standin.EsignStandIn.class});
    }

    /** The stand-in of the face-check server that FaceIdcardLivedetectModelServiceImpl asks (faceIdcardLivedetect.url), at /face/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> faceCheckStandInServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("face",
                new Class<?>[]{cn.syvatec.estateplat.face.standin.FaceCheckStandIn.class});
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }

    @Bean
    public FilterRegistrationBean<Filter> estateplatCorsFilter() {
        return estateplatFilter(new SimpleCorsFilter(), 1);
    }

    @Bean
    public FilterRegistrationBean<Filter> estateplatCookieFilter() {
        return estateplatFilter(new CookieFilter(), 2);
    }

    @Bean
    public FilterRegistrationBean<Filter> estateplatXssFilter() {
        return estateplatFilter(new XssFilter(), 3);
    }

    private static FilterRegistrationBean<Filter> estateplatFilter(Filter filter, int order) {
        FilterRegistrationBean<Filter> registration = new FilterRegistrationBean<>(filter);
        registration.addUrlPatterns("/estateplat/*");
        registration.setOrder(order);
        return registration;
    }

    // the stand-in of the outside interfaces of 003's interface management (gx_yy_jkgl rows: the
    // registration system's queries, Taicang's token, the invoices, the transaction system's return, the bank's notices)
    @Bean
    public ServletRegistrationBean<DispatcherServlet> wwsqJkStandInServlet() {
        return Parts.part("wwsq-jk", new Class<?>[]{cn.syvatec.estateplat.wwsq.standin.WwsqJkStandIn.class});
    }

    // the stand-ins of the registration system's queries (wwsq.query.*.url, BJJD_URL) and of the utilities
    /** The stand-in of the registration system's queries asked at the settings wwsq.query.*.url and BJJD_URL. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> wwsqQueryStandInServlet() {
        return Parts.part("wwsq-query", new Class<?>[]{cn.syvatec.estateplat.wwsq.standin.WwsqQueryStandIn.class});
    }

    /** The stand-in of the utilities (water arrears, power transfers, Harbin's transfers' gateway). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> sdqStandInServlet() {
        return Parts.part("sdq", new Class<?>[]{cn.syvatec.estateplat.sdq.standin.SdqStandIn.class});
    }

    /** The stand-in of the legal-person code service (fr.qrcode.*) that QueryQrcodeServiceImpl asks. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> frQrcodeStandInServlet() {
        return Parts.part("frqrcode", new Class<?>[]{cn.syvatec.estateplat.frqrcode.standin.FrQrcodeStandIn.class});
    }

    // the outside sign-in servers' stand-ins
    /** WeChat's web sign-in (OAUTH_URL, GET_OAUTH_MESSAGE, GET_WECHAT_USERINFO) for OpenidController, at /wechat/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> weChatStandInServlet() {
        return Parts.part("wechat", new Class<?>[]{cn.syvatec.estateplat.wechat.standin.WeChatStandIn.class});
    }

    /** Heilongjiang's 全省事 sign-in (hlj.sso.url) for HljSsoController, at /hljqss/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> hljQssStandInServlet() {
        return Parts.part("hljqss", new Class<?>[]{cn.syvatec.estateplat.hljqss.standin.HljQssStandIn.class});
    }

    /** The Jiangsu government service's sign-in (changzhou.jszwfw.*, zhenjiang.tyauth.*) for ChangZhouZwfwController, at /jszwfw/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> jszwfwStandInServlet() {
        return Parts.part("jszwfw", new Class<?>[]{cn.syvatec.estateplat.jszwfw.standin.JszwfwStandIn.class});
    }

    /** Harbin's government service sign-in and EBC app (harbin.zwfw.host, haerbin.ebc.*) for HarbinZwfwController, at /harbinzwfw/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> harbinZwfwStandInServlet() {
        return Parts.part("harbinzwfw", new Class<?>[]{cn.syvatec.estateplat.harbin.standin.HarbinZwfwStandIn.class});
    }

    /**
     * The licence libraries behind the shield gateway (zjclyy.app.*, bengbu.djzzxx.app.*: host and port, the paths fixed
     * by the code) for ZjclyyQueryController and DjzzxxGnController, at /api/* and /api-0.8.20/*.
     */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> shieldLicenceStandInServlet() {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("api", new Class<?>[]{cn.syvatec.estateplat.shield.standin.ShieldLicenceStandIn.class});
        registration.addUrlMappings("/api-0.8.20/*");
        return registration;
    }

    /** The sign-in of Suzhou's 苏周到 app (gusu.szd.*) for GuSuSzdAppController, at /gusu/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> guSuSzdStandInServlet() {
        return Parts.part("gusu", new Class<?>[]{cn.syvatec.estateplat.gusu.standin.GuSuSzdStandIn.class});
    }

    /** The OAuth sign-in of Yangzhou's 我的扬州 app (myyz.app.*) for MyYzAppController, at /myyz/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> myYzAppStandInServlet() {
        return Parts.part("myyz", new Class<?>[]{cn.syvatec.estateplat.myyz.standin.MyYzAppStandIn.class});
    }

    /** Yangling's government service sign-in (yangling.*) for YangLingZwfwController, at /yangling/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> yangLingZwfwStandInServlet() {
        return Parts.part("yangling", new Class<?>[]{cn.syvatec.estateplat.yangling.standin.YangLingZwfwStandIn.class});
    }

    /** Kunshan's BoLang single sign-on (bolang.*) for SsoBoLangLoginController, at /bolang/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> boLangSsoStandInServlet() {
        return Parts.part("bolang", new Class<?>[]{cn.syvatec.estateplat.bolang.standin.BoLangSsoStandIn.class});
    }

    /** The sign-in of Changzhou's 我的常州 app (changzhou.mycz.*) for MyCzAppController, at /mycz/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> myCzAppStandInServlet() {
        return Parts.part("mycz", new Class<?>[]{cn.syvatec.estateplat.mycz.standin.MyCzAppStandIn.class});
    }

    /** The stand-in of the tax authority's integrated platform (swxt.cancels.url, swxt.payment.url, sc.getjfurl.url, sc.getzfzt.url), at /swxt/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> taxIntegrateStandInServlet() {
        return Parts.part("swxt", new Class<?>[]{cn.syvatec.estateplat.swxt.standin.TaxIntegrateStandIn.class});
    }

    /** The stand-in of Rudong's hybrid-cloud e-signature platform that EsignHhyServiceImpl asks (rd.esign.*), at /esign-hhy/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> esignHhyStandInServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("esign-hhy",
                new Class<?>[]{cn.syvatec.estateplat.esign.standin.EsignHhyStandIn.class});
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }

    /** The stand-in of the province's evaluation site that GoodBadEvaluateController sends to (ahzwfw.bog.evaluate.*), at /hcp/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> hcpEvaluateStandInServlet() {
        return Parts.part("hcp", new Class<?>[]{cn.syvatec.estateplat.evaluate.standin.HcpEvaluateStandIn.class});
    }

    /** The stand-in of the registration system's sharing of its mortgages that ApplyStatisticsServiceImpl asks (cz.statistics.*), at /djtj/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> mortgageStatisticsStandInServlet() {
        return Parts.part("djtj", new Class<?>[]{cn.syvatec.estateplat.djtj.standin.MortgageStatisticsStandIn.class});
    }

    // the stand-in of the internet side's exchange service hlw-currency that CurreryController and
    // HlwCurrencySendController hand on to (hlwcurrery.url, hlw.currency.nw.url), at /hlw-currency/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> hlwCurrencyStandInServlet() {
        return Parts.part("hlw-currency", new Class<?>[]{cn.syvatec.estateplat.hlwcurrency.standin.HlwCurrencyStandIn.class});
    }

    // and the stand-in of the registration system's acceptance of online applications that ApplyTsServiceImpl pushes to
    // (the interfaces wwsq.ts.sqxx.url and wwsq.ts.fjxx.url of gx_yy_jkgl), at /acceptance/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> acceptanceStandInServlet() {
        return Parts.part("acceptance", new Class<?>[]{cn.syvatec.estateplat.acceptance.standin.AcceptanceStandIn.class});
    }

    // and the stand-in of the audit log service that LogController hands the logs to and searches (olcommon.log.url), at
    // /olcommon-log/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> logServerStandInServlet() {
        return Parts.part("olcommon-log", new Class<?>[]{cn.syvatec.estateplat.logserver.standin.LogServerStandIn.class});
    }

    /** The stand-in of the cloud signing system (kdxfyqxt) that AhCaComponentUtil asks through the interface management, at /kdxfyq/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> kdxfyqStandInServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("kdxfyq",
                new Class<?>[]{cn.syvatec.estateplat.kdxfyq.standin.KdxfyqStandIn.class});
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }

    /** The stand-in of the province's sharing platform of the registration's information (population, identity, marriages, households), at /jssxxgx/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> jssXxgxStandInServlet() {
        return Parts.part("jssxxgx", new Class<?>[]{cn.syvatec.estateplat.jssxxgx.standin.JssXxgxStandIn.class});
    }

    /** The stand-in of the city big-data bureau's household register that QueryGnServiceImpl.hjxxcxTzdsjj asks, at /tzdsjj/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> tzDsjjStandInServlet() {
        return Parts.part("tzdsjj", new Class<?>[]{cn.syvatec.estateplat.tzdsjj.standin.TzDsjjStandIn.class});
    }

    /** The stand-in of the registration 3.0 system's exchange and storage (e-certificates of an application or a right, their OFD files), at /realestate-exchange/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> realestateExchangeStandInServlet() {
        return Parts.part("realestate-exchange", new Class<?>[]{cn.syvatec.estateplat.exchange.standin.RealestateExchangeStandIn.class});
    }

    /** The stand-in of the cadastral survey platform that QjdcServiceImpl sends an application's survey to (row wwsq.qjdc.djdccj.url), at /qjdc-platform/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> qjdcPlatformStandInServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("qjdc-platform",
                new Class<?>[]{cn.syvatec.estateplat.qjdc.standin.QjdcPlatformStandIn.class});
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }

    /**
     * The thread pool uploadFileExecutor that uploads an application's attachments to the registration system's file
     * store (ApplyFjModelServiceImpl.transDjFj before a v3 push, and the services that name it), registered like
     * pdfSignExecutor after the auto-configuration's conditions.
     */
    @Bean
    public static BeanDefinitionRegistryPostProcessor uploadFileExecutorRegistration() {
        return new BeanDefinitionRegistryPostProcessor() {
            @Override
            public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
                registry.registerBeanDefinition("uploadFileExecutor", new RootBeanDefinition(ThreadPoolTaskExecutor.class));
            }

            @Override
            public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
            }
        };
    }

    /** The stand-in of the online registration's portal pages (register.url), at /register/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> registerPortalStandInServlet() {
        return Parts.part("register", new Class<?>[]{cn.syvatec.estateplat.portal.standin.RegisterPortalStandIn.class});
    }

    /** The stand-in of Daqing's signing platform's user registration (dq.zj.url), at /daqing/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> daqingSignUserStandInServlet() {
        return Parts.part("daqing", new Class<?>[]{cn.syvatec.estateplat.daqing.standin.DaqingSignUserStandIn.class});
    }

    /** The stand-in of the Mengsuban app's sign-in (mengsuban.*.url), at /mengsuban/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> mengsubanStandInServlet() {
        return Parts.part("mengsuban", new Class<?>[]{cn.syvatec.estateplat.mengsuban.standin.MengsubanStandIn.class});
    }

    /** The stand-in of Changzhou's big data bureau's company service (cz.dsj.legalInfo.url), at /czdsj/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> czDsjLegalInfoStandInServlet() {
        return Parts.part("czdsj", new Class<?>[]{cn.syvatec.estateplat.czdsj.standin.CzDsjLegalInfoStandIn.class});
    }

    // the stand-in of Lianyungang's contract filing (settings lyg.cjhtba.url, lyg.downloadHt.*, lyg.relieveHt.url)
    @Bean
    public ServletRegistrationBean<DispatcherServlet> lygHtbaStandInServlet() {
        return Parts.part("lyg-htba", new Class<?>[]{cn.syvatec.estateplat.lyg.standin.LygHtbaStandIn.class});
    }

    // Lianyungang's online application system, the target of the face recognition results pushed
    @Bean
    public ServletRegistrationBean<DispatcherServlet> lygWqRlsbStandInServlet() {
        return Parts.part("lygwq", new Class<?>[]{cn.syvatec.estateplat.lygwq.standin.LygWqRlsbStandIn.class});
    }

    /** Yancheng's one-map GIS server (the layer query and print of a parcel's cadastral map), at /yzt/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> yztMapStandInServlet() {
        return Parts.part("yzt", new Class<?>[]{cn.syvatec.estateplat.yzt.standin.YztMapStandIn.class});
    }

    // the stand-in of Heihe's online payment (wwsq.query.zxjf.url, wwsq.zxjf.url, wwsq.zxjf.ts.url), at /heihe-zxjf/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> heiheZxjfStandInServlet() {
        return Parts.part("heihe-zxjf", new Class<?>[]{cn.syvatec.estateplat.heihe.standin.HeiheZxjfStandIn.class});
    }

    // the stand-in of the registration's bill package (bill.sfssxx.url, bill.dzpj.url), at /bill/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> billStandInServlet() {
        return Parts.part("bill", new Class<?>[]{cn.syvatec.estateplat.bill.standin.BillStandIn.class});
    }

    // the stand-in of Nantong's tax system (wwsq.sw.kjdzspxx.url), at /ntbtsw/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> ntbtswStandInServlet() {
        return Parts.part("ntbtsw", new Class<?>[]{cn.syvatec.estateplat.ntbtsw.standin.NtbtswStandIn.class});
    }

    // the stand-in of Suzhou's tax system (SzSwxtServiceImpl's interface rows), at /szswxt/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> szSwxtStandInServlet() {
        return Parts.part("szswxt", new Class<?>[]{cn.syvatec.estateplat.swxt.standin.SzSwxtStandIn.class});
    }

    // the public holiday calendar's stand-in, which the holidays' import asks (yyxx.hqjjr.hqggr.url)
    @Bean
    public ServletRegistrationBean<DispatcherServlet> holidayCalendarStandInServlet() {
        return Parts.part("calendar", new Class<?>[]{cn.syvatec.estateplat.calendar.standin.HolidayCalendarStandIn.class});
    }

    // the housing transaction system's stand-in, to which tsJyHtxx sends an acceptance (wwsq.ts.jyacceptinfo.url)
    @Bean
    public ServletRegistrationBean<DispatcherServlet> southisJyStandInServlet() {
        return Parts.part("southis", new Class<?>[]{cn.syvatec.estateplat.southis.standin.SouthisJyStandIn.class});
    }

    // Yangzhou's electronic seal service's stand-in, to which pdfBdccxFwxxExport sends its PDF
    // (electronic.dzzz.sign.yangzhou.url, .downloadUrl)
    @Bean
    public ServletRegistrationBean<DispatcherServlet> yzqzStandInServlet() {
        return Parts.part("yzqz", new Class<?>[]{cn.syvatec.estateplat.yzqz.standin.YzqzStandIn.class});
    }

    // the stand-in of Shuangyashan's e-signing platform that the sysQys* jobs ask through its SDK
    // (sys.cjcght.url, sys.wjtjht.url, sys.fqht.url, sys.qsym.url, sys.htxz.url), at /qiyuesuo/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> qiyuesuoStandInServlet() {
        return Parts.part("qiyuesuo", new Class<?>[]{cn.syvatec.estateplat.qiyuesuo.standin.QiyuesuoStandIn.class});
    }

    // and of the unified signing system's personal certification reconciliation that /v2/applyYq/grrzdz asks (the
    // interface tyqzxt.grrzdz.url of gx_yy_jkgl), at /tyqzxt/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> tyqzxtStandInServlet() {
        return Parts.part("tyqzxt", new Class<?>[]{cn.syvatec.estateplat.tyqzxt.standin.TyqzxtStandIn.class});
    }

    // the stand-ins of the government service platforms' user centres (uccp.user.url, dt.uccp.user.url,
    // wh.uc.user.url, uccp.new.user.url, znkf.web.url), at /uccp-login/*, and of the unified sign-in of Changzhou's natural
    // resources bureau (cz.token.url, cz.userinfo.url), at /czzgj/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> uccpLoginStandInServlet() {
        return Parts.part("uccp-login", new Class<?>[]{cn.syvatec.estateplat.uccp.standin.UccpLoginStandIn.class});
    }

    @Bean
    public ServletRegistrationBean<DispatcherServlet> czZgjStandInServlet() {
        return Parts.part("czzgj", new Class<?>[]{cn.syvatec.estateplat.czzgj.standin.CzZgjStandIn.class});
    }

    // the UCCP face check's stand-in that UccpAuthRestClient asks (dt.uccp.service.url), at /uccp-auth-rest/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> uccpFaceStandInServlet() {
        return Parts.part("uccp-auth-rest", new Class<?>[]{cn.syvatec.estateplat.uccp.standin.UccpFaceStandIn.class});
    }

    // the 我的黑河 app's sign-in server's stand-in, whose tokens the SDK's TokenValidator checks, at /heihe-auth/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> heiheAuthStandInServlet() {
        return Parts.part("heihe-auth", new Class<?>[]{cn.syvatec.estateplat.heihe.standin.HeiheAuthStandIn.class});
    }

    // Zhangjiagang's e-licence library's stand-in that UserCertServiceImpl asks (zjg.dzzz.*.url, files under
    // ZjgEstateApi.url), at /zjg-dzzz/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> zjgDzzzStandInServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("zjg-dzzz",
                new Class<?>[]{cn.syvatec.estateplat.zjgdzzz.standin.ZjgDzzzStandIn.class});
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }

    // the Zhijiayun app's platform's stand-in that ZjyAppServiceImpl asks (zjy.user.url), at /zjy-app/*, and
    // the zzly app's platform Myly's that ZzlyAppServiceImpl asks (zzly.token.url, zzly.user.url, zzly.face.url), at /myly/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> zjyAppStandInServlet() {
        return Parts.part("zjy-app", new Class<?>[]{cn.syvatec.estateplat.zjy.standin.ZjyAppStandIn.class});
    }

    @Bean
    public ServletRegistrationBean<DispatcherServlet> mylyStandInServlet() {
        return Parts.part("myly", new Class<?>[]{cn.syvatec.estateplat.myly.standin.MylyStandIn.class});
    }

    // Aliyun's face verification (cloudauth) that ApplyCheckServiceImpl's wntqRlrz and getWntqRlrz ask
    // through Aliyun's SDK: its stand-in CloudauthStandIn at /aliyun-cloudauth/*, where the SDK is pointed, once the program
    // is up, for cn-hangzhou's Cloudauth when the setting wntq.endpoint (host:port/path) is set
    @Bean
    public ServletRegistrationBean<DispatcherServlet> cloudauthStandInServlet() {
        return Parts.part("aliyun-cloudauth", new Class<?>[]{cn.syvatec.estateplat.aliyun.standin.CloudauthStandIn.class});
    }

    @org.springframework.context.event.EventListener
    public void cloudauthEndpoint(org.springframework.boot.context.event.ApplicationReadyEvent event) {
        String endpoint = event.getApplicationContext().getEnvironment().getProperty("wntq.endpoint");
        if (endpoint != null && !endpoint.isEmpty()) {
            com.aliyuncs.profile.DefaultProfile.addEndpoint("cn-hangzhou", "Cloudauth", endpoint);
        }
    }

    // Alipay's open platform's stand-in that AlipayCertificationModelServiceImpl asks through Alipay's SDK
    // (alipay.gateway.url), at /alipay/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> alipayStandInServlet() {
        return Parts.part("alipay", new Class<?>[]{cn.syvatec.estateplat.alipay.standin.AlipayStandIn.class});
    }

    // Lianyungang's bank property query that QueryGnController.queryCqzLygsq asks (lyg.yhcqcx.url),
    // its stand-in at /lyg-yhcqcx/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> lygYhcqcxStandInServlet() {
        return Parts.part("lyg-yhcqcx", new Class<?>[]{cn.syvatec.estateplat.lyg.standin.LygYhcqcxStandIn.class});
    }

    // a notary office's archive (notary.token.url, rows wwsq.query.gzajxx.url and wwsq.query.gzyxxx.url)
    // at /notary/*, and a bank's e-bills of paid fees (row wwsq.query.dzpj.url) at /ccb-dzpj/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> notaryArchiveStandInServlet() {
        return Parts.part("notary", new Class<?>[]{cn.syvatec.estateplat.notary.standin.NotaryArchiveStandIn.class});
    }

    @Bean
    public ServletRegistrationBean<DispatcherServlet> ccbDzpjStandInServlet() {
        return Parts.part("ccb-dzpj", new Class<?>[]{cn.syvatec.estateplat.ccb.standin.CcbDzpjStandIn.class});
    }

    // Suzhou's picture page (sz.showPic.html.url) where ApplyController.showHtml sends the client,
    // its stand-in at /szpic/*
    @Bean
    public ServletRegistrationBean<DispatcherServlet> szShowPicStandInServlet() {
        return Parts.part("szpic", new Class<?>[]{cn.syvatec.estateplat.szpic.standin.SzShowPicStandIn.class});
    }
}

/**
 * The part's own context (neither a component nor a member class of EstateplatPart, so the root does not take it up):
 * its String answers in UTF-8; the aspects that count a user's calls of the marked controllers (CheckUserGuidDycs) and
 * log the marked operations (LogAspect, @Rzgl) and a controller's exceptions (LogUnifyAspect); the part's answer to a
 * controller's exception (WwExceptionResolver: a WwException's code, else 0005); the services that the controllers
 * hold are resolved when first called where they have no bean yet (as in the root).
 */
@Import({CheckUserGuidDycs.class, LogAspect.class, LogUnifyAspect.class, WwExceptionResolver.class})
class EstateplatContext implements WebMvcConfigurer {

    /** The part's services not in the build yet are resolved when first called, as in the root context. */
    @Bean
    static BeanFactoryPostProcessor estateplatLazyServices() {
        return EstateplatQuartz.quartzTaskUtilsLazyServices();
    }

    /** The /api/v2 layer's thread pool (its tasks keep the log context). */
    @Bean
    ThreadPoolMdcExecutor threadPoolMdcExecutor() {
        return new ThreadPoolMdcExecutor();
    }

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
        // an answer's data with no properties (new Object(), an empty entity) is written as {}
        converters.stream().filter(MappingJackson2HttpMessageConverter.class::isInstance).forEach(converter ->
                ((MappingJackson2HttpMessageConverter) converter).getObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS));
    }

    // the application's own folder under catalina.home (webapps + the setting olcommon), whose static/
    // holds the seals drawn for the users and organisations (GxYyDzqzServiceImpl), served at olcommon.url/static/
    @Override
    public void addResourceHandlers(org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry registry) {
        registry.addResourceHandler("/static/**").addResourceLocations(
                "file:" + System.getProperty("catalina.home") + "/webapps" + com.alnerex.config.AppConfig.getProperty("olcommon") + "/static/");
        // the web root's upload/ (the servlet context's real path), where exports keep the files they answer
        // as olcommon.url/upload/<name> (downloadBdcqszmsPl's zip, pdfDqBdcdjsqsExport's form): made if missing, served there
        java.io.File upload = new java.io.File(servletContext.getRealPath("/"), "upload");
        upload.mkdirs();
        registry.addResourceHandler("/upload/**").addResourceLocations(upload.toURI().toString());
    }

    @org.springframework.beans.factory.annotation.Autowired
    private javax.servlet.ServletContext servletContext;
}
