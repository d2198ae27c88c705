/*
 * Stand-in for the outside QQ sign-in SDK (oicq.wlogin_sdk): only the members the app uses. Sign-in
 * asks the stand-in server (http://wlogin.example/login, reached through the JVM proxy setting),
 * which checks the account against its data and issues the tickets; the stand-in holds no account
 * of its own. Quick login through the QQ app is not available (the app is never installed).
 */
package oicq.wlogin_sdk.request;

public class WUserSigInfo {
    public String uin;
}
