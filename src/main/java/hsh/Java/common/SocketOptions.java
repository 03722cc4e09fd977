package hsh.Java.common;

/**
 * Options for NetBase.init and SocketClient.connectAsync; callers pass null for the defaults.
 */
public class SocketOptions
{
}
