/*
 * Checks internet reachability. isOnline runs one ping to a fixed host and treats exit status 0 as
 * online. It falls back to a TCP connect on port 80 with a 15-second timeout only when starting or
 * waiting on ping throws. Both paths block the calling thread.
 */
package com.tencent.halley.downloader.utils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class OnlineChecker {
  public static boolean isOnline() {
    boolean isConnect = false;
    Process process = null;

    try {
      String host = "www.qq.com";
      String command = "/system/bin/ping -c 1 "+host;
      process = Runtime.getRuntime().exec(command);
      // Blocks until ping exits; a nonzero status reports offline directly, without trying the
      // socket.
      int result = process.waitFor();
      if(result==0){
        isConnect = true;
      }else{
        isConnect = false;
      }
      DownloaderLog.w("OnlineChecker","ping status:"+result);
    } catch (Exception e) {
      e.printStackTrace();
      DownloaderLog.w("OnlineChecker","ping fail, try socket...");
      isConnect = isOnlineBySocket();
    } finally {
      if(process!=null){
        // The process is destroyed on both the success and the failure path.
        process.destroy();
      }
    }

    DownloaderLog.w("OnlineChecker","isOnline:"+isConnect);

    return isConnect;
  }

  public static boolean isOnlineBySocket(){
    return isOnlineBySocket("www.qq.com",80,15000);
  }

  public static boolean isOnlineBySocket(String host,int port,int timeoutMillis){
    boolean isOk = false;

    Socket socket = null;
    try {
      socket = new Socket();
      SocketAddress socketAddress = new InetSocketAddress(host, port);
      // A completed connect is the only signal of success; any Throwable, including a timeout or
      // DNS failure, leaves the result false.
      socket.connect(socketAddress, timeoutMillis);
      isOk = true;
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
    finally {
      if(socket!=null){
        try {
          // The socket is closed in every case, and a failure while closing does not change the
          // result.
          socket.close();
        }
        catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }

    return isOk;
  }
}
