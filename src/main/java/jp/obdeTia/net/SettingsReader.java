package jp.obdeTia.net;

/** Reads a server answer such as "key~value~key~value~" one token at a time. */
public class SettingsReader {
    private final String text;
    private int position = 0;

    public SettingsReader(String text) {
        this.text = text;
    }

    /** The text up to the next |delimiter| or the end, or null once all is read. */
    public String nextToken(String delimiter) {
        if (position >= text.length()) return null;
        int end = text.indexOf(delimiter, position);
        if (end < 0) end = text.length();
        String token = text.substring(position, end);
        position = end + delimiter.length();
        return token;
    }
}
