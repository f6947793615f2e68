/*
 * Single shared TCP client for a fixed loopback address and port. intClient connects on a new
 * thread and wraps the streams as a line reader and an auto-flushing line writer. That thread then
 * stays in readMsg until the connection ends. sendMsg writes from the caller's thread once the
 * connection thread has set the fields.
 */
package com.evmevik.baelibrary.manager;

import android.util.Log;

import com.evmevik.baelibrary.port.ExitCallBack;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketManager {

    private Socket socket = null;
    private BufferedReader in = null;
    private PrintWriter out = null;
    private String msg;
    private static final int PORT = 6071;
    private static final String HOST = "127.0.0.1";
    private static SocketManager socketManager;

    private ExitCallBack mExitCallBack;

    public static SocketManager getInstance() {
        if (socketManager == null) {
            socketManager = new SocketManager();
        }
        return socketManager;
    }

    /**
     * Each call sends one line, pushed out at once by the writer's auto-flush; before the
     * connection exists, or after output is shut down, the message is dropped without notice.
     */
    public void sendMsg(String Json) {
        if (socket != null && out != null) {
            Log.i("lbd_bae", "socket链接状态：" + socket.isConnected());
            if (socket.isConnected()) {
                if (!socket.isOutputShutdown()) {
                    out.println(Json);
                }
            }
        }
    }

    /**
     * Runs on the connection thread and blocks on readLine. Each line is one message; "exit"
     * closes the input. That, or the peer closing or breaking the connection, ends the loop; the
     * socket is then closed and the exit callback called.
     */
    private void readMsg() {
        try {
            while (true) {
                msg = in.readLine();
                if (msg == null || msg.equals("exit")) {
                    System.out.println("服务器发送:" + msg);
                    in.close();
                    msg = "user:" + socket.getInetAddress();
                    break;
                }
                Log.i("lbd_bae", socket.getInetAddress() + ":" + msg + "（服务器发送）");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether the loop ended normally or threw, so the socket is closed before the exit
        // callback fires.
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        if (mExitCallBack != null) {
            mExitCallBack.onExit();
        }
    }


    /**
     * If connecting fails the exception is only printed, so readMsg never runs and the exit
     * callback is not called.
     */
    public void intClient() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket(HOST, PORT);
                    //获取输入流(接收)
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    //获取输出流(发送)
                    out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                    //接收
                    readMsg();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Must be set before the connection ends for the end to be reported.
     */
    public void setmExitCallBack(ExitCallBack mExitCallBack) {
        this.mExitCallBack = mExitCallBack;
    }
}
