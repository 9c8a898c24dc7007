package com.peldenia.shell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Commands run in sh; the result is the exit status of the last one, with what they wrote. */
public class ShellUtilTest {

    @Test
    public void executeRunsTheCommand() {
        ShellUtil.CommandResult r = ShellUtil.execute("echo hello");
        assertEquals(0, r.result);
        assertEquals("hello\n", r.output);
    }

    @Test
    public void runCommandsRunsEachCommandInOneShell() {
        ShellUtil.CommandResult r = ShellUtil.runCommands(new String[]{"x=hello", "echo $x", "echo oops >&2"}, true);
        assertEquals(0, r.result);
        assertEquals("hello\n", r.output);
        assertEquals("oops", r.errorMsg);
    }

    @Test(timeout = 20000)
    public void commandsWritingMoreThanAPipeHoldsStillFinish() {
        String[] commands = {"seq 100000", "seq 100000 >&2"};
        ShellUtil.CommandResult r = ShellUtil.runCommands(commands, true);
        assertEquals(0, r.result);
        assertEquals(588895, r.output.length());
        assertEquals(0, ShellUtil.runCommands(commands, false).result);
    }
}
