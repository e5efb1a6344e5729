// Stand-in for the UMeng push SDK (served, but its classes fail JVM verification here and it needs its own servers).
package anet.channel.util;

public class ALog {
    static boolean printLog;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }
}
