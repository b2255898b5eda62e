/*
 * Command-line entry that runs the app once in Robolectric. main passes its arguments to the Run
 * test through system properties, runs it with JUnitCore, prints any failure traces and exits 0 or
 * 1. Run starts a stub server and routes HTTP through it, reaches a screen by splash or login, and
 * saves an image of the last screen.
 */
package com.qualarex.brucezh.jinfengvzhan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qualarex.brucezh.jinfengvzhan.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubServer;

/**
 * 启动命令：在宿主 Robolectric 里启动程序。先在本机起替身服务器并把 HTTP 代理指向它，
 * 再以清单的 Application 启动 SplashActivity，让延时过去，跟随它启动的每个界面，
 * 打印到过的界面，并把最后一个界面画到 target/start-screen.png。
 * 参数：版本渠道 jinfeng（默认）或 nmc；可再给手机号和密码，在登录界面输入并登录。
 */
public class StartProgram {

    public static void main(String[] args) {
        // System properties carry the arguments into Run, which JUnitCore builds itself and which
        // takes no parameters.
        System.setProperty("start.flavour", args.length > 0 ? args[0] : "jinfeng");
        // Phone and password are used only when both are given; with just a flavour, the app
        // starts at the splash screen.
        if (args.length > 2) {
            System.setProperty("start.phone", args[1]);
            System.setProperty("start.password", args[2]);
        }
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a calling script tell success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** 在 Robolectric 里运行一次程序 */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void start() throws IOException {
            // Port 0 is passed, and the port actually used is read back with server.port().
            StubServer server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            // An empty list removes Java's default exemption of local hosts, so every HTTP request
            // goes through the proxy.
            System.setProperty("http.nonProxyHosts", "");
            try {
                AppDriver driver = new AppDriver(System.getProperty("start.flavour"));
                String phone = System.getProperty("start.phone");
                if (phone == null) {
                    driver.start(SplashActivity.class, new Intent());
                } else {
                    driver.login(phone, System.getProperty("start.password"));
                }
                System.out.println("screens reached: " + String.join(" -> ", driver.reached));
                View decor = driver.current.getWindow().getDecorView();
                // The bitmap takes the decor view's laid-out size; createBitmap throws if either
                // side is 0.
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("last screen drawn to target/start-screen.png");
            } finally {
                // The server is stopped even when startup or drawing throws.
                server.stop();
            }
        }
    }
}
