package cn.syvatec.estateplat.boot.part;

import cn.syvatec.estateplat.analysis.common.converter.FastjsonHttpConverter;
import cn.syvatec.estateplat.analysis.webservice.ISearchService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;

import com.alibaba.fastjson.support.jaxrs.FastJsonProvider;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.cxf.Bus;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.apache.cxf.jaxrs.lifecycle.ResourceProvider;
import org.apache.cxf.message.Message;
import org.apache.cxf.transport.DestinationFactory;
import org.apache.cxf.transport.http.DestinationRegistry;
import org.apache.cxf.transport.http.HTTPTransportFactory;
import org.mybatis.spring.mapper.MapperFactoryBean;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.ClassMetadata;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The context of 004_analysis's servlet (see {@link AnalysisPart}): it scans cn.syvatec.estateplat.analysis, its
 * beans made when first asked for; it makes the DAO interfaces that no class of the part implements MyBatis
 * mappers (namespace the interface, statements in mapper/analysis/*.xml); and it publishes the JAX-RS services
 * searchFc and search on the program's CXF bus at /services/analysis and, in the destinations of
 * {@link AnalysisPart#analysisApiServlet}, at /analysis/syvatec/syvatec-api, each call served by the bean of this
 * context, their JSON by fastjson; and it reads its controllers' JSON request bodies by the part's own
 * {@link FastjsonHttpConverter} (a fastjson JSONObject, whose nested values its services cast to JSONObject).
 * Its DAOs' rows are case-insensitive HashMaps (see {@link #namedParameterJdbcTemplate}).
 */
@ComponentScan(basePackages = "cn.syvatec.estateplat.analysis", lazyInit = true)
public class AnalysisPartContext implements BeanDefinitionRegistryPostProcessor, WebMvcConfigurer {

    private static final String DAO = "cn/syvatec/estateplat/analysis/dao/";

    @Bean
    public Server analysisRestServer(Bus bus, ApplicationContext context) {
        return restServer(bus, "/analysis", null, context);
    }

    @Bean
    public Server analysisApiServer(Bus bus, DestinationRegistry analysisApiDestinations, ApplicationContext context) {
        return restServer(bus, "/", new HTTPTransportFactory(analysisApiDestinations), context);
    }

    private static Server restServer(Bus bus, String address, DestinationFactory destinations, ApplicationContext context) {
        JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
        factory.setBus(bus);
        factory.setAddress(address);
        factory.setDestinationFactory(destinations);
        factory.setResourceClasses(SearchFcService.class, ISearchService.class);
        factory.setResourceProvider(SearchFcService.class, bean(context, "searchFcServiceImp", SearchFcService.class));
        factory.setResourceProvider(ISearchService.class, bean(context, "searchService", ISearchService.class));
        factory.setProviders(Arrays.asList(new FastJsonProvider()));
        return factory.create();
    }

    /**
     * The part's JDBC template, over the program's: the rows of its lists are HashMaps whose names are read in any
     * case, as its services cast them and read them by upper-case names (Spring 5's LinkedCaseInsensitiveMap is no
     * HashMap).
     */
    @Bean
    public NamedParameterJdbcTemplate namedParameterJdbcTemplate(JdbcTemplate jdbcTemplate) {
        ColumnMapRowMapper rowMapper = new ColumnMapRowMapper() {
            @Override
            protected Map<String, Object> createColumnMap(int columnCount) {
                return new CaseInsensitiveRow();
            }
        };
        return new NamedParameterJdbcTemplate(jdbcTemplate) {
            @Override
            public List<Map<String, Object>> queryForList(String sql, SqlParameterSource paramSource) {
                return query(sql, paramSource, rowMapper);
            }
        };
    }

    /** A row: its columns kept in order under their own names, and found by a name in any case. */
    static class CaseInsensitiveRow extends LinkedHashMap<String, Object> {
        private final Map<String, String> names = new HashMap<>();

        @Override
        public Object put(String key, Object value) {
            String old = names.put(key.toLowerCase(Locale.ROOT), key);
            if (old != null && !old.equals(key)) {
                super.remove(old);
            }
            return super.put(key, value);
        }

        @Override
        public Object putIfAbsent(String key, Object value) {
            Object old = get(key);
            return old != null ? old : put(key, value);
        }

        @Override
        public void putAll(Map<? extends String, ?> values) {
            values.forEach(this::put);
        }

        @Override
        public Object get(Object key) {
            return super.get(name(key));
        }

        @Override
        public boolean containsKey(Object key) {
            return super.containsKey(name(key));
        }

        @Override
        public Object remove(Object key) {
            Object name = name(key);
            if (key instanceof String) {
                names.remove(((String) key).toLowerCase(Locale.ROOT));
            }
            return super.remove(name);
        }

        private Object name(Object key) {
            String name = key instanceof String ? names.get(((String) key).toLowerCase(Locale.ROOT)) : null;
            return name != null ? name : key;
        }
    }

    /** The bean of this context, asked for at each call. */
    private static ResourceProvider bean(ApplicationContext context, String name, Class<?> type) {
        return new ResourceProvider() {
            @Override
            public Object getInstance(Message message) {
                return context.getBean(name);
            }

            @Override
            public void releaseInstance(Message message, Object instance) {
            }

            @Override
            public Class<?> getResourceClass() {
                return type;
            }

            @Override
            public boolean isSingleton() {
                return true;
            }
        };
    }

    /** An answer to a request that takes any type is JSON, as with the part's converter (not the XML its entities allow). */
    @Override
    public void configureContentNegotiation(ContentNegotiationConfigurer configurer) {
        configurer.defaultContentType(MediaType.APPLICATION_JSON);
    }

    /** The request bodies read into a Map by the part's converter; the answers are written as before. */
    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        converters.add(0, new FastjsonHttpConverter() {
            @Override
            public boolean canRead(Type type, Class<?> contextClass, MediaType mediaType) {
                return type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Map.class
                        && canRead(mediaType);
            }

            @Override
            public Object read(Type type, Class<?> contextClass, HttpInputMessage inputMessage) {
                return readInternal(null, inputMessage);
            }

            @Override
            public boolean canWrite(Type type, Class<?> clazz, MediaType mediaType) {
                return false;
            }
        });
    }

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
        try {
            PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(AnalysisPartContext.class.getClassLoader());
            CachingMetadataReaderFactory readers = new CachingMetadataReaderFactory(resolver);
            Set<String> implemented = new HashSet<>();
            for (Resource resource : resolver.getResources("classpath*:" + DAO + "impl/*.class")) {
                implemented.addAll(Arrays.asList(readers.getMetadataReader(resource).getClassMetadata().getInterfaceNames()));
            }
            for (Resource resource : resolver.getResources("classpath*:" + DAO + "*.class")) {
                ClassMetadata dao = readers.getMetadataReader(resource).getClassMetadata();
                if (dao.isInterface() && !implemented.contains(dao.getClassName())) {
                    RootBeanDefinition definition = new RootBeanDefinition(MapperFactoryBean.class);
                    definition.getConstructorArgumentValues().addGenericArgumentValue(dao.getClassName());
                    definition.setAutowireMode(AbstractBeanDefinition.AUTOWIRE_BY_TYPE);
                    registry.registerBeanDefinition(dao.getClassName(), definition);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
    }
}
