/*
 * Reads a file line by line and turns each line into a record: log entries through a LogParser or
 * sessions through a SessionParser, chosen by mode. In mode 2 the same formatter field holds a
 * DecimalFormat instead, which the pattern and number-formatting methods use under a lock on that
 * instance.
 */
package app.device;

import app.parse.LogParser;
import app.session.SessionParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public final class LogFileParser implements FileParser {

    public final int mode;
    /**
     * Holds a SessionParser, a LogParser or a DecimalFormat depending on mode; each method casts
     * it to the type it needs.
     */
    public Object formatter;

    public LogFileParser(SessionParser formatter) {
        mode = 1;
        this.formatter = formatter;
    }

    public LogFileParser(int type, byte dummy) {
        this.mode = type;
        switch (type) {
            case 2:
                this.formatter = new DecimalFormat();
                break;
            default:
                break;
        }
    }

    /**
     * The argument is unused; this builds a mode 2 formatter with pattern 0, which prints whole
     * numbers.
     */
    public LogFileParser(int dummy) {
        mode = 2;
        this.formatter = new DecimalFormat("0");
    }

    @Override
    public Object parse(File input) {
        // Mode 0 parses log entries and any other mode parses sessions. Mode 0 needs a LogParser
        // assigned to formatter, since no constructor stores one.
        switch (mode) {

            case 0: {
                List entries;

                try {
                    entries = readEntries(input);
                }
                catch (IOException e) {
                    entries = Collections.emptyList();
                }

                return entries;
            }

            default: {
                List sessions;

                try {
                    sessions = readSessions(input);
                }
                catch (IOException e) {
                    sessions = Collections.emptyList();
                }

                return sessions;
            }

        }
    }

    public void applyPattern2(String pattern) {
        // DecimalFormat is not thread-safe, so pattern changes and formatting lock the same
        // instance.
        synchronized ((DecimalFormat) formatter) {
            ((DecimalFormat) formatter).applyPattern(pattern);
        }

    }

    public ArrayList readEntries(File file) throws FileNotFoundException {
        Scanner scanner = new Scanner(new BufferedReader(new FileReader(file)));
        ArrayList list = new ArrayList();

        try {
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                LogParser parser = (LogParser) formatter;
                LogEntry2 logEntry = parser.parseLine(line);

                // Lines the parser rejects with null are skipped.
                if (logEntry != null) {
                    list.add(logEntry);
                }

            }

        } finally {
            scanner.close();
        }

        return list;
    }

    public ArrayList readSessions(File file) throws FileNotFoundException {
        Scanner scanner = new Scanner(new BufferedReader(new FileReader(file)));
        ArrayList list = new ArrayList();

        try {
            while (scanner.hasNextLine()) {
                SessionParser parser = (SessionParser) formatter;
                String line = scanner.nextLine();
                SessionRecord logEntry = parser.parseSession(line);

                if (logEntry != null) {
                    list.add(logEntry);
                }

            }

        } finally {
            scanner.close();
        }

        return list;
    }

    public String format2(double number) {
        String format;

        synchronized ((DecimalFormat) this.formatter) {
            // With pattern 0, format(3.6) gives 4.
            format = ((DecimalFormat) this.formatter).format(number);
        }

        return format;
    }

}
