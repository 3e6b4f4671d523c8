/*
 * Prints debug text to standard output, with no levels or formatting.
 */
package srp.mongodb.main;

public class Logger {

    public static void debug(String text) {
        System.out.println(text);
    }

}
