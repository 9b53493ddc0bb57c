/*
 * Renders FreeMarker tags that emit HTML for static resources, with subclasses supplying the
 * markup and the default base path. execute reads the base, path and version params, turns the
 * other params into an attribute string, and writes one line per path. format joins base and path
 * and adds a cache-busting query: the given version, nothing when version is false, or else a
 * CRC32 of the file found through the servlet context. Checksums sit in a concurrent map keyed by
 * the joined path and are recomputed when the file's modification time grows. setServletContext
 * must run before any checksum lookup.
 */
package cn.syvatec.estateplat.ret.common.core.support.freemarker.directive;

import cn.syvatec.estateplat.ret.common.core.support.freemarker.FmUtils;
import cn.syvatec.estateplat.ret.common.utils.Codecs;
import cn.syvatec.estateplat.ret.common.utils.RequestUtils;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.ServletContextAware;

public abstract class AbstractResourceDirective implements TemplateDirectiveModel, ServletContextAware {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractResourceDirective.class);

    public static final String BASE = "base";

    public static final String PATH = "path";

    public static final String VERSION = "version";

    /**
     * Params the directive consumes itself, kept out of the emitted HTML attributes.
     */
    private static final Set<String> IGNORES = Sets.newHashSet(BASE, PATH, VERSION);

    private ServletContext servletContext;

    /**
     * Holds one file's checksum together with the modification time read when the item was
     * created.
     */
    static class FileItem {

        private File file;

        private long lastModified;

        private String crc32;

        FileItem(File file) {
            this.file = file;
            this.lastModified = file.lastModified();
            this.crc32 = getCrc32(file);
        }

        /**
         * Recomputes the checksum when the file's modification time is later than the recorded
         * one.
         */
        private void update() {
            if (file.lastModified() > lastModified) {
                this.crc32 = getCrc32(file);
            }
        }
    }

    /**
     * Keyed by the joined base and path, shared by all threads rendering templates; entries are
     * never removed.
     */
    private Map<String, FileItem> crc32Cache = Maps.newConcurrentMap();

    @Override
    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(Environment env, Map params,
                        TemplateModel[] loopVars, TemplateDirectiveBody body)
            throws TemplateException, IOException {
        String base = FmUtils.getString(params, BASE, getDefaultBase());
        Object path = FmUtils.getParam(params, PATH);
        if (path == null) {
            throw new TemplateException("path is required", env);
        }
        StringBuilder attrSb = new StringBuilder();
        for (Object obj : params.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            String key = (String) entry.getKey();
            if (IGNORES.contains(key)) {
                continue;
            }
            FmUtils.appendUE(attrSb, key, entry.getValue());
        }
        String attrString = attrSb.toString();
        Object version = FmUtils.getParam(params, VERSION);
        // A String path yields one tag and an Iterable yields one per element via toString; any
        // other type writes nothing.
        if (path instanceof String) {
            out(env, getHtml(format(base, (String) path, version), attrString));
        } else if (path instanceof Iterable) {
            for (Object obj : (Iterable) path) {
                out(env, getHtml(format(base, obj.toString(), version), attrString));
            }
        }
    }

    protected String getDefaultBase() {
        return "/static";
    }

    protected abstract String getHtml(String path, String attrs);

    /**
     * 处理路径，添加base路径和版本信息
     *
     * @param base    base路径
     * @param path    资源路径
     * @param version 版本
     * @return 处理后的路径
     */
    private String format(String base, String path, Object version) {
        StringBuilder sb = new StringBuilder(base);
        // Adds a slash when the path lacks one; an empty path throws here. Base "/static/js" with
        // "app.js" gives "/static/js/app.js".
        if (path.charAt(0) != '/') {
            sb.append("/");
        }
        sb.append(path);
        path = sb.toString();
        // A non-Boolean version is appended verbatim, so version 3 gives "/static/js/app.js?3".
        // False gives no query, while true or null falls through to the checksum.
        if (version != null) {
            if (!(version instanceof Boolean)) {
                return RequestUtils.buildUrl(sb.append("?").append(version).toString(), null);
            }
            if (!(Boolean) version) {
                return RequestUtils.buildUrl(path, null);
            }
        }
        FileItem fi = crc32Cache.get(path);
        if (fi == null) {
            String filePath = servletContext.getRealPath(path);
            // getRealPath returns null when the container cannot map the path to a file. A missing
            // file is not cached, so it is looked up again on the next call.
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    fi = new FileItem(file);
                    crc32Cache.put(path, fi);
                }
            }
        } else {
            fi.update();
        }
        if (fi != null) {
            sb.append("?").append(fi.crc32);
        } else {
            LOG.info("Web resouce [{}] not found", path);
        }
        return RequestUtils.buildUrl(sb.toString(), null);
    }

    private static String getCrc32(File file) {
        try {
            // The checksum is narrowed to int before encoding. An IOException yields an empty
            // string, leaving a bare "?" on the URL.
            return Codecs.encode((int) FileUtils.checksumCRC32(file));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Writes each tag followed by a newline to the template output.
     */
    private static void out(Environment env, String html) throws IOException {
        env.getOut().write(html);
        env.getOut().write("\n");
    }
}
