import java.util.Arrays;

import shared_base.classes.TagMsgForKLogOrKPrint;

/**
 * Builds one KLog line and one KPrint line from this frame, each wrapping after 3 arguments,
 * and prints each tag and msg.
 */
public class Example {

    public static void main(String[] args) {
        StackTraceElement traceElement = new Throwable().getStackTrace()[0];

        TagMsgForKLogOrKPrint kLog = new TagMsgForKLogOrKPrint(traceElement, 3, true,
                new Object[]{"user", 42, true, 3.5, 'x'}, "KLog");
        System.out.println(kLog.tag + ":" + kLog.msg);

        TagMsgForKLogOrKPrint kPrint = new TagMsgForKLogOrKPrint(traceElement, 3, false,
                new Object[]{Arrays.asList("a", "b", "c", "d", "e")}, null);
        System.out.println(kPrint.tag + kPrint.msg);
    }
}
