/*
 * Runs a StubServer around each test, with the JVM's HTTP proxy properties pointed at it.
 */
package stubserver;

import org.junit.rules.ExternalResource;

/**
 * JUnit 规则：每个测试前在空闲端口启动替身服务器，并把 JVM 的 HTTP 代理指向它
 * （应用的所有请求，包括 http://api.example/… 与图片网址，都经代理到达）；测试后停止并清除代理设置。
 */
public class ServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // 不留例外主机，所有主机都走代理
        System.setProperty("http.nonProxyHosts", "");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    /** 正在运行的服务器 */
    public StubServer server() {
        return server;
    }
}
