/*
 * Round-trips schedules and timed scripts through their text forms and compares what comes back.
 * Double and string schedules are written with writeSchedule and read with loadSchedule, one
 * through a temporary file and one through an in-memory buffer. A TimedScript goes through
 * toString and parse, and an analog schedule goes to a list of messages and back. sameTasks
 * compares two task sequences pairwise in order, and a malformed block or script line must raise
 * an exception.
 */
package edu.renmefen.scibox.io.services.schedule;

import edu.renmefen.scibox.io.services.csv.CSVItem;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.UTCCal;
import edu.renmefen.si.io.services.pubField.PublicList;
import edu.renmefen.si.core.services.schedule.task.AnalogConstantMessage;
import edu.renmefen.si.core.services.schedule.task.AnalogConstantSchedule;
import edu.renmefen.si.core.services.schedule.task.AnalogConstantTask;
import edu.renmefen.si.core.services.schedule.task.TaskT;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiReader;
import edu.renmefen.si.io.services.ascii.StringBufferAsciiStream;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** Schedules and timed scripts written as text and read back. */
public class TestScheduleCSV {
    /**
     * Base time in ET seconds; every task and command is placed at an offset from it.
     */
    static final double T0 = UTCCal.getET(2010, 6, 1, 0, 0, 0);

    /**
     * Walks both sequences in step: a shorter b fails in ib.next, a longer one fails the hasNext
     * check, and n > 0 stops two empty sequences from passing.
     */
    static <V> void sameTasks(Iterable<? extends TaskT<V>> a, Iterable<? extends TaskT<V>> b) {
        Iterator<? extends TaskT<V>> ib = b.iterator();
        int n = 0;
        for (TaskT<V> ta : a) {
            TaskT<V> tb = ib.next();
            // Times are compared to a millisecond to allow for their passage through text.
            assertEquals(ta.getStartTime(), tb.getStartTime(), 1e-3);
            assertEquals(ta.getStopTime(), tb.getStopTime(), 1e-3);
            assertEquals(ta.getValue(), tb.getValue());
            n++;
        }
        assertFalse(ib.hasNext());
        assertTrue(n > 0);
    }

    @Test
    public void doubleValueScheduleThroughAFile(@TempDir Path dir) throws Exception {
        DoubleValueSchedule sch = new DoubleValueSchedule("power");
        // The 60.5 s stop time checks that fractional seconds survive the text form.
        sch.addTask(new TWindow(T0, T0 + 60.5), 1.25);
        sch.addTask(new TWindow(T0 + 100, T0 + 3600), -7.0);
        StringBufferAsciiStream out = new StringBufferAsciiStream();
        sch.writeSchedule(out);
        File file = dir.resolve("power.csv").toFile();
        // The text goes into a real file so that AsciiFileReader, not the buffer, supplies the
        // lines.
        Files.writeString(file.toPath(), out.getBuffer());

        try (AsciiFileReader in = new AsciiFileReader(file)) {
            // the block opens with the schedule's name, which its reader takes first
            DoubleValueSchedule back = new DoubleValueSchedule(in.readLine());
            back.loadSchedule(in);
            assertEquals("power", back.name());
            sameTasks(sch, back);
        }
    }

    @Test
    public void stringScheduleReadsWhatItWrites() throws Exception {
        StringTaskTSchedule sch = new StringTaskTSchedule("modes");
        sch.addTask(new TWindow(T0, T0 + 30), "Survey");
        sch.addTask(new TWindow(T0 + 45, T0 + 90), "Downlink");
        StringBufferAsciiStream out = new StringBufferAsciiStream();
        sch.writeSchedule(out);
        StringTaskTSchedule back = new StringTaskTSchedule("modes");
        // The reader wraps the written buffer directly, so no file is involved here.
        back.loadSchedule(new StringBufferAsciiReader(out.getBuffer()));
        sameTasks(sch, back);

        // a block that does not hold valid times is reported with the schedule's name
        StringTaskTSchedule bad = new StringTaskTSchedule("modes");
        // The block has the written shape: a name line, one row of start, stop and value, and an
        // end line, but its times cannot be read.
        IOException er = assertThrows(IOException.class, () -> bad.loadSchedule(new StringBufferAsciiReader(new StringBuffer("modes\nnot a time,later,Survey\nend modes\n"))));
        assertTrue(er.getMessage().contains("modes"));
    }

    @Test
    public void timedScriptParsesWhatItWrites() throws Exception {
        TimedScript script = new TimedScript();
        script.add(T0, "slew", "nadir");
        script.add(T0 + 30, "image", 3);
        script.add(T0 + 600, "downlink");
        // With commands at T0, T0 + 30 and T0 + 600, the 30 s gap keeps the first two together and
        // the 570 s gap puts a blank line before the third.
        StringBuffer text = script.toString(60, new StringBuffer());
        // a command more than 60 s after the previous one starts a new paragraph
        assertTrue(text.toString().contains("slew,nadir\n2010") && text.toString().contains("image,3\n\n2010"), text.toString());
        // The leading # line must be skipped by parse, since the sizes still have to match.
        TimedScript back = TimedScript.parse(new StringBuffer("# comment line\n").append(text));
        assertEquals(script.size(), back.size());
        for (int i = 0; i < script.size(); i++) {
            assertEquals(script.get(i).getT0(), back.get(i).getT0(), 1e-3);
            CSVItem a = script.get(i).getVal(), b = back.get(i).getVal();
            assertEquals(a.size(), b.size());
            // Read fields are trimmed before comparison, as they may keep the spaces after the
            // commas.
            for (int k = 0; k < a.size(); k++)
                assertEquals(a.get(k), b.get(k).trim());
        }
        // A first field that is not a time makes parse throw.
        assertThrows(Exception.class, () -> TimedScript.parse(new StringBuffer("yesterday, slew\n")));
    }

    @Test
    public void scheduleToMessagesAndBack() {
        AnalogConstantSchedule sch = new AnalogConstantSchedule("heater", 0.0);
        sch.addNoCheck(new AnalogConstantTask(new TWindow(T0, T0 + 100), 5.0, "warm"));
        sch.addNoCheck(new AnalogConstantTask(new TWindow(T0 + 200, T0 + 300), 2.5, "keep"));
        // One message per task.
        PublicList<AnalogConstantMessage> msgs = ScheduleIOUtil.toMessage(sch, new PublicList<>(AnalogConstantMessage.class));
        assertEquals(2, msgs.size());
        AnalogConstantSchedule back = ScheduleIOUtil.toSchedule(msgs, new AnalogConstantSchedule("heater", 0.0));
        // The times fall before, in, between, in and after the two tasks, so the default 0.0 and
        // both task values are compared exactly.
        for (double t : new double[] { T0 - 10, T0 + 50, T0 + 150, T0 + 250, T0 + 400 })
            assertEquals(sch.getTimeFunction().getValue(t), back.getTimeFunction().getValue(t), 0.0, "t " + (t - T0));
        // The second task's description must survive the trip through messages.
        assertEquals("keep", back.get(1).getDescription());
    }
}
