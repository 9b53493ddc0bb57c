package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.boot.Parts;
import cn.syvatec.estateplat.cas.standin.CasStandIn;
import cn.syvatec.estateplat.core.support.cas.CasService;
import cn.syvatec.estateplat.report.standin.ReportServerStandIn;
import cn.syvatec.estateplat.server.quartz.ZxYydjTask;
import cn.syvatec.estateplat.server.rabbitmq.service.impl.RabbitMqConsumerListener;
import cn.syvatec.estateplat.server.service.impl.SysBdcDoStateServiceImpl;
import cn.syvatec.estateplat.server.service.impl.SysBdcqzServiceImpl;
import cn.syvatec.estateplat.supervise.standin.SuperviseExchangeStandIn;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.MultipartConfigElement;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.data.web.config.EnableSpringDataWebSupport;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Joins 021_server (不动产登记 server): its controllers (cn.syvatec.estateplat.server.web) as a DispatcherServlet
 * of their own at /server/*, where the settings server.url and friends point. In the root context: its mapper
 * interfaces (statements in mapper/server/*.xml, named by their full names since other parts repeat them), its
 * services (also the public queries' SysBdcqzService and SysBdcDoStateService of 002_syvatec and 018_pub), its
 * tables (db/021_server.sql) and its RabbitMQ sender and listener: the template bdcAmqpTemplate sends to the queue
 * that the setting bdcdj.rabbitmq.bdc.send.queue names, and RabbitMqConsumerListener consumes from it (manual
 * acknowledgement). In the part's context: its scheduled task ZxYydjTask.zxYydj on the cron of server.zxyydj.cron.
 */
@Configuration
@MapperScan(basePackages = "cn.syvatec.estateplat.server.core.mapper",
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
@ComponentScan(basePackages = {"cn.syvatec.estateplat.server.core.service", "cn.syvatec.estateplat.server.service",
        "cn.syvatec.estateplat.server.rabbitmq"}, nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class ServerPart {

    @Bean
    public SysBdcqzServiceImpl sysBdcqzService() {
        return new SysBdcqzServiceImpl();
    }

    @Bean
    public SysBdcDoStateServiceImpl sysBdcDoStateService() {
        return new SysBdcDoStateServiceImpl();
    }

    /**
     * The platform utility its controllers and services call (005_bank's, the fullest copy), in the root context, as
     * its services (the validators, BdcSjclServerImpl) take it too.
     */
    @Bean
    public PlatformUtil platformUtil() {
        return new PlatformUtil();
    }

    /**
     * The HTTP client of its services' calls to other systems (RlsbServiceImpl's face recognition server).
     */
    @Bean
    public CloseableHttpClient httpClient() {
        return HttpClients.createDefault();
    }

    @Bean
    public CachingConnectionFactory bdcRabbitConnectionFactory(@Value("${bdcdj.rabbitmq.host}") String host,
                                                               @Value("${bdcdj.rabbitmq.port}") int port,
                                                               @Value("${bdcdj.rabbitmq.username}") String username,
                                                               @Value("${bdcdj.rabbitmq.password}") String password) {
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory(host, port);
        connectionFactory.setUsername(username);
        connectionFactory.setPassword(password);
        return connectionFactory;
    }

    @Bean
    public RabbitTemplate bdcAmqpTemplate(CachingConnectionFactory bdcRabbitConnectionFactory) {
        return new RabbitTemplate(bdcRabbitConnectionFactory);
    }

    @Bean
    public RabbitAdmin bdcRabbitAdmin(CachingConnectionFactory bdcRabbitConnectionFactory) {
        return new RabbitAdmin(bdcRabbitConnectionFactory);
    }

    @Bean
    public Queue bdcSendQueue(@Value("${bdcdj.rabbitmq.bdc.send.queue}") String queueName) {
        return new Queue(queueName);
    }

    @Bean
    public RabbitMqConsumerListener rabbitMqConsumerListener() {
        return new RabbitMqConsumerListener();
    }

    @Bean
    public SimpleMessageListenerContainer bdcListenerContainer(CachingConnectionFactory bdcRabbitConnectionFactory,
                                                               RabbitAdmin bdcRabbitAdmin, Queue bdcSendQueue,
                                                               RabbitMqConsumerListener rabbitMqConsumerListener) {
        SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(bdcRabbitConnectionFactory);
        container.setAmqpAdmin(bdcRabbitAdmin);
        container.setQueues(bdcSendQueue);
        container.setAcknowledgeMode(AcknowledgeMode.MANUAL);
        container.setMessageListener(rabbitMqConsumerListener);
        return container;
    }

    /** The part's servlet, which also reads uploads (the Excel import). */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> serverServlet(MultipartConfigElement multipartConfig) {
        ServletRegistrationBean<DispatcherServlet> registration = Parts.part("server", new Class<?>[]{ServerContext.class},
                "cn.syvatec.estateplat.server.web");
        registration.setMultipartConfig(multipartConfig);
        return registration;
    }

    /**
     * The supervision exchange's stand-in (its token and query servers, which the settings supervise_exchange_* name).
     */
    @Bean
    public ServletRegistrationBean<DispatcherServlet> superviseExchangeStandInServlet() {
        return Parts.part("supervise-exchange", new Class<?>[]{SuperviseExchangeStandIn.class});
    }

    /**
     * The CAS client with which FineReportServiceImpl asks the report server; the CAS sign-in server's and the report
     * server's stand-ins at /cas/* and /report/*, where cas.url and report.url point.
     */
    @Bean
    public CasService casService() {
        return new CasService();
    }

    @Bean
    public ServletRegistrationBean<DispatcherServlet> casStandInServlet() {
        return Parts.part("cas", new Class<?>[]{CasStandIn.class});
    }

    @Bean
    public ServletRegistrationBean<DispatcherServlet> reportServerStandInServlet() {
        return Parts.part("report", new Class<?>[]{ReportServerStandIn.class});
    }

    /**
     * The police's population query service's stand-in, which PoliceQueryServiceImpl asks at czrkcxUrl.
     */
    @Bean
    public org.apache.cxf.jaxws.EndpointImpl policeQueryStandInEndpoint(org.apache.cxf.Bus bus,
            org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate jdbc) {
        return CurrencyPart.publish(bus, new cn.syvatec.estateplat.police.standin.PoliceQueryStandIn(jdbc), "/policeQuery");
    }
}

/**
 * The part's own context (neither a component nor a member class of ServerPart, so the root does not take it up):
 * the Pageable arguments of its controllers, their String answers in UTF-8, the platform utilities and its scheduled
 * task.
 */
@EnableSpringDataWebSupport
class ServerContext implements WebMvcConfigurer {

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.stream().filter(StringHttpMessageConverter.class::isInstance)
                .forEach(converter -> ((StringHttpMessageConverter) converter).setDefaultCharset(StandardCharsets.UTF_8));
    }

    /**
     * 015_form's platform utility, which the seizures' list (CfJfResourceController) calls for a task's step.
     */
    @Bean
    public cn.syvatec.estateplat.form.utils.PlatformUtil formPlatformUtil() {
        return new cn.syvatec.estateplat.form.utils.PlatformUtil();
    }

    @Bean
    public ZxYydjTask zxYydjTask() {
        return new ZxYydjTask();
    }

    @Bean
    public SchedulingConfigurer zxYydjSchedule(ZxYydjTask task, @Value("${server.zxyydj.cron}") String cron) {
        return registrar -> registrar.addCronTask(task::zxYydj, cron);
    }
}
