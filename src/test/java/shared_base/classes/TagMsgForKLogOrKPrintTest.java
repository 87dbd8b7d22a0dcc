/*
 * Checks the tag and message text that TagMsgForKLogOrKPrint builds from a fixed stack frame. KLog
 * lines put the header, the file and line, the simple class name and the method name into the tag,
 * with spaces around the message. KPrint lines start the tag with a clock stamp instead. The
 * helpers build KPrint messages with a limit of 5, and runs of blanks used to check the indent of
 * wrapped lines.
 */
package shared_base.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TagMsgForKLogOrKPrintTest {

    private static final StackTraceElement FRAME =
            new StackTraceElement("a.b.Main", "run", "Main.java", 12);

    private static String kPrintMsg(Object... args) {
        return new TagMsgForKLogOrKPrint(FRAME, 5, false, args, "H").msg;
    }

    /**
     * A new char array holds only '\0', so replacing it gives exactly count spaces.
     */
    private static String blanks(int count) {
        return new String(new char[count]).replace('\0', ' ');
    }

    @Test
    public void kLogLine() {
        TagMsgForKLogOrKPrint line = new TagMsgForKLogOrKPrint(FRAME, 5, true, new Object[]{"a", 1}, "H");
        assertEquals("H (Main.java:12) Main run", line.tag);
        assertEquals(" a 1 ", line.msg);
    }

    @Test
    public void kPrintLineTagsTheMillisecondsOfItsMoment() {
        long before;
        long after;
        TagMsgForKLogOrKPrint line;
        // Repeats until before and after fall in the same second, so the stamp's milliseconds must
        // lie between their remainders.
        do {
            before = System.currentTimeMillis();
            line = new TagMsgForKLogOrKPrint(FRAME, 5, false, new Object[]{"a", 1}, "H");
            after = System.currentTimeMillis();
        } while (before / 1000 != after / 1000);

        assertTrue(line.tag, line.tag.matches("\\d\\d:\\d\\d\\.\\d\\d:\\d\\d\\d \\(Main\\.java:12\\) Main run:  "));
        // In "dd:dd.dd:ddd" the three millisecond digits sit at indexes 9 to 11.
        int millis = Integer.parseInt(line.tag.substring(9, 12));
        assertTrue(line.tag, before % 1000 <= millis && millis <= after % 1000);
        assertEquals("a 1 ", line.msg);
    }

    @Test
    public void classNameIsCutAtDollarAndPackageAndSyntheticMethodNameToItsName() {
        StackTraceElement lambda = new StackTraceElement("a.b.Outer$Inner$1", "lambda$onClick$0", "Outer.java", 7);
        assertEquals("H (Outer.java:7) Outer onClick",
                new TagMsgForKLogOrKPrint(lambda, 5, true, new Object[0], "H").tag);
    }

    @Test
    public void loneIterableOrArraySpreadsAndSeveralArgumentsPrintAsGiven() {
        assertEquals("1 2 3 ", kPrintMsg(Arrays.asList(1, 2, 3)));
        // The cast passes the array as one argument instead of spreading it as varargs.
        assertEquals("1 2 3 ", kPrintMsg((Object) new Object[]{1, 2, 3}));
        assertEquals("1 2 3 ", kPrintMsg(new int[]{1, 2, 3}));
        assertEquals("x y ", kPrintMsg(new char[]{'x', 'y'}));
        assertEquals("[1, 2] z ", kPrintMsg(Arrays.asList(1, 2), "z"));
        // The cast passes a one-element array holding null.
        assertEquals("null ", kPrintMsg((Object) null));
    }

    @Test
    public void wrapsAfterLimitArgumentsIndentedUnderTheTag() {
        TagMsgForKLogOrKPrint kPrint = new TagMsgForKLogOrKPrint(FRAME, 2, false, new Object[]{1, 2, 3, 4, 5}, "H");
        String indent = "\n" + blanks(kPrint.tag.length());
        assertEquals("1 2 " + indent + "3 4 " + indent + "5 ", kPrint.msg);

        TagMsgForKLogOrKPrint kLog = new TagMsgForKLogOrKPrint(FRAME, 2, true, new Object[]{1, 2, 3}, "H");
        // The KLog continuation is indented 25 blanks more than the tag's length.
        assertEquals(" 1 2 \n" + blanks(25 + kLog.tag.length()) + "3 ", kLog.msg);
    }
}
