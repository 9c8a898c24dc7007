/*
 * Runs commands through a single sh process, writing each non-null command to its stdin as one
 * line and then exit. The exit status, plus stdout and stderr when captured, come back in a
 * CommandResult. With output wanted, stdout is read on the calling thread and stderr on a helper
 * thread, and both are drained before waiting for the exit. Without it, the shell sends its own
 * output to /dev/null. Failures are printed and leave the result at -1.
 */
package com.peldenia.shell;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellUtil {

    public static final String LINE_BREAK = "\n";
    public static final String EXIT_COMMAND = "exit" + LINE_BREAK;
    public static final String EMPTY = "";

    /**
     * Throws so that no instance can be made, even by reflection.
     */
    private ShellUtil() {
        throw new AssertionError();
    }

    /**
     * Captures output. A null command is skipped, so the shell runs only exit and the output is
     * empty.
     */
    public static CommandResult execute(String command) {
        String[] commandArray = new String[]{command};
        return runCommands(commandArray, true);
    }

    public static CommandResult runCommands(String[] commands, boolean needOutput) {
        // Stays -1 when there are no commands or when an exception strikes before waitFor returns.
        int result = -1;
        if (commands == null || commands.length == 0) {
            // Null or empty input starts no shell, and output and errorMsg are both null.
            return new CommandResult(result, null, null);
        }

        Process process = null;
        DataOutputStream processDos = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder erroMsg = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            processDos = new DataOutputStream(process.getOutputStream());
            // Output no one reads is dropped by the shell: a full pipe would block it forever.
            if (!needOutput) {
                processDos.writeBytes("exec >/dev/null 2>&1" + LINE_BREAK);
            }
            for (String command : commands) {
                if (command == null) {
                    continue;
                }
                // getBytes uses the platform default charset, while writeBytes keeps only the low
                // byte of each char.
                processDos.write(command.getBytes());
                processDos.writeBytes(LINE_BREAK);
                processDos.flush();
            }
            // Without this line the shell keeps waiting on stdin and waitFor never returns, since
            // stdin is only closed in finally.
            processDos.writeBytes(EXIT_COMMAND);
            processDos.flush();

            // Both outputs are read to their end (stderr on its own thread) before waiting for the
            // exit, as a shell whose pipe fills up blocks and never exits.
            if (needOutput) {
                successMsg = new StringBuilder();
                erroMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                final BufferedReader errorReader = errorResult;
                final StringBuilder errorText = erroMsg;
                Thread errorThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String errResult;
                            while ((errResult = errorReader.readLine()) != null) {
                                // Unlike stdout, error lines are joined with no separator: lines a
                                // and b give ab.
                                errorText.append(errResult);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                errorThread.start();
                String succResult;
                while ((succResult = successResult.readLine()) != null) {
                    // Each stdout line gets a trailing newline, so non-empty output always ends
                    // with one.
                    successMsg.append(succResult + LINE_BREAK);
                }
                // join makes sure errorText is complete and visible to this thread before it is
                // read below.
                errorThread.join();
            }
            result = process.waitFor();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (processDos != null) {
                    processDos.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Runs even after a normal exit, once the streams have been closed.
            if (process != null) {
                process.destroy();
            }
        }
        // output and errorMsg are null when needOutput is false; after a failure they hold
        // whatever was read so far.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(),
            erroMsg == null ? null : erroMsg.toString());
    }

    /**
     * Exit status of the shell (or -1), captured stdout and captured stderr.
     */
    public static class CommandResult {
        public int result;
        public String output;
        public String errorMsg;

        /**
         * Leaves output and errorMsg null.
         */
        public CommandResult(int result) {
            this.result = result;
        }

        public CommandResult(int result, String output, String errorMsg) {
            this.result = result;
            this.output = output;
            this.errorMsg = errorMsg;
        }
    }
}
