package cn.syvatec.estateplat.ftp.standin;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.SmartLifecycle;
import org.springframework.core.env.Environment;

/**
 * Stand-in for the outside FTP server that 003_estateplat's FtpUtils uploads an application's attachments to (settings
 * ftp.server.ip, ftp.server.port, ftp.server.username, ftp.server.password; used where ftp.server.use is true). It hands
 * on to Apache FtpServer (ftpserver-core), started with the program on localhost at ftp.server.port for the one account
 * those settings name, which may write; the files are kept in the folder ftp.standin.home. Where the port is taken
 * (another context of the same JVM serves it, or another program), it says so in the log and serves nothing.
 */
public class FtpServerStandIn implements SmartLifecycle {

    private static final Logger LOGGER = LoggerFactory.getLogger(FtpServerStandIn.class);

    private final Environment env;
    private FtpServer server;

    public FtpServerStandIn(Environment env) {
        this.env = env;
    }

    @Override
    public void start() {
        File home = new File(env.getProperty("ftp.standin.home", System.getProperty("java.io.tmpdir") + "/estateplat/ftp"));
        home.mkdirs();
        BaseUser user = new BaseUser();
        user.setName(env.getProperty("ftp.server.username"));
        user.setPassword(env.getProperty("ftp.server.password"));
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(env.getProperty("ftp.server.ip", "localhost"));
        listener.setPort(Integer.parseInt(env.getProperty("ftp.server.port", "21")));
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        try {
            factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
            factory.getUserManager().save(user);
            FtpServer started = factory.createServer();
            started.start();
            server = started;
            LOGGER.info("FTP stand-in at {}:{}, files in {}", listener.getServerAddress(), listener.getPort(), home);
        } catch (FtpException | RuntimeException e) {
            LOGGER.warn("FTP stand-in not started (port {}): {}", listener.getPort(), e.toString());
        }
    }

    @Override
    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    @Override
    public boolean isRunning() {
        return server != null;
    }
}
