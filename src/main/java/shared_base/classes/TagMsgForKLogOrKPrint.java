/*
 * Turns a stack frame and a list of values into a tag and a message for a log line or a printed
 * line. The constructor reads the file, line, class and method from the frame, then builds the tag
 * from either a given header or the current time of day. It flattens a single collection or array
 * argument into its elements and joins all values with spaces, wrapping to a new indented line
 * after each group of limitSizeOnEachLine values. Callers read the result from the public tag and
 * msg fields once the constructor returns.
 */
package shared_base.classes;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

@SuppressLint("SimpleDateFormat")
final public class TagMsgForKLogOrKPrint {

    /**
     * Set once by the constructor; the kLog form has no trailing colon, while the print form
     * starts with the time of day and ends with a colon and two spaces.
     */
    public String tag;
    public String msg;

    /**
     * limitSizeOnEachLine must be positive, because the wrap check takes the loop index modulo it
     * and zero would throw ArithmeticException.
     */
    public TagMsgForKLogOrKPrint(@NonNull StackTraceElement traceElement, int limitSizeOnEachLine, boolean ifKLog,
                                 Object[] args, String kLogDefaultTagHeader) {

        /************** ************** ************** Get location ************** ************** **************/
        /************** ************** ************** Get location ************** ************** **************/

        String link = "(" + traceElement.getFileName()
                + ":" + traceElement.getLineNumber() + ")";

        /************** ************** ************** Get class name ************** ************** **************/
        /************** ************** ************** Get class name ************** ************** **************/

        String className = traceElement.getClassName();

        // Cuts any nested or anonymous class suffix first, then the package, so
        // "com.example.Foo$Bar" becomes "Foo".
        int beforeIndexOfClassName = className.indexOf('$');
        if (beforeIndexOfClassName != -1) {
            className = className.substring(0, beforeIndexOfClassName);
        }
        className = className.substring(className.lastIndexOf('.') + 1);

        /************** ************** ************** Get method name ************** ************** **************/
        /************** ************** ************** Get method name ************** ************** **************/

        String methodName = traceElement.getMethodName();

        // Keeps the text between the first and second dollar sign, so "lambda$onCreate$0" becomes
        // "onCreate$0" and then "onCreate"; with one dollar sign, everything after it is kept.
        int afterIndexOfMethodName = methodName.indexOf("$");
        if (afterIndexOfMethodName != -1) {
            methodName = methodName.substring(afterIndexOfMethodName + 1);

            int beforeIndexOfMethodName = methodName.indexOf("$");
            if (beforeIndexOfMethodName != -1) {
                methodName = methodName.substring(0, beforeIndexOfMethodName);
            }
        }

        /************** ************** ************** Get tag ************** ************** **************/
        /************** ************** ************** Get tag ************** ************** **************/

        this.tag = ifKLog ? (kLogDefaultTagHeader + " " + link + " " + className + " " + methodName)
            : (new SimpleDateFormat("HH:mm.ss:SSS").format(new Date()) + " " + link + " " + className + " " + methodName + ":  ");

        /************** ************** ************** to LinkedList ************** ************** **************/
        /************** ************** ************** to LinkedList ************** ************** **************/

        LinkedList<Object> recomposedArgs = new LinkedList<>();

        // Only a lone argument is unpacked; with several arguments, any collections or arrays
        // among them stay single values printed by their own toString, and with none the list
        // stays empty.
        if (args.length == 1) {

            Object arg = args[0];

            /************** ******* ******* add element to recomposedArgs ******* ******* **************/
            /************** ******* ******* add element to recomposedArgs ******* ******* **************/

            /** -1 → Iterable and object array */

            if (arg instanceof Iterable<?>) { /** not include List null and Set null*/

                // Lists, sets and other iterables are spread element by element; a null element is
                // added as is and later prints as "null".
                for (Object element : ((Iterable<?>) arg)) {
                    recomposedArgs.add(element);
                }
            }

            else if (arg instanceof Object[]) {
                recomposedArgs.addAll(Arrays.asList((Object[]) arg));
            }

            /** -1 → primitive array */

            else if (arg instanceof char[]) {

                // Primitive arrays are not Object[], so each type needs its own loop, and each
                // value is boxed as it is added.
                for (char element : ((char[]) arg)) {
                    recomposedArgs.add(element);
                }
            }

            else if (arg instanceof boolean[]) {

                for (boolean element : ((boolean[]) arg)) {
                    recomposedArgs.add(element);
                }
            }

            else if (arg instanceof int[]) {

                for (int element : ((int[]) arg)) {
                    recomposedArgs.add(element);
                }
            }

            else if (arg instanceof double[]) {

                for (double element : ((double[]) arg)) {
                    recomposedArgs.add(element);
                }
            }

            else if (arg instanceof float[]) {

                for (float element : ((float[]) arg)) {
                    recomposedArgs.add(element);
                }
            }

            else if (arg instanceof long[]) {

                for (long element : ((long[]) arg)) {
                    recomposedArgs.add(element);
                }
            }

            else if (arg instanceof short[]) {

                for (short element : ((short[]) arg)) {
                    recomposedArgs.add(element);
                }
            }

            else if (arg instanceof byte[]) {

                for (byte element : ((byte[]) arg)) {
                    recomposedArgs.add(element);
                }
            }

            else {
                // Any other single value goes in as one element, null included, since instanceof
                // is false for null.
                recomposedArgs.add(arg);
            }
        }

        else {
            // clone copies only the array of references, so the list does not hold the caller's
            // array.
            recomposedArgs.addAll(Arrays.asList(args.clone()));
        }

        /************** ************** ************** each line: max x args + line wrap ************** ************** **************/
        /************** ************** ************** each line: max x args + line wrap ************** ************** **************/

        String indentBlankStr = null;
        StringBuilder msgBuilder = new StringBuilder();

        /** add initial blank in newLine in kLog */
        if (ifKLog) {
            msgBuilder.append(" ");
        }

        // With a limit of 3 and 7 values, breaks go before indices 3 and 6, giving lines of 3, 3
        // and 1 values; every value is followed by one space, so the message ends in a space.
        for(int i = 0; i < recomposedArgs.size(); i++) {

            /** wrap after limitSizeOnEachLine args */
            if (i != 0 && i % limitSizeOnEachLine == 0) {

                /** get indentBlankStr */
                if (indentBlankStr == null) {

                    // The indent is as wide as the tag, plus a fixed prefix in the log form, so
                    // wrapped values line up after it; it is built only on the first wrap and
                    // reused after that.
                    String indentStr = ifKLog ? ("2021-09-20 22:59:59.806 /" + this.tag) : this.tag;
                    StringBuilder indentBlankStrBuilder = new StringBuilder();

                    for (int j = 0; j < indentStr.length(); j++) {
                        indentBlankStrBuilder.append(" ");
                    }

                    indentBlankStr = indentBlankStrBuilder.toString();
                }

                msgBuilder.append("\n").append(indentBlankStr);
            }

            // StringBuilder.append(Object) goes through String.valueOf, so a null value prints as
            // "null" instead of failing.
            msgBuilder.append(recomposedArgs.get(i)).append(" ");
        }

        this.msg = msgBuilder.toString();
    }
}
