package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.currency.quartz.ClZsqfQuartz;
import cn.syvatec.estateplat.currency.quartz.TbDzzzQuartz;
import cn.syvatec.estateplat.currency.quartz.XqwTsQuartz;
import cn.syvatec.estateplat.currency.quartz.ZhBdcDataQuartz;
import cn.syvatec.estateplat.currency.routing.DynamicRoutingDataSource;
import cn.syvatec.estateplat.currency.routing.RoutingStrategy;
import cn.syvatec.estateplat.currency.service.impl.national.NationalAccessXmlAdapterServiceImpl;
import cn.syvatec.estateplat.currency.service.impl.national.NationalAccessXmlAdapterStdServiceImpl;
import cn.syvatec.estateplat.currency.service.impl.national.NationalAccessXmlContext;
import cn.syvatec.estateplat.currency.standin.BdcDzzzStandIn;
import cn.syvatec.estateplat.currency.standin.BdcdjCheckStandIn;
import cn.syvatec.estateplat.currency.standin.BdcdjWfProjectStandIn;
import cn.syvatec.estateplat.currency.standin.EdServiceStandIn;
import cn.syvatec.estateplat.currency.standin.ShcRestStandIn;
import cn.syvatec.estateplat.currency.standin.StStandIn;
import cn.syvatec.estateplat.currency.standin.TcFcjyStandIn;
import cn.syvatec.estateplat.currency.webservice.impl.hlw.GxWwWebServiceImpl;
import cn.syvatec.estateplat.currency.webservice.xqw.impl.XqwsjgxWebServiceImpl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.zaxxer.hikari.HikariDataSource;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.dozer.DozerBeanMapper;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.context.annotation.Primary;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.data.web.config.EnableSpringDataWebSupport;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionManager;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 010_currency (the exchange part): its controllers, services and aspects in a servlet of their own at
 * /currency/* (the child context scans cn.syvatec.estateplat.currency, with {@link CurrencyContext}: its
 * Dozer mappers, its RestTemplate, its web services under CXF and its scheduled tasks on the cron settings
 * currency.*.cron), its mapper interfaces in the root context (statements in
 * mapper/currency/*.xml, named by their full names since other parts repeat them), its tables
 * (db/010_currency.sql), and its routing data source as the program's data source: the key "master" and every
 * other key (its per-area "slave" keys) lead to the program's one database; and the stand-in of the outside
 * service it calls, the judicial platform's EdService at /services/EdService, the registration system's checks at
 * /server/wwsq/*, the e-certificate system at /bdcdzzz/*, and Taicang's transaction system at /tc-fcjy/*.
 */
@Configuration
@MapperScan(basePackages = "cn.syvatec.estateplat.currency.core.mapper",
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class CurrencyPart {

    @Bean
    public ServletRegistrationBean<DispatcherServlet> currencyServlet() {
        return Parts.part("currency", new Class<?>[]{CurrencyContext.class}, "cn.syvatec.estateplat.currency");
    }

    /** The stand-in of the judicial platform's EdService (settings xqw.edService.wsdl, pz/xqwsjgxConfig.json). */
    @Bean
    public EndpointImpl edServiceStandInEndpoint(Bus bus, NamedParameterJdbcTemplate jdbc) {
        return publish(bus, new EdServiceStandIn(jdbc), "/EdService");
    }

    static EndpointImpl publish(Bus bus, Object implementor, String address) {
        EndpointImpl endpoint = new EndpointImpl(bus, implementor);
        endpoint.publish(address);
        return endpoint;
    }

    /**
     * The stand-ins of the registration system's checks and making of a project that the online applications ask
     * (bdcdj.url + /wwsq/*, /wfProject/*: paths under 021_server's prefix, where that part serves nothing).
     */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> bdcdjCheckStandInServlet() {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("bdcdj-wwsq", new Class<?>[]{BdcdjCheckStandIn.class, BdcdjWfProjectStandIn.class});
        registration.setUrlMappings(Arrays.asList("/server/wwsq/*", "/server/wfProject/*"));
        return registration;
    }

    /** The stand-in of the e-certificate system (电子证照, setting bdcDzzz.url), at /bdcdzzz/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> bdcDzzzStandInServlet() {
        return Parts.part("bdcdzzz", new Class<?>[]{BdcDzzzStandIn.class});
    }

    /** The stand-in of the second-hand house contract system that the transaction query asks (shc.url), at /estateplat-shc/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> shcRestStandInServlet() {
        return Parts.part("estateplat-shc", new Class<?>[]{ShcRestStandIn.class});
    }

    /** The stand-in of Taicang's house transaction system that the contract query asks (tc.fcjy.*), at /tc-fcjy/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> tcFcjyStandInServlet() {
        return Parts.part("tc-fcjy", new Class<?>[]{TcFcjyStandIn.class});
    }

    /** The stand-in of the provincial platform's marriage and public-security queries (st.hyxx.url, st.gnxx.url, ...), at /st/*. */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> stStandInServlet() {
        return Parts.part("st", new Class<?>[]{StStandIn.class});
    }

    @Bean
    @Primary
    public DynamicRoutingDataSource dataSource(DataSourceProperties properties) {
        HikariDataSource master = properties.initializeDataSourceBuilder().type(HikariDataSource.class).build();
        DynamicRoutingDataSource routing = new DynamicRoutingDataSource();
        routing.setTargetDataSources(Collections.singletonMap(RoutingStrategy.MASTER, master));
        routing.setDefaultTargetDataSource(master);
        return routing;
    }
}

/**
 * The part's own context (neither a component nor a member class of CurrencyPart, so the root does not take it
 * up): the Pageable arguments of its controllers, their String answers in UTF-8, their JSONObject bodies read by
 * fastjson, its scheduled tasks, the national access exchange's builders ({@link NationalAccessXmlBuilders}).
 */
@EnableSpringDataWebSupport
@Import(NationalAccessXmlBuilders.class)
class CurrencyContext implements WebMvcConfigurer {

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
        // a request body read as fastjson's JSONObject holds JSONObjects and JSONArrays, as its controllers cast them
        converters.add(0, new FastJsonHttpMessageConverter() {
            @Override
            public boolean canRead(Type type, Class<?> contextClass, MediaType mediaType) {
                return type instanceof Class && JSONObject.class.isAssignableFrom((Class<?>) type) && canRead(mediaType);
            }

            @Override
            public boolean canWrite(Type type, Class<?> clazz, MediaType mediaType) {
                return false;
            }
        });
    }

    /**
     * The part's Dozer mappers, under each name its services ask for; their mapping files are not shipped, so
     * each maps the fields of the same name.
     */
    @Bean(name = {"dozerMapper", "dozerJiangYinMapper", "dozerJyhtxxMapper",
            "dozerSbjMapper", "dozerSbjGyMapper", "dozerXmbMapper", "dozerYhCxMapper", "dozerZjMapper"})
    public DozerBeanMapper dozerMapper() {
        return new DozerBeanMapper();
    }

    /**
     * The mapper of the online applications' records (conf/currency/dozer/dozerHlw.xml: a value the request lacks keeps
     * the record's own).
     */
    @Bean
    public DozerBeanMapper dozerHlwMapper() {
        return new DozerBeanMapper(Collections.singletonList("conf/currency/dozer/dozerHlw.xml"));
    }

    /** The mapper of the social-security exchange (conf/currency/dozer/dozerSbjLs.xml: the holders as its UserInfo). */
    @Bean
    public DozerBeanMapper dozerSbjLsMapper() {
        return new DozerBeanMapper(Collections.singletonList("conf/currency/dozer/dozerSbjLs.xml"));
    }

    /** The mapper of the contract systems' answers (conf/currency/dozer/dozerJy.xml: dates as yyyy-MM-dd, price and holders' names). */
    @Bean
    public DozerBeanMapper dozerJyMapper() {
        return new DozerBeanMapper(Collections.singletonList("conf/currency/dozer/dozerJy.xml"));
    }

    /** The mapper of ZhBdcDataQuartz's copies (conf/currency/dozer/dozerZzBdc.xml: a missing value keeps the copy's own). */
    @Bean
    public DozerBeanMapper dozerZzBdcMapper() {
        return new DozerBeanMapper(Collections.singletonList("conf/currency/dozer/dozerZzBdc.xml"));
    }

    /** The transaction manager that its saves of online applications name (transactionManagerGx): the program's own. */
    @Bean
    public TransactionManager transactionManagerGx(@Qualifier("transactionManager") TransactionManager transactionManager) {
        return transactionManager;
    }

    /** The RestTemplate its services call the outside systems with. */
    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    /** Its web service XqwsjgxWebService (the judicial platform ends a project), at /services/XqwsjgxWebService. */
    @Bean
    public XqwsjgxWebServiceImpl xqwsjgxWebService() {
        return new XqwsjgxWebServiceImpl();
    }

    @Bean
    public EndpointImpl xqwsjgxWebServiceEndpoint(Bus bus, XqwsjgxWebServiceImpl xqwsjgxWebService) {
        return CurrencyPart.publish(bus, xqwsjgxWebService, "/XqwsjgxWebService");
    }

    /**
     * Its web service GxWwWebService (the internet side's building-table queries, checks and online applications), at
     * /services/GxWwWebService.
     */
    @Bean
    public EndpointImpl gxWwWebServiceEndpoint(Bus bus, GxWwWebServiceImpl gxWwWebService) {
        return CurrencyPart.publish(bus, gxWwWebService, "/GxWwWebService");
    }

    /**
     * The national access exchange's context (NationalAccessXmlContext, which AccessModelHandlerServiceImpl asks): its
     * adapters by the setting nationalAccess.type, "default" the one a blank or unknown type falls back to, "std" the
     * standard one (NationalAccessXmlAdapterStdServiceImpl).
     */
    @Bean
    public NationalAccessXmlContext nationalAccessXmlContext(NationalAccessXmlAdapterServiceImpl defaultAdapter,
                                                             NationalAccessXmlAdapterStdServiceImpl stdAdapter) {
        NationalAccessXmlContext context = new NationalAccessXmlContext();
        context.setNationalAccessXmlAdapterServiceMap(Map.of("default", defaultAdapter, "std", stdAdapter));
        return context;
    }

    @Bean
    public NationalAccessXmlAdapterServiceImpl nationalAccessXmlAdapterService() {
        return new NationalAccessXmlAdapterServiceImpl();
    }

    @Bean
    public NationalAccessXmlAdapterStdServiceImpl nationalAccessXmlAdapterStdService() {
        return new NationalAccessXmlAdapterStdServiceImpl();
    }

    @Bean
    public SchedulingConfigurer xqwTsSchedule(XqwTsQuartz quartz, @Value("${currency.xqwTs.cron}") String cron) {
        return registrar -> registrar.addCronTask(quartz::xqwTs, cron);
    }

    @Bean
    public SchedulingConfigurer zhBdcDataSchedule(ZhBdcDataQuartz quartz, @Value("${currency.zhBdcData.cron}") String cron) {
        return registrar -> registrar.addCronTask(quartz::aotuzZhBdcData, cron);
    }

    @Bean
    public SchedulingConfigurer clzsQfSchedule(ClZsqfQuartz quartz, @Value("${currency.clzsQf.cron}") String cron,
                                               @Value("${currency.clzsXzPdf.cron}") String xzPdfCron) {
        return registrar -> {
            registrar.addCronTask(quartz::clzsQf, cron);
            registrar.addCronTask(quartz::clzsXzPdf, xzPdfCron);
        };
    }

    @Bean
    public SchedulingConfigurer tbDzzzSchedule(TbDzzzQuartz quartz, @Value("${currency.tbDzzz.cron}") String cron) {
        return registrar -> registrar.addCronTask(quartz::aotuzTbDzzz, cron);
    }
}

/**
 * The national access exchange's message builders (NationalAccessXml*Impl of 010's service.impl.national) under the
 * names its adapters ask them by, nationalAccessXml + the kind: each a bean of its class, or, where the class is a
 * service already (under its own name), that bean's alias. No data source is handed to them: which sources make each
 * message is told nowhere.
 */
class NationalAccessXmlBuilders implements ImportBeanDefinitionRegistrar {

    private static final String PACKAGE = "cn.syvatec.estateplat.currency.service.impl.national.NationalAccessXml";

    private static final List<String> KINDS = Arrays.asList(
            "Cfdj", "Dyiqdj", "Dyqdj", "FdcqDzBgdj", "FdcqDzGzdj", "FdcqDzScdj",
            "FdcqDzZydj", "FdcqYzBgdj", "FdcqYzGzdj", "FdcqYzScdj", "FdcqYzZydj", "GzwsyqBgdj",
            "HysyqBgdj", "HysyqGzdj", "HysyqScdj", "HysyqZydj", "JsydsyqBgdj", "JsydsyqGzdj",
            "JsydsyqScdj", "JsydsyqZydj", "LqBgdj", "LqGzdj", "LqScdj", "LqZydj",
            "NydsyqBgdj", "NydsyqGzdj", "NydsyqScdj", "NydsyqZydj", "TdsyqBgdj", "TdsyqGzdj",
            "TdsyqScdj", "TdsyqZydj", "Ygdj", "Yydj", "Zxdj");

    @Override
    public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
        for (String kind : KINDS) {
            Class<?> builder;
            try {
                builder = Class.forName(PACKAGE + kind + "Impl");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            String name = "nationalAccessXml" + kind;
            if (AnnotatedElementUtils.hasAnnotation(builder, Component.class)) {
                registry.registerAlias(name + "Impl", name);
            } else {
                registry.registerBeanDefinition(name, new RootBeanDefinition(builder));
            }
        }
    }
}
